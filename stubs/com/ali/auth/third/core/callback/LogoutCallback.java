// Stand-in for the Alibaba member SDK's LogoutCallback (com.ali.auth.third.core.callback).
package com.ali.auth.third.core.callback;

public interface LogoutCallback {
    void onSuccess();
}
