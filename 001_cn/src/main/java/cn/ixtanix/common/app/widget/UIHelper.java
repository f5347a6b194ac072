/*
 * Shows alert dialogs for one Activity through AlertDialogBuilder. The two shorter alert overloads
 * fill in defaults and delegate to the full one, which builds and shows the dialog on the
 * Activity's UI thread, so callers may invoke it from any thread.
 */
package cn.ixtanix.common.app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

public class UIHelper {
    private AlertDialog mAlertDialog;
    private Activity mActivity;
    public UIHelper(Activity activity) {
        mActivity = activity;
    }

    public void alert(final String title,
                      final String msg, final String positive,
                      final DialogInterface.OnClickListener positiveListener,
                      String negative,
                      DialogInterface.OnClickListener negativeListener) {
        // Passes false, so the dialog is cancelled neither by the back key nor by touching
        // outside.
        alert(title, msg, positive, positiveListener, negative,
                negativeListener, false);
    }

    public void alert(final String title,
                      final String msg, final String positive,
                      final DialogInterface.OnClickListener positiveListener,
                      String negative,
                      DialogInterface.OnClickListener negativeListener,
                      Boolean isCanceledOnTouchOutside) {

        // A null otherMsg leaves the other-message view untouched.
        alert(title, msg, null, positive, positiveListener, negative,
                negativeListener, isCanceledOnTouchOutside);

    }

    public void alert(final String title,
                      final String msg, final String otherMsg, final String positive,
                      final DialogInterface.OnClickListener positiveListener,
                      final String negative,
                      final DialogInterface.OnClickListener negativeListener,
                      final Boolean isCanceledOnTouchOutside) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        mActivity.runOnUiThread(new Runnable() { // UI thread
            @Override
            public void run() {
                // Checked inside the block because the Activity may finish between posting and
                // running.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                try {
                    // An empty msg becomes a single space; otherwise it is parsed as HTML, so
                    // markup is rendered rather than shown literally.
                    new AlertDialogBuilder(mActivity)
                            .setTitle(title)
                            .setMessage(TextUtils.isEmpty(msg) ? " " : Html.fromHtml(msg))
                            .setOtherMessage(otherMsg)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }
                            })
                            .setCancelable(isCanceledOnTouchOutside)
                            .setPositiveButton(positive, positiveListener)
                            .setNegativeButton(negative, negativeListener).show();
                } catch (Exception e) {
                    // Builder errors are logged and swallowed, so the caller never sees them.
                    Log.w("StackTrace", e);
                    mAlertDialog = null;
                }
            }
        });
    }
}
