package tb;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.LinkedList;

/**
 * Shows the home page's dialogs one at a time: a dialog asked for while another is on screen
 * waits until that one is dismissed.
 */
public class DialogManager {

    private static DialogManager sInstance;

    private final LinkedList<Dialog> mQueue = new LinkedList<>();
    private Dialog mShowing;

    public static synchronized DialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new DialogManager();
        }
        return sInstance;
    }

    public void show(Dialog dialog) {
        if (mShowing != null && mShowing.isShowing()) {
            mQueue.add(dialog);
            return;
        }
        mShowing = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mShowing = null;
                Dialog next = mQueue.poll();
                if (next != null) {
                    show(next);
                }
            }
        });
        dialog.show();
    }
}
