/*
 * Serializable record of a remembered device, with its Wi-Fi name, discovery times and usage
 * counts. Sorting puts the most-used device first, then the most recently used, then the most
 * recently discovered. The Client ordering is the last tie-break.
 */
package com.yunos.tvhelper.youku.dlna.biz.devs;

import android.support.annotation.NonNull;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.io.Serializable;

public class DlnaRecentDev implements
        Serializable, Comparable<DlnaRecentDev> {

    public Client dev;
    public String wifi;

    public long firstDiscoverTick;
    public long lastDiscoverTick;

    public long lastUseTick;
    public int usedCnt;

    @Override
    public int compareTo(@NonNull DlnaRecentDev that) {
        // The negation makes the order descending. For example, usedCnt 5 against 2 compares to 1,
        // and after negation to -1, so 5 sorts first.
        int rv = -Integer.valueOf(this.usedCnt).compareTo(that.usedCnt);
        if (0 == rv) {
            rv = -Long.valueOf(this.lastUseTick).compareTo(that.lastUseTick);
            if (0 == rv) {
                rv = -Long.valueOf(this.lastDiscoverTick).compareTo(that.lastDiscoverTick);
                if (0 == rv) {
                    rv = this.dev.compareTo(that.dev);
                }
            }
        }
        return rv;
    }

    public DlnaPublic.DlnaDevUsage toUsage() {
        return new DlnaPublic.DlnaDevUsage(firstDiscoverTick, lastDiscoverTick, lastUseTick, usedCnt);
    }

}
