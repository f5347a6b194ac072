// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface IYWTribeService {
    YWTribe getTribe(long tribeId);

    void unblockTribe(YWTribe tribe, IWxCallback callback);

    void receiveNotAlertTribeMsg(YWTribe tribe, IWxCallback callback);

    void modifyTribeCloudRecentMsgsFlag(IWxCallback callback, long tribeId, boolean open);

    void modifyTribeInfo(IWxCallback callback, long tribeId, String name, String notice);

    void modifyTribeUserNick(long tribeId, String appKey, String userId, String nick, IWxCallback callback);

    void addTribeListener(IYWTribeChangeListener listener);

    void removeTribeListener(IYWTribeChangeListener listener);
}
