// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim;

import android.app.Activity;

import com.alibaba.mobileim.utility.UserContext;
import com.taobao.qui.component.CoProgressDialog;

/** The group pages' base: the signed-in user's kit (from the "user_context" extra) and a progress dialog. */
public class TribeBaseActivity extends Activity {
    private CoProgressDialog progressDialog;

    public YWIMKit getIMKit() {
        UserContext user = (UserContext) getIntent().getParcelableExtra("user_context");
        return (YWIMKit) YWAPI.getIMKitInstance(user.getShortUserId(), user.getAppkey());
    }

    public void setTitleTheme() {
    }

    public void baseShowProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CoProgressDialog(this);
        }
        progressDialog.show();
    }

    public void baseDismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
