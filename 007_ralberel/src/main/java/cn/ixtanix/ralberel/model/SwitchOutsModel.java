/*
 * Wraps the list of SwitchOutModel transfer records in a single transfer_list field, which stays
 * null until it is set.
 */
package cn.ixtanix.ralberel.model;

import java.io.Serializable;
import java.util.List;

public class SwitchOutsModel implements Serializable {
    private List<SwitchOutModel> transfer_list;

    public List<SwitchOutModel> getTransfer_list() {
        return transfer_list;
    }

    public void setTransfer_list(List<SwitchOutModel> transfer_list) {
        this.transfer_list = transfer_list;
    }
}
