package com.renretra.tv.lib.ali_tvidclib.packet;

import java.nio.ByteBuffer;

/**
 * Stand-in for the TV inter-device communication library's packet (ali_tvidclib), which is not
 * here: a 16-byte header (total length, key, packet id, reserved) and the packet's own body, which
 * each packet encodes and decodes.
 */
public abstract class IdcPacketBase {
    public static final int HEADER_LEN = 16;

    private final int mPacketID;
    private int mKey;

    protected IdcPacketBase(int packetID) {
        mPacketID = packetID;
    }

    /** A packet made from another form (a parcel), with no id of its own. */
    protected IdcPacketBase() {
        this(0);
    }

    public int getPacketID() {
        return mPacketID;
    }

    public void setKey(int key) {
        mKey = key;
    }

    public abstract void param_preEncode();

    public abstract int param_length();

    public abstract void param_encode(ByteBuffer bb);

    public abstract boolean param_decode(ByteBuffer bb);

    public abstract String param_toString();

    public ByteBuffer encode() {
        param_preEncode();
        int len = HEADER_LEN + param_length();
        ByteBuffer bb = ByteBuffer.allocate(len);
        bb.putInt(len).putInt(mKey).putInt(mPacketID).putInt(0);
        param_encode(bb);
        return bb;
    }

    /** Reads a whole packet, its header first; false when it is not this packet or its body is bad. */
    public boolean decode(ByteBuffer bb) {
        PacketHeaderDecoder header = new PacketHeaderDecoder();
        if (header.decode(bb) < HEADER_LEN || header.getPacketID() != mPacketID) {
            return false;
        }
        mKey = header.getKey();
        bb.position(HEADER_LEN);
        return param_decode(bb);
    }

    @Override
    public String toString() {
        return "[id: " + mPacketID + ", " + param_toString() + "]";
    }
}
