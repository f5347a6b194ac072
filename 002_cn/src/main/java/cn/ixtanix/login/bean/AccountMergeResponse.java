/*
 * Carries the outcome of a merge request: a success flag, a msg, a loginkey, and two further
 * flags, mobileBindAlipay and needDelayQuery. Each field is read and written through its own
 * getter and setter, with no logic between them.
 */
package cn.ixtanix.login.bean;

import java.io.Serializable;

public class AccountMergeResponse implements Serializable {
    private String loginkey;
    /**
     * Like the other booleans here, it is false until it is set.
     */
    private boolean mobileBindAlipay;
    private String msg;
    private boolean needDelayQuery;
    private boolean success;

    public boolean isMobileBindAlipay() {
        return this.mobileBindAlipay;
    }

    public void setMobileBindAlipay(boolean mobileBindAlipay) {
        this.mobileBindAlipay = mobileBindAlipay;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getLoginkey() {
        return this.loginkey;
    }

    public void setLoginkey(String loginkey) {
        this.loginkey = loginkey;
    }

    public boolean isNeedDelayQuery() {
        return this.needDelayQuery;
    }

    public void setNeedDelayQuery(boolean needDelayQuery) {
        this.needDelayQuery = needDelayQuery;
    }

    @Override
    public String toString() {
        // Prints msg, success, loginkey and needDelayQuery in that order, with the string fields
        // in single quotes.
        return "AccountMergeResponse{msg='" + this.msg + '\'' + ", success=" + this.success + ", loginkey='" + this.loginkey + '\'' + ", needDelayQuery=" + this.needDelayQuery + '}';
    }
}
