// Stand-in for the WindVane web container SDK (not served): the check that lets a page's JS call through.
package android.taobao.windvane.jsbridge;

public interface WVAsyncAuthCheck {

    interface AsyncAuthCheckCallBack {
        void callBackSuccess(String name, WVCallMethodContext context);

        void callBackFail(String name, WVCallMethodContext context);
    }

    boolean AsyncapiAuthCheck(String name, WVCallMethodContext context, AsyncAuthCheckCallBack callBack);
}
