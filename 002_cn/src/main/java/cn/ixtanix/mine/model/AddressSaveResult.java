package cn.ixtanix.mine.model;

import cn.ixtanix.base.BaseAfterLoginModel;

/**
 * Save response carrying a status s and message text err.
 */
public class AddressSaveResult extends BaseAfterLoginModel {
    
    public int s;
    public String err;
}
