/*
 * Shows the agreement page bundled in the app's assets in a WebView over this screen's layout, and
 * closes on the first back press.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

public class DealActivity extends BaseActivity
{
    @Override
    protected final String getLayoutName()
    {
        return "plugin_unionpay_activity_deal";
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        WebView showHelpWV = (WebView) findViewById(ResourceUtil.getViewId("plugin_unionpay_deal_html_webview",this));
        // Fully transparent, so the layout background shows behind the page.
        showHelpWV.setBackgroundColor(Color.TRANSPARENT);
        showHelpWV.loadUrl("file:///android_asset/plugin_unionpay_agreement.html");
    }
    
    /**
     * An unrepeated back press finishes the screen; every key, back or not, is reported as
     * unhandled by returning false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
            return false;
        }
        else
        {
            return false;
        }
    }
}
