// Stand-in for Taobao's Vessel page container (com.taobao.vessel, a weex/web container, not served):
// a message the page sends to its host.
package com.taobao.vessel.callback;

import com.taobao.vessel.base.ResultCallback;

import java.util.Map;

public interface VesselViewCallback {
    void viewCall(Map<String, Object> params, ResultCallback callback);
}
