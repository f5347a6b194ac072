// Stand-in for the XiaoNeng (Ntalker) customer-service SDK (not served, and its chat service can't
// be had): every call answers NO_SERVICE, so no user signs in, no track is kept and no chat window
// opens.
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;

public class Ntalker {
    /** The error code of every call: there is no customer-service server. */
    public static final int NO_SERVICE = 1;
    private static final Api API = new Api();

    /** The SDK's interface. */
    public static Api a() {
        return API;
    }

    public static class Api {
        /** Records a page the user visits. */
        public int a(TrailActionBody trail) {
            return NO_SERVICE;
        }

        /** Opens the chat window with a seller's service group. */
        public int a(Context context, String settingId, String groupName, String kefuId, String kefuName,
                ChatParamsBody params, boolean showGoods) {
            return NO_SERVICE;
        }

        /** Signs a user in. */
        public int a(String userId, String userName, int userLevel) {
            return NO_SERVICE;
        }

        /** Signs the user out. */
        public int a() {
            return NO_SERVICE;
        }
    }
}
