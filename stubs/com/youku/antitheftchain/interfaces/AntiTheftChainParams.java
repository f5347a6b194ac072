/* Stand-in for the anti-theft-chain SDK's request parameters (com.youku.antitheftchain.interfaces): the values a play-info request signs. */
package com.youku.antitheftchain.interfaces;

import android.content.Context;

public class AntiTheftChainParams {
    public String ccode;
    public int serverEnv;
    public Context context;
    public String utid;
    public AntiTheftChainClientType clientType;
    public String clientTs;
    public String vid;
    public String clientIp;

    public void setCcode(String ccode) { this.ccode = ccode; }
    public void setServerEnv(int serverEnv) { this.serverEnv = serverEnv; }
    public void setContext(Context context) { this.context = context; }
    public void setUtid(String utid) { this.utid = utid; }
    public void setClientType(AntiTheftChainClientType clientType) { this.clientType = clientType; }
    public void setClientTs(String clientTs) { this.clientTs = clientTs; }
    public void setVid(String vid) { this.vid = vid; }
    public void setClientIp(String clientIp) { this.clientIp = clientIp; }
}
