package cn.com.lordavo.plugin.unionpay.activity;

import cn.com.lordavo.plugin.unionpay.system.Configure;

/**
 * Deletes the bound card that the quick-pay screen shows (Configure.mCardInfoEntity) through the
 * same delete request and handler messages as a delete chosen from the card list.
 */
final class DeleteCardTask implements Runnable {
    private final QuickPayInfoActivity activity;

    DeleteCardTask(QuickPayInfoActivity parent) {
        activity = parent;
    }

    @Override
    public final void run() {
        int index = activity.cardList.indexOf(Configure.mCardInfoEntity);
        new CardDeleteTask(new CardDeleteConfirmListener(activity, activity.cardList, index),
                activity.cardList, index).run();
    }
}
