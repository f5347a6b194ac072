/*
 * Serializable record holding an error string, a user code and two short-named fields.
 */
package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

public class CommonMessage implements Serializable {

    public int us;
    public String error;
    public boolean os;
    public long usercode;
}
