/*
 * Empty response for reportInfo with no fields; its validity check always passes.
 */
package com.youku.multiscreen.mtop;

import com.yunos.tvhelper.support.api.MtopPublic;

public class CloudCastReportInfoMtopResp implements MtopPublic.IMtopDo {

    public CloudCastReportInfoMtopResp() {
    }

    @Override
    public boolean checkValidMtopDo() {
        return true;
    }
}
