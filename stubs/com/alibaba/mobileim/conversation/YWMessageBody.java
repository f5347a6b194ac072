// Stand-in for the IM SDK (com.alibaba.mobileim): called members only. A message's body, with the
// extra data a page may keep on it.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
    private Object extraData;

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
