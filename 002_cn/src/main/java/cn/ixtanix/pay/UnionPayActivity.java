package cn.ixtanix.pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Pays one order with the UnionPay plugin (cn.com.lordavo.plugin.unionpay). The order page starts
 * it for result (request 2000) with the pay params ("uninpay_param") and the order id ("orderid").
 * The plugin takes the order xml in the "bundler" bundle and answers 514 with a result xml; only a
 * response code 0000 there counts as paid (result 1000, which closes the order page). Without the
 * plugin, or with any other answer, the order stays waiting for payment.
 */
public class UnionPayActivity extends Activity {
    public static final int RESULT_PAID = 1000;
    private static final int REQUEST_PLUGIN = 10;
    private static final int PLUGIN_RESULT = 514;
    private static final String PLUGIN = "cn.com.lordavo.plugin.unionpay.activity.LoadingActivity";

    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payParam = getIntent().getStringExtra("uninpay_param");
        mOrderId = getIntent().getStringExtra("orderid");
        if (TextUtils.isEmpty(payParam)) {
            finishUnpaid();
            return;
        }
        Bundle bundler = new Bundle();
        bundler.putString("xml", payParam);
        Intent plugin = new Intent();
        plugin.setClassName(this, PLUGIN);
        plugin.putExtra("bundler", bundler);
        if (getPackageManager().resolveActivity(plugin, 0) == null) {
            finishUnpaid();
            return;
        }
        try {
            startActivityForResult(plugin, REQUEST_PLUGIN);
        } catch (ActivityNotFoundException e) {
            finishUnpaid();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PLUGIN) {
            return;
        }
        String xml = data == null ? null : data.getStringExtra("xml");
        if (resultCode == PLUGIN_RESULT && xml != null && xml.contains("<respCode>0000</respCode>")) {
            setResult(RESULT_PAID);
            finish();
        } else {
            finishUnpaid();
        }
    }

    private void finishUnpaid() {
        Toast.makeText(this, "订单" + (mOrderId == null ? "" : mOrderId) + "未支付，可在我的订单中继续支付",
                Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
