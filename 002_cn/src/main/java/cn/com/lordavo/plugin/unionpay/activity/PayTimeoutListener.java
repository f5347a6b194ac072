/*
 * Used as a dialog button listener for LoadingActivity. Whichever button is pressed, it builds a
 * pay result with code "3032" and a fixed description and passes it to returnPayResult.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

import cn.com.lordavo.plugin.unionpay.entity.PayOrderResultEntity;

final class PayTimeoutListener implements DialogInterface.OnClickListener {

	final LoadingActivity activity;
	
	PayTimeoutListener(LoadingActivity paramLoadingActivity) {
		activity = paramLoadingActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PayOrderResultEntity payOrderResultEntity = new PayOrderResultEntity();
		payOrderResultEntity.setRespCode("3032");
		payOrderResultEntity.setRespDesc("支付超时");
		activity.returnPayResult(payOrderResultEntity);
	}

}
