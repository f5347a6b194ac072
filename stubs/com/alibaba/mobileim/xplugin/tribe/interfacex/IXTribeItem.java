// Stand-in for the IM SDK's tribe plug-in item (com.alibaba.mobileim.xplugin.tribe, outside code):
// the tribe's message-platform sub type and the signed-in user's nickname in it.
package com.alibaba.mobileim.xplugin.tribe.interfacex;

public interface IXTribeItem {
    String getAmpBizSubType();

    String getMyTribeNick();

    void setMyTribeNick(String nick);
}
