/*
 * Confirm handler for logout on the user-info screen. It dismisses the dialog, clears the
 * logged-in user held in Configure's static fields and opens PayTypeSwitchActivity.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.lordavo.plugin.unionpay.system.Configure;

final class LogoutClickListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	LogoutClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Configure.loginUserEntity = null;
        Configure.mUserId = "";
        Configure.mLoginName = "";

        Intent intent = new Intent(activity, PayTypeSwitchActivity.class);
        // The current order from Configure is passed on as the ORDER_MESSAGE extra, and request
        // code 100 identifies the returning result.
        intent.putExtra("ORDER_MESSAGE", Configure.orderInfoEntity);
        activity.startActivityForResult(intent, 100);
	}
}
