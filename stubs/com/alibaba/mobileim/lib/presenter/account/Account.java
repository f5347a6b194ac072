// Stand-in for the IM SDK's signed-in account (com.alibaba.mobileim.lib.presenter.account, outside
// code): its long id.
package com.alibaba.mobileim.lib.presenter.account;

public class Account {
    private final String lid;

    public Account(String lid) {
        this.lid = lid;
    }

    public String getLid() {
        return lid;
    }
}
