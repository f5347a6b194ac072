/*
 * Fetches the number of usable tickets and returns it to the caller through the activity result.
 * When the intent carries getNumber true, the response is parsed into a UsableTicketModel. A code
 * of "0" with a positive count sets RESULT_OK with a "number" extra. The activity finishes whether
 * the request succeeds or fails.
 */
package cn.ixtanix.ralberel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.model.UsableTicketModel;
import cn.ixtanix.ralberel.net.OnNetFinish;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.app.ActivityManager;

public class WalletNumberActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalletSdk.getInstanceSdk().init(DamaiApplication.getInstance());
        ActivityManager.getSingleInstance().push(this);
        if (getIntent().getBooleanExtra("getNumber", false)) {
            MainDataContraller.getUsableTicketNumber(this, new OnNetFinish() {
                @Override
                public void onSuccess(String jsonArray) {
                    UsableTicketModel model = (UsableTicketModel) JsonUtils.getModel(jsonArray, UsableTicketModel.class);
                    if (model != null && "0".equals(model.getCode())) {
                        String number = String.valueOf(model.getData());
                        // The data can print as a decimal. For example, 3.0 becomes "3.0", which
                        // is cut to "3" so that Integer.valueOf can parse it.
                        if (number.contains(".")) {
                            number = number.split("\\.")[0];
                        }
                        int count = Integer.valueOf(number);
                        // With a count of zero no result is set, so the caller gets the default
                        // cancelled result.
                        if (count > 0) {
                            WalletNumberActivity.this.setResult(RESULT_OK, new Intent().putExtra("number", count));
                        }
                    }
                    WalletNumberActivity.this.finish();
                }

                @Override
                public void onFail(String exception) {
                    WalletNumberActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getSingleInstance().remove(this);
    }
}
