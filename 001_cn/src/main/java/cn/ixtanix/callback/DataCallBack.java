package cn.ixtanix.callback;

/**
 * Told on the main thread each time its handler gets a tick.
 */
public interface DataCallBack {
    void getHandleMessage();
}
