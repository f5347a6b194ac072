/*
 * Wraps a BindResult as data, together with the os, us and usercode header fields that other
 * responses in this package also carry.
 */
package cn.ixtanix.login.bean;

import java.io.Serializable;

public class BindPhoneResponse implements Serializable {
    private BindResult data;
    private boolean os;
    private int us;
    /**
     * This usercode is an int, unlike the String userCode in AccountMegreMappingDto.
     */
    private int usercode;

    public boolean isOs() {
        return this.os;
    }

    public void setOs(boolean os) {
        this.os = os;
    }

    public int getUs() {
        return this.us;
    }

    public void setUs(int us) {
        this.us = us;
    }

    public int getUsercode() {
        return this.usercode;
    }

    public void setUsercode(int usercode) {
        this.usercode = usercode;
    }

    public BindResult getData() {
        return this.data;
    }

    public void setData(BindResult data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through BindResult's own toString, and an unset data shows as null.
        return "BindPhoneResponse{os=" + this.os + ", us=" + this.us + ", usercode=" + this.usercode + ", data=" + this.data + '}';
    }
}
