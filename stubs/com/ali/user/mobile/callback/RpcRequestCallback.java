// Stand-in for the member sign-in SDK's request callback (com.ali.user.mobile.callback, outside code).
package com.ali.user.mobile.callback;

import com.ali.user.mobile.rpc.RpcResponse;

public interface RpcRequestCallback {
    void onSuccess(RpcResponse response);

    void onError(RpcResponse response);
}
