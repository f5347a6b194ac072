package cn.com.lordavo.plugin.unionpay.activity;

/**
 * 快捷支付轮询任务。
 */
final class QuickPayPollTask implements Runnable {

    /**
     * 外部快捷支付管理器实例对象引用。
     */
    final QuickPayInfoActivity activity;

    /**
     * 快捷支付轮询任务构造函数。
     * 
     * @param parent             外部快捷支付管理器实例对象引用。
     */
    QuickPayPollTask(QuickPayInfoActivity parent) {
        activity = parent;
    }

    /**
     * 外部快捷支付管理器轮询任务处理。
     * 循环检查状态，条件满足时通知处理器并执行查询。
     */
    @Override
    public final void run() {
        // Spins without sleeping while active is true. Each pass with another app on top and
        // resumed set sends 100, then marks the screen not resumed.
        while (activity.active) {
            if (activity.isOtherAppOnTop() && activity.resumed) {
                activity.handler.sendEmptyMessage(100);

                activity.resumed = false;
            }
        }
    }
}
