/*
 * Base widget that supplies an empty FrameLayout as its host view and receives data-change
 * callbacks. Each method first checks the static $ipChange hook. When the hook is set, the call is
 * forwarded to it as a method signature string plus an argument array with this first, and the
 * local body is skipped. Without the hook, initHostView creates the layout and then calls init,
 * destroy defers to BaseWidget, and init and onDataChanged do nothing. ipc$super lets the hook
 * reach the superclass destroy.
 */
package com.youku.live.livesdk.wkit.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.live.widgets.impl.BaseWidget;
import com.youku.live.widgets.protocol.IDataHandler;

public class BaseBackgroundWidget extends BaseWidget implements IDataHandler {
    public static transient IpChange $ipChange;
    /**
     * Created in initHostView and returned as the host view; it is null before that call.
     */
    private FrameLayout frameLayout;

    /**
     * The component view is initialized and returns an Android View
     */
    @Override
    public View initHostView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] vin = {this, context};
            return (View) ipChange.ipc$dispatch("initHostView.(Landroid/content/Context;)Landroid/view/View;", vin);
        } else {
            frameLayout = new FrameLayout(context);
            init();
            return frameLayout;
        }
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] vin = {this};
            ipChange.ipc$dispatch("destroy.()V", vin);
        } else {
            super.destroy();
        }
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] vin = {this};
            ipChange.ipc$dispatch("init.()V", vin);
        }
    }

    /**
     * Without the hook, changes for every key are ignored.
     */
    public void onDataChanged(String key, Object value, Object extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] vin = {this, key, value, extra};
            ipChange.ipc$dispatch("onDataChanged.(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;)V", vin);
        }
    }

    // Dispatches super calls by the hash code of the method signature
    public static Object ipc$super(BaseBackgroundWidget widget, String signature, Object... args) throws InstantReloadException {
        // Chooses the super call by the hash of the signature. The single handled case runs
        // BaseWidget.destroy. Any other signature throws InstantReloadException naming the
        // signature, its hash and this class.
        switch (signature.hashCode()) {
            case -1983604863:
                widget.super$destroy();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/youku/live/livesdk/wkit/widget/BaseBackgroundWidget"));
        }
    }

    /**
     * Lets the static dispatcher run BaseWidget.destroy on a given object, which a static method
     * cannot do with super directly.
     */
    private void super$destroy() {
        super.destroy();
    }
}
