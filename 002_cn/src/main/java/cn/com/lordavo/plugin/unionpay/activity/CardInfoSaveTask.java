/*
 * Background request that sends the default-card setting for Configure.mCardInfoEntity;
 * QuickPayHandler starts it after a payment result when that card is not yet flagged default. The
 * response and any exception are discarded, and nothing is posted back to the activity.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import cn.com.lordavo.plugin.unionpay.system.Configure;

/**
 * 卡信息保存任务。
 */
final class CardInfoSaveTask implements Runnable {

    /**
     * 外部快捷支付管理器实例对象引用。
     */
    final QuickPayInfoActivity activity;

    /**
     * 卡信息保存任务构造函数。
     * 
     * @param parent              外部快捷支付管理器实例对象引用。
     */
    CardInfoSaveTask(QuickPayInfoActivity parent) {
        activity = parent;
    }

    /**
     * 发送当前卡信息请求，结果不作处理。
     */
    @Override
    public final void run() {
        String aRequestXml = "";
        if (Configure.mCardInfoEntity != null) {
            aRequestXml = cn.com.lordavo.plugin.unionpay.xml.PanRequestXmlBuilder.buildDefaultPanSetXml(
                Configure.mCardInfoEntity);
        }

        if (!aRequestXml.equals("creatxml_false")) {
            try {
                //发加密请求内容
                cn.com.lordavo.plugin.unionpay.system.HttpEngine.sendEncryptedRequest(aRequestXml);
            }
            catch (Exception e) {
                //忽略异常
            }
        }
    }
}
