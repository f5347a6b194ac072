/*
 * Holds an int code, an isnew flag, a loginkey and an os flag. Each field is read and written
 * through its own accessor.
 */
package cn.ixtanix.login.bean;

import java.io.Serializable;

public class CheckBindMobileResponse implements Serializable {
    private int code;
    private boolean isnew;
    private String loginkey;
    private boolean os;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The getter is named isnew rather than isIsnew, while its setter is setIsnew, so both names
     * must be kept in step if the field is renamed.
     */
    public boolean isnew() {
        return this.isnew;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

    public String getLoginkey() {
        return this.loginkey;
    }

    public void setLoginkey(String loginkey) {
        this.loginkey = loginkey;
    }

    public boolean isOs() {
        return this.os;
    }

    public void setOs(boolean os) {
        this.os = os;
    }

    @Override
    public String toString() {
        // The printed prefix is BindMobileResponse, not the class name.
        return "BindMobileResponse{code=" + this.code + ", isnew=" + this.isnew + ", loginkey='" + this.loginkey + '\'' + ", os=" + this.os + '}';
    }
}
