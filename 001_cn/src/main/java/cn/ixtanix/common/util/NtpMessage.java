package cn.ixtanix.common.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server time for time-sensitive screens. The time comes from the system's network (NTP) clock, off
 * the calling thread, and is posted to the handler: what 1 with the time as "yyyy-MM-dd HH:mm:ss",
 * or what 0 with no object when no network time is known.
 */
public class NtpMessage {

    public static final int WHAT_TIME = 1;
    public static final int WHAT_NO_TIME = 0;

    public static void init(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    long now = SystemClock.currentNetworkTimeClock().millis();
                    msg.what = WHAT_TIME;
                    msg.obj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(now));
                } catch (RuntimeException | LinkageError e) {
                    // No network time yet, or a system without the network clock.
                    msg.what = WHAT_NO_TIME;
                }
                handler.sendMessage(msg);
            }
        }, "NtpMessage").start();
    }
}
