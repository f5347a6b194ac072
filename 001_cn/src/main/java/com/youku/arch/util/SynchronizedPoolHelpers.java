package com.youku.arch.util;

import android.support.v4.util.Pools;

/**
 * A shared pool of string builders, so that hot paths don't allocate one per call.
 */
public class SynchronizedPoolHelpers {

    private static final Pools.SynchronizedPool<StringBuilder> STRING_BUILDERS = new Pools.SynchronizedPool<>(8);

    public static StringBuilder obtainStringBuilder() {
        StringBuilder sb = STRING_BUILDERS.acquire();
        return sb != null ? sb : new StringBuilder();
    }

    public static void recycleStringBuilder(StringBuilder sb) {
        sb.setLength(0);
        STRING_BUILDERS.release(sb);
    }
}
