/*
 * BaseModel response whose data field carries a single PerformModel.
 */
package cn.ixtanix.ralberel.model;

public class PerformTicketAllModel extends BaseModel {
    public PerformModel data;

    public PerformModel getData() {
        return data;
    }

    public void setData(PerformModel data) {
        this.data = data;
    }
}
