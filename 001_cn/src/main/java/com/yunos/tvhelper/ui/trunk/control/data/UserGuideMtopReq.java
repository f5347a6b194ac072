/*
 * Request for the bottom-guide API, version 1.0, carrying one string property and needing neither
 * ecode nor session; its validity check always passes.
 */
package com.yunos.tvhelper.ui.trunk.control.data;

import com.yunos.tvhelper.support.api.MtopPublic;

public class UserGuideMtopReq extends MtopPublic.MtopBaseReq {
    public String API_NAME = "mtop.clientp2p.multiscreen.bottom";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public String property;

    @Override
    public boolean checkValidMtopDo() {
        return true;
    }

}
