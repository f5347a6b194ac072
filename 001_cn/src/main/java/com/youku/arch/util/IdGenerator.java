package com.youku.arch.util;

import java.util.concurrent.atomic.AtomicLong;

/** Ids for requests: each call hands out the next number. */
public class IdGenerator {
    private static final AtomicLong sNext = new AtomicLong();

    public static long getId() {
        return sNext.incrementAndGet();
    }
}
