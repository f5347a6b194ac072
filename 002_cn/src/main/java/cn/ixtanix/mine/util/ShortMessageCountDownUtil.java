/*
 * Runs a 60-second countdown on a verification-code TextView. A Timer thread ticks once per
 * second, pushes the remaining count into a ShortMessageTimeHandler and posts it a message, and
 * the handler updates the view on its looper thread. All state is static and shared, so calling
 * startCountdown again cancels the earlier timer and its queued messages. stopCountdown tears both
 * down.
 */
package cn.ixtanix.mine.util;

import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class ShortMessageCountDownUtil {
    public final static int MESSAGE_UPDATE = 0;
    public final static int MESSAGE_RESET = 1;

    private static int mCountTime;
    private static Timer mTimer;

    private static ShortMessageTimeHandler mHandler;

    public static void startCountdown(TextView mTvGetValidateCode) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            // mHandler is set whenever mTimer is, since both are assigned together and cleared
            // together. Dropping queued messages keeps stale ticks from repainting the view.
            mHandler.removeMessages(MESSAGE_UPDATE);
            mHandler.removeMessages(MESSAGE_RESET);
        }
        mCountTime = 60;

        mTvGetValidateCode.setClickable(false);

        mTimer = new Timer();

        mHandler = new ShortMessageTimeHandler(mTvGetValidateCode, mTimer, mCountTime);
        // The task captures this local rather than reading mHandler, because stopCountdown may
        // null the field while a tick is running on the timer thread.
        final ShortMessageTimeHandler handler = mHandler;

        // With delay 0 and period 1000 ms the first tick fires at once and shows 59s. Tick n shows
        // 60 - n, so the 60th tick reaches 0 and sends MESSAGE_RESET.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mCountTime--;
                handler.setmCountTime(mCountTime);
                if (mCountTime > 0) {
                    handler.sendEmptyMessage(MESSAGE_UPDATE);
                } else {
                    handler.sendEmptyMessage(MESSAGE_RESET);
                }
            }
        }, 0, 1000);
    }

    public static void stopCountdown() {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_UPDATE);
            mHandler.removeMessages(MESSAGE_RESET);
            mHandler = null;
        }
    }
}
