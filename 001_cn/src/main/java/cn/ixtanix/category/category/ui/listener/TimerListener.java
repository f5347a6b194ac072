/*
 * Single-method callback through which a caller asks its implementer to start a timer.
 */
package cn.ixtanix.category.category.ui.listener;

public interface TimerListener {

    /**
     * 启动定时器
     */
    void startTimer();
}
