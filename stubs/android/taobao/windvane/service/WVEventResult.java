// Stand-in for the WindVane web container SDK (not served): a listener's answer to an event.
package android.taobao.windvane.service;

public class WVEventResult {
}
