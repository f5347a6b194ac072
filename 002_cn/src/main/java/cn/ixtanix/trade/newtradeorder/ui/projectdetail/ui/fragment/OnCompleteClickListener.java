/*
 * Notifies a parent fragment that a step finished, identified by index.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

/**
 * description:完成按钮点击事件
 */
public interface OnCompleteClickListener {
    void onCompleteClick(int index);
}
