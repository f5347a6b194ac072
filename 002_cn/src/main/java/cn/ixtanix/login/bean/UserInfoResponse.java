/*
 * Wraps a PlatformUserInfo as data, together with the os, us and usercode fields shared with
 * BindPhoneResponse.
 */
package cn.ixtanix.login.bean;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {
    /**
     * It is held by reference with no copying, and it is null until setData is called.
     */
    private PlatformUserInfo data;
    private boolean os;
    private int us;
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

    public PlatformUserInfo getData() {
        return this.data;
    }

    public void setData(PlatformUserInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The printed prefix differs from the class name; data is rendered through its own
        // toString, or as null when it is unset.
        return "SinaUserInfoResponse{os=" + this.os + ", us=" + this.us + ", usercode=" + this.usercode + ", data=" + this.data + '}';
    }
}
