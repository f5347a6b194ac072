package cn.ixtanix.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The screen the WeChat client opens with its answer to a pay request (error code 0 = paid). It
 * hands the answer to the waiting DamaiWXPayActivity. The paying page keeps itself here
 * (context, context2), with the kind of order paid (wxPayType).
 */
public class WXPayEntryActivity extends Activity {
    public static final int FORM_TRADE = 0;
    public static final int FORM_MOVIE = 1;

    public static Context context;
    public static Context context2;
    private static int wxPayType = FORM_TRADE;

    public static void setWXPayType(int type) {
        wxPayType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", -1);
        DamaiWXPayActivity waiting = DamaiWXPayActivity.sWaiting;
        if (waiting != null) {
            waiting.onPayResult(errCode == 0);
        }
        wxPayType = FORM_TRADE;
        finish();
    }
}
