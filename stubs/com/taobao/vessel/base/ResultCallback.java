// Stand-in for Taobao's Vessel page container (com.taobao.vessel, a weex/web container, not served):
// the answer a page's message is given.
package com.taobao.vessel.base;

public interface ResultCallback {
}
