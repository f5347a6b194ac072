/*
 * Holds only one private static key string.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.help;

public class StarCacheHelper {

    private static String key = "star_s";

}
