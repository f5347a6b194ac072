package tb;

import com.youku.upsplayer.module.AntiTheftChainInfo;

/**
 * The outcome of one play-info request: success, code, message, time taken and the raw reply.
 */
public class UpsStat {
    public boolean success;
    public int code;
    public String errorMsg;
    public long requestTime;
    public String rawUpsData;
    public AntiTheftChainInfo antiTheftChainInfo;
}
