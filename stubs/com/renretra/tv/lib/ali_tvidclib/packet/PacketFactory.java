package com.renretra.tv.lib.ali_tvidclib.packet;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the TV inter-device communication library's packet factory (ali_tvidclib), which is not here: a new packet for each id of the packets that stand here. */
public class PacketFactory {
    private static final Map<Integer, Class<? extends IdcPacketBase>> PACKETS = new HashMap<>();

    static {
        PACKETS.put(10000, IdcPacket_LoginReq.class);
        PACKETS.put(10500, IdcRawPacket_OpCmd_Key.class);
        PACKETS.put(10600, IdcRawPacket_Ime_StartInput.class);
        PACKETS.put(20400, IdcPacket_Cmd_LaunchSth.class);
    }

    public static boolean isSupported(int packetID) {
        return PACKETS.containsKey(packetID);
    }

    public static IdcPacketBase create(int packetID) {
        try {
            return PACKETS.get(packetID).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
