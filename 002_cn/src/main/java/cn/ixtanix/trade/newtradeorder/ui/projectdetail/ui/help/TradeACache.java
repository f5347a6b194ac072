/*
 * Declares a static string-to-instance map, day and hour lengths in seconds, and an empty inner
 * class.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.help;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存
 */

public class TradeACache {
    private static Map<String, TradeACache> mInstanceMap = new HashMap<>();
    /**
     * 60 * 60 * 24 = 86400, so both constants count seconds.
     */
    public static final int TIME_DAY = 60 * 60 * 24;
    public static final int TIME_HOUR = 60 * 60;

    public class ACacheManager {

    }
}
