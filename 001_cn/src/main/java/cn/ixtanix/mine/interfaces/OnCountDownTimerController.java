package cn.ixtanix.mine.interfaces;

/**
 * Runs the VIP panel's countdown: MineVipPanel asks for it, the mine tab's fragment runs it.
 */
public interface OnCountDownTimerController {
    void onStart(long millisFutureTime, String prefix);
}
