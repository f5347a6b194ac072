/*
 * Holds process-wide state for leaving a group chat, a first-join flag and the current tribe id,
 * in a synchronized lazily created singleton, and shows the dialog asking whether to block that
 * group's message notifications. The tribe id must be set before the dialog's confirm button is
 * pressed, since the listener reads it from the singleton at that moment.
 */
package cn.ixtanix.chat.util;

import android.app.Activity;

import cn.ixtanix.R;
import cn.ixtanix.chat.manager.ChatContactManager;
import cn.ixtanix.chat.view.ChatPublicDialog;

public class ChatTribeBackUtil {
    private static ChatTribeBackUtil sInstance;

    private boolean isFirstJoin;
    private String tribeId;

    public static synchronized ChatTribeBackUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ChatTribeBackUtil();
        }
        return sInstance;
    }

    public boolean isFirstJoin() {
        return isFirstJoin;
    }

    public void setFirstJoin(boolean firstJoin) {
        this.isFirstJoin = firstJoin;
    }

    public String getTribeId() {
        return tribeId;
    }

    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    /*
     * 群消息提示
     */
    public void showMsgNotificationDialog(final Activity activity) {
        final ChatPublicDialog dialog = new ChatPublicDialog(activity, R.style.translucent_dialog_style);
        dialog.setContentText("是否屏蔽群消息通知");
        dialog.setCancelText("不屏蔽");
        dialog.setConfirmText("屏蔽");
        // Not cancelable, so back or outside taps cannot close it; either button dismisses the
        // dialog and finishes the activity, and only the "屏蔽" (block) button also calls
        // setTribeRemindStatus with true for the group.
        dialog.setCancelable(false);
        dialog.setButtonClickListener(new ChatPublicDialog.OnDialogButtonClickListener() {
            @Override
            public void onCancelButtonClick() {
                dialog.dismiss();
                activity.finish();
            }

            @Override
            public void onConfirmButtonClick() {
                String groupId = ChatTribeBackUtil.getInstance().getTribeId();
                ChatContactManager.instance().setTribeRemindStatus(groupId, true, null);
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }
}
