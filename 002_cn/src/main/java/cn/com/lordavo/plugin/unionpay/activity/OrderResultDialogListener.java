/*
 * On a dialog click, clears the activity's inLoading flag and returns a result built from the
 * given code and description, plus the shared order and user in Configure. The dialog itself is
 * neither dismissed nor cancelled here.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import cn.com.lordavo.plugin.unionpay.entity.PayOrderResultEntity;
import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;

final class OrderResultDialogListener implements DialogInterface.OnClickListener {

    OrderResultDialogListener(BaseActivity activity, String respCode, String respDesc) {
        this.activity = activity;
        this.respCode = respCode;
        this.respDesc = respDesc;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.inLoading = false;
        PayOrderResultEntity entity = new PayOrderResultEntity();
        entity.setRespCode(this.respCode);
        entity.setRespDesc(this.respDesc);
        // A missing order is replaced in Configure itself, so later readers see the empty entity
        // rather than null.
        if (Configure.orderInfoEntity == null) {
            Configure.orderInfoEntity = new TransactionDetailEntity();
        }
        // Null order and user fields are rewritten as empty strings in the shared objects, not
        // only in the result.
        if (Configure.orderInfoEntity.getTransCode() == null) {
            Configure.orderInfoEntity.setTransCode("");
        }
        if (Configure.orderInfoEntity.getTransAmount() == null) {
            Configure.orderInfoEntity.setTransAmount("");
        }
        if (Configure.orderInfoEntity.getTransTime() == null) {
            Configure.orderInfoEntity.setTransTime("");
        }
        if (Configure.orderInfoEntity.getTransCurrency() == null) {
            Configure.orderInfoEntity.setTransCurrency("");
        }
        if (Configure.mUserId == null) {
            Configure.mUserId = "";
        }
        if (Configure.mLoginName == null) {
            Configure.mLoginName = "";
        }
        // With no user id the login name is blanked: a null mUserId first becomes an empty string,
        // which then clears mLoginName.
        if (TextUtils.isEmpty(Configure.mUserId)) {
            Configure.mLoginName = "";
        }
        entity.setUserId(Configure.mUserId);
        entity.setLoginName(Configure.mLoginName);
        // Mapping as written: merchant id from transCode, amount from transAmount, order id from
        // transTime and order time from transCurrency.
        entity.setMerchantId(Configure.orderInfoEntity.getTransCode());
        entity.setMerchantOrderAmt(Configure.orderInfoEntity.getTransAmount());
        entity.setMerchantOrderId(Configure.orderInfoEntity.getTransTime());
        entity.setMerchantOrderTime(Configure.orderInfoEntity.getTransCurrency());
        this.activity.returnPayResult(entity);
    }

    private final String respCode;
    private final String respDesc;
    final BaseActivity activity;
}
