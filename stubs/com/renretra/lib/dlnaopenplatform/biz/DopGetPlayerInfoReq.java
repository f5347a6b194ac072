package com.renretra.lib.dlnaopenplatform.biz;

import com.renretra.lib.dlnaopenplatform.DopComDef;

/** Stand-in for the DLNA open platform SDK's request DopGetPlayerInfoReq (com.renretra.lib.dlnaopenplatform), which is not here: asks the TV's player what it offers. */
public class DopGetPlayerInfoReq extends DopComDef.BaseDopReq {
    public DopGetPlayerInfoReq() {
        super("getPlayerInfo");
    }
}
