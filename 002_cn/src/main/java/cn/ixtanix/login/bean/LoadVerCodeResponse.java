/*
 * Holds the outcome of a verification-code request: a boolean data, an error string and a separate
 * tongdun code and message, along with the os, us and usercode fields shared with other responses
 * here. Each field has only a plain accessor pair.
 */
package cn.ixtanix.login.bean;

import java.io.Serializable;

public class LoadVerCodeResponse implements Serializable {
    /**
     * Unlike the other responses in this package, data here is a boolean rather than a nested
     * object, so it defaults to false instead of null.
     */
    private boolean data;
    private String error;
    private boolean os;
    /**
     * tongdunErrorCode and tongdunErrorMsg are kept apart from error, so a caller reads them
     * through their own getters.
     */
    private int tongdunErrorCode;
    private String tongdunErrorMsg;
    private int us;
    private int usercode;

    public boolean isOs() {
        return this.os;
    }

    public void setOs(boolean os) {
        this.os = os;
    }

    public boolean isData() {
        return this.data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints os, data, error, us and usercode only; the tongdun pair does not show up in this
        // output.
        return "LoadVerCodeResponse{os=" + this.os + ", data=" + this.data + ", error='" + this.error + '\'' + ", us=" + this.us + ", usercode=" + this.usercode + '}';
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

    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getTongdunErrorMsg() {
        return this.tongdunErrorMsg;
    }

    public void setTongdunErrorMsg(String tongdunErrorMsg) {
        this.tongdunErrorMsg = tongdunErrorMsg;
    }

    public int getTongdunErrorCode() {
        return this.tongdunErrorCode;
    }

    public void setTongdunErrorCode(int tongdunErrorCode) {
        this.tongdunErrorCode = tongdunErrorCode;
    }
}
