/*
 * Passes each request event straight to HttpCallBack. Only on finish does it report its typeId to
 * dataCallBack, so one listener can tell which of several requests ended.
 */
package cn.ixtanix.net.callback;

import cn.ixtanix.net.HttpCallBack;

 public class HttpCallTicketBack extends HttpCallBack {

    public DataCallBack dataCallBack;
    /**
     * A tag the caller chooses; getNetFinish hands it back unchanged.
     */
    public int typeId;

    public HttpCallTicketBack(int typeId, DataCallBack dataCallBack) {
        this.typeId = typeId;
        this.dataCallBack = dataCallBack;
    }

    public interface DataCallBack {
        void getNetFinish(int id);
    }

    @Override
    public void OnReadCacheSuccess(int code, String result) {
        super.OnReadCacheSuccess(code, result);
    }

    @Override
    public void OnReadCacheFail(int code, String result) {
        super.OnReadCacheFail(code, result);
    }

    @Override
    public void OnNetNewDataSuccess(int code, String result) {
        super.OnNetNewDataSuccess(code, result);
    }

    @Override
    public void OnNetNotModifySuccess(int code, String result) {
        super.OnNetNotModifySuccess(code, result);
    }

    @Override
    public void OnNetFail(int code, String result) {
        super.OnNetFail(code, result);
    }

    @Override
    public void OnNetFinish(int code, String result) {
        super.OnNetFinish(code, result);
        // dataCallBack must be set by now; it is called after super's finish handling.
        dataCallBack.getNetFinish(typeId);
    }
}
