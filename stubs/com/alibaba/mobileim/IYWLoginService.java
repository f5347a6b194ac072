// Stand-in for the OpenIM (Wangxin) IM SDK: called members only; messages go to the backend stand-in.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
