package cn.ixtanix.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixtanix.alipay.MobileSecurePayHelper;
import cn.ixtanix.alipay.MobileSecurePayer;

/**
 * Pays one order with the Alipay client. The order page starts it for result (request 2000) with
 * the pay params of mtop.damai.wireless.order.payparam ("alipay_param") and the order id
 * ("orderid"); it answers 1000, which closes the order page, only when Alipay reports the payment
 * done (resultStatus 9000). Any other outcome leaves the order waiting for payment.
 */
public class AliPayActivity extends Activity {
    /** The result the order page takes as "paid". */
    public static final int RESULT_PAID = 1000;
    private static final int WHAT_PAY = 1;
    private static final String STATUS_PAID = "9000";

    private String mOrderId;

    private final Handler mPayResultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_PAY) {
                onPayResult(msg.obj == null ? null : String.valueOf(msg.obj));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payParam = getIntent().getStringExtra("alipay_param");
        mOrderId = getIntent().getStringExtra("orderid");
        if (TextUtils.isEmpty(payParam)) {
            finishUnpaid();
            return;
        }
        boolean started = false;
        if (new MobileSecurePayHelper(this).detectMobile_sp()) {
            started = new MobileSecurePayer().pay(payParam, mPayResultHandler, WHAT_PAY, this);
        }
        if (!started) {
            finishUnpaid();
        }
    }

    /** Alipay answers "resultStatus={9000};memo={...};result={...}". */
    private void onPayResult(String result) {
        if (STATUS_PAID.equals(resultStatus(result))) {
            setResult(RESULT_PAID);
            finish();
        } else {
            finishUnpaid();
        }
    }

    static String resultStatus(String result) {
        if (result == null) {
            return null;
        }
        int start = result.indexOf("resultStatus={");
        if (start < 0) {
            return null;
        }
        start += "resultStatus={".length();
        int end = result.indexOf('}', start);
        return end < 0 ? null : result.substring(start, end);
    }

    private void finishUnpaid() {
        Toast.makeText(this, "订单" + (mOrderId == null ? "" : mOrderId) + "未支付，可在我的订单中继续支付",
                Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
