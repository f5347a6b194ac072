package cn.ixtanix.commonbusiness.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

/**
 * Acts on the text read from a QR code: a web address opens in the web page, an app link opens
 * its screen, any other text is shown.
 */
public class QRCodeManager {

    public static void codeScanData(String result, Activity activity) {
        String lower = result.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", result);
            DMNav.from(activity).withExtras(bundle).toUri(NavUri.forPage("webview"));
        } else if (lower.startsWith("damai://")) {
            DMNav.from(activity).toUri(result);
        } else {
            Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
        }
    }
}
