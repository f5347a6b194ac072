package cn.ixtanix.ralberel.model;

import java.util.List;

/**
 * Reply whose payload is the ids (voucher or transfer form ids) of one perform group.
 */
public class TicketModelIdAll extends BaseModel {
    public List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
