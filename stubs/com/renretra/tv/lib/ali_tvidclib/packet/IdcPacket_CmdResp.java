package com.renretra.tv.lib.ali_tvidclib.packet;

/** Stand-in for the TV inter-device communication library's command packet (ali_tvidclib), which is not here: the base of a command's packets. */
public abstract class IdcPacket_CmdResp extends IdcPacketBase {
    protected IdcPacket_CmdResp(int packetID) {
        super(packetID);
    }
}
