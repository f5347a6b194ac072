// Stand-in for the WindVane web container SDK (not served): the answer to a page's JS call.
package android.taobao.windvane.jsbridge;

public class WVCallBackContext {
    public void success() {
    }

    public void success(String result) {
    }

    public void error() {
    }
}
