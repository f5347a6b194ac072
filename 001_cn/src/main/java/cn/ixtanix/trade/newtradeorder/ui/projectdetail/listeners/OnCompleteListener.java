/*
 * Callback contract for popup windows' complete and close buttons; the int codes passed to
 * onComplete tell the listener which popup content finished or was closed.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

/**
 * pop窗完成按钮点击的监听器
 */

public interface OnCompleteListener {
    int TYPE_CLOSE = 0;
    int TYPE_COMPLETE_NOTICE = 1; //需知内容
    int TYPE_COMPLETE_NOTIFICATION = 2; //通知内容
    int TYPE_COMPLETE_SUPPORT_SERVICE = 3; //支持服务
    int TYPE_COMPLETE_PRIVILEGE_VERIFY = 4; //验证说明
    int TYPE_CLOSE_PROMOTION = 5;

    void onComplete(int type);
}
