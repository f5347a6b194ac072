/*
 * Lets a user reset the gesture password after confirming the phone number bound to the account.
 * Each time the screen resumes it requests that number, and the reply decides what the phone label
 * shows: the number with the code-entry area, a link to the security center when no number is
 * bound, or a retry message on failure. Tapping the code label requests a verification code and,
 * on success, starts a countdown. A Timer thread counts down and TimerHandler updates the label on
 * the main thread. A non-empty code is sent for validation, and on success it is handed to
 * GestureSecurityActivity. In all three requests, a reply with os false and us equal to 0 also
 * opens LoginActivity.
 */
package cn.ixtanix.gesture;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.gesture.model.SecurityCodeBean;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.model.UserGestureMobileBean;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.page.UIRouterManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class RestGesturePwdActivity extends BaseActivity{
    private final String TAG = RestGesturePwdActivity.class.getSimpleName();
    private LinearLayout mContentLayout;
    private TextView mTipsView;
    private TextView mPhoneNumberView;
    private EditText mSecurityCodeInputView;
    private Button mRestPwdView;
    private TextView mGetSecurityCode; //获取验证码
    private Context mContext;
    private static final int MESSAGE_UPDATE = 0;
    private static final int MESSAGE_RESET = 1;
    /**
     * Seconds left before another code can be requested; startCountdown sets it to 60, the Timer
     * thread decrements it and TimerHandler reads it to build the label.
     */
    private int mCountTime;
    /**
     * Non-null only while a countdown runs; TimerHandler cancels and clears it on MESSAGE_RESET.
     */
    private Timer mTimer;
    /**
     * Created during onCreate, so it is tied to the main thread's looper and lets ticks from the
     * Timer thread reach the views there.
     */
    private Handler mHandler;
    /**
     * Caller tag from the "from" extra; onBackPressed uses it to choose the next screen, and null
     * or empty counts as absent.
     */
    private String from;
    private Resources mResources;
    /**
     * Starts true so a tap on the phone label retries the load; only a successful reply changes
     * it, set false when no mobile is returned and true when one is.
     */
    private boolean hasPhoneNumber = true;//是否绑定手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be in place before initView looks up its views.
        setView(R.layout.layout_activity_rest_pwd, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.title_rest_pwd));
        // initEnv runs first so the handler, resources and caller tag exist before any click. The
        // views are bound here, before onResume sends the first request whose callbacks write to
        // them.
        initEnv();
        initView();
    }

    //标题回退
    @Override
    public void dealHeaderClick(int headerType) {
        // Only header type 4 is handled, and it acts like the back key.
        if (headerType == 4) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first; then the next page is chosen by caller and this
        // screen finishes.
        super.onBackPressed();

        // No caller tag opens OrderActivity, the tag "OrderActivity" opens the mine page through
        // the router, and any other tag just finishes.
        if (TextUtils.isEmpty(from)) {
            startActivity(new Intent(mContext, OrderActivity.class));
        } else if ("OrderActivity".equals(from)) {
            UIRouterManager.getInstance().openPage(this, "damai://V1/MinePage");
        }

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so coming back from the security center after binding a number
        // refreshes the label.
        loadPhoneNumberFromServer();
    }

    //-----------------------网络------------------------------------------------------------------------------
    //手机号数据
    private void loadPhoneNumberFromServer() {
        // Dismissed by the null-response branch, onError and onResponse below.
        startProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("osType", "2");

        OkHttpUtils.get().url("https://mapi.ticketing.example/order/UserOrderGestureMobile.aspx")
                .params(params)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        LogUtil.i(TAG, "  initData()-----> parseNetworkResponse()---->response = " + response);
                        String responseContent = null;
                        // A null response switches the screen to the retry state and returns null
                        // as the body.
                        if (response == null) {
                            stopProgressDialog();
                            mContentLayout.setVisibility(View.INVISIBLE);
                            mPhoneNumberView.setTextColor(Color.parseColor("#333333"));
                            mPhoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            mPhoneNumberView.setText("手机号获取失败，点击重试");
                            mTipsView.setVisibility(View.GONE);
                        } else {
                            // Otherwise the body is read through HttpApi.getGzipFun, which is
                            // given the same endpoint address.
                            responseContent = HttpApi.getGzipFun("https://mapi.ticketing.example/order/UserOrderGestureMobile.aspx", response, false);
                        }
                        return responseContent;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.i(TAG, "initData()----->  onError()---->e = " + e.getMessage());
                        e.printStackTrace();
                        stopProgressDialog();
                        // Network errors show the retry state: content hidden, phone label at 24sp
                        // with a 50px top margin, tips hidden.
                        mContentLayout.setVisibility(View.INVISIBLE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 50, 0, 0);
                        mPhoneNumberView.setLayoutParams(layoutParams);
                        mPhoneNumberView.setTextColor(Color.parseColor("#333333"));
                        mPhoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        mPhoneNumberView.setText("手机号获取失败，点击重试");
                        mTipsView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {
                        stopProgressDialog();
                        LogUtil.i(TAG, "initData()----->  onResponse()---->response = " + response);
                        // An empty body is treated like a failure and shows the same retry text.
                        if (TextUtils.isEmpty(response)) {
                            mContentLayout.setVisibility(View.INVISIBLE);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 50, 0, 0);
                            mPhoneNumberView.setLayoutParams(layoutParams);
                            mPhoneNumberView.setTextColor(Color.parseColor("#333333"));
                            mPhoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            mPhoneNumberView.setText("手机号获取失败，点击重试");
                            mTipsView.setVisibility(View.GONE);
                        } else {
                            //解析数据
                            Gson gson = new Gson();

                            // Gson maps the reply into UserGestureMobileBean; os picks between
                            // showing the phone and the error branch.
                            UserGestureMobileBean bean = gson.fromJson(response, UserGestureMobileBean.class);
                            if (bean != null) {
                                if (bean.os) {
                                    //有手机号则显示手机号
                                    if(!TextUtils.isEmpty(bean.mobile)){
                                        // Keeps the label's tap as a reload rather than a jump to
                                        // the security center; the number is shown as prefix, two
                                        // spaces, then mobile.
                                        hasPhoneNumber = true;
                                        mContentLayout.setVisibility(View.VISIBLE);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(0, 50, 0, 0);
                                        mPhoneNumberView.setLayoutParams(layoutParams);
                                        mPhoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                                        mPhoneNumberView.setTextColor(Color.parseColor("#333333"));
                                        mPhoneNumberView.setText(bean.mobilePrefix + "  " + bean.mobile);
                                        mTipsView.setVisibility(View.GONE);
                                    }else {//显示前去绑定手机号文案
                                        // Makes the next tap on the label open the security
                                        // center; the label turns into a red 18sp link with a 74px
                                        // margin and the tips are shown.
                                        hasPhoneNumber = false;
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(0, 74, 0, 0);
                                        mPhoneNumberView.setLayoutParams(layoutParams);
                                        mPhoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                        mPhoneNumberView.setText("前往安全中心绑定手机号");
                                        mPhoneNumberView.setTextColor(Color.parseColor("#e41b46"));
                                        mTipsView.setVisibility(View.VISIBLE);
                                        //设置 content 布局不可见
                                        mContentLayout.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    //显示点击重新获取文案
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(0, 50, 0, 0);
                                    mPhoneNumberView.setLayoutParams(layoutParams);
                                    mPhoneNumberView.setTextColor(Color.parseColor("#333333"));
                                    mPhoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                                    mPhoneNumberView.setText("手机号获取失败，点击重试");
                                    mTipsView.setVisibility(View.GONE);
                                    //设置 content 布局不可见
                                    mContentLayout.setVisibility(View.INVISIBLE);
                                    // With os false the server's error text is toasted over the
                                    // retry state; a us of 0 also opens LoginActivity with
                                    // close_to_order set.
                                    Toast.makeText(mContext, bean.error, Toast.LENGTH_SHORT).show();
                                    if (bean.us == 0) {
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        intent.putExtra("close_to_order", true);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // A reply that Gson maps to null shows the same retry text.
                                mTipsView.setVisibility(View.GONE);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 50, 0, 0);
                                mPhoneNumberView.setLayoutParams(layoutParams);
                                mPhoneNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                                mContentLayout.setVisibility(View.INVISIBLE);
                                mPhoneNumberView.setText("手机号获取失败，点击重试");
                                mPhoneNumberView.setTextColor(Color.parseColor("#333333"));
                            }
                        }
                    }
                });
    }

    //---------------------------------------------------------------------------------------------------
    //绑定控件
    private void initView() {
        mContentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        mTipsView = (TextView) findViewById(R.id.tv_tips);
        //手机号
        mPhoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
        // The phone label, reset button and code label all route to this activity's onClick.
        mPhoneNumberView.setOnClickListener(this);
        //安全验证码
        mSecurityCodeInputView = (EditText) findViewById(R.id.et_security_code);

        mRestPwdView = (Button) findViewById(R.id.btn_reset);
        mRestPwdView.setOnClickListener(this);

        //获取验证码
        mGetSecurityCode = (TextView) findViewById(R.id.tv_security_code);
        mGetSecurityCode.setOnClickListener(this);
    }

    private void initEnv() {
        mContext = this;

        mHandler = new TimerHandler();
        mResources = getResources();

        // Same starting value that startCountdown sets on each run.
        mCountTime = 60;

        // Null when the caller passed no such extra.
        from = getIntent().getStringExtra("from");
    }

    /**
     * Closing the progress dialog needs no extra handling on this screen.
     */
    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    public void onClick(View view) {
        // Base click handling runs first, then the view id picks the action.
        super.onClick(view);
        int id = view.getId();

        if (id == R.id.btn_reset) {
            String code = mSecurityCodeInputView.getText().toString();
            // An empty code is rejected locally with a toast and no request is sent.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.getInstance().getToast(mContext,mResources.getString(R.string.toast_plz_input_security_code)).show();
            } else {
                LogUtil.i(TAG, "onClick()--->R.id.btn_reset");
                sendVCodeToServer(code);
            }
        } else if (id == R.id.tv_security_code) {
            getSecurityCodeFromServer();
        } else if (id == R.id.tv_phone_number) {
            // The label acts as retry link or bind link depending on the last successful reply.
            if (hasPhoneNumber) {
                loadPhoneNumberFromServer();
            } else {
                entrySafeCenter();
            }
        }
    }

    //----------------------网络-----------------------------------------------------------------------------------
    private void sendVCodeToServer(final String code) {
        Map<String, String> params = new HashMap<>();
        // The entered code and the stored login key are set here before the map is passed to
        // getaddParmas.
        params.put("vCode", code);
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        DamaiConnection.getaddParmas(this, "https://mapi.ticketing.example/order/ValidateGestureVCode.aspx", params);
        OkHttpUtils.get().url("https://mapi.ticketing.example/order/ValidateGestureVCode.aspx")
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(params)
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        LogUtil.i(TAG, "sendVCodeToServer()---parseNetworkResponse-->response = " + response);
                        String responseContent = null;
                        // A null response only closes the dialog and returns null; unlike the code
                        // request, no toast is shown.
                        if (response == null) {
                            stopProgressDialog();
                        } else {
                            responseContent = HttpApi.getGzipFun("https://mapi.ticketing.example/order/ValidateGestureVCode.aspx", response, false);
                        }

                        return responseContent;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.i(TAG, "sendVCodeToServer()---onError-->e = " + e.getMessage());
                        e.printStackTrace();
                        stopProgressDialog();
                        Toast.makeText(mContext, mResources.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response) {
                        stopProgressDialog();
                        LogUtil.i(TAG, "sendVCodeToServer()----   onResponse()---->response = " + response);
                        // An empty body and a null bean both show the network toast, as onError
                        // does.
                        if (TextUtils.isEmpty(response)) {
                            Toast.makeText(mContext, mResources.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            Gson gson = new Gson();
                            ValidateGestureVCodeBean bean = gson.fromJson(response, ValidateGestureVCodeBean.class);
                            if (bean == null) {
                                Toast.makeText(mContext, mResources.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                            } else {
                                // On success the validated code goes with ENTRY_MODE 0 to
                                // GestureSecurityActivity and this screen finishes, so back does
                                // not return here.
                                if (bean.os) {
                                    //跳转手势密码设置界面
                                    Intent intent = new Intent(mContext, GestureSecurityActivity.class);
                                    intent.putExtra("ENTRY_MODE", 0);
                                    intent.putExtra("vCode", code);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Otherwise us 0 opens the login screen first, and the error
                                    // text is toasted in every failure reply.
                                    if (bean.us == 0) {
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        intent.putExtra("close_to_order", true);
                                        startActivity(intent);
                                    }
                                    Toast.makeText(mContext, bean.error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });


    }

    private void startCountdown() {
        // Reset on each run, so a new countdown always starts from 60.
        mCountTime = 60;
        // The code label ignores taps until TimerHandler handles MESSAGE_RESET.
        mGetSecurityCode.setClickable(false);

        mTimer = new Timer();
        // Ticks every 1000 ms on the Timer's own thread, so views are only touched through
        // mHandler. Trace: ticks at 0 s to 58 s post UPDATE showing 59 down to 1, and the tick at
        // 59 s brings the count to 0 and posts RESET.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mCountTime--;
                if (mCountTime > 0) {
                    mHandler.sendEmptyMessage(MESSAGE_UPDATE);
                } else {
                    mHandler.sendEmptyMessage(MESSAGE_RESET);
                }
            }
        }, 0, 1000);

    }

    private void getSecurityCodeFromServer() {
        // Shown here; the null-response branch, onError and onResponse close it.
        startProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        DamaiConnection.getaddParmas(this, "https://mapi.ticketing.example/order/ResetOrderGestureSendVCode.aspx", params);
        // only the parameter names are logged, the login key stays out of the log
        LogUtil.i(TAG,"getSecurityCodeFromServer()-------->params = " + params.keySet());
        OkHttpUtils.get().url("https://mapi.ticketing.example/order/ResetOrderGestureSendVCode.aspx")
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(params)
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        LogUtil.i(TAG, "getSecurityCodeFromServer()---parseNetworkResponse-->response = " + response);
                        String responseContent = null;
                        // A null response closes the dialog and shows the network toast at once.
                        if (response == null) {
                            stopProgressDialog();
                            Toast.makeText(mContext, mResources.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            responseContent = HttpApi.getGzipFun("https://mapi.ticketing.example/order/ResetOrderGestureSendVCode.aspx", response, false);
                        }
                        return responseContent;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.i(TAG, "getSecurityCodeFromServer------onError()---->e = " + e.getMessage());
                        e.printStackTrace();
                        stopProgressDialog();
                        Toast.makeText(mContext, mResources.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        stopProgressDialog();
                        LogUtil.i(TAG, "getSecurityCodeFromServer-----onResponse()---->response = " + response);
                        // An empty body is dropped after the dialog closes: no toast and no
                        // countdown.
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            SecurityCodeBean bean = gson.fromJson(response, SecurityCodeBean.class);

                            if (bean == null) {
                                Toast.makeText(mContext, mResources.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                            } else {
                                // The countdown starts only when the server reports os true, so a
                                // refused send leaves the label clickable.
                                if (bean.os) {
                                    //开始计算时间
                                    startCountdown();
                                } else {
                                    if (bean.us == 0) {
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        intent.putExtra("close_to_order", true);
                                        startActivity(intent);
                                    }
                                    Toast.makeText(mContext, bean.error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    }
    //------------------------------------------------------------------------------------------------------

    //进入安全中心
    private void entrySafeCenter() {
        // Opens the activity whose class name AppBundle.H5MainActivity() returns, passing the
        // security center address as url, status true and the security center title string.
        Intent intent = new Intent().setClassName(this, AppBundle.H5MainActivity());
        intent.putExtra("url", "https://msecurity.ticketing.example/securityCenter-front-wap/index");
        intent.putExtra("status", true);
        intent.putExtra("title", mResources.getString(R.string.damai_usercenter_security_center));
        startActivity(intent);
    }

    /**
     * Inner class so it can reach mCountTime, mTimer and mGetSecurityCode; it handles the Timer's
     * messages on the main thread.
     */
    class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MESSAGE_UPDATE:
                    // Example: with mCountTime at 42 the label reads 获取验证码(42).
                    String msgText = String.format("获取验证码(%s)", mCountTime);
                    mGetSecurityCode.setText(msgText);
                    break;
                case MESSAGE_RESET:
                    mGetSecurityCode.setText("获取验证码");

                    // Cancelling stops further ticks; clearing the field marks that no countdown
                    // is running before the label is made clickable again.
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    mGetSecurityCode.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    }
}
