/*
 * Runs a real-name verification screen. On creation it fetches the user's profile and reads its
 * real-name status, then shows either the verified summary or the entry form, with an optional
 * bottom banner. The form needs a name, an ID number and an SMS code: getSendPhoneCode requests
 * the code and drives the code button's state, and setAuthenticate posts the form and switches to
 * a result panel. The fields isAuthenticate, AuthenticateName and AuthenticateNum are shared by
 * the profile callback, the layout method isAuthenticateView and the confirm button. The confirm
 * button either refetches the profile or returns to the form, depending on the last result.
 */
package cn.ixtanix.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.commonbusiness.model.MyPageAdvert;
import cn.ixtanix.commonbusiness.parser.UserDataParser;
import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.h5container.H5MainActivity;
import cn.ixtanix.im.AliMeUtil;
import cn.ixtanix.mine.model.AuthenticateResult;
import cn.ixtanix.mine.util.ShortMessageCountDownUtil;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.tongdun.android.shell.FMAgent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Its views are looked up once in findView, and every later method assumes those references are
 * set. All network callbacks update these views directly.
 */
public class RealNameAuthenticateActivity extends MineBaseActivity {

    private Button btn_authenticate_sure, btn_authenticate_kefu;

    /**
     * Comes from the "Login" intent extra and defaults to false when it is missing. It only
     * decides whether the unverified layout shows the header's right text or its right icon.
     */
    private boolean isLogin;
    private EditText tv_name, tv_idcard, phone_code;
    private ImageView tv_name_delete, tv_idcard_delete, phone_code_delete;
    /**
     * Starts from the profile's realNameStatus and is overwritten by the success flag of each
     * submit response. The confirm button reads it to choose between refetching the profile and
     * going back to the form.
     */
    private boolean isAuthenticate;
    /**
     * Filled from the profile, but only with non-empty values, so a later fetch with an empty name
     * or number keeps the earlier text.
     */
    private String AuthenticateName, AuthenticateNum;

    /**
     * The verified summary, the entry form, the submit result panel, and a block whose top margin
     * isAuthenticateView computes so that it sits above the banner.
     */
    private LinearLayout authenticate_line, no_authenticate_line,
            authenticate_back_line, authenticate_interests;

