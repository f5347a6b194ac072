package com.yunos.tvhelper.youku.dlna.biz;

import android.support.annotation.NonNull;

import com.renretra.lib.dlnaopenplatform.DopComDef;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;

/** The DLNA module's definitions: how a request to the TV's open platform ends. */
public class DlnaDef {

    public enum DopReqErrCode {
        OK,
        API_NOT_SUPPORT,
        UPNP_ERR,
        PARSE_RESP_FAILED,
        BIZ_ERR,
        NULL_BIZ_RESP,
        PARSE_BIZ_RESP_FAILED,
        INVALID_BIZ_RESP,
    }

    /** Told once: the answer read into the request's answer class, or why there is none. */
    public interface IDopReqListener<T extends IDataObj> {
        void onDopReqSucc(DopComDef.BaseDopReq req, @NonNull T resp);

        void onDopReqFailed(DopComDef.BaseDopReq req, DopReqErrCode errCode);
    }
}
