/*
 * Handles a tap on the add-card entry of the card list popup. While the shared
 * Configure.mCardListEntity holds fewer than 10 items, it opens AddCardInfoActivity for a result
 * with request code 100; otherwise it shows the maximum-count message. For example, 9 bound cards
 * opens the screen, while 10 shows the message.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.view.View;

import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

/**
 * 添加卡项目监听器。
 */
final class AddCardClickListener implements View.OnClickListener {

    /**
     * 外部快捷支付管理器实例对象引用。
     */
    final QuickPayInfoActivity activity;

    /**
     * 添加卡项目监听器构造函数。
     * 
     * @param parent                  外部快捷支付管理器实例。
     */
    AddCardClickListener(QuickPayInfoActivity parent) {
        activity = parent;
    }

    /**
     * 触发添加卡项目处理。
     */
    @Override
    public final void onClick(View v) {
        //判断如果为已绑定满10张卡提醒最多只能绑定绑定10张卡
        if (Configure.mCardListEntity.getItems().size() < 10) {
            //跳转添加卡界面
            Intent aIntent = new Intent(activity, AddCardInfoActivity.class);
            activity.startActivityForResult(aIntent, 100);
        }
        else {
            //提醒最多只能绑定10张卡
            DialogUtil.showMessage(ResourceUtil.getString("managecard_maxnumber_text",
                activity), activity);
        }

        // The popup is closed on both branches, so it goes away whether the add screen opened or
        // the limit message appeared.
        activity.cardListPopup.dismiss();
    }
}
