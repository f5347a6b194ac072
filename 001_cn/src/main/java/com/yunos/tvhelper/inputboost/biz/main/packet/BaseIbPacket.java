/*
 * Base for packets serialized to a ByteBuffer, with parse-stage and parse-outcome enums.
 */
package com.yunos.tvhelper.inputboost.biz.main.packet;

import java.nio.ByteBuffer;

public abstract class BaseIbPacket {

    public abstract ByteBuffer toByteBuffer();

    /**
     * Package-private: only this package can subclass it.
     */
    BaseIbPacket() {
    }

    public enum ParseState {
        PARSE_HEADER, PARSE_BODY;
    }

    public enum ParseResult {
        PARSE_GO_ON,
        PARSE_DONE,
        PARSE_ERROR;
    }

}
