package cn.com.lordavo.plugin.unionpay.activity;

/**
 * Loops while activity.alive is true. Whenever another app is on top and the activity is resumed,
 * it posts 100 and calls clearResumed.
 */
final class AddCardInfoPollTask implements Runnable {

    AddCardInfoPollTask(AddCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (this.activity.alive) {
            if (this.activity.isOtherAppOnTop() && this.activity.resumed) {
                this.activity.handler.sendEmptyMessage(100);
                this.activity.clearResumed();
            }
        }

    }

    final AddCardInfoActivity activity;
}
