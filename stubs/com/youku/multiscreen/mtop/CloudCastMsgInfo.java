package com.youku.multiscreen.mtop;

import java.io.Serializable;

/** Stand-in for the multiscreen SDK's cloud-cast message (the get-info answer), which is not here: the fields its callers read. */
public class CloudCastMsgInfo implements Serializable {
    public String accessKey;
    public String uuid;
    public String data;
    public long serverTimestamp;

    /** A message is usable when it names its access key and carries data. */
    public boolean isValid() {
        return accessKey != null && !accessKey.isEmpty() && data != null && !data.isEmpty();
    }

    @Override
    public String toString() {
        return "CloudCastMsgInfo{accessKey=" + accessKey + ", data=" + data + ", serverTimestamp=" + serverTimestamp + "}";
    }
}
