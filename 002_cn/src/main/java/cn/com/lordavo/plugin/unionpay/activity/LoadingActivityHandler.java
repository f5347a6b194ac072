/*
 * Drives the loading screen from worker replies on the handler's thread. LoginCheckTask posts 18
 * after a successful init, or 1001 to 1003 on failure. Message 2 carries a payment-init reply that
 * is decoded, stored in Configure.orderInfoEntity and used with Configure.PaymentMode and mUserId
 * to pick the next screen. Every failure path reuses activity.dialogBuilder, overwriting its
 * message and button, and wires the confirm button to FinishOnClickListener, so confirming ends
 * the screen with result 514.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.lordavo.plugin.unionpay.decoder.PayInitDecoder;
import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class LoadingActivityHandler extends Handler {

    LoadingActivityHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new FinishOnClickListener on each call; confirming any dialog built here finishes
     * LoadingActivity with result 514.
     */
    private DialogInterface.OnClickListener createRetryListener() {
        return new FinishOnClickListener(this);
    }

    @Override
    public final void handleMessage(Message message) {
        // Codes with no case are ignored by the empty default.
        switch (message.what) {
            case 2:
                String string = (String) message.obj;
                PayInitDecoder payInitDecoder = new PayInitDecoder();
                TransactionDetailEntity localTransactionDetailEntity = payInitDecoder.parse(string);
                // The decoded entity is stored before the null check, so an undecodable reply
                // leaves Configure.orderInfoEntity null and is turned into message 5.
                Configure.orderInfoEntity = localTransactionDetailEntity;
                // Declared here but assigned and used only in the case 18 branches, which share
                // the switch block's scope.
                Intent addCardIntent;
                if (localTransactionDetailEntity == null) {
                    this.activity.handler.sendEmptyMessage(5);
                } else {
                    String respCode = localTransactionDetailEntity.getRespCode();
                    if ("0000".equals(respCode)) {
                        // A success with no pay type while Configure.PaymentType is 1 shows the
                        // preauthorization warning instead of opening a screen.
                        if (TextUtils.isEmpty(localTransactionDetailEntity.getPayType()) && Configure.PaymentType == 1) {
                            this.activity.dialogBuilder.setMessage(ResourceUtil.getStringId("warn_preauthorization_text", this.activity));
                            this.activity.dialogBuilder.setPositiveButton(ResourceUtil.getStringId("system_confirm_text", this.activity), createRetryListener());
                            // Each create builds a fresh AlertDialog from the builder's current
                            // settings, so later overwrites of the builder do not change this
                            // dialog.
                            AlertDialog localAlertDialog = this.activity.dialogBuilder.create();
                            localAlertDialog.show();
                        } else {
                            Intent localIntent6;
                            // Mode 0 and any unlisted mode open PayTypeSwitchActivity. Mode 1
                            // opens QuickPayInfoActivity when a user id is set and
                            // PayTypeSwitchActivity otherwise. Mode 2 with no user id opens
                            // MerchantLoginActivity without the ORDER_MESSAGE extra.
                            switch (Configure.PaymentMode) {
                                case 0:
                                default:
                                    localIntent6 = new Intent(this.activity, PayTypeSwitchActivity.class);
                                    localIntent6.putExtra("ORDER_MESSAGE", localTransactionDetailEntity);
                                    break;
                                case 1:
                                    if (!TextUtils.isEmpty(Configure.mUserId)) {
                                        localIntent6 = new Intent(this.activity, QuickPayInfoActivity.class);
                                    } else {
                                        localIntent6 = new Intent(this.activity, PayTypeSwitchActivity.class);
                                    }
                                    localIntent6.putExtra("ORDER_MESSAGE", localTransactionDetailEntity);
                                    break;
                                case 2:
                                    if (!TextUtils.isEmpty(Configure.mUserId)) {
                                        localIntent6 = new Intent(this.activity, QuickPayInfoActivity.class);
                                        localIntent6.putExtra("ORDER_MESSAGE", localTransactionDetailEntity);
                                    } else {
                                        localIntent6 = new Intent(this.activity, MerchantLoginActivity.class);
                                    }
                                    break;
                            }
                            // When inLoading is false, the chosen intent is built but never
                            // started.
                            if (this.activity.inLoading) {
                                this.activity.startActivityForResult(localIntent6, 100);
                            }
                        }
                    } else if ("3032".equals(respCode)) {
                        LoadingActivity.showPayTimeoutDialog(this.activity);
                    } else {
                        this.activity.dialogBuilder.setMessage(localTransactionDetailEntity.getRespDesc());
                        this.activity.dialogBuilder.setPositiveButton(ResourceUtil.getStringId("system_confirm_text", this.activity), createRetryListener());
                        AlertDialog alertDialog = this.activity.dialogBuilder.create();
                        alertDialog.show();
                    }
                }
                return;
            // Posted by case 2 for an undecodable reply; it shows the HTTP error text.
            case 5:
                this.activity.dialogBuilder.setMessage(this.activity.getResources().getString(ResourceUtil.getStringId("warn_httperror_text", this.activity)));
                this.activity.dialogBuilder.setPositiveButton(ResourceUtil.getStringId("system_confirm_text", activity), createRetryListener());
                this.activity.dialogBuilder.create().show();
                return;
            // Message 18 comes from LoginCheckTask after initialization returned "0000". Modes 2,
            // 3 and 4 open MerchantLoginActivity when there is no user id, and start nothing
            // unless inLoading is still true. The default branch calls startPayQuery without
            // checking inLoading.
            case 18:
                switch (Configure.PaymentMode) {
                    case 2:
                        if (this.activity.inLoading) {
                            if (!TextUtils.isEmpty(Configure.mUserId)) {
                                // With a user id, mode 2 queries the payment directly instead of
                                // opening a screen.
                                LoadingActivity.startPayQuery(this.activity);
                            } else {
                                addCardIntent = new Intent(this.activity, MerchantLoginActivity.class);
                                this.activity.startActivityForResult(addCardIntent, 100);
                            }
                        }
                        return;
                    // Mode 4 with a user id opens UserAuthenticationActivity, and mode 3 opens
                    // ManageCardActivity; both start for result with request code 100.
                    case 4:
                        if (this.activity.inLoading) {
                            if (!TextUtils.isEmpty(Configure.mUserId)) {
                                addCardIntent = new Intent(this.activity, UserAuthenticationActivity.class);
                            } else {
                                addCardIntent = new Intent(this.activity, MerchantLoginActivity.class);
                            }
                            this.activity.startActivityForResult(addCardIntent, 100);
                        }
                        return;
                    case 3:
                        if (this.activity.inLoading) {
                            if (!TextUtils.isEmpty(Configure.mUserId)) {
                                addCardIntent = new Intent(this.activity, ManageCardActivity.class);
                            } else {
                                addCardIntent = new Intent(this.activity, MerchantLoginActivity.class);
                            }
                            this.activity.startActivityForResult(addCardIntent, 100);
                        }
                        return;
                    default:
                        // Modes 0, 1 and any unlisted value land here.
                        LoadingActivity.startPayQuery(this.activity);
                        return;
                }
            case 1009:
                // 1009 hands the fixed code 5710 to handleErrorCode.
                this.activity.handleErrorCode("5710", this.activity);
                return;
            case 1006:
                // Unlike 1003, this timeout case also empties Configure.sessionID before the
                // dialog is shown.
                Configure.sessionID = "";
                this.activity.dialogBuilder.setMessage(ResourceUtil.getStringId("warn_httptimeout_text", this.activity));
                this.activity.dialogBuilder.setPositiveButton(ResourceUtil.getStringId("system_confirm_text", activity), createRetryListener());
                this.activity.dialogBuilder.create().show();
                return;
            // 1001 covers HTTP errors, exceptions and unrecognised init results from
            // LoginCheckTask. 1002 is no network and shows the same HTTP error text, 1003 shows
            // the timeout text and 1004 shows the error text.
            case 1001:
                this.activity.dialogBuilder.setMessage(ResourceUtil.getStringId("warn_httperror_text", this.activity));
                this.activity.dialogBuilder.setPositiveButton(ResourceUtil.getStringId("system_confirm_text", activity), createRetryListener());
                this.activity.dialogBuilder.create().show();
                return;
            case 1002:
                this.activity.dialogBuilder.setMessage(ResourceUtil.getStringId("warn_httperror_text", this.activity));
                this.activity.dialogBuilder.setPositiveButton(ResourceUtil.getStringId("system_confirm_text", activity), createRetryListener());
                this.activity.dialogBuilder.create().show();
                return;
            case 1003:
                this.activity.dialogBuilder.setMessage(ResourceUtil.getStringId("warn_httptimeout_text", this.activity));
                this.activity.dialogBuilder.setPositiveButton(ResourceUtil.getStringId("system_confirm_text", activity), createRetryListener());
                this.activity.dialogBuilder.create().show();
                return;
            case 1004:
                this.activity.dialogBuilder.setMessage(ResourceUtil.getStringId("warn_httperror_text", this.activity));
                this.activity.dialogBuilder.setPositiveButton(ResourceUtil.getStringId("system_confirm_text", activity), createRetryListener());
                this.activity.dialogBuilder.create().show();
                return;
            default:
        }
    }

    final LoadingActivity activity;
}
