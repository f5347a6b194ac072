/*
 * Response to getInfo holding the returned list of CloudCastMsgInfo; the validity check passes
 * even when result is null.
 */
package com.youku.multiscreen.mtop;

import com.yunos.tvhelper.support.api.MtopPublic;

import java.util.ArrayList;

public class CloudCastGetInfoMtopResp implements MtopPublic.IMtopDo {

    public ArrayList<CloudCastMsgInfo> result;

    public CloudCastGetInfoMtopResp() {
    }

    @Override
    public boolean checkValidMtopDo() {
        return true;
    }
}
