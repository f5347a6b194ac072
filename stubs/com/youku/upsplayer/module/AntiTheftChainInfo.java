/* Stand-in for the UPS play-info SDK's AntiTheftChainInfo (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class AntiTheftChainInfo {
    public String ccode;
    public String ckey;
    public boolean ckeyError;
    public String clientId;
    public String clientNetIp;
    public String errorMsg;
    public String psid;
    public String title;
    public String uid;
    public String utdid;
    public String vip;
}
