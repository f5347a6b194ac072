/*
 * Sleeps about 100 ms, then posts 1000 to AddCardInfoActivity's handler, where AddCardInfoHandler
 * hides the soft keyboard for the card, phone and code fields.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

final class AddCardInfoDelayTask implements Runnable {

    AddCardInfoDelayTask(AddCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(100L);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        this.activity.handler.sendEmptyMessage(1000);
    }

    final AddCardInfoActivity activity;
}
