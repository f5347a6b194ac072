package com.renretra.lib.dlnaopenplatform.biz;

import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;

/** Stand-in for the DLNA open platform SDK's answer DopDanmakuToggleResp (com.renretra.lib.dlnaopenplatform), which is not here: the TV's answer to a comments toggle. */
public class DopDanmakuToggleResp implements IDataObj {

    @Override
    public boolean checkValid() {
        return true;
    }
}
