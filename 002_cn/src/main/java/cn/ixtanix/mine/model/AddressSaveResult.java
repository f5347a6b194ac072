/*
 * Address save response: status code s, error text err, plus login fields.
 */
package cn.ixtanix.mine.model;

import cn.ixtanix.model.AfterLoginObject;

public class AddressSaveResult extends AfterLoginObject {
    
    public int s;
    public String err;
}
