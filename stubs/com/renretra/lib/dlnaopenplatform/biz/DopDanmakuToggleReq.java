package com.renretra.lib.dlnaopenplatform.biz;

import com.renretra.lib.dlnaopenplatform.DopComDef;

/** Stand-in for the DLNA open platform SDK's request DopDanmakuToggleReq (com.renretra.lib.dlnaopenplatform), which is not here: turns the TV player's comments on or off. */
public class DopDanmakuToggleReq extends DopComDef.BaseDopReq {
    public boolean toggle;

    public DopDanmakuToggleReq() {
        super("danmakuToggle");
    }
}
