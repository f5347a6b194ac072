// Stand-in for the update runtime's confirm hook (com.taobao.update.adapter, outside code): the
// app shows the question and answers through the UserAction.
package com.taobao.update.adapter;

public interface UIConfirm {
    void alertForConfirm(String content, UserAction action);
}
