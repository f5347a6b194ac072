// Stand-in for the OpenIM (Wangxin) IM SDK: called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, logining, success, fail
}
