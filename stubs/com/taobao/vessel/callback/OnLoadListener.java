// Stand-in for Taobao's Vessel page container (com.taobao.vessel, a weex/web container, not served):
// how the page's load goes.
package com.taobao.vessel.callback;

import android.view.View;

import com.taobao.vessel.model.VesselError;

import java.util.Map;

public interface OnLoadListener {
    void onLoadStart();

    void onLoadFinish(View view);

    void onLoadError(VesselError error);

    void onDowngrade(VesselError error, Map<String, Object> params);
}
