package cn.com.lordavo.plugin.unionpay.system;

import android.os.Message;
import android.widget.Button;

/**
 * The 60 second wait before an SMS code can be asked again, one counter per screen kind (1
 * register, 2 and 3 phone change and card checks, 4 quick pay, 5 card binding, 6 password reset,
 * 7 password change). The counters are static, so a screen opened again resumes its wait.
 */
public final class SmsCountdown {
    public static int registerSeconds = 60;
    public static int secondsLeft = 60;
    public static int countdownSeconds = 60;
    public static int remainingSeconds = 60;
    public static int findPwdSeconds = 60;
    public static volatile boolean running = true;

    Button smsCodeButton;

    public void startCountdown(Button button, int kind) {
        start(button, kind);
    }

    public void start(Button button, final int kind) {
        smsCodeButton = button;
        running = true;
        final CountdownHandler handler = new CountdownHandler(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int left = tick(kind, 0);
                while (running && left > 0) {
                    Message message = handler.obtainMessage();
                    message.arg1 = left;
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        break;
                    }
                    left = tick(kind, 1);
                }
                tick(kind, -60);
                Message message = handler.obtainMessage();
                message.arg1 = 0;
                handler.sendMessage(message);
            }
        }).start();
    }

    /** Takes step seconds off the kind's counter (a negative step of -60 resets it to 60). */
    private static synchronized int tick(int kind, int step) {
        switch (kind) {
            case 1:
                return registerSeconds = step < 0 ? 60 : registerSeconds - step;
            case 4:
                return countdownSeconds = step < 0 ? 60 : countdownSeconds - step;
            case 5:
            case 7:
                return remainingSeconds = step < 0 ? 60 : remainingSeconds - step;
            case 6:
                return findPwdSeconds = step < 0 ? 60 : findPwdSeconds - step;
            default:
                return secondsLeft = step < 0 ? 60 : secondsLeft - step;
        }
    }
}
