// Stand-in for Taobao's Vessel page container (com.taobao.vessel, a weex/web container, not served):
// the web view kind of page view.
package com.taobao.vessel.web;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class VesselWebView extends FrameLayout {

    public VesselWebView(Context context) {
        super(context);
    }

    public View getChildView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
