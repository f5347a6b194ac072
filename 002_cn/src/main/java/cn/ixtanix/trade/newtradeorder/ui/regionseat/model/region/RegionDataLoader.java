/*
 * Lazily created singleton that hands out region static data loaders; it keeps no state of its
 * own.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region;

import android.content.Context;

public class RegionDataLoader {
    private static volatile RegionDataLoader mInstance;

    private RegionDataLoader() {
    }

    public static RegionDataLoader getInstance() {
        if (mInstance == null) {
            synchronized (RegionDataLoader.class) {
                if (mInstance == null) {
                    mInstance = new RegionDataLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a new loader on every call, tied to the given context, so loaders are never shared
     * between callers.
     */
    public RegionStaticDataLoader staticDataLoader(Context context) {
        return new RegionStaticDataLoader(context);
    }
}
