package cn.ixtanix.commonbusiness.nav;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.nav.DMNav;

/**
 * A uri that names no screen: a web address in it (the "url" parameter) opens in the web page
 * screen; anything else is left unhandled.
 */
public class NavHandler implements DMNav.NavExceptionHandler {
    @Override
    public boolean onException(Intent intent, Exception e) {
        String url = intent.getStringExtra("url");
        Context context = Globals.getApplication();
        if (context == null || TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        ComponentName target = intent.getComponent();
        if (target != null && AppBundle.H5MainActivity().equals(target.getClassName())) {
            // the web page screen itself could not start
            return false;
        }
        Intent web = new Intent();
        web.setClassName(context, AppBundle.H5MainActivity());
        web.putExtras(intent);
        web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(web);
        return true;
    }
}
