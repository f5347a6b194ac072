// Stand-in for the IM SDK's protocol record base (com.alibaba.wxlibst.model, outside code): when
// a packet went, which way, and its sequence id.
package com.alibaba.wxlibst.model;

import java.text.SimpleDateFormat;

public class BaseRecord {
    protected static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    private long time;
    private boolean send;
    private long seqId;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }
}
