/*
 * Holds the detailed outcome of a bind: a boolean result, an int code, a msg, a loginkey, and an
 * int named avaliableCheckTime. Instances are nested as data in BindPhoneResponse.
 */
package cn.ixtanix.login.bean;

import java.io.Serializable;

public class BindResult implements Serializable {
    /**
     * The name is used as it stands by its getter, its setter and toString; it defaults to 0.
     */
    private int avaliableCheckTime;
    private int code;
    private String loginkey;
    private String msg;
    private boolean result;

    public int getAvaliableCheckTime() {
        return this.avaliableCheckTime;
    }

    public void setAvaliableCheckTime(int avaliableCheckTime) {
        this.avaliableCheckTime = avaliableCheckTime;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLoginkey() {
        return this.loginkey;
    }

    public void setLoginkey(String loginkey) {
        this.loginkey = loginkey;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return this.result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Strings are single-quoted; with msg and loginkey unset, the output contains
        // loginkey='null' and msg='null'.
        return "BindResult{avaliableCheckTime=" + this.avaliableCheckTime + ", code=" + this.code + ", loginkey='" + this.loginkey + '\'' + ", msg='" + this.msg + '\'' + ", result=" + this.result + '}';
    }
}
