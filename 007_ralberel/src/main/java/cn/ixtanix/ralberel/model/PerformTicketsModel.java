/*
 * BaseModel response whose data field carries a list of PerformModel entries.
 */
package cn.ixtanix.ralberel.model;

import java.util.List;

public class PerformTicketsModel extends BaseModel {
    public List<PerformModel> data;

    public List<PerformModel> getData() {
        return data;
    }

    public void setData(List<PerformModel> data) {
        this.data = data;
    }
}
