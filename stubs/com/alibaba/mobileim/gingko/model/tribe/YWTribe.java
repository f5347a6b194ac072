// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.gingko.model.tribe;

import com.alibaba.mobileim.xplugin.tribe.interfacex.IXTribeItem;

/** A group; msgRecType 1 receives its messages without alerts, 2 alerts. */
public class YWTribe implements IXTribeItem {
    private final long tribeId;
    private String tribeName;
    private int msgRecType = 2;
    private String myTribeNick;

    public YWTribe(long tribeId, String tribeName) {
        this.tribeId = tribeId;
        this.tribeName = tribeName;
    }

    public long getTribeId() {
        return tribeId;
    }

    /** The stand-in keeps no group icons. */
    public String getTribeIcon() {
        return null;
    }

    public String getTribeName() {
        return tribeName;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public YWTribeType getTribeType() {
        return YWTribeType.CHATTING_TRIBE;
    }

    public int getMsgRecType() {
        return msgRecType;
    }

    public void setMsgRecType(int msgRecType) {
        this.msgRecType = msgRecType;
    }

    @Override
    public String getAmpBizSubType() {
        return "";
    }

    /** The signed-in user's nickname in the group (empty: none set). */
    @Override
    public String getMyTribeNick() {
        return myTribeNick;
    }

    @Override
    public void setMyTribeNick(String nick) {
        myTribeNick = nick;
    }
}
