// Stand-in for the WindVane web container SDK (not served): a listener of the container's events.
package android.taobao.windvane.service;

public interface WVEventListener {
    WVEventResult onEvent(int id, WVEventContext context, Object... params);
}
