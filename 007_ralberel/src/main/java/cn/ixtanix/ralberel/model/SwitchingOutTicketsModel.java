/*
 * Response model for ongoing transfers. Its data is a SwitchOutsModel, so the records are read
 * through getData().getTransfer_list().
 */
package cn.ixtanix.ralberel.model;

public class SwitchingOutTicketsModel extends BaseModel {
    //正在交易
    private SwitchOutsModel data;

    public SwitchOutsModel getData() {
        return data;
    }

    public void setData(SwitchOutsModel data) {
        this.data = data;
    }
}
