package com.yunos.tvhelper.inputboost.biz.main.packet;

import java.nio.ByteBuffer;

/**
 * A packet of the input boost connection: a 4-byte body length, then the body. It is read in two
 * steps, the header and then the rest, and written whole.
 */
public class IbRecvPacket extends BaseIbPacket {
    private static final int HEADER_LEN = 4;

    private ParseState mState = ParseState.PARSE_HEADER;
    private byte[] mBody = new byte[0];

    public IbRecvPacket() {
    }

    public IbRecvPacket(byte[] body) {
        mBody = body;
    }

    public byte[] body() {
        return mBody;
    }

    public int initialRecvLen() {
        return HEADER_LEN;
    }

    public int remainingRecvLen() {
        return mBody.length;
    }

    public ParseResult parse(ByteBuffer buf) {
        if (ParseState.PARSE_HEADER == mState) {
            int len = buf.getInt();
            if (len < 0) {
                return ParseResult.PARSE_ERROR;
            }
            mBody = new byte[len];
            if (0 == len) {
                return ParseResult.PARSE_DONE;
            }
            mState = ParseState.PARSE_BODY;
            return ParseResult.PARSE_GO_ON;
        }
        if (buf.remaining() < mBody.length) {
            return ParseResult.PARSE_ERROR;
        }
        buf.get(mBody);
        return ParseResult.PARSE_DONE;
    }

    @Override
    public ByteBuffer toByteBuffer() {
        ByteBuffer buf = ByteBuffer.allocate(HEADER_LEN + mBody.length);
        buf.putInt(mBody.length).put(mBody);
        return buf;
    }
}
