package cn.com.lordavo.plugin.unionpay.activity;

/**
 * 支付方式选择页面轮询任务。
 */
final class PayTypePollTask implements Runnable {

    /**
     * 外部支付方式选择管理器引用。
     */
    final PayTypeSwitchActivity activity;

    /**
     * 支付方式选择页面轮询任务构造函数。
     * 
     * @param parent           外部支付方式选择管理器引用。
     */
    PayTypePollTask(PayTypeSwitchActivity parent) {
        activity = parent;
    }

    /**
     * 外部支付方式选择管理器轮询任务处理。
     * 循环检查状态，条件满足时通知处理器并执行查询。
     */
    @Override
    public final void run() {
        // Spins without sleeping while alive is true. Each pass that finds the app in the
        // background and resumed sends 100 to clear inputs, then marks the screen not resumed.
        while (activity.alive) {
            if (activity.isAppInBackground() && activity.resumed) {
                activity.switchHandler.sendEmptyMessage(100);

                activity.resumed = false;
            }
        }
    }
}
