package com.renretra.lib.dlnaopenplatform.biz;

import com.renretra.lib.dlnaopenplatform.DopComDef;

/** Stand-in for the DLNA open platform SDK's request DopSetPlayerSpeedReq (com.renretra.lib.dlnaopenplatform), which is not here: sets the TV player's play speed. */
public class DopSetPlayerSpeedReq extends DopComDef.BaseDopReq {
    public int speed;

    public DopSetPlayerSpeedReq() {
        super("setPlayerSpeed");
    }
}
