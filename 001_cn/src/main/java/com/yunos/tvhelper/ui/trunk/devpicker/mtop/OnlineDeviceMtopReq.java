/*
 * Request object for the online-device lookup, carrying API_NAME, version 1.0, NEED_ECODE and
 * NEED_SESSION both false, and a property string.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.mtop;

import com.yunos.tvhelper.support.api.MtopPublic;

public class OnlineDeviceMtopReq extends MtopPublic.MtopBaseReq{
    public String API_NAME = "mtop.clientp2p.multiscreen.getDlnaDevices";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String property;

    @Override
    public boolean checkValidMtopDo() {
        return true;
    }
}
