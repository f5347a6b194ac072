/*
 * Confirm action for LoadingActivityHandler's dialogs. It dismisses the dialog, hands back a
 * result built from launchOrderEntity and the Configure user, sets result 514 and finishes the
 * loading screen.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.lordavo.plugin.unionpay.entity.PayOrderResultEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

    FinishOnClickListener(LoadingActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent();
        PayOrderResultEntity entity = new PayOrderResultEntity();
        entity.setRespCode("");
        entity.setRespDesc("");
        // Fields are copied as written: merchant id from getBankCardNo, order id from getCertNo
        // and order time from getCertType; code, description and amount are empty strings.
        entity.setMerchantId(this.handler.activity.launchOrderEntity.getBankCardNo());
        entity.setMerchantOrderAmt("");
        entity.setMerchantOrderId(this.handler.activity.launchOrderEntity.getCertNo());
        entity.setMerchantOrderTime(this.handler.activity.launchOrderEntity.getCertType());
        entity.setUserId(Configure.mUserId);
        entity.setLoginName(Configure.mLoginName);
        this.handler.activity.returnPayResult(entity);
        // The result intent carries no extras; the entity goes back through returnPayResult
        // instead.
        this.handler.activity.setResult(514, intent);
        this.handler.activity.finish();
    }

    final LoadingActivityHandler handler;
}
