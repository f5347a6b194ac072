/*
 * A ScrollView that reports each vertical scroll change to one registered listener.
 * onScrollChanged lets the framework update first, then passes the new top offset t to the
 * listener. Both public methods first check the shared static $ipChange. When it is set, they hand
 * the call and its arguments to ipc$dispatch and skip their own body, including the super call.
 * ipc$super and super$onScrollChanged give a dispatcher its way back to the plain ScrollView
 * behaviour.
 */
package cn.ixtanix.trade.sku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class VerticalScrollView extends ScrollView {

    /**
     * Static, so one dispatcher covers every instance; transient keeps it out of serialized state.
     */
    public static transient IpChange $ipChange;
    private OnScrollListener onScrollListener;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onScrollChanged.(IIII)V", new Object[]{this, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)});
            return;
        }

        super.onScrollChanged(l, t, oldl, oldt);
        // The field is null until setOnScrollListener runs, and only the latest listener is kept.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOnScrollListener.(Lcn/ixtanix/trade/sku/widget/VerticalScrollView$OnScrollListener;)V", new Object[]{this, onScrollListener});
            return;
        }
        this.onScrollListener = onScrollListener;
    }

    // Routes hot-reload calls to the superclass implementation by method signature hash
    public static Object ipc$super(VerticalScrollView view, String signature, Object... args) throws InstantReloadException {
        switch (signature.hashCode()) {
            case 1004220751:
                view.super$onScrollChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "cn/ixtanix/trade/sku/widget/VerticalScrollView"));
        }
    }

    public interface OnScrollListener {

        void onScroll(int scrollY);
    }

    /**
     * ipc$super calls this bridge because outside code cannot call super.onScrollChanged on an
     * instance.
     */
    private void super$onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
