// Stand-in for the member sign-in SDK's answer (com.ali.user.mobile.rpc, outside code).
package com.ali.user.mobile.rpc;

public class RpcResponse<T> {
}
