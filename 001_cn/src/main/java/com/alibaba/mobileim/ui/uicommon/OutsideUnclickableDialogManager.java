/*
 * Shows a full-screen, focusable PopupWindow over the activity's content view together with a
 * dialog of type a, and dismisses them together. init must run first to build the popup from the
 * aliwx_pure_cover_popupview layout; without it only the dialog is shown or dismissed. Showing is
 * posted to the main looper; dismissing runs at once on the caller's thread.
 */
package com.alibaba.mobileim.ui.uicommon;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.ixtanix.R;

import com.taobao.qui.component.a;

public class OutsideUnclickableDialogManager {
    private final Activity activity;
    /**
     * Bound to the main looper, so showDialog may be called from any thread.
     */
    private Handler UIhandler = new Handler(Looper.getMainLooper());
    private View view;
    private PopupWindow mPopupWindow;

    public OutsideUnclickableDialogManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the popup only once, because a second call finds mPopupWindow set and returns; the
     * view is inflated at most once and kept in the field.
     */
    public void init() {
        if (mPopupWindow == null) {
            if (view == null) {
                view = View.inflate(activity, R.layout.aliwx_pure_cover_popupview, null);
            }
            if (view != null) {
                // MATCH_PARENT in both directions with focusable true makes the cover fill the
                // window and take focus while shown.
                mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    public void showDialog(final a dialog) {
        UIhandler.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the activity is finishing; the check runs when the post executes,
                // not when showDialog is called.
                if (!activity.isFinishing()) {
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    // A popup that is already up is not shown again, so repeated calls are
                    // harmless.
                    if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                        mPopupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                    }

                }
            }
        });


    }

    /**
     * Runs right away rather than being posted, so a showDialog still waiting in the queue can
     * show both again afterwards.
     */
    public void dismissDialog(a dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

    }

    public void dismissmPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

}
