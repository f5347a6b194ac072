// Stand-in for the WindVane web container SDK (not served): a JS plugin: the page's calls by action name.
package android.taobao.windvane.jsbridge;

import android.content.Context;

public abstract class WVApiPlugin {
    protected Context mContext;

    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
