// Stand-in for the update runtime's user answer (com.taobao.update.adapter, outside code).
package com.taobao.update.adapter;

public interface UserAction {
    String getConfirmText();

    String getCancelText();

    void onConfirm();

    void onCancel();
}
