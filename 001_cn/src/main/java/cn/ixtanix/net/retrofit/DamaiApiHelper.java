/*
 * Resolves base URLs by host type through the inherited getRegBaseUrl, with GW_HOST as the
 * default.
 */
package cn.ixtanix.net.retrofit;

public class DamaiApiHelper extends DamaiHostType {
    /**
     *
     * @return 返回默认地址
     */
    public static String getDefaultUrl() {
        return getRegBaseUrl(GW_HOST);
    }

    /*
        根据 hostType 得到地址
     */
    public static String getUrl(int hostType) {
        return getRegBaseUrl(hostType);
    }
}
