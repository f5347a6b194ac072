package com.renretra.tv.lib.ali_tvidclib.packet;

import java.nio.ByteBuffer;

/** Stand-in for the TV inter-device communication library's header reader (ali_tvidclib), which is not here: reads the 16-byte header of an IdcPacketBase. */
public class PacketHeaderDecoder {
    private int mKey;
    private int mPacketID;

    /** The packet's total length, or -1 when the buffer holds no valid header. */
    public int decode(ByteBuffer buf) {
        ByteBuffer bb = buf.duplicate();
        bb.rewind();
        if (bb.remaining() < IdcPacketBase.HEADER_LEN) {
            return -1;
        }
        int len = bb.getInt();
        mKey = bb.getInt();
        mPacketID = bb.getInt();
        return len >= IdcPacketBase.HEADER_LEN ? len : -1;
    }

    public int getKey() {
        return mKey;
    }

    public int getPacketID() {
        return mPacketID;
    }
}
