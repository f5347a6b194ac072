/*
 * Supplies one lazily created LocationUTHelper and key builders for the nearmap page.
 */
package cn.ixtanix.location.ut;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

@SuppressWarnings("ucd")
public class LocationUTHelper extends ManageUTHelper {

    static public final String DISCOVER_NEARMAP_PAGE = "nearmap";

    public static final LocationUTHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so exactly one instance is
     * built, without explicit locking.
     */
    private static class Holder {
        private static final LocationUTHelper INSTANCE = new LocationUTHelper();
    }

    /**
     * Returns a fresh builder on each call, so callers can add fields without affecting one
     * another.
     */
    public DamaiUTKey.Builder getFindNearMapBuilder() {
        return new DamaiUTKey.Builder().TitleLabale("演出地图")
                .PageName(DISCOVER_NEARMAP_PAGE);
    }

}
