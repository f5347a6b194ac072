/*
 * Response model whose data field carries exactly one TicketModel on top of BaseModel.
 */
package cn.ixtanix.ralberel.model;

public class TicketModelAll extends BaseModel {
    public TicketModel data;

    public TicketModel getData() {
        return data;
    }

    public void setData(TicketModel data) {
        this.data = data;
    }
}
