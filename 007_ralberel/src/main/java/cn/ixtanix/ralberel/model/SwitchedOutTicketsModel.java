/*
 * Response model for finished transfers: its data field holds the SwitchOutModel list directly,
 * with no wrapper object.
 */
package cn.ixtanix.ralberel.model;

import java.util.List;

public class SwitchedOutTicketsModel extends BaseModel {
    //已交易
    private List<SwitchOutModel> data;

    public List<SwitchOutModel> getData() {
        return data;
    }

    public void setData(List<SwitchOutModel> data) {
        this.data = data;
    }
}
