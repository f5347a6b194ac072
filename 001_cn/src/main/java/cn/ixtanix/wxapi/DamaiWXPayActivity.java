package cn.ixtanix.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixtanix.pay.WXPayParmas;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays one order with the WeChat client. The order page starts it for result with the order id
 * ("orderId") and the pay params ("PayParm", the JSON of WXPayParmas); the client's answer comes
 * back through WXPayEntryActivity, and only a paid answer (1000) closes the order page. Without
 * the client, or with params it can't use, the order stays waiting for payment.
 */
public class DamaiWXPayActivity extends Activity {
    public static final int RESULT_PAID = 1000;
    /** The pay page waiting for the client's answer. */
    static DamaiWXPayActivity sWaiting;

    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getIntent().getStringExtra("orderId");
        String payParm = getIntent().getStringExtra("PayParm");
        WXPayParmas parmas = null;
        try {
            parmas = TextUtils.isEmpty(payParm) ? null : JSON.parseObject(payParm, WXPayParmas.class);
        } catch (Exception e) {
            parmas = null;
        }
        if (parmas == null || TextUtils.isEmpty(parmas.prepayid)) {
            onPayResult(false);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, parmas.appid);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
            onPayResult(false);
            return;
        }
        api.registerApp(parmas.appid);
        PayReq req = new PayReq();
        req.appId = parmas.appid;
        req.partnerId = parmas.partnerid;
        req.prepayId = parmas.prepayid;
        req.nonceStr = parmas.noncestr;
        req.timeStamp = parmas.timestamp;
        req.packageValue = parmas.packages;
        req.sign = parmas.sign;
        if (api.sendReq(req)) {
            sWaiting = this;
        } else {
            onPayResult(false);
        }
    }

    void onPayResult(boolean paid) {
        if (sWaiting == this) {
            sWaiting = null;
        }
        if (paid) {
            setResult(RESULT_PAID);
        } else {
            Toast.makeText(this, "订单" + (mOrderId == null ? "" : mOrderId) + "未支付，可在我的订单中继续支付",
                    Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
