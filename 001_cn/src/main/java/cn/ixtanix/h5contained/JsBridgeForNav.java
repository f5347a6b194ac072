/*
 * A JS bridge plugin that turns a "damaiBridge" call from a page into native navigation. The JSON
 * params supply a pageName, which becomes the host of a "page" scheme URI opened through DMNav
 * from the plugin's inherited mContext.
 */
package cn.ixtanix.h5contained;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:h5与原生跳转配置插件
 */
public class JsBridgeForNav extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("damaiBridge".equals(action)) {
            bridgeForNav(params, callbackContext);
        }
        // Returns true for every action, including the ones it does nothing for.
        return true;
    }

    private void bridgeForNav(String params, WVCallBackContext context) {
        try {

            /* 解析JS端传来的参数 */
            JSONObject jsonData = new JSONObject(params);

            // A missing pageName gives an empty host. Success is sent only after navigation;
            // malformed JSON sends an error instead.
            String pageName = jsonData.optString("pageName", "");
            DMNav.from(mContext)
                    .withExtras(null)
                    .toUri(NavUri.scheme("page").host(pageName));
            context.success();
        } catch (JSONException e) {
            context.error();
        }
    }

}
