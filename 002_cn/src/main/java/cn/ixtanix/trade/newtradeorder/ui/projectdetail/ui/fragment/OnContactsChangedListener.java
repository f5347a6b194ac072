/*
 * Tells a listener whether to show the credential layout as contacts change.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

/**
 * description:页面交互，联系人改变
 */
public interface OnContactsChangedListener {
    void showCredentialLayout(boolean show);
}
