/*
 * Request for the cloudcast pushMsg mtop API, version 1.0, with a bizParam string; its validity
 * check accepts every instance, even with bizParam null.
 */
package com.youku.multiscreen.mtop;

import com.yunos.tvhelper.support.api.MtopPublic;

public class CloudCastPushMsgMtopReq extends MtopPublic.MtopBaseReq {

    public String bizParam;
    public String API_NAME = "mtop.youku.clientp2p.multiscreen.cloudcast.pushMsg";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    @Override
    public boolean checkValidMtopDo() {
        return true;
    }
}
