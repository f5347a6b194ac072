/*
 * Mutable bundle of the pay-type screen's pay button, switch button, progress bar and an optional
 * background drawable. PayTypeQueryTask fills it on a worker thread and passes it as Message.obj,
 * so the handler updates these views.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * 外部支付方式选择管理器的包装类。
 * 该类的目的是提供给外部支付方式选择管理器，对UI处理做一个统一的封装。
 */
final class PayTypeViewHolder {

    /**
     * 外部支付方式选择管理器。
     */
    final PayTypeSwitchActivity activity;

    /**
     * 支付按钮对象引用。
     */
    public Button payButton;

    /**
     * 切换按钮对象引用。
     */
    public Button switchButton;

    /**
     * 进度条对象引用。
     */
    public ProgressBar progressBar;

    /**
     * 切换按钮背景图片实例对象。
     */
    public Drawable background;

    /**
     * 外部支付方式选择管理器包装器。
     * 
     * @param parent                  外部支付方式选择管理器。
     */
    PayTypeViewHolder(PayTypeSwitchActivity parent) {
        activity = parent;
    }
}
