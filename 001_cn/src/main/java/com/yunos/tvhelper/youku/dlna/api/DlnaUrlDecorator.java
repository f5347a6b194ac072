package com.yunos.tvhelper.youku.dlna.api;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gives each projection request its sequence number and the url it sends to the TV.
 */
public class DlnaUrlDecorator {
    private static final AtomicInteger sReqSeq = new AtomicInteger();
    private int mReqSeq;

    public String decorate(DlnaPublic.DlnaProjReqBuilder builder) {
        mReqSeq = sReqSeq.incrementAndGet();
        return builder.url;
    }

    public int getReqSeq() {
        return mReqSeq;
    }
}
