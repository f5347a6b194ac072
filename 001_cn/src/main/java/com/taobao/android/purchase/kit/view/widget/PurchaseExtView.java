/*
 * Abstract LinearLayout base for views inserted from outside: every constructor stores the context
 * and calls makeView, and bindComponent stores the component before calling bindData, so
 * subclasses read component inside bindData.
 */
package com.taobao.android.purchase.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 所有需要外部插入的自定义view以该类为模版
 */
abstract public class PurchaseExtView extends LinearLayout {
    protected Context context;
    protected com.taobao.wireless.trade.mbuy.sdk.co.a component;

    public PurchaseExtView(Context context) {
        super(context);
        this.context = context;
        makeView();
    }

    public PurchaseExtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        makeView();
    }

    public PurchaseExtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        makeView();
    }

    /**
     * 绑定组件
     */
    public void bindComponent(com.taobao.wireless.trade.mbuy.sdk.co.a component) {
        this.component = component;
        bindData();
    }

    /**
     * Runs inside the constructors, before a subclass's own field initializers; the View it
     * returns is not used here.
     */
    abstract protected View makeView();

    abstract protected void bindData();

}
