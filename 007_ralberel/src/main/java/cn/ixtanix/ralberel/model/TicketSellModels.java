/*
 * Response model whose data field carries a single ResleTicket on top of BaseModel.
 */
package cn.ixtanix.ralberel.model;

public class TicketSellModels extends BaseModel {
    public ResleTicket data;

    public ResleTicket getData() {
        return data;
    }

    public void setData(ResleTicket data) {
        this.data = data;
    }
}
