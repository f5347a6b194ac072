// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
