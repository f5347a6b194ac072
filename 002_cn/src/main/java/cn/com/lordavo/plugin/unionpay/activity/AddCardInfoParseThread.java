/*
 * Fetches an image for the entity's merchant code on its own thread, stores it in
 * activity.cardImage, then posts 1013 with the view holder so the handler shows it. Any exception
 * is only logged and no message is posted, so showValidCodeImage is not called.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;
import android.util.Log;

import cn.com.lordavo.plugin.unionpay.entity.MerchantInfoEntity;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class AddCardInfoParseThread extends Thread {

    AddCardInfoParseThread(AddCardInfoActivity activity, MerchantInfoEntity cardInfo, AddCardInfoViewHolder viewHolder) {
        this.activity = activity;
        this.cardInfo = cardInfo;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run() {
        try {
            this.activity.cardImage = HttpEngine.fetchImage(this.cardInfo.getMerchantCode());
            Message message = new Message();
            message.what = 1013;
            message.obj = this.viewHolder;
            this.activity.handler.sendMessage(message);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    private final AddCardInfoViewHolder viewHolder;
    private final MerchantInfoEntity cardInfo;

    final AddCardInfoActivity activity;
}
