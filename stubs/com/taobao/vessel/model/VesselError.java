// Stand-in for Taobao's Vessel page container (com.taobao.vessel, a weex/web container, not served):
// why a page did not load.
package com.taobao.vessel.model;

public class VesselError {
}
