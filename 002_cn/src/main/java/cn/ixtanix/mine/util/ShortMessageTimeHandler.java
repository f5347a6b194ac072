/*
 * Applies countdown ticks to a TextView on the thread of the Handler's looper. MESSAGE_UPDATE
 * shows the remaining seconds in grey. MESSAGE_RESET restores the red 获取验证码 label, cancels the
 * timer and makes the view clickable again. The timer thread pushes the count through
 * setmCountTime before each message is sent.
 */
package cn.ixtanix.mine.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.ixtanix.trade.R;

import java.util.Timer;

public class ShortMessageTimeHandler extends Handler {

    private int mCountTime;
    private TextView view;
    private Timer mTimer;

    public ShortMessageTimeHandler(TextView view, Timer timer, int countTime) {
        this.view = view;
        this.mTimer = timer;
        this.mCountTime = countTime;
    }

    public void setmCountTime(int times) {
        this.mCountTime = times;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case ShortMessageCountDownUtil.MESSAGE_UPDATE:
                // The count is followed by s, so 59 becomes "59s".
                String times = String.format("%ss", mCountTime);
                view.setBackgroundResource(R.drawable.time_hander_back);
                view.setTextColor(Color.parseColor("#999999"));
                view.setText(times);
                break;
            case ShortMessageCountDownUtil.MESSAGE_RESET:
                view.setText("获取验证码");
                view.setBackgroundResource(R.drawable.red_circle);
                view.setTextColor(Color.parseColor("#ee1554"));
                // Cancelling here ends the ticks once zero is reached. Without it the timer would
                // keep firing with negative counts and keep resending the reset.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                view.setClickable(true);
                break;
        }

    }

}
