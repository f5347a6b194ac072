/*
 * Base view holder that turns a Component into an Android View: subclasses build the view in
 * makeView() and fill it in bindData(), and this class attaches the view to a parent and applies
 * the component's status. makeView(Object) should run before bindData(Component), because
 * visibility and enabled state are applied only once view is non-null. Status is reapplied on
 * every bind.
 */
package com.taobao.android.purchase.protocol.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.purchase.protocol.event.EventLinker;
import com.taobao.android.trade.protocol.TradeViewHolder;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentStatus;

public abstract class PurchaseViewHolder implements TradeViewHolder<Component, Object> {

    public View view;
    public ViewGroup parentView;
    public Component component;
    public Context context;

    public PurchaseViewHolder(Context context) {
        this.context = context;
    }

    protected abstract View makeView();

    /**
     * Builds the subclass view and links this holder as an event source for the context. If parent
     * is a ViewGroup other than that view, the view is added to fill it, and from then on view and
     * the return value refer to the parent, so status changes apply to the container.
     */
    @Override
    public View makeView(Object parent) {
        view = makeView();
        EventLinker.linkEventSource(context, this);

        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            if (parentView != view) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parentView.addView(view, lp);
                view = parentView;
            }
        }

        return view;
    }

    @Override
    public boolean bindData(Component component) {
        this.component = component;
        bindData();
        setStatus();
        return true;
    }

    protected abstract void bindData();

    public void setStatus() {
        setVisible();
        setEnabled();
    }

    /**
     * HIDDEN maps to GONE, so the view takes no layout space; every other status shows it.
     */
    private void setVisible() {
        if (view != null && component != null) {
            ComponentStatus status = component.getStatus();
            view.setVisibility(status == ComponentStatus.HIDDEN ? View.GONE : View.VISIBLE);
        }
    }

    public void setEnabled() {
        if (view != null) {
            view.setEnabled(isEnabled());
        }
    }

    /**
     * Only DISABLE turns the view off, and with no component bound the view is treated as
     * disabled.
     */
    public boolean isEnabled() {
        boolean isEnabled = false;

        if (component != null) {
            ComponentStatus status = component.getStatus();
            isEnabled = status != ComponentStatus.DISABLE;
        }

        return isEnabled;
    }
}
