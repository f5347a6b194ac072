// Stand-in for the member sign-in SDK's sign-in parameters (com.ali.user.mobile.login.param, outside code).
package com.ali.user.mobile.login.param;

public class LoginParam {
}
