// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: what
// a component's check of the user's entry gives. Written from its callers.
package com.taobao.wireless.trade.mbuy.sdk.co;

public class ValidateResult {

    private final boolean valid;

    public ValidateResult(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
