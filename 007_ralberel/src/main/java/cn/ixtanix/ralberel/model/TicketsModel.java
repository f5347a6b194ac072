package cn.ixtanix.ralberel.model;

import java.util.List;

/**
 * Reply whose payload is a list of tickets (download, order download, new vouchers).
 */
public class TicketsModel extends BaseModel {
    public List<TicketModel> data;

    public List<TicketModel> getData() {
        return data;
    }

    public void setData(List<TicketModel> data) {
        this.data = data;
    }
}
