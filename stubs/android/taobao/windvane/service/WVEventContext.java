// Stand-in for the WindVane web container SDK (not served): an event's context.
package android.taobao.windvane.service;

public class WVEventContext {
}
