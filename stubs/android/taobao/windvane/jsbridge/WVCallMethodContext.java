// Stand-in for the WindVane web container SDK (not served): a page's JS call.
package android.taobao.windvane.jsbridge;

public class WVCallMethodContext {
}
