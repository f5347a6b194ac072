package cn.ixtanix.trade.utils;

import android.util.Log;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;

/**
 * Log of the seat pages: written while a seat screen has turned it on, or in a debug build.
 */
public class Logger {
    private static final String TAG = "seat";
    private static volatile boolean sEnabled;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void log(String msg) {
        if (sEnabled || AppConfig.isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /** Seat files of a picture (not SVG) map are laid out at twice its scale and need the offset. */
    public static boolean isNeedCompatSoftOffset(RegionData data) {
        return data != null && data.ri != null && !RegionImageLoader.getInstance().isSVGRegion(data);
    }
}
