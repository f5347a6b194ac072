package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Handler;

/**
 * Loops while activity.alive stays set. When another app is on top and the activity is resumed, it
 * posts 100 and then calls clearResumed.
 */
final class AddCardPollingRunnable implements Runnable {
    final AddAllCardActivity activity;

    AddCardPollingRunnable(AddAllCardActivity addallcardactivity)
    {
        super();
        activity = addallcardactivity;
    }

    public final void run()
    {
        while(activity.alive) 
        {
            if(activity.isOtherAppOnTop() && activity.resumed)
            {
                Handler handler = activity.handler;
                handler.sendEmptyMessage(100);
                activity.clearResumed();
            }
        }
    }
}
