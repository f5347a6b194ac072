package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

import cn.com.lordavo.plugin.unionpay.entity.PayOrderResultEntity;
import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;

/**
 * Builds a PayOrderResultEntity from the given code and description plus the order in Configure,
 * returns it through returnPayResult, then cancels the dialog. A missing order (a screen opened
 * before the order check) is replaced by an empty TransactionDetailEntity.
 */
final class PayResultDialogListener implements DialogInterface.OnClickListener {

    PayResultDialogListener(BaseActivity activity, String respCode, String respDesc) {
        this.activity = activity;
        this.respCode = respCode;
        this.respDesc = respDesc;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PayOrderResultEntity entity = new PayOrderResultEntity();
        entity.setRespCode(this.respCode);
        entity.setRespDesc(this.respDesc);
        if (Configure.orderInfoEntity == null) {
            Configure.orderInfoEntity = new TransactionDetailEntity();
        }
        entity.setMerchantId(Configure.orderInfoEntity.getTransCode());
        entity.setMerchantOrderAmt(Configure.orderInfoEntity.getTransAmount());
        entity.setMerchantOrderId(Configure.orderInfoEntity.getTransTime());
        entity.setMerchantOrderTime(Configure.orderInfoEntity.getTransCurrency());
        entity.setUserId(Configure.mUserId);
        entity.setLoginName(Configure.mLoginName);
        this.activity.returnPayResult(entity);
        dialogInterface.cancel();
    }

    private final String respCode;
    private final String respDesc;
    final BaseActivity activity;
}
