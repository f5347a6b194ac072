/*
 * Runs off the UI thread to delete one bound card. It builds the delete request for the card at
 * cardIndex, records that card as the activity's selectedCard, sends the encrypted request and
 * reports back by posting to the activity's handler. Failures become bare codes from 1001 to 1009.
 * A usable response becomes what 5 carrying the raw text, which QuickPayHandler decodes before
 * removing selectedCard from the list.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;

import java.util.List;

/**
 * 卡删除任务。
 */
final class CardDeleteTask implements Runnable {

    /**
     * 卡删除任务对话框点击事件监听器。
     */
    final CardDeleteConfirmListener confirmListener;

    /**
     * 卡数据列表对象引用。
     */
    private final List cardList;

    /**
     * 选中卡在卡数据列表中的位置。
     */
    private final int cardIndex;

    /**
     * 卡删除任务构造函数。
     * 
     * @param parent             卡删除任务对话框点击事件监听器。
     * @param list               卡数据列表对象引用。
     * @param index              选中卡在卡数据列表中的位置。
     */
    CardDeleteTask(CardDeleteConfirmListener parent, List list, int index) {
        confirmListener = parent;
        cardList = list;
        cardIndex = index;
    }

    /**
     * 处理卡删除任务。
     */
    @Override
    public final void run() {
        String aRequestXml =
            cn.com.lordavo.plugin.unionpay.xml.PanRequestXmlBuilder.buildPanDeleteXml(
                (CardInfoEntity) cardList.get(cardIndex));

        //初始化为当前选择的卡信息
        confirmListener.activity.selectedCard = (CardInfoEntity) cardList.get(cardIndex);
        // selectedCard is already set when this check runs, so it changes even when building the
        // XML fails. creatxml_false is the builder's failure marker and is answered with 1004.
        if (aRequestXml.equals("creatxml_false")) {
            confirmListener.activity.handler.sendEmptyMessage(1004);
        }
        else {
            String aResultString = "";
            try {
                aResultString = cn.com.lordavo.plugin.unionpay.system.HttpEngine.sendEncryptedRequest(aRequestXml);
            }
            catch (Exception e) {
                // A thrown send error is reported like http_resp_error as 1001, and the return
                // keeps the branches below from also posting.
                confirmListener.activity.handler.sendEmptyMessage(1001);
                return;
            }

            // Known status strings from HttpEngine map to fixed codes. All are sent as empty
            // messages, so arg1 is 0 and the handler leaves the card list layouts alone.
            if ("http_resp_error".equals(aResultString)) {
                confirmListener.activity.handler.sendEmptyMessage(1001);
            }
            else if ("http_resp_nonet".equals(aResultString)) {
                //网络连接异常
                confirmListener.activity.handler.sendEmptyMessage(1002);
            }
            else if ("http_resp_timeout".equals(aResultString)) {
                //超时
                confirmListener.activity.handler.sendEmptyMessage(1003);
            }
            else if ("HTTPSTATE_SESSION_TIMEOUT".equals(aResultString)) {
                //会话超时
                confirmListener.activity.handler.sendEmptyMessage(1006);
            }
            else if ("HTTPSTATE_RELOGIN_MOBILE".equals(aResultString)) {
                //重新登录
                confirmListener.activity.handler.sendEmptyMessage(1007);
            }
            else if ("HTTPSTATE_CHECK_FAIL".equals(aResultString)) {
                //数据验签失败
                confirmListener.activity.handler.sendEmptyMessage(1009);
            }
            else {
                Message aMessage = new Message();
                aMessage.what = 5;
                aMessage.obj = aResultString;
                confirmListener.activity.handler.sendMessage(aMessage);
            }
        }
    }
}
