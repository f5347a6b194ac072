package cn.ixtanix.wxapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.ixtanix.common.Globals;

/**
 * Asks WeChat to sign the user in; WeChat answers through the "wx_broadcast" broadcast with the
 * authorization code (wx_code), which the login screen exchanges for a token.
 */
public class WXAgent {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * False when WeChat is not installed or did not take the request.
     */
    public static boolean loginToWX() {
        IWXAPI api = WXAPIFactory.createWXAPI(Globals.getApplication(), WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        api.registerApp(WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        return api.sendReq(req);
    }
}
