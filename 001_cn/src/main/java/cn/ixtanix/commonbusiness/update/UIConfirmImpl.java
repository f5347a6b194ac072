/*
 * Shows the update framework's confirm prompt as a custom dialog. alertForConfirm rewrites the
 * message and shows the dialog on the top activity at once when it can be used. Otherwise it
 * registers a one-shot lifecycle callback that shows the dialog on the next resumed activity.
 * showDialog inflates the layout, puts optional labels on the buttons and wires the cancel and
 * confirm buttons to the UserAction. The built dialog goes into a static field that the button
 * handlers dismiss.
 */
package cn.ixtanix.commonbusiness.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.StringUtil;

import com.taobao.update.activitymanager.ActivityStackManager;
import com.taobao.update.adapter.UIConfirm;
import com.taobao.update.adapter.UserAction;
import com.taobao.update.framework.UpdateRuntime;

public class UIConfirmImpl implements UIConfirm {
    private boolean clickBackViewExit = com.taobao.update.adapter.impl.UIConfirmImpl.sClickbg2Exit;
    /**
     * Static, so each call replaces it and the click handlers dismiss whichever dialog was built
     * last.
     */
    private static AlertDialog dialog;
    /**
     * When false, the next showDialog call shows nothing and sets this back to true.
     */
    private static boolean showDialog = true;

    @Override
    public void alertForConfirm(String content, final UserAction action) {
        String new_content = "";
        if (!StringUtil.isNullOrEmpty(content)) {
            // Replaces each occurrence of one fixed word with another; null or empty content
            // becomes an empty string, which leaves the layout's default text in place.
            new_content = content.replace("淘宝", "票务");
        } else {
            new_content = "";
        }
        Activity activity = ActivityStackManager.getInstance().peekTopActivity();
        // A null or finishing activity cannot host the dialog, and one whose class name contains
        // ActivityWelcome or GuideActivity is skipped, so the prompt waits for the next resumed
        // activity.
        if (activity == null || activity.isFinishing()
                || activity.getClass().getName().contains("ActivityWelcome") || activity.getClass().getName().contains("GuideActivity")) {
            //判断是否>=4.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Copied into a final local so the anonymous callback can capture it.
                final String finalContent = new_content;
                // Registered on the update runtime's application context, so it fires for any
                // activity; below API 14 this branch registers nothing and no dialog appears.
                UpdateRuntime.getContext().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                // Removed before showing, so only the first resume after
                                // registration gets the dialog, even if showDialog then throws.
                                UpdateRuntime.getContext().unregisterActivityLifecycleCallbacks(this);
                            }
                            showDialog(activity, finalContent, action);
                        } catch (Throwable e) {
                            // Failures are printed and dropped; the callback is already gone, so
                            // nothing retries.
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
            }

        } else {
            try {
                showDialog(activity, new_content, action);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void showDialog(final Context top, String finalContent, UserAction action) {
        if (!showDialog) {
            showDialog = true;
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(top);
        if (builder == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(top);
        // Inflated with a null root because setView makes the dialog window its parent.
        View layout = inflater.inflate(R.layout.commonbusiness_custom_dialog, null);
        builder.setView(layout);
        builder.setCancelable(true);
        TextView contentTv = (TextView) layout.findViewById(R.id.dialog_content);
        // Text is set after create(); the views already belong to the dialog through setView, so
        // the changes still show.
        dialog = builder.create();
        if (!TextUtils.isEmpty(finalContent)) {
            contentTv.setText(finalContent);
        }
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        // Each button keeps its layout text unless the action gives a non-empty label.
        if (!TextUtils.isEmpty(action.getCancelText())) {
            cancelBtn.setText(action.getCancelText());
        }
        Button comfirmBtn = (Button) layout.findViewById(R.id.btn_comfirm);
        if (!TextUtils.isEmpty(action.getConfirmText())) {
            comfirmBtn.setText(action.getConfirmText());
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is told first, then the dialog in the static field is dismissed.
                action.onCancel();
                dialog.dismiss();
            }
        });
        comfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onConfirm();
                dialog.dismiss();
            }
        });
        // Overrides the builder's cancelable setting, so back presses cannot close it and the user
        // must pick a button.
        dialog.setCancelable(false);
        dialog.show();
    }
}
