/*
 * Loads data of type T described by an Option<E>. doRequest wraps the caller's listener in a
 * MainThreadRequestListener, passes that wrapper to the subclass's request, and turns any
 * exception thrown there into an onFail on the wrapper. cancel calls the subclass's cancelInner
 * and only prints what it throws, so callers never see a cancel error.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request;

import android.support.annotation.NonNull;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.MainThreadRequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 数据请求
 */
public abstract class IRequest<T, E> {

    /**
     * When this is set, doRequest and cancel forward the call to it through ipc$dispatch and
     * return without running their own bodies.
     */
    public static transient IpChange $ipChange;
    /**
     * The subclass reads this in request, and it is handed back with each failure reported here.
     */
    public final Option<E> mOption;


    public IRequest(@NonNull Option<E> option) {
        this.mOption = option;
    }

    public void doRequest(@NonNull RequestListener<T, E> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doRequest.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/listener/RequestListener;)V", new Object[]{this, listener});
            return;
        }
        // The wrapper goes to request instead of the raw listener, so both the subclass's
        // callbacks and the catch below pass through it.
        RequestListener<T, E> mainThreadLisntener = new MainThreadRequestListener<>(listener);
        try {
            request(mainThreadLisntener);
        } catch (Exception e) {
            // Only exceptions thrown while request itself runs land here, with the exception
            // message as the second argument.
            mainThreadLisntener.onFail(mOption, e.getMessage(), "IRequest异常");
        }
    }

    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
            return;
        }
        try {
            cancelInner();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求数据
     *
     * @param listener 返回请求
     */
    public abstract void request(@NonNull RequestListener<T, E> listener);

    /**
     * 取消请求
     */
    public abstract void cancelInner();

}
