/*
 * A LinearLayout that shows the time left on a countdown, switching between a day-and-hour layout
 * and an hh:mm:ss text. As a DaojishiListener it is ticked through updateView, which re-runs
 * updateDownTimeInfo with the stored length and baseline so each tick reads the clock again.
 * getCountDownTime splits the remaining whole seconds into either days plus hours or a zero-padded
 * time string.
 */
package cn.ixtanix.user.star.club.item.ticketactivity;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.search.DaojishiListener;

import com.android.alibaba.ip.runtime.IpChange;

public class AtistClubTimer extends LinearLayout implements DaojishiListener {

    public transient static IpChange $ipChange;

    /**
     * The countdown length in milliseconds and the elapsedRealtime baseline it runs from, kept so
     * updateView can recompute without arguments.
     */
    private long mCountDownTime;
    private long mCurrentTime;
    private TextView mTvCountDownTime;
    private View mPartentView;
    private Context mContext;
    private LinearLayout mCountDownDayLayout;
    private TextView mTvDay;
    private TextView mTvHour;

    public AtistClubTimer(Context context) {
        this(context, null);
    }

    public AtistClubTimer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the child views exist before any update call.
     */
    public AtistClubTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
        } else {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflating with this as the root attaches the layout directly, so mPartentView is
            // this view itself.
            mPartentView = inflater.inflate(R.layout.layout_vip_count_down, this);
            mTvCountDownTime = (TextView) mPartentView.findViewById(R.id.tv_time);
            mTvCountDownTime.setVisibility(GONE);
            mCountDownDayLayout = (LinearLayout) mPartentView.findViewById(R.id.ll_time_day);
            mTvDay = (TextView) mCountDownDayLayout.findViewById(R.id.tv_day);
            mTvHour = (TextView) mCountDownDayLayout.findViewById(R.id.tv_hours);
            // Both displays start hidden, and nothing shows until the first updateDownTimeInfo
            // call.
            mCountDownDayLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Stores its arguments for later ticks and then renders. Example: baseline 100000 ms, now
     * 160000 ms and countDownTime 3785000 ms give (3785000 − 60000) / 1000 = 3725 s, shown as
     * 01:02:05.
     */
    public void updateDownTimeInfo(long countDownTime, long currentTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateDownTimeInfo.(JJ)V", new Object[]{this, countDownTime, currentTime});
        } else {

            this.mCountDownTime = countDownTime;
            this.mCurrentTime = currentTime;
            long currentElapsedTime = SystemClock.elapsedRealtime() - currentTime;
            long seconds = (countDownTime - currentElapsedTime) / 1000;
            if (seconds > 0) {
                TimeBean countDownTimeSnapShot = getCountDownTime(seconds);
                if (countDownTimeSnapShot != null) {
                    // With more than one day left, only the day and hour counts are shown, and
                    // minutes and seconds are dropped.
                    if (countDownTimeSnapShot.day > 0) {
                        mTvCountDownTime.setVisibility(GONE);
                        mCountDownDayLayout.setVisibility(View.VISIBLE);
                        mTvDay.setText(countDownTimeSnapShot.day + "");
                        mTvHour.setText(countDownTimeSnapShot.hour + "");
                    } else {
                        mCountDownDayLayout.setVisibility(GONE);
                        mTvCountDownTime.setVisibility(VISIBLE);
                        mTvCountDownTime.setText(countDownTimeSnapShot.hms);
                    }
                }
            } else {
                // With less than one second left, or the countdown already past, the text is
                // pinned to zeros.
                mCountDownDayLayout.setVisibility(GONE);
                mTvCountDownTime.setVisibility(VISIBLE);
                mTvCountDownTime.setText("00:00:00");
            }
        }

    }

    private TimeBean getCountDownTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TimeBean) ipChange.ipc$dispatch("getCountDownTime.(J)Lcn/ixtanix/user/star/club/item/ticketactivity/TimeBean;", new Object[]{this, time});
        } else {

            TimeBean countDownTime = new TimeBean();
            long day = 0;
            long hour = 0;
            String hms = "";
            // Only strictly more than 86400 s uses days, so exactly 86400 s falls to the else
            // branch and shows 24:00:00. Example: 90061 s gives day 1, leaving 3661 s, which is
            // hour 1.
            if (time > 24 * 60 * 60) {
                day = time / (24 * 60 * 60);
                time = time - day * 24 * 60 * 60;
                hour = time / 3600;
                countDownTime.day = day;
                countDownTime.hour = hour;

            } else {

                // Holds hours, minutes and seconds. Example: 3725 s gives 1 h with 125 s left,
                // then 2 min and 5 s.
                long[] times = new long[3];
                if (time >= 3600) {
                    times[0] = time / 3600;
                    time = (int) (time - times[0] * 3600);
                    times[1] = time / 60;
                    times[2] = time % 60;
                } else {
                    times[0] = 0;
                    times[1] = (int) (time / 60);
                    times[2] = (int) (time % 60);
                }

                // Each part is padded to two digits, so 59 s renders as 00:00:59.
                hms = String.format("%02d%s%02d%s%02d", times[0], ":", times[1], ":", times[2]);
                countDownTime.day = 0;
                countDownTime.hms = hms;
            }

            return countDownTime;
        }

    }

    @Override
    public void updateView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateView.()V", new Object[]{this});
        } else {

            updateDownTimeInfo(mCountDownTime, mCurrentTime);
        }

    }


}
