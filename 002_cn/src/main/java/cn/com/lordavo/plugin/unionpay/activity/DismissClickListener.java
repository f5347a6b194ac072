/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked; it posts
 * nothing to the activity and starts no work.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

/**
 * 默认点击事件监听器。
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * 外部快捷支付管理器实例对象引用。
     */
    final QuickPayInfoActivity activity;

    /**
     * 默认点击事件监听器构造函数。
     * 
     * @param parent               外部快捷支付管理器实例对象引用。
     */
    DismissClickListener(QuickPayInfoActivity parent) {
        activity = parent;
    }

    /**
     * 触发点击事件动作。
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
