package com.renretra.lib.dlnaopenplatform.biz;

import com.alibaba.fastjson.annotation.JSONField;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;

/** Stand-in for the DLNA open platform SDK's answer DopGetPlayerInfoResp (com.renretra.lib.dlnaopenplatform), which is not here: the TV player's answer: whether it offers play speeds, and its speed. */
public class DopGetPlayerInfoResp implements IDataObj {
    @JSONField(name = "supportPlayspeed")
    public boolean mSupportPlayspeed;
    @JSONField(name = "speed")
    public int mSpeed;

    @Override
    public boolean checkValid() {
        return true;
    }
}
