/*
 * Wraps a request's callback flow so that the screen's progress dialog is closed and the screen's
 * SubDataCallBack is told when the request ends. Success and finish both dismiss the dialog, but
 * the reference is cleared after the first dismiss, so the second call does nothing. On finish it
 * then calls setSubData and setSearchData, in that order. A failure also shows the toast.
 */
package cn.ixtanix.net;

import android.app.Activity;
import android.widget.Toast;

import cn.ixtanix.R;
import android.app.Dialog;
import cn.ixtanix.common.model.SearchTipModel;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.net.callback.SubDataCallBack;

/**
 * Closes the progress dialog it was given (DMProgressDialog, or the old screens' MyProgressDialog) when a request ends and notifies subDataCallBack at
 * finish. A network failure also shows a short error toast.
 */
public class DyHttpCallBack extends HttpCallBack {

    Activity mActivity;

    Dialog progressDialog;

    SubDataCallBack subDataCallBack;

    /**
     * Passed unchanged to setSearchData at finish; the constructor does not assign these two, so
     * anything that sets them must do so before the request finishes.
     */
    SearchTipModel searchTipModel;
    int position;


    public DyHttpCallBack(Activity mActivity, SubDataCallBack subDataCallBack, Dialog pDialog) {
        this.mActivity = mActivity;
        this.progressDialog = pDialog;
        this.subDataCallBack = subDataCallBack;

    }

    @Override
    public void OnReadCacheSuccess(int code, String result) {
        super.OnReadCacheSuccess(code, result);
    }

    @Override
    public void OnNetNewDataSuccess(int code, String result) {
        super.OnNetNewDataSuccess(code, result);
        stopProgressDialog();

    }

    @Override
    public void OnNetFinish(int code, String result) {
        super.OnNetFinish(code, result);
        stopProgressDialog();
        subDataCallBack.setSubData();
        subDataCallBack.setSearchData(searchTipModel, position);
    }

    @Override
    public void OnNetFail(int code, String result) {
        super.OnNetFail(code, result);
        stopProgressDialog();
        toast(TextFormatUtil.getTextFormat(mActivity, R.string.net_error));
    }

    public void toast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void OnNetNotModifySuccess(int code, String result) {
        super.OnNetNotModifySuccess(code, result);

    }

    /**
     * 关闭等待框
     */
    public void stopProgressDialog() {
        // Skipped while the activity is finishing, and the dialog then stays referenced. Clearing
        // the field after dismissing makes later calls do nothing, such as the one in OnNetFinish
        // after OnNetNewDataSuccess.
        if (!mActivity.isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 等待框是否正在显示
     */
    public boolean isDialogShowing() {
        // Returns false once stopProgressDialog has cleared the field.
        if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        }
        return false;

    }


}
