/*
 * Provides a verification-code row whose button requests an SMS code and then counts down before
 * it can be pressed again. A click reads the country prefix and the number from two TextViews
 * supplied through setTdSmsCodeView, checks them, disables the button and calls requestTdSms.
 * requestTdSms picks an endpoint and parameter names by type, starts a one-second daemon Timer and
 * sends a GET through OkHttpUtils. MyTimerTask posts each tick to the UI thread to update the
 * button label, and cancelTimer restores the button when the request fails or the reply is
 * negative.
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

public class TdSmsCode extends LinearLayout {
    private Button bt_vCode;
    private EditText et_code;
    //    获取验证码的计时器
    private Timer mGetVerifyCodeTimer;
    /**
     * Seconds left in the countdown. requestTdSms sets it to 60, and only the UI-thread runnable
     * inside MyTimerTask decrements it, so the timer thread never writes it.
     */
    private int mLimitTime = 0;
    private Activity mActivity;
    /**
     * Both are overwritten from prefixView and phoneView on every click, so values given through
     * setTdSmsCode last only until the next click.
     */
    private String mobilePrefix, phone;
    /**
     * Selects the endpoint and parameter names in requestTdSms. Type 1 adds tdToken when
     * AppConfig.MtopEnabled() is true, and type 3 sends the number under mobile instead of phone.
     * Types 0, 2 and any other value send it under phone.
     */
    private int type = 0;
    private TextView prefixView;
    private TextView phoneView;

    /**
     * Needs at least two values, prefix first and number second; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setTdSmsCode(String... str) {
        this.mobilePrefix = str[0];
        this.phone = str[1];
    }

    /**
     * Both views are read on every click, so a click before this call throws NullPointerException.
     */
    public void setTdSmsCodeView(TextView prefixView, TextView phoneView) {
        this.prefixView = prefixView;
        this.phoneView = phoneView;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The code is trimmed, so input made only of spaces comes back empty.
     */
    public String getTdInputCode() {
        return et_code.getText().toString().trim();
    }

    public Button getBtCode() {
        return bt_vCode;
    }

    public TdSmsCode(Context context) {
        super(context);
        initView(context);
    }

    public TdSmsCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        // The cast throws ClassCastException unless the view is created with an Activity context;
        // the Activity is needed for runOnUiThread and the toasts.
        mActivity = (Activity) context;
        LayoutInflater.from(mActivity).inflate(R.layout.td_code_include_layout, this);
        // This first timer holds no task. requestTdSms cancels it and makes a new one, and
        // onDetachedFromWindow cancels it even if no request was ever made.
        mGetVerifyCodeTimer = new Timer(true);
        et_code = (EditText) findViewById(R.id.et_code);
        bt_vCode = (Button) findViewById(R.id.bt_vCode);
        bt_vCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerifyCode();
            }
        });
    }

    private void getVerifyCode() {
        // The plus sign is stripped, so a label of +86 is sent as 86.
        mobilePrefix = prefixView.getText().toString().replace("+", "").trim();
        phone = phoneView.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(mobilePrefix)) {
            ToastUtil.getInstance().getToast(mActivity, getResources().getString(R.string.damai_prefix_toast)).show();
            return;
        }
        if (StringUtil.isNullOrEmpty(phone)) {
            ToastUtil.getInstance().getToast(mActivity, getResources().getString(R.string.damai_login_login_phone_toast)).show();
            return;
        }
        // The checks run in order: empty prefix, empty number, then Util.isAllMobile. Each one
        // shows its own toast and returns before the button is disabled.
        if (!Util.isAllMobile(this.mobilePrefix, this.phone)) {
            ToastUtil.getInstance().getToast(mActivity, getResources().getString(R.string.damai_login_login_phone_error_toast)).show();
            return;
        }
        // Disabling the button before the request stops a second click from sending another SMS
        // while the first is still pending.
        setVerifyStatus(false);
        requestTdSms(mobilePrefix, phone);
    }

    private void setVerifyStatus(boolean isEnable) {
        if (isEnable) {
            bt_vCode.setEnabled(true);
            bt_vCode.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
        } else {
            bt_vCode.setEnabled(false);
            bt_vCode.setTextColor(mActivity.getResources().getColor(R.color.ucDivider));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancel and purge stop any pending ticks. Setting the field to null lets cancelTimer skip
        // the cancel when a network callback arrives after detach.
        mGetVerifyCodeTimer.cancel();
        mGetVerifyCodeTimer.purge();
        mGetVerifyCodeTimer = null;
    }

    private void requestTdSms(String mobilePrefix, String phone) {
        ToastUtil.getInstance().showNetError(mActivity);
        Map rpcParmas = new HashMap<>();
        rpcParmas.put("mobilePrefix", mobilePrefix);
        if (type == 3) {
            rpcParmas.put("mobile", phone);
        } else {
            rpcParmas.put("phone", phone);
        }
        //0默认用登录模块的验证码  1是用快速登陆的验证码
        String mUrl = "https://api.example/user/LoginVCodeTDSendVCode.aspx";
        if (type == 0) {
            mUrl = "https://api.example/user/LoginVCodeTDSendVCode.aspx";
        } else if (type == 1) {
            mUrl = "https://api.example/user/QuickLogin/SendMessageV1.aspx";
            if (AppConfig.MtopEnabled()) {
                // The value comes from FMAgent.a and is added only for type 1, and only when
                // AppConfig.MtopEnabled() returns true.
                rpcParmas.put("tdToken", FMAgent.a(mActivity));
            }
        } else if (type == 2) {
            mUrl = "https://api.example/user/ReSetPassSendVCode.aspx";
        } else if (type == 3) {
            mUrl = "https://api.example/user/RegByMobileSendVCodeV1.aspx";
        }
        // Called after every type-specific key is in rpcParmas and before the request is built, so
        // it works on the final map.
        DamaiConnection.getaddParmas(mActivity, mUrl, rpcParmas);

        // The countdown starts before any reply arrives; onError and failed replies undo it
        // through cancelTimer. The first tick runs at once and shows 59, later ticks show 58 down
        // to 1, and the tick after 1 restores the button, about 59 seconds after the request.
        mLimitTime = 60;
        if (mGetVerifyCodeTimer != null) {
            mGetVerifyCodeTimer.cancel();
        }
        // A new Timer is needed because a cancelled Timer accepts no further tasks. It is a
        // daemon, so it does not keep the process alive.
        mGetVerifyCodeTimer = new Timer(true);
        mGetVerifyCodeTimer.schedule(new MyTimerTask(), 0, 1000);

        // A final copy, so the anonymous callback can pass the URL to HttpApi.getGzipFun.
        final String newUrl = mUrl;
        OkHttpUtils.get()
                .url(mUrl)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(rpcParmas)
                .build().execute(new Callback() {
            public String parseNetworkResponse(Response response) throws Exception {
                if (response == null) {
                    return null;
                }
                return HttpApi.getGzipFun(newUrl, response, false);
            }

            public void onError(Call call, Exception exception) {
                cancelTimer();
            }

            @Override
            public void responseCode(int errorCode) {
                super.responseCode(errorCode);
            }

            // Success needs a non-empty body that Gson parses and whose os field is true. An empty
            // body, a null parse or os false each stop the countdown, and only the os false case
            // shows parser.error, when it is present.
            public void onResponse(String response) {
                Gson gson = new Gson();
                if (response != null && !response.equals("")) {
                    SatrSubscribe parser = gson.fromJson(response, SatrSubscribe.class);
                    if (parser != null) {
                        if (parser.os) {
                            ToastUtil.getInstance().getToast(mActivity, "已发送，请注意查收").show();
                        } else {
                            cancelTimer();
                            if (parser.error != null) {
                                ToastUtil.getInstance().getToast(mActivity, parser.error).show();
                            }
                        }
                    } else {
                        cancelTimer();
                    }
                } else {
                    cancelTimer();
                }
            }
        });
    }

    /**
     * Stops the ticks, re-enables the button and restores its default label. It can run from
     * network callbacks after detach, hence the null check.
     */
    private void cancelTimer() {
        if (mGetVerifyCodeTimer != null) {
            mGetVerifyCodeTimer.cancel();
        }
        setVerifyStatus(true);
        bt_vCode.setText(TextFormatUtil.getTextFormat(mActivity, R.string.include_verify_code_01));
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The label keeps counting while mLimitTime is above 1; reaching 1 ends the
                    // countdown, so the label never shows 0.
                    if (mLimitTime > 1) {
                        setVerifyStatus(false);
                        bt_vCode.setText(--mLimitTime + "" + TextFormatUtil.getTextFormat(mActivity, R.string.damai_event_seconds));
                    } else {
                        setVerifyStatus(true);
                        bt_vCode.setText(TextFormatUtil.getTextFormat(mActivity, R.string.include_verify_code_01));
                        // Cancels only this task. The Timer itself stays alive until cancelTimer,
                        // the next request or detach.
                        MyTimerTask.this.cancel();
                    }
                }
            });
        }
    }
}
