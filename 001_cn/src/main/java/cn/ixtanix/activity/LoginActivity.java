/*
 * Runs the sign-in screen, with account and password login plus Weibo, QQ, WeChat and Alipay
 * routes, and links to phone, quick-login, register and password-recovery screens. Each login
 * route ends in a DamaiHttpUtil2 call that fills the shared mLoginJsonParser and then posts to
 * sina_handler, qq_handler or wx_handler, and all of these call callbackLoginKey. That method
 * reads the parsed LoginResult, stores the login key and user code, may open a redirect screen,
 * and finishes with RESULT_OK. WXLoginReceiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.alipay.BaseHelper;
import cn.ixtanix.alipay.MobileSecurePayHelper;
import cn.ixtanix.alipay.MobileSecurePayer;
import cn.ixtanix.alipay.Result;
import android.os.AsyncTask;
import cn.ixtanix.model.LoginResult;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.login.GetAliSignParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.AccessTokenKeeper;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.view.CustomToast;
import cn.ixtanix.wxapi.ShareUtil;
import cn.ixtanix.wxapi.TencentUtil;
import cn.ixtanix.wxapi.WXAgent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**登录页面*/
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_username;
    private EditText et_password;
    private Button btn_login;
    private ImageView login_qq;
    private ImageView login_sina;
    private ImageView login_wx;
    private ImageView login_zfb;
    private TextView tv_not_vip_login;
    private TextView tv_phone_login;
    private TextView btn_find_password;
    private TextView btn_kuaijiedenglu;
    private RelativeLayout ray_pwd;
    private WXLoginReceiver mWXLoginReceiver;
    /**
     * Defaults to -1 when the caller sends no extra; jump() redirects only when it is 1 and
     * redirect_name is non-empty.
     */
    private int from = -1;
    /**
     * Taken from the refresh_token field of the WeChat token-exchange reply in getWXToken.
     */
    private String refresh_token;
    private String redirect_name = "";

    private static final int REGISTER_REQUEST = 4112;

    /**
     * Shared by every server login call; callbackLoginKey reads its t field, not the Message, so
     * the parser must be filled before the handler message arrives.
     */
    private CommonParser<LoginResult> mLoginJsonParser;
    private LoginResult mLoginResult = null;

    String AliSign;
    private GetAliSignParser getAliSignParser;

    /**
     * Handles the reply to getAliSign; on what 100 it takes the sign from
     * getAliSignParser.loginResult.url and hands it to MobileSecurePayer with mHandlerAli and code
     * 1, which is the only case mHandlerAli's switch handles.
     */
    Handler aliLoginhandler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog started in getAliSign is stopped first, on both success and failure.
            stopProgressDialog();
            if (msg.what == 100) {
                AliSign = getAliSignParser.loginResult.url;

                MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mContext);
                boolean isMobile_spExist = mspHelper.detectMobile_sp();
                // If detectMobile_sp reports false, nothing further happens here and no message is
                // shown.
                if (isMobile_spExist) {
                    MobileSecurePayer msp = new MobileSecurePayer();
                    boolean bRet = msp.pay(mspHelper.getMsp(mContext), AliSign, mHandlerAli, 1, LoginActivity.this);
                    if (bRet) {
                        // Dismisses any earlier mProgress before keeping the new BaseHelper
                        // dialog, so the field holds at most one open dialog.
                        closeProgress();
                        mProgress = BaseHelper.showProgress(mContext, null, "正在登录", false, true);
                    }
                }

            } else {
                toast();
            }

        }
    };

    private ProgressDialog mProgress = null;
    /**
     * Receives the raw result string from MobileSecurePayer and pulls out the status and the token
     * by plain text search.
     */
    private Handler mHandlerAli = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                case 1: {
                    closeProgress();
                    try {
                        // Example: for "resultStatus={9000};memo=...", imemoStart is the index of
                        // "resultStatus=" plus 14, the length of "resultStatus={", and imemoEnd is
                        // where "};memo=" begins, so the substring is 9000. If ";memo=" is absent,
                        // imemoEnd is -1 and substring throws into the catch, which shows the
                        // cancel dialog.
                        String tradeStatus = "resultStatus={";
                        int imemoStart = strRet.indexOf("resultStatus=");
                        imemoStart += tradeStatus.length();
                        int imemoEnd = strRet.indexOf("};memo=");
                        tradeStatus = strRet.substring(imemoStart, imemoEnd);
                        if (tradeStatus.equals("9000")) { // 9000: 认证成功
                            Toast.makeText(mContext, "认证成功", Toast.LENGTH_SHORT).show();

                            Result.getAppUserId(strRet);
                            // Quotes are stripped from the token before it is saved to preferences
                            // and sent to the server.
                            String mTokenText = Result.getToken(strRet).replaceAll("\"", "");
                            ShareperfenceUtil.setAlipayAccesstoken(mContext, mTokenText);
                            loginByAli(mTokenText);
                        } else {
                            Toast.makeText(mContext, "认证取消", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);

                        BaseHelper.showDialog(LoginActivity.this, "提示", "认证取消", R.drawable.infoicon);
                    }
                }
                    break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    };

    /**
     * Matches redirect_name against each listed class's simple name exactly; for example
     * activity_name "OrderActivity" with from 1 starts OrderActivity before this screen finishes.
     */
    private void jump() {
        if (from == 1 && !StringUtil.isNullOrEmpty(redirect_name)) {
            Intent intent = new Intent();
            Class clazz[] = { OrderActivity.class, // 我的订单
                    MyStarListActivity.class, // 我的关注
                    MyCollectActivity.class, // 我的收藏
                    AddressListActivity.class, // 送票地址
                    AttendStarActivity.class // 关注的人
            };
            for (Class cl : clazz) {
                if (cl.getSimpleName().equals(redirect_name)) {
                    intent.setClass(mContext, cl);
                    break;
                }
            }
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first because the later login callbacks use mLoginJsonParser, and initView
        // must come before registerListener, which attaches listeners to the views it looks up.
        setContentView(R.layout.login_acitvity);
        initData();
        initView();
        registerListener();
        registReceiver();
        display();
    }

    private void initData() {
        mLoginJsonParser = new CommonParser<LoginResult>(LoginResult.class);
        from = getIntent().getIntExtra("from", -1);
        // getStringExtra returns null when the caller passed no activity_name.
        redirect_name = getIntent().getStringExtra("activity_name");
    }

    private void initView() {
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_not_vip_login = (TextView) findViewById(R.id.tv_not_vip_login);
        tv_phone_login = (TextView) findViewById(R.id.tv_phone_login);
        btn_find_password = (TextView) findViewById(R.id.btn_find_password);
        btn_kuaijiedenglu=(TextView) findViewById(R.id.btn_kuaijiedenglu);
        login_sina = (ImageView) findViewById(R.id.img_sina_share);
        login_qq = (ImageView) findViewById(R.id.img_qq_share);
        login_wx = (ImageView) findViewById(R.id.img_wx_share);
        login_zfb = (ImageView) findViewById(R.id.img_zfb_share);
        ray_pwd = (RelativeLayout) findViewById(R.id.ray_password);
        // Text with the email-address variation lets the username field accept both account names
        // and email addresses.
        et_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        et_username.setPadding(CommonUtils.dipToPx(this, 5), 0, 0, CommonUtils.dipToPx(this, 10));
    }

    private void registerListener() {

        btn_login.setOnClickListener(this);
        tv_not_vip_login.setOnClickListener(this);
        tv_phone_login.setOnClickListener(this);
        login_sina.setOnClickListener(this);
        login_qq.setOnClickListener(this);
        login_wx.setOnClickListener(this);
        login_zfb.setOnClickListener(this);
        btn_find_password.setOnClickListener(this);
        findViewById(R.id.ll_header_left).setOnClickListener(this);
        findViewById(R.id.btn_header_right).setOnClickListener(this);
        btn_kuaijiedenglu.setOnClickListener(this);
        // Swaps the background of the password container, not of the field itself, as focus enters
        // or leaves.
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean isFocus) {

                if (isFocus) {

                    ray_pwd.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_press));

                } else {

                    ray_pwd.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_normal));

                }

            }

        });
    }

    private void registReceiver() {

        mWXLoginReceiver = new WXLoginReceiver();
        // The WeChat authorization code comes back as a wx_broadcast intent carrying a wx_code
        // extra, which WXLoginReceiver handles.
        IntentFilter filter = new IntentFilter("wx_broadcast");
        registerReceiver(mWXLoginReceiver, filter);

    }

    @Override
    public void onClick(View v) {

        // Views kept in fields are matched by identity; header and link views are matched by id.
        if (v == btn_login) {

            login();

        } else if (v == tv_not_vip_login) {
            // 无操作

        } else if (v == tv_phone_login) {

            // Request code 10003 is shared with register and quick login, so any of them returning
            // RESULT_OK makes onActivityResult finish this screen with RESULT_OK.
            PhoneLoginActivity.invoke(this, 10003);

        } else if (v.getId() == R.id.ll_header_left) {
            // 101 is reported both here and in onBackPressed when the user leaves without logging
            // in.
            setResult(101);
            finish();

        } else if (v.getId() == R.id.btn_header_right) {
            Intent intent = new Intent();
            intent.setClass(mContext, RegisterActivity.class);
            startActivityForResult(intent, 10003);
        } else if (v.getId() == R.id.btn_find_password) {
            Intent intent = new Intent();
            intent.setClass(mContext, FindPasswordActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_kuaijiedenglu) {
        	Intent intent = new Intent();
            intent.setClass(mContext, QuickLoginActivityActivity.class);
            startActivityForResult(intent, 10003);
        } else if(v == login_sina) {
            goSinaLogin();
        } else if(v == login_zfb){
            getAliSign();
        }else if(v == login_qq){
            goQQLogin();
        }else if(v == login_wx){
            goWXLogin();
        } else {
            super.onClick(v);
        }

    }

    private void goWXLogin() {

        // Only sends the request; the authorization code arrives later through WXLoginReceiver.
        boolean isSend = WXAgent.loginToWX();
        LogUtil.d("-----------loginByWX--isSend--" + isSend);

    }

    private void goQQLogin() {
        new TencentUtil(this).loginByQQ(new TencentUtil.OnQQOauthLintener() {

            @Override
            public void onSuccess(Object obj) {
                // The listener is expected to deliver the token as a String, so the cast fails for
                // any other type.
                String token = (String) obj;
                loginByQQ(token);
            }

            @Override
            public void onError(String msg) {
                Toastutil.showToast(LoginActivity.this, msg);

            }
        });

    }

    /**获得阿里认证TOken*/
    private void getAliSign() {
        // The dialog stays up until aliLoginhandler stops it when the sign request answers.
        startProgressDialog();
        getAliSignParser = new GetAliSignParser();
        HashMap<String, String> map = new HashMap<String, String>();
        DamaiHttpUtil.getAliSign(mContext, map, getAliSignParser, aliLoginhandler, false);

    }

    private void goSinaLogin() {
        ShareUtil share = new ShareUtil(mContext, "login");
        share.getSinaAccessToken(new ShareUtil.OnSinaOauthLintener() {

            @Override
            public void onComplete() {
                // The token is read back from AccessTokenKeeper after authorization; an invalid
                // session ends the flow without any message.
                Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(mContext);
                LogUtil.i("msg", "sina success!");
                if (token.isSessionValid()) {
                    loginBySina(token.getToken());

                }

            }

            @Override
            public void onError(String result) {
                LogUtil.i("msg", "sina false!");
                Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Dismiss errors are logged and swallowed, and the field is cleared only after a dismiss that
     * succeeds.
     */
    void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**阿里登陆*/
    private void loginByAli(String token) {
        // Uses sina_handler, so the Alipay login result goes through callbackLoginKey like the
        // password and Weibo logins.
        startProgressDialog();
        getAliSignParser = new GetAliSignParser();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        DamaiHttpUtil2.alipayLogin(map, mLoginJsonParser, sina_handler);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 32973: 新浪微博 SSO 授权回调
        if (32973 == requestCode) {
            // Hands the Weibo single-sign-on result to the static handler held by ShareUtil, but
            // only if one is set.
            if (null != ShareUtil.mSsoHandler) {
                ShareUtil.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } else if (requestCode == REGISTER_REQUEST && resultCode == RESULT_OK) {

        } else {
            // Covers the results from phone login, register and quick login started with 10003;
            // other results are ignored.
            if (requestCode == 10003 && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
        // super is called for every request code, including the Weibo one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    private void display() {

    }

    /**
     * Shared by password, Weibo and Alipay logins.
     */
    private Handler sina_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            callbackLoginKey(msg);
            super.handleMessage(msg);
        }

    };

    private void loginByQQ(String token) {
        startProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        DamaiHttpUtil2.loginByQQ(map, mLoginJsonParser, qq_handler);

    }

    private Handler qq_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            callbackLoginKey(msg);
            super.handleMessage(msg);
        }

    };

    private Handler wx_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            callbackLoginKey(msg);
            super.handleMessage(msg);
        }

    };

    /**
     * No progress dialog is started here because getWXToken already started one, and wx_handler
     * stops it.
     */
    private void loginByWxToken(String token, String oid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("openid", oid);
        DamaiHttpUtil2.loginByWx(map, mLoginJsonParser, wx_handler);

    }

    /**
     * Exchanges the WeChat authorization code for an access token and openid, then logs in to the
     * server with them.
     */
    private void getWXToken(final String code) {
        startProgressDialog();
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("appid", "YOUR_WX_APP_ID");
                param.put("secret", "YOUR_WX_APP_SECRET");
                param.put("grant_type", "authorization_code");
                param.put("code", code);
                // Runs on a background thread; an empty result is treated as a network failure in
                // onPostExecute.
                return DamaiHttpUtil2.getString("https://api.weixin.qq.com/sns/oauth2/access_token", param);
            }

            @Override
            protected void onPostExecute(String result) {
                LogUtil.d("------callbackLogin--result---" + !TextUtils.isEmpty(result));
                if (!TextUtils.isEmpty(result)) {
                    try {

                        JSONObject object = new JSONObject(result);
                        // optString returns an empty string for missing keys, so an error reply
                        // still reaches loginByWxToken with empty values.
                        String token = object.optString("access_token");
                        String openid = object.optString("openid");
                        refresh_token = object.optString("refresh_token");
                        object.optLong("expires_in");
                        loginByWxToken(token, openid);

                    } catch (JSONException e) {
                        LogUtil.e(e);
                    }

                } else {
                    stopProgressDialog();
                    // Only this failure path stops the dialog here; on success wx_handler stops it
                    // later.
                    toast("网络链接错误，请重试.");
                }

            }

        }.execute();

    }

    private void loginBySina(String token) {
        startProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accessToken", token);
        DamaiHttpUtil2.loginBySina(map, mLoginJsonParser, sina_handler);

    }

    /**
     * Success needs what 100, a parsed result, a non-empty loginkey and os true. For example, a
     * reply with os false shows mLoginResult.error and leaves the screen open.
     */
    private void callbackLoginKey(Message msg) {

        stopProgressDialog();
        // The result is read from the shared parser that the finished request filled.
        mLoginResult = mLoginJsonParser.t;

        if (msg.what == 100 && mLoginResult != null) {
            if (!StringUtil.isNullOrEmpty(mLoginResult.loginkey) && mLoginResult.os == true) {

                ShareperfenceUtil.setLoginKey(mContext, mLoginResult.loginkey);
                // The user code is stored in preferences, reported to UTAnalytics as account id
                // and name, and sent as an updateUserAccount event.
                cn.ixtanix.common.app.DamaiShareperfence.setUserCode(String.valueOf(mLoginResult.usercode));
                UTAnalytics.getInstance().updateUserAccount(String.valueOf(mLoginResult.usercode), String.valueOf(mLoginResult.usercode));
                Map<String, String> iMap = new HashMap<String, String>();
                iMap.put("userid", String.valueOf(mLoginResult.usercode));
                WdmUtils.projecDaMaiEvent(this, "updateUserAccount", iMap);

                toast("登录成功!");
                // jump runs before finish so the redirect screen starts while this activity is
                // still alive, and setResult precedes finish so the caller sees RESULT_OK.
                jump();
                DamaiHttpUtil.setPushToken(this);
                setResult(RESULT_OK);
                finish();
            } else {
                new CustomToast(this, mLoginResult.error).showToast();
            }
        } else {
            // The generic network message is used only when nothing was parsed; otherwise the
            // server error text is shown.
            String errorMsg = "网络链接错误，请重试";
            if (mLoginResult != null)
                errorMsg = mLoginResult.error;
            new CustomToast(this, errorMsg).showToast();

        }
    }

    private void login() {
        // Both fields are trimmed, so input of only spaces counts as empty and shows the matching
        // prompt.
        String userName = et_username.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        if (StringUtil.isNullOrEmpty(userName)) {
            toast("请填写登录名");
        } else if (StringUtil.isNullOrEmpty(password)) {
            toast("请填写密码");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("account", userName);
            map.put("pwd", password);
            map.put("useCash", "false");
            startProgressDialog();
            // Password login also reports through sina_handler and callbackLoginKey.
            DamaiHttpUtil2.login(map, mLoginJsonParser, sina_handler);
        }

    }

    @Override
    public void onBackPressed() {

        setResult(101);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The null check covers a destroy that happens before registReceiver ran.
        if (mWXLoginReceiver != null) {

            unregisterReceiver(mWXLoginReceiver);

        }
        // Sent on every destroy, whether or not login succeeded, so listeners refresh their user
        // state either way.
        sendBroadcast(new Intent("refresh_user_broadcast"));
    }

    @Override
    public void dealHeaderClick(int id) {

    }

    /**
     * Turns a wx_broadcast into the token exchange, or a retry prompt when no code is present.
     */
    private class WXLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String wx_code = intent.getStringExtra("wx_code");
            LogUtil.d("-----onReceive----" + !TextUtils.isEmpty(wx_code));
            if (TextUtils.isEmpty(wx_code)) {

                toast("授权失败，请重试");

            } else {

                getWXToken(wx_code);

            }

        }

    }

    /**
     * Starts this screen for a result, with no from or activity_name extras, so jump never
     * redirects.
     */
    public static void invoke(Activity context, int requestCode) {

        Intent invoker = new Intent(context, LoginActivity.class);
        context.startActivityForResult(invoker, requestCode);

    }
}
