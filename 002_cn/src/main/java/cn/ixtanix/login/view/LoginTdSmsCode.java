/*
 * Compound view with an SMS code input and a send button. A click reads the prefix and phone from
 * the two TextViews given to setTdSmsCodeView and validates them. It then disables the button,
 * requests a code from the endpoint chosen by type, and starts a 60-second countdown shown on the
 * button. The countdown ticks on a Timer thread but changes views on the UI thread. A failed or
 * empty reply cancels the countdown and re-enables the button. setTdSmsCodeView must be called
 * before the button is used, and the timer is cancelled when the view detaches.
 */
package cn.ixtanix.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.Util;
import cn.tongdun.android.shell.FMAgent;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class LoginTdSmsCode extends LinearLayout {

    /**
     * Seconds left in the countdown; changed only on the UI thread.
     */
    private int mLimitTime = 0;
    /**
     * Picks the endpoint: 0, 1, 2 or 3, and any other value falls back to the first URL. Type 3
     * also sends the number under "mobile" instead of "phone".
     */
    private int type = 0;
    private Activity mActivity;
    private EditText et_code;
    private Button bt_vCode;
    private Timer mGetVerifyCodeTimer;
    private String mobilePrefix;
    private String phone;
    private TextView prefixView;
    private TextView phoneView;

    public LoginTdSmsCode(Context context) {
        super(context);
        initView(context);
    }

    @SuppressWarnings("unused")
    public LoginTdSmsCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Expects at least two strings, prefix then phone; getVerifyCode overwrites both from the
     * views on each click.
     */
    public void setTdSmsCode(String ... str) {
        mobilePrefix = str[0];
        phone = str[1];
    }

    public void setTdSmsCodeView(TextView prefixView,TextView phoneView) {
        this.prefixView = prefixView;
        this.phoneView = phoneView;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTdInputCode() {
        return et_code.getText().toString().trim();
    }

    public Button getBtCode() {
        return bt_vCode;
    }

    private void initView(Context context) {
        // The context must be an Activity; it is cast here and later used for runOnUiThread.
        mActivity = (Activity) context;
        LayoutInflater.from(mActivity).inflate(R.layout.login_td_code_layout, this);
        // A daemon timer, so it never keeps the process alive; each send replaces it.
        mGetVerifyCodeTimer = new Timer(true);
        et_code = (EditText) findViewById(R.id.et_code);
        bt_vCode = (Button) findViewById(R.id.bt_vCode);
        bt_vCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });
    }


    // 获取短信校验码
    private void getVerifyCode() {
        // The plus sign is removed, so a shown "+852" is sent as "852".
        mobilePrefix = prefixView.getText().toString().replace("+", "").trim();
        phone = phoneView.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(mobilePrefix)) {
            ToastUtil.getInstance().getToast(mActivity, getResources().getString(R.string.damai_prefix_toast)).show();
        } else if (StringUtil.isNullOrEmpty(phone)) {
            ToastUtil.getInstance().getToast(mActivity, getResources().getString(R.string.damai_login_login_phone_toast)).show();
        } else if (!Util.isAllMobile(mobilePrefix, phone)) {
            ToastUtil.getInstance().getToast(mActivity, getResources().getString(R.string.damai_login_login_phone_error_toast)).show();
        } else {
            // The button is disabled before the request so repeated taps cannot send again.
            setVerifyStatus(false);
            requestTdSms(mobilePrefix, phone);
        }
    }

    // 验证码调用时，发送短信验证码的按钮显示内容的变化，
    private void setVerifyStatus(boolean status) {
        // Only the enabled state differs between the branches; the text colour is the same in
        // both.
        if (status) {
            bt_vCode.setEnabled(true);
            bt_vCode.setTextColor(mActivity.getResources().getColor(R.color.color_cccccc));
        } else {
            bt_vCode.setEnabled(false);
            bt_vCode.setTextColor(mActivity.getResources().getColor(R.color.color_cccccc));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mGetVerifyCodeTimer != null) {
            mGetVerifyCodeTimer.cancel();
            mGetVerifyCodeTimer.purge();
        }
        // Nulled so later cancelTimer and send calls skip the dead timer.
        mGetVerifyCodeTimer = null;
    }

    /**
     * 同盾短信申请
     *
     * @param mobilePrefix
     * @param str
     */
    private void requestTdSms(String mobilePrefix, String str) {
        ToastUtil.getInstance().showNetError(mActivity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilePrefix", mobilePrefix);
        if (type == 3) {
            params.put("mobile", str);
        } else {
            params.put("phone", str);
        }
        String url = "https://mapi.ticketing.example/user/LoginVCodeTDSendVCode.aspx";
        if (type == 0) {
            url = "https://mapi.ticketing.example/user/LoginVCodeTDSendVCode.aspx";
        } else if (type == 1) {
            url = "https://mapi.ticketing.example/user/QuickLogin/SendMessageV1.aspx";
            // A tdToken from FMAgent is added only for type 1 and only when
            // AppConfig.MtopEnabled() is true.
            if (AppConfig.MtopEnabled()) {
                String mTdToken = FMAgent.a(mActivity);
                params.put("tdToken", mTdToken);
            }
        } else if (type == 2) {
            url = "https://mapi.ticketing.example/user/ReSetPassSendVCode.aspx";
        } else if (type == 3) {
            url = "https://mapi.ticketing.example/user/RegByMobileSendVCodeV1.aspx";
        }
        DamaiConnection.getaddParmas(mActivity, url, params);
        // The countdown restarts at 60, and any earlier timer is cancelled so only one task ticks
        // at a time.
        mLimitTime = 60;
        if (mGetVerifyCodeTimer != null) {
            mGetVerifyCodeTimer.cancel();
        }
        mGetVerifyCodeTimer = new Timer(true);
        // The first tick runs at once, then once a second.
        mGetVerifyCodeTimer.schedule(new MyTimerTask(), 0, 1 * 1000);
        final String newUrl = url;
        OkHttpUtils.get().url(url).headers(DMHttpApi.getHeaderMap(false, null)).params(params).build().execute(new Callback() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                return response == null ? null : HttpApi.getGzipFun(newUrl, response, false);
            }

            @Override
            public void onError(Call call, Exception e) {
                cancelTimer();
            }

            @Override
            public void responseCode(int code) {
                super.responseCode(code);
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // A null or empty body ends the countdown and re-enables the button.
                if (response == null || response.equals("")) {
                    cancelTimer();
                    return;
                }
                SatrSubscribe satrSubscribe = gson.fromJson(response, SatrSubscribe.class);
                if (satrSubscribe != null) {
                    // On success the countdown keeps running; otherwise it stops and the server's
                    // error, if any, is shown.
                    if (satrSubscribe.os) {
                        ToastUtil.getInstance().getToast(mActivity, "已发送，请注意查收").show();
                    } else {
                        cancelTimer();
                        if (satrSubscribe.error != null) {
                            ToastUtil.getInstance().getToast(mActivity, satrSubscribe.error).show();
                        }
                    }
                } else {
                    cancelTimer();
                }
            }
        });

    }

    // 取消短信校验码的定时计时器、短信校验码的按钮计时的按钮显示内容。
    private void cancelTimer() {
        // Cancels the whole timer, and the next send creates a new one; the button text is reset
        // here too, since the task may still be scheduled.
        if (mGetVerifyCodeTimer != null)
            mGetVerifyCodeTimer.cancel();
        setVerifyStatus(true);
        bt_vCode.setText(TextFormatUtil.getTextFormat(mActivity, R.string.include_verify_code_01));
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the timer thread, so view changes are posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Starting at 60, the first tick shows 59 and the tick 58s later shows 1. The
                    // next tick sees 1, re-enables the button and stops, about 60 seconds after
                    // the send.
                    if (mLimitTime > 1) {
                        setVerifyStatus(false);
                        bt_vCode.setText((--mLimitTime) + TextFormatUtil.getTextFormat(mActivity, R.string.damai_event_seconds));
                    } else {
                        setVerifyStatus(true);
                        bt_vCode.setText(TextFormatUtil.getTextFormat(mActivity, R.string.include_verify_code_01));
                        // Cancels only this task. The Timer itself lives until cancelTimer, the
                        // next send or detach.
                        MyTimerTask.this.cancel();
                    }

                }
            });

        }
    }


}
