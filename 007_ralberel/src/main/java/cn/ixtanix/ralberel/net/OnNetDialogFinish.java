/*
 * Listener base that shows a progress dialog while a request runs. The dialog is built at
 * construction, shown in onStart, and dismissed in onNetFinish or onCancelled. The context must be
 * an Activity, because it is cast to one.
 */
package cn.ixtanix.ralberel.net;

import android.app.Activity;
import android.content.Context;

import cn.ixtanix.ralberel.view.PiaojiaProgressDialog;

public abstract class OnNetDialogFinish extends OnNetFinish {
    private Boolean isShow = true;

    private Context context;
    private PiaojiaProgressDialog dialog;
    private OnNetDialogFinish() {
        super();
    }
    /**
     * The dialog is created only when showing is requested and the activity is not finishing. A
     * null bool throws on unboxing.
     */
    public OnNetDialogFinish(Context con, Boolean bool) {
        isShow = bool;
        context = con;
        if (isShow && con != null && !((Activity)con).isFinishing()) {
            dialog = new PiaojiaProgressDialog(con);
        }
    }
    public OnNetDialogFinish(Context con) {
       this(con,true);
    }

    public void onStart() {
        if (isShow && dialog != null && context != null && !((Activity)context).isFinishing()) {
            dialog.show();
        } else {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * Clearing the field makes the second onNetFinish sent by HttpApi's callbacks a no-op.
     */
    public void onNetFinish() {
        if (isShow && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void onFinish() {
    }

    public void onCancelled() {
        if (isShow && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public abstract void onFail(String error);

    @Override
    public abstract void onSuccess(String data);
}
