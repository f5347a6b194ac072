// Stand-in for the Alibaba member SDK's LoginCallback (com.ali.auth.third.core.callback).
package com.ali.auth.third.core.callback;

import com.ali.auth.third.core.model.Session;

public interface LoginCallback {
    void onSuccess(Session session);

    void onFailure(int code, String msg);
}
