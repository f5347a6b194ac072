/*
 * Wraps an AccountQueryResult as data, next to an os flag.
 */
package cn.ixtanix.login.bean;

public class AccountQueryResponse {
    /**
     * Stays null until setData is called, so callers should check it before reading nested fields.
     */
    private AccountQueryResult data;
    private boolean os;

    public boolean isOs() {
        return this.os;
    }

    public void setOs(boolean os) {
        this.os = os;
    }

    public AccountQueryResult getData() {
        return this.data;
    }

    public void setData(AccountQueryResult accountQueryResult) {
        this.data = accountQueryResult;
    }
}
