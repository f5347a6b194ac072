// Stand-in for the member sign-in SDK's token answer (com.ali.user.mobile.rpc.login.model, outside code).
package com.ali.user.mobile.rpc.login.model;

public class MLoginTokenReturnValue {
}
