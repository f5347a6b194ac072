package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Handler;

/**
 * Loops while activity.active stays set. When the app is in the background and the activity is
 * resumed, it posts 101 to wipe the entered card fields and then calls clearResumed.
 */
final class CardPollingRunnable implements Runnable {
    final VerifyBankCardActivity activity;

    CardPollingRunnable(VerifyBankCardActivity verifybankcardactivity)
    {
        super();
        activity = verifybankcardactivity;
    }

    public final void run()
    {
        while(activity.active) 
        {
            if(activity.isAppInBackground() && activity.resumed)
            {
                Handler handler = activity.handler;
                handler.sendEmptyMessage(101);
                VerifyBankCardActivity.clearResumed(activity);
            }
        }
    }
}
