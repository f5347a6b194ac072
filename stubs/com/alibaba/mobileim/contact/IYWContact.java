// Stand-in for the OpenIM (Wangxin) IM SDK: called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getShowName();

    String getAvatarPath();
}