    private TextView authenticate_name, authenticate_idcard, authenticate_phone;
    private TextView tv_security_code, authenticate_text_reason;
    private TextView authenticate_callback_text;
    private ImageView authenticate_callback_image, authenticate_banner;
    private UserDataParser mUserDataParser;
    private Button btn_authenticate_submit;
    private AuthenticateResult.AuthenticateData mAuthenticateData;
    /**
     * Holds the latest submit response and is replaced by each new one. The reason link reads its
     * data.url, so the link does nothing until a response has arrived.
     */
    private AuthenticateResult mAuthenticateResult;
    /**
     * Banner height in pixels. getUserData_address sets it before calling isAuthenticateView, and
     * it stays 0 until the first profile fetch finishes.
     */
    private int bannerHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_realname_authenticate);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.order_confirm_11));
        setRightTitle(TextFormatUtil.getTextFormat(this, R.string.data_string_051));
        setRightIcon(R.drawable.account_real_name_service);
        ll_right_text.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        // Views must be found before setListener attaches to them. The profile fetch runs last, so
        // its callback always finds every view ready.
        findView();
        initView();
        setListener();

        getUserData_address();

        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getRealNameCheckMapBuild());
    }

    public void findView() {
        authenticate_idcard = (TextView) findViewById(R.id.authenticate_idcard);
        authenticate_name = (TextView) findViewById(R.id.authenticate_name);
        tv_security_code = (TextView) findViewById(R.id.tv_security_code);
        authenticate_phone = (TextView) findViewById(R.id.authenticate_phone);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_idcard = (EditText) findViewById(R.id.tv_idcard);
        phone_code = (EditText) findViewById(R.id.phone_code);
        btn_authenticate_submit = (Button) findViewById(R.id.btn_authenticate_submit);

        authenticate_line = (LinearLayout) findViewById(R.id.authenticate_line);
        no_authenticate_line = (LinearLayout) findViewById(R.id.no_authenticate_line);
        authenticate_back_line = (LinearLayout) findViewById(R.id.authenticate_back_line);
        authenticate_interests = (LinearLayout) findViewById(R.id.authenticate_interests);
        tv_name_delete = (ImageView) findViewById(R.id.tv_name_delete);
        tv_idcard_delete = (ImageView) findViewById(R.id.tv_idcard_delete);
        phone_code_delete = (ImageView) findViewById(R.id.phone_code_delete);
        btn_authenticate_sure = (Button) findViewById(R.id.btn_authenticate_sure);
        btn_authenticate_kefu = (Button) findViewById(R.id.btn_authenticate_kefu);

        authenticate_text_reason = (TextView) findViewById(R.id.authenticate_text_reason);
        // Underlines the failure-reason link so it reads as tappable; anti-aliasing keeps the
        // underlined text smooth.
        authenticate_text_reason.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        authenticate_text_reason.getPaint().setAntiAlias(true);
        authenticate_callback_text = (TextView) findViewById(R.id.authenticate_callback_text);
        authenticate_callback_image = (ImageView) findViewById(R.id.authenticate_callback_image);
        authenticate_banner = (ImageView) findViewById(R.id.authenticate_banner);

    }

    public void initView() {
        isLogin = getIntent().getBooleanExtra("Login", false);
    }

    /**
     * A null advert hides the banner. A non-null advert shows it even when Pic is empty, and in
     * that case no image is loaded. The resulting visibility decides whether isAuthenticateView
     * reserves space above the banner.
     */
    public void bottomBinner(MyPageAdvert mPageAdvert) {
        if (mPageAdvert != null) {
            authenticate_banner.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mPageAdvert.Pic)) {
                ImageLoader.getInstance().displayImage(mPageAdvert.Pic, authenticate_banner);
            }
        } else {
            authenticate_banner.setVisibility(View.GONE);
        }
    }


    public void setListener() {
        tv_security_code.setOnClickListener(new View.OnClickListener() {//获取验证码
            @Override
            public void onClick(View v) {
                // The button is made unclickable before the request goes out, so repeated taps
                // cannot send several codes. The request callbacks either re-enable it or hand it
                // to the countdown.
                tv_security_code.setText("发送中...");
                tv_security_code.setClickable(false);
                //显示不可点击文字
                tv_security_code.setBackgroundResource(R.drawable.time_hander_back);
                tv_security_code.setTextColor(Color.parseColor("#999999"));
                getSendPhoneCode();
            }
        });

        btn_authenticate_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMyKeFu();
            }
        });

        btn_authenticate_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful submit, the profile is refetched so the summary shows the
                // server's stored name and number. After a failure, isAuthenticateView hides the
                // result panel and brings back the form with its text still in it.
                if (isAuthenticate) {
                    getUserData_address();
                } else {
                    isAuthenticateView();
                }
            }
        });
        authenticate_text_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a submit response has been received.
                if (mAuthenticateResult != null && mAuthenticateResult.data != null) {
                    Intent intent = new Intent(mContext, H5MainActivity.class);
                    intent.putExtra("url", mAuthenticateResult.data.url);
                    intent.putExtra("title", TextFormatUtil.getTextFormat(mContext, R.string.data_string_025));
                    startActivity(intent);
                }
            }
        });


        // Each of the three watchers re-runs setChangeAuthenticationButton after every edit, so
        // the submit button and delete icons always follow the current text.
        tv_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setChangeAuthenticationButton();

            }
        });

        tv_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setChangeAuthenticationButton();

            }
        });


        phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setChangeAuthenticationButton();

            }
        });
    }

    /**
     * Picks the summary or the form, sets the header's right side, and hides the result panel.
     * When the banner is visible, it gives the block a top margin of screen height minus banner
     * height, minus the panel's measured height, minus 70dp, with a floor of 20dp. Example: screen
     * 1920, banner 374, panel 800, density 3 (so 70dp is 210 and 20dp is 60) gives a margin of
     * 536. With a 1400 panel the result is -64, so the 60 floor is used.
     */
    public void isAuthenticateView() {
        ll_right_text.setVisibility(View.GONE);
        ll_right_icon.setVisibility(View.VISIBLE);
        // Fresh params on every call, so when the banner is hidden the margins stay at zero and no
        // earlier margin is kept.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        authenticate_interests.setVisibility(View.VISIBLE);
        if (isAuthenticate) {
            authenticate_line.setVisibility(View.VISIBLE);
            no_authenticate_line.setVisibility(View.GONE);
            // Empty values leave the text already in the view.
            if (!TextUtils.isEmpty(AuthenticateName)) {
                authenticate_name.setText(AuthenticateName);
            }
            if (!TextUtils.isEmpty(AuthenticateNum)) {
                authenticate_idcard.setText(AuthenticateNum);
            }
            if (authenticate_banner.getVisibility() == View.VISIBLE) {
                if (screenHeight - bannerHeight - getRealNameViewHeight(authenticate_line) - DensityUtil.dip2px(mContext, 70) > DensityUtil.dip2px(mContext, 20)) {
                    layoutParams.setMargins(0, screenHeight - bannerHeight - getRealNameViewHeight(authenticate_line) - DensityUtil.dip2px(mContext, 70), 0, 0);
                } else {
                    layoutParams.setMargins(0, DensityUtil.dip2px(mContext, 20), 0, 0);
                }
            }

        } else {
            authenticate_line.setVisibility(View.GONE);
            no_authenticate_line.setVisibility(View.VISIBLE);
            // Only unverified, logged-in users see the header's right text; everyone else sees the
            // icon.
            if (isLogin) {
                ll_right_text.setVisibility(View.VISIBLE);
                ll_right_icon.setVisibility(View.GONE);
            } else {
                ll_right_text.setVisibility(View.GONE);
                ll_right_icon.setVisibility(View.VISIBLE);
            }
            if (authenticate_banner.getVisibility() == View.VISIBLE) {
                if (screenHeight - bannerHeight - getRealNameViewHeight(no_authenticate_line) - DensityUtil.dip2px(mContext, 70) > DensityUtil.dip2px(mContext, 20)) {
                    layoutParams.setMargins(0, screenHeight - bannerHeight - getRealNameViewHeight(no_authenticate_line) - DensityUtil.dip2px(mContext, 70), 0, 0);
                } else {
                    layoutParams.setMargins(0, DensityUtil.dip2px(mContext, 20), 0, 0);
                }
            }
        }
        // The computed margin is applied even when the branch above set none, which resets the
        // block to no margin.
        authenticate_interests.setLayoutParams(layoutParams);
        authenticate_back_line.setVisibility(View.GONE);
    }

    /**
     * Measures with an exact width equal to the screen width and an unspecified height. This gives
     * the height the panel's content wants even before it is laid out. It assumes the panel spans
     * the full screen width.
     */
    public int getRealNameViewHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenInfo(mContext).widthPixels,
                View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return (view.getMeasuredHeight());
    }

    /**
     * Shows only the result panel and the right icon. The form, the benefits block and the right
     * text are hidden until the confirm button runs isAuthenticateView again.
     */
    public void isAuthenticateCallBackView() {
        authenticate_back_line.setVisibility(View.VISIBLE);
        no_authenticate_line.setVisibility(View.GONE);
        authenticate_interests.setVisibility(View.GONE);
        ll_right_text.setVisibility(View.GONE);
        ll_right_icon.setVisibility(View.VISIBLE);
    }

    /**
     * Submit is enabled only when all three trimmed fields are non-empty, so text made only of
     * spaces counts as empty. A new click listener is set on each call, and setClickable(false)
     * afterwards stops taps while any field is blank.
     */
    public void setChangeAuthenticationButton() {
        if (tv_name.getText().toString().trim().length() > 0 &&
                tv_idcard.getText().toString().trim().length() > 0 &&
                phone_code.getText().toString().trim().length() > 0) {
            btn_authenticate_submit.setBackgroundResource(R.drawable.project_details_single_buy_bg);
            btn_authenticate_submit.setClickable(true);
            btn_authenticate_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAuthenticate();
                    // Hides the soft keyboard after the request starts, so the result panel is not
                    // covered.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            });
        } else {
            btn_authenticate_submit.setBackgroundResource(R.drawable.real_name_confirm_disable);
            btn_authenticate_submit.setClickable(false);
        }

        // Each delete icon shows while its field has trimmed text. Clearing a field fires its
        // watcher again, which hides the icon and disables submit.
        if (tv_name.getText().toString().trim().length() > 0) {
            tv_name_delete.setVisibility(View.VISIBLE);
        } else {
            tv_name_delete.setVisibility(View.GONE);
        }

        if (tv_idcard.getText().toString().trim().length() > 0) {
            tv_idcard_delete.setVisibility(View.VISIBLE);
        } else {
            tv_idcard_delete.setVisibility(View.GONE);
        }

        if (phone_code.getText().toString().trim().length() > 0) {
            phone_code_delete.setVisibility(View.VISIBLE);
        } else {
            phone_code_delete.setVisibility(View.GONE);
        }

        // The delete listeners are set again on every text change. Each one only empties its own
        // field.
        tv_name_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.setText("");

            }
        });

        tv_idcard_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_idcard.setText("");

            }
        });
        phone_code_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_code.setText("");

            }
        });
    }

    @Override
    public void dealHeaderClick(int id) {
        // Ids 1002 and 1003 both finish with RESULT_OK, so a caller waiting for a result sees OK
        // whichever of them closes the screen. Id 1004 opens customer service.
        switch (id) {
            case 1002:
                setResult(RESULT_OK);
                finish();
                break;
            case 1003:
                setResult(RESULT_OK);
                finish();
                break;
            case 1004:
                gotoMyKeFu();
                break;
            default:
                break;
        }
    }

    /**
     * All three overloads set the stored real-name flag to true before starting this screen. They
     * differ only in whether a Bundle and a request code are passed on.
     */
    public static void jumpRealNameView(Activity fromActivity, Bundle b) {
        DamaiShareperfence.setRealNameAuthentic(true);
        jumpActivity(fromActivity, RealNameAuthenticateActivity.class, b);
    }

    public static void jumpRealNameView(Activity fromActivity, int requestCode) {
        DamaiShareperfence.setRealNameAuthentic(true);
        jumpActivity(fromActivity, RealNameAuthenticateActivity.class, requestCode);
    }

    public static void jumpRealNameView(Activity fromActivity, Bundle b, int requestCode) {
        DamaiShareperfence.setRealNameAuthentic(true);
        jumpActivity(fromActivity, RealNameAuthenticateActivity.class, b, requestCode);
    }

    /**
     * Two asynchronous steps: first fetch a user code, then a token for that code, and only then
     * build the entry params and open the chat. A failure at either step shows the same error
     * toast, and nothing is opened.
     */
    public void gotoMyKeFu() {//我的-帮助与客服
        AliMeUtil.getUserCode(new AliMeUtil.UserCodeListener() {
            @Override
            public void onSuccess(int userCode) {
                AliMeUtil.getAliMeToken(userCode, "damai_my", new AliMeUtil.AliMeTokenListener() {
                    @Override
                    public void onSuccess(String token) {
                        String aliMeParams = AliMeUtil.formatAliMeParams("damai_my", token);
                        AliMeUtil.entryAliMe(RealNameAuthenticateActivity.this, aliMeParams);
                    }

                    @Override
                    public void onFailed() {
                        AliMeUtil.toastError();
                    }
                });
            }

            @Override
            public void onFailed() {
                AliMeUtil.toastError();
            }
        });


    }

    /**
     * Puts the code button back in its idle state: original label, red background and clickable,
     * so the user can ask again.
     */
    private void resetSecurityCodeView() {
        tv_security_code.setText("获取验证码");
        tv_security_code.setBackgroundResource(R.drawable.red_circle);
        tv_security_code.setTextColor(Color.parseColor("#ee1554"));
        tv_security_code.setClickable(true);
    }

    public void getSendPhoneCode() {
        String apiUrl = "https://gw.example/user/realName/1/realNameSendSmsCode.json";
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("ver", "1");
        params.put("fraudToken", FMAgent.a(mContext));
        params.put("apiVersion", "1");
        DamaiConnection.getaddParmas(this, apiUrl, params);
        // A GET with the params as query values. parseNetworkResponse runs first, and the string
        // it returns is what onResponse receives.
        OkHttpUtils.get()
                .url(apiUrl)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        // A null response becomes a null string. onResponse treats that as empty,
                        // so the user gets the network-error toast and the button is reset.
                        if (response == null) {
                            return null;
                        }
                        return HttpApi.getGzipFun(apiUrl, response, false);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport failure re-enables the button so the user can retry.
                        ToastUtil.getInstance().showNetError(mContext);
                        tv_security_code.setText("获取验证码");
                        tv_security_code.setBackgroundResource(R.drawable.red_circle);
                        tv_security_code.setTextColor(ContextCompat.getColor(RealNameAuthenticateActivity.this, R.color.main_color));
                        tv_security_code.setClickable(true);


                    }

                    @Override
                    public void onResponse(String response) {
                        // There are three outcomes. A body that cannot be parsed resets the button
                        // silently. os false shows the server's error, if it has one, and resets.
                        // os true passes the button to ShortMessageCountDownUtil, which keeps it
                        // busy instead of resetting it.
                        if (!TextUtils.isEmpty(response)) {

                            SatrSubscribe mSatrSubscribe = null;
                            // Malformed JSON is caught here, so a bad body only resets the button
                            // instead of crashing the callback.
                            try {
                                mSatrSubscribe = new Gson().fromJson(response, SatrSubscribe.class);
                            } catch (JsonSyntaxException e) {
                                mSatrSubscribe = null;
                            }
                            if (mSatrSubscribe != null) {
                                if (!mSatrSubscribe.os) {
                                    if (!TextUtils.isEmpty(mSatrSubscribe.error)) {
                                        ToastUtil.getInstance().getToast(mContext, mSatrSubscribe.error).show();
                                    }
                                    resetSecurityCodeView();
                                } else {
                                    ShortMessageCountDownUtil.startCountdown(tv_security_code);
                                }
                            } else {
                                resetSecurityCodeView();
                            }
                        } else {
                            ToastUtil.getInstance().showNetError(mContext);
                            tv_security_code.setText("获取验证码");
                            tv_security_code.setBackgroundResource(R.drawable.red_circle);
                            tv_security_code.setTextColor(Color.parseColor("#ee1554"));
                            tv_security_code.setClickable(true);
                        }

                    }
                });
    }

    /**
     * Before sending, the trimmed name has full-width and ASCII commas, full stops and the
     * enumeration comma replaced with the middle dot; for example "A.B" is sent as "A·B". The ID
     * number and the code are only trimmed.
     */
    public void setAuthenticate() {
        String realname_name = tv_name.getText().toString().trim();
        realname_name = realname_name.replace("，", "·");
        realname_name = realname_name.replace("，", "·");
        realname_name = realname_name.replace("。", "·");
        realname_name = realname_name.replace(",", "·");
        realname_name = realname_name.replace(".", "·");
        realname_name = realname_name.replace("、", "·");
        realname_name = realname_name.replace(".", "·");
        String apiUrl = "https://gw.example/user/realName/1/saveRealNameInfo.json";
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("userName", realname_name);
        params.put("certificateNo", tv_idcard.getText().toString().trim());
        params.put("validatedCode", phone_code.getText().toString().trim());
        params.put("osType", "2");
        params.put("ver", "1");

        // A POST with the form as body params. The response is parsed the same way as for the code
        // request.
        OkHttpUtils.post()
                .url(apiUrl)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        if (response == null) {
                            return null;
                        }
                        return HttpApi.getGzipFun(apiUrl, response, false);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Only a toast is shown; the form and its text stay as they were for a
                        // retry.
                        ToastUtil.getInstance().showNetError(mContext);

                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty body or os false leaves the form on screen; os false also
                        // toasts the server error if there is one. os true switches to the result
                        // panel. Success sets isAuthenticate and hides the support button; failure
                        // clears the flag and shows it.
                        if (!TextUtils.isEmpty(response)) {
                            // Stored in the field so the reason link can open data.url later.
                            mAuthenticateResult = new Gson().fromJson(response, AuthenticateResult.class);
                            if (mAuthenticateResult != null) {
                                if (mAuthenticateResult.os) {
                                    isAuthenticateCallBackView();
                                    mAuthenticateData = mAuthenticateResult.data;
                                    if (mAuthenticateData.success) {
                                        isAuthenticate = true;
                                        authenticate_callback_image.setBackgroundResource(R.drawable.account_real_name_succeed);
                                        btn_authenticate_kefu.setVisibility(View.GONE);
                                    } else {
                                        isAuthenticate = false;
                                        authenticate_callback_image.setBackgroundResource(R.drawable.account_real_name_failure);
                                        btn_authenticate_kefu.setVisibility(View.VISIBLE);
                                    }
                                    // The result text is replaced only when errorMessage is
                                    // non-empty; otherwise the panel keeps its previous text.
                                    if (!TextUtils.isEmpty(mAuthenticateData.errorMessage)) {
                                        authenticate_callback_text.setText(mAuthenticateData.errorMessage);
                                    }
                                    // Only error code 110 shows the underlined reason link. Every
                                    // other code hides it.
                                    if (mAuthenticateData.errorCode == 110) {
                                        authenticate_text_reason.setVisibility(View.VISIBLE);
                                    } else {
                                        authenticate_text_reason.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(mAuthenticateResult.error)) {
                                        ToastUtil.getInstance().getToast(mContext, mAuthenticateResult.error).show();
                                    }
                                }
                            }
                        }

                    }
                });
    }


    /**
     * Shows a progress dialog and asks the server for fresh profile data (useCache false), parsing
     * it into a new parser each time. All handling happens in OnNetFinish; the other callbacks
     * only defer to the base class.
     */
    private void getUserData_address() {
        startProgressDialog();
        mUserDataParser = new UserDataParser();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("loginKey", DamaiShareperfence.getLoginKey());
        mHashMap.put("useCache", "false");
        DMHttpConnection.getData(mContext, "https://mapi.example/NMy.aspx", mHashMap, mUserDataParser, new HttpCallBack() {
            @Override
            public void OnReadCacheSuccess(int code, String msg) {
                super.OnReadCacheSuccess(code, msg);
            }

            @Override
            public void OnNetNewDataSuccess(int code, String msg) {
                super.OnNetNewDataSuccess(code, msg);
            }

            @Override
            public void OnNetNotModifySuccess(int code, String msg) {
                super.OnNetNotModifySuccess(code, msg);
            }

            @Override
            public void OnNetFail(int code, String msg) {
                super.OnNetFail(code, msg);
            }

            @Override
            public void OnNetFinish(int code, String msg) {
                super.OnNetFinish(code, msg);
                // When nothing was parsed, the views stay as they were and only the dialog is
                // dismissed.
                if (mUserDataParser != null && mUserDataParser.userData != null) {
                    if (mUserDataParser.userData.realNameInfo != null) {
                        // 缓存用户信息
                        DamaiShareperfence.setShareForEntry(
                                "user_data_shareprefence"
                                , mUserDataParser.userData);
                        DamaiShareperfence.
                                setShareForEntry(
                                        "user_data_realnameinfo",
                                        mUserDataParser.userData.realNameInfo);
                        // The status is only assigned when realNameInfo is present; otherwise
                        // isAuthenticate keeps its previous value.
                        isAuthenticate = mUserDataParser.userData.realNameInfo.realNameStatus;
                        if (!TextUtils.isEmpty(mUserDataParser.userData.realNameInfo.certificateNo)) {
                            AuthenticateNum = mUserDataParser.userData.realNameInfo.certificateNo;
                        }
                        if (!TextUtils.isEmpty(mUserDataParser.userData.realNameInfo.userName)) {
                            AuthenticateName = mUserDataParser.userData.realNameInfo.userName;
                        }
                    }
                    if (!TextUtils.isEmpty(mUserDataParser.userData.mobile)) {
                        authenticate_phone.setText(mUserDataParser.userData.mobile);
                    }
                    // Scales a 750 by 260 banner to the screen width. Example: 1080 px wide gives
                    // 260*1080/750 = 374 (integer division). It must be set before
                    // isAuthenticateView subtracts it.
                    bannerHeight = getHeight(750, 260, 0);
                    authenticate_banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
                    // Banner visibility must be settled before isAuthenticateView runs, because
                    // that method only reserves margin when the banner is visible.
                    bottomBinner(mUserDataParser.userData.realNameAdvert);
                    isAuthenticateView();
                }

                // Called whether or not data arrived, so the dialog is always dismissed once the
                // request finishes.
                stopProgressDialog();
            }
        });
    }


    /**
     * Keeps the original aspect ratio for the given width minus margin pixels. Multiplying before
     * dividing keeps integer precision: 260*1080/750 is 374, while 1080/750*260 would give 260.
     */
    private int getHeight(int oldWidth, int oldHeight, int margin) {
        android.util.DisplayMetrics screenInfo = DensityUtil.getScreenInfo(mContext);
        int width = screenInfo.widthPixels - margin;
        return oldHeight * width / oldWidth;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running code countdown when the screen is destroyed.
        ShortMessageCountDownUtil.stopCountdown();
    }
}
