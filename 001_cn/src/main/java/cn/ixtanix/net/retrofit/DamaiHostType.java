/*
 * Maps integer host type codes to base URLs. getRegBaseUrl picks an address in a switch and passes
 * it through BackendSettings.rewrite before returning it. Unknown codes fall back to the GW_HOST
 * address.
 */
package cn.ixtanix.net.retrofit;

import cn.ixtanix.backend.BackendSettings;

public class DamaiHostType {

    /**
     * Codes 1 to 21 are what getRegBaseUrl switches on; DamaiMapi also uses a code to name its
     * per-host cache directory.
     */
    public static final int GW_HOST = 1;
    public static final int MAPI_HOST = 2;
    public static final int WXAPI_HOST = 3;
    public static final int MOVIEAPI_HOST = 4;
    public static final int SSEAT_HOST = 5;
    public static final int APISEAT_HOST = 6;
    public static final int FLASH_HOST = 7;
    public static final int NPAPI_HOST = 8;
    public static final int MOBILEVALIDATE_HOST = 9;
    public static final int TWSDK_HOST = 10;
    public static final int WANAPI_HOST = 11;
    public static final int FB_JTWSM_HOST = 12;
    public static final int API_JTWSM_HOST = 13;
    public static final int RESTMOCK_HOST = 14;
    public static final int GWTEST_HOST = 15;
    public static final int TEST_REST_MOCK_HOST = 16;
    public static final int MAI_TIAN_REST_HOST = 17;
    /**
     * MAI_TIAN_REST_HOST (17) has no case in getRegBaseUrl. DamaiMapi.handleHostType turns it into
     * 18 or 19, and if it is passed on unchanged, it gets the default address.
     */
    public static final int MAI_TIAN_REST_HOST_RELEASE = 18;
    public static final int MAI_TIMN_REST_HOST_DEBUG = 19;
    public static final int Z_API_HOST = 20;
    public static final int ONLINE_API_HOST = 21;


    /**
     * The returned strings differ in form. Some end with a slash and some do not, a few carry a
     * port or a path such as /mapi-webapp/, and several use plain http rather than https.
     */
    public static String getRegBaseUrl(int hostType) {
        String full_url = "";
        switch (hostType) {
            case GW_HOST:
                full_url = "https://gw.app.example";
                break;
            case MAPI_HOST:
                full_url = "https://mapi.app.example";
                break;
            case WXAPI_HOST:
                full_url = "https://wxapi.app.example";
                break;
            case MOVIEAPI_HOST:
                full_url = "https://movieapi.app.example";
                break;
            case SSEAT_HOST:
                full_url = "https://sseat.app.example";
                break;
            case APISEAT_HOST:
                full_url = "https://apiseat.app.example";
                break;
            case FLASH_HOST:
                full_url = "https://flashxml.app.example";
                break;
            case NPAPI_HOST:
                full_url = "https://npapi.app.example:60500";
                break;
            case MOBILEVALIDATE_HOST:
                full_url = "https://MobileValidate.app.example:888";
                break;
            case TWSDK_HOST:
                full_url = "https://twsdk.app.example/";
                break;
            case WANAPI_HOST:
                full_url = "https://wanapi.app.example/";
                break;
            case FB_JTWSM_HOST:
                full_url = "http://fb.partner.example/client/";
                break;
            case API_JTWSM_HOST:
                full_url = "http://api.partner.example/api/";
                break;
            case GWTEST_HOST:
                full_url = "http://gwtest.app.example/mapi-webapp/";
                break;
            // This address is a fixed private-network IP and port, not a host name.
            case RESTMOCK_HOST:
                full_url = "http://192.168.3.169:8080/mapi-webapp/";
                break;
            case TEST_REST_MOCK_HOST:
                full_url = "http://restmock.app.example/mockjsdata/5/";
                break;
            case MAI_TIMN_REST_HOST_DEBUG:
                full_url = "https://dev-bucket.oss.example";
                break;
            case Z_API_HOST:
                full_url = "https://z.app.example";
                break;
            case ONLINE_API_HOST:
                full_url = "https://online.app.example";
                break;
            case MAI_TIAN_REST_HOST_RELEASE:
                full_url = "https://release-bucket.oss.example";
                break;
            // This case covers every unlisted code, including 17, and gives the same address as
            // GW_HOST.
            default:
                full_url = "https://gw.app.example";
                break;
        }
        // the backend setting points each host at the server the build runs against
        return BackendSettings.rewrite(full_url);
    }

}
