/*
 * Reacts to the confirm button of the card delete dialog by closing the dialog, showing the
 * activity's wait dialog and starting a new thread that runs CardDeleteTask on the same list and
 * index. The result arrives later as a message on the activity's handler, whose dispatch hides the
 * wait dialog again.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

import java.util.List;

/**
 * 卡删除确认监听器。
 */
final class CardDeleteConfirmListener implements DialogInterface.OnClickListener {

    /**
     * 外部快捷支付管理器实例对象引用。
     */
    final QuickPayInfoActivity activity;

    /**
     * 卡数据列表对象引用。
     */
    private final List cardList;

    /**
     * 选中卡在卡数据列表中的位置。
     */
    private final int cardIndex;

    /**
     * 卡删除确认监听器构造函数。
     * 
     * @param parent             外部快捷支付管理器实例对象引用。
     * @param list               卡数据列表对象引用。
     * @param index              选中卡在卡数据列表中的位置。
     */
    CardDeleteConfirmListener(QuickPayInfoActivity parent, List list, int index) {
        activity = parent;
        cardList = list;
        cardIndex = index;
    }

    /**
     * 处理卡删除确认。
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        //显示等待对话框
        activity.showWaitDialog();

        //创建线程发送删除银行卡的请求
        new Thread(new CardDeleteTask(this, cardList, cardIndex)).start();
    }
}
