/*
 * Runs a once-per-second tick on a Handler for a set of DaojishiListener views and reports when a
 * single countdown ends. setDownTimeInfo stores the countdown length and the elapsedRealtime
 * baseline it is measured from. addTimer and removeTimer edit the listener list, then
 * autoStartAndStop starts the loop while any listener remains and stops it when the list is empty.
 * Each tick either calls updateView on every non-null listener and reschedules itself, or, once
 * less than a second remains, calls ActivityTimerFinishImp.timeFinish and stops rescheduling.
 */
package cn.ixtanix.user.star.club.item.ticketactivity;

import android.os.Handler;
import android.os.SystemClock;

import cn.ixtanix.commonbusiness.search.DaojishiListener;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ActivityDownTimer {

    /**
     * When this is set, each method below passes its signature string and arguments to
     * ipc$dispatch and skips its own body; the tick Runnable does not check it.
     */
    public transient static IpChange $ipChange;
    private List<DaojishiListener> mListener = new ArrayList<>();

    private Handler mHandler;
    private long mCurrentTime;
    private long mCountDownTime;
    private ActivityTimerFinishImp mTimerImp;
    private boolean isStarted = false;


    /**
     * Call this before the first tick: with both fields at zero, the elapsed time equals the whole
     * elapsedRealtime, so the first check already reports finished. countTime is a duration in
     * milliseconds counted from currentTime.
     */
    public void setDownTimeInfo(long countTime, long currentTime, ActivityTimerFinishImp timerImp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDownTimeInfo.(JJLcn/ixtanix/user/star/club/item/ticketactivity/ActivityTimerFinishImp;)V", new Object[]{this, countTime, currentTime, timerImp});
        } else {
            this.mCountDownTime = countTime;
            this.mCurrentTime = currentTime;
            this.mTimerImp = timerImp;
        }

    }


    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // stopTimer nulls mHandler after removing the callbacks, so a tick that still runs
            // afterwards exits without rescheduling.
            if (mHandler == null || mListener == null) {
                return;
            }
            if (getTimeFinish()) {
                if (mTimerImp != null) {
                    mTimerImp.timeFinish();
                }
            } else {
                for (int i = 0; i < mListener.size(); i++) {
                    if (mListener.get(i) != null) {
                        mListener.get(i).updateView();
                    }
                }
                // Reposting from inside run keeps the loop going; the finished branch does not
                // repost, so the loop ends there while isStarted stays true until stopTimer runs.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 判断是否完成
     */
    private boolean getTimeFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("getTimeFinish.()Z", new Object[]{this});
        } else {

            // Example: baseline 10000 ms and now 14600 ms give 4600 elapsed; with a 5500 ms
            // countdown, (5500 − 4600) / 1000 truncates to 0, so any remainder under one second
            // counts as finished.
            long currentTime = SystemClock.elapsedRealtime() - mCurrentTime;
            return mCountDownTime < currentTime || (mCountDownTime - currentTime) / 1000 <= 0;
        }

    }

    public void addTimer(DaojishiListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addTimer.(Lcn/ixtanix/commonbusiness/search/DaojishiListener;)V", new Object[]{this, listener});
        } else {

            if (mListener == null) {
                mListener = new ArrayList<>();
            }
            // Duplicates are ignored; a null listener can be added once and is skipped by the tick
            // loop.
            if (!mListener.contains(listener)) {
                mListener.add(listener);
            }
            autoStartAndStop();
        }

    }

    public void autoStartAndStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("autoStartAndStop.()V", new Object[]{this});
        } else {

            if (mListener != null && !mListener.isEmpty()) {
                startTimer();
            } else {
                stopTimer();
            }
        }

    }

    public void removeTimer(DaojishiListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeTimer.(Lcn/ixtanix/commonbusiness/search/DaojishiListener;)V", new Object[]{this, listener});
        } else {

            // Removing null or an absent listener changes nothing, but the start/stop check still
            // runs.
            if (mListener != null && listener != null) {
                if (mListener.contains(listener)) {
                    mListener.remove(listener);
                }
            }
            autoStartAndStop();
        }

    }

    public void startTimer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startTimer.()V", new Object[]{this});
        } else {

            // Prevents posting a second Runnable, which would tick the listeners twice per second.
            if (isStarted) {
                return;
            }
            stopTimer();
            // stopTimer has just cleared mHandler, so a new Handler bound to the calling thread's
            // Looper is created and the first tick is posted with no delay.
            if (mHandler == null) {
                mHandler = new Handler();
                mHandler.postDelayed(mRunnable, 0);
            }
            isStarted = true;
        }

    }

    public void stopTimer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stopTimer.()V", new Object[]{this});
        } else {

            if (mHandler != null && mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
                mHandler = null;
            }
            isStarted = false;
        }

    }
}
