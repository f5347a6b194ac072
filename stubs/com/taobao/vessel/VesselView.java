// Stand-in for Taobao's Vessel page container (com.taobao.vessel, a weex/web container, not served):
// the view that holds the page's own view.
package com.taobao.vessel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class VesselView extends FrameLayout {

    public VesselView(Context context) {
        super(context);
    }

    public View getChildView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
