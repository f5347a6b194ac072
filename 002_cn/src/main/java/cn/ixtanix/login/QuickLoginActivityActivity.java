/*
 * Phone and SMS-code login screen. onCreate wires the views, restores a saved prefix, turns the
 * service-terms phrase into a link and loads the prefix list. Tapping the prefix row opens
 * LoginPrefixAnimWindow, which is given mHandler and CLICK_PREFIX, and LoginHandler sets the
 * prefix text from the index in msg.obj. Submit checks the input and then posts it with
 * mQuickLoginParser. MyCallBack reads the parsed QuickLogin: on success it stores the login key
 * and finishes with RESULT_OK, and otherwise it shows the error.
 */
package cn.ixtanix.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.model.PrefixModel;
import cn.ixtanix.login.view.LoginPrefixAnimWindow;
import cn.ixtanix.login.view.TdSmsCode;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailWebDescActivity;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.common.util.Util;

import com.umeng.analytics.dplus.UMADplus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickLoginActivityActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout headerBar;
    private RelativeLayout llHeaderLeft;
    private ImageView ivLeftIcon;
    private TextView tvHeaderTitle;
    private LinearLayout layRegisterPhone, quick_ll_quick;
    /**
     * Shared between the request and MyCallBack: the parser is handed to DMHttpConnection, and its
     * t field is read once the request finishes.
     */
    private CommonParser<QuickLogin> mQuickLoginParser;
    private LinearLayout ll_quhao;
    private TextView tv_prefix;
    private TdSmsCode td_code;
    private EditText et_username;
    private TextView tv_terms;
    LoginPrefixAnimWindow prefixAnimWindow;
    /**
     * Index into datas of the current prefix; it is passed to the picker as the preselected row
     * and updated by LoginHandler.
     */
    public int chooseIndex = 0;
    List<PrefixModel> datas = new ArrayList<>();

    /**
     * Created along with the activity on the main thread, so it runs on that looper and can update
     * tv_prefix directly.
     */
    LoginHandler mHandler = new LoginHandler();
    public static final int CLICK_PREFIX = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_login_prefix_activity);
        quick_ll_quick = (LinearLayout) findViewById(R.id.quick_ll_quick);
        headerBar = (RelativeLayout) findViewById(R.id.header_bar);
        llHeaderLeft = (RelativeLayout) findViewById(R.id.ll_header_left);
        ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        layRegisterPhone = (LinearLayout) findViewById(R.id.lay_register_phone);
        findViewById(R.id.btn_phone_submit).setOnClickListener(this);
        mQuickLoginParser = new CommonParser<QuickLogin>(QuickLogin.class);
        llHeaderLeft.setOnClickListener(this);

        tv_prefix = (TextView) findViewById(R.id.tv_prefix);
        ll_quhao = (LinearLayout) findViewById(R.id.ll_quhao);
        // A prefix saved by PrefixMobileActivity replaces the layout's default text; when none is
        // saved, the layout text stays.
        String prefix = DamaiShareperfence.getString("prefix");
        if (!StringUtil.isNullOrEmpty(prefix)) {
            tv_prefix.setText(prefix);
        }
        ll_quhao.setOnClickListener(this);
        et_username = (EditText) findViewById(R.id.et_username);
        td_code = (TdSmsCode) findViewById(R.id.td_code);
        td_code.setTdSmsCodeView(tv_prefix, et_username);
        td_code.setType(1);
        tv_terms = (TextView) findViewById(R.id.tv_terms);
        final String prompt = getResources().getString(R.string.data_string_049);
        // The terms phrase becomes a clickable span only if the string resource contains it;
        // otherwise the prompt is shown as plain text.
        if (!TextUtils.isEmpty(prompt) && prompt.contains("票务网会员服务条款")) {
            final SpannableString sp = new SpannableString(prompt);
            final int startIndex = prompt.indexOf("票务网会员服务条款");
            // The phrase is 9 characters long, so if it starts at index 5 the span covers indices
            // 5 up to 14, exclusive.
            final int endIndex = startIndex + "票务网会员服务条款".length();
            sp.setSpan(new TermsSpan(), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_terms.setText(sp);
            // The transparent highlight hides the tap background on the span, and
            // LinkMovementMethod is what delivers clicks to the span.
            tv_terms.setHighlightColor(Color.TRANSPARENT);
            tv_terms.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tv_terms.setText(prompt);
        }

        // Replaces the empty list created at field initialisation; the picker and LoginHandler
        // both index into this list.
        datas = PrefixModel.getPrefixModelData();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getFastLoginBuilder());
    }

    /**
     * 点击服务条款跳转web页面
     */
    class TermsSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ts) {
            ts.setColor(getResources().getColor(R.color.main_color));
            ts.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, ProjectDetailWebDescActivity.class);
            intent.putExtra("url", "https://mapi.shop.example/htm.aspx?id=121");
            intent.putExtra("title", TextFormatUtil.getTextFormat(mContext, R.string.damai_register_service_terms));
            startActivity(intent);
        }

    }

    /**
     * Left empty, so header flags are ignored; the back control is handled through llHeaderLeft in
     * onClick instead.
     */
    public void dealHeaderClick(int flag) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_header_left) {
            finish();
        } else if (id == R.id.ll_quhao) {
            // The picker window is created on the first tap and then reused, and each show
            // refreshes its data with the current chooseIndex.
            if (prefixAnimWindow == null) {
                prefixAnimWindow = new LoginPrefixAnimWindow(getBaseContext(), quick_ll_quick, this);
            }
            prefixAnimWindow.setData(datas, chooseIndex, mHandler, "选择国家和地区", CLICK_PREFIX);
            prefixAnimWindow.show(v);
        } else if (id == R.id.btn_phone_submit) {
            String yspvInputCode = td_code.getTdInputCode();
            final String checkAccount = et_username.getText().toString().trim();
            // The '+' is stripped before use, so "+852" becomes "852", which is the form passed to
            // Util.isAllMobile and sent as mobilePrefix.
            final String prefix = tv_prefix.getText().toString().replace("+", "").trim();
            // Validation stops at the first failure, checking prefix, empty number, number format
            // for that prefix and empty SMS code in that order; the request is sent only when all
            // of them pass.
            if (TextUtils.isEmpty(prefix)) {
                toast(TextFormatUtil.getTextFormat(QuickLoginActivityActivity.this, R.string.damai_prefix_toast));
            } else if (TextUtils.isEmpty(checkAccount)) {
                toast(TextFormatUtil.getTextFormat(QuickLoginActivityActivity.this, R.string.damai_cinemaorder_phone_number_toast));
            } else if (!Util.isAllMobile(prefix, checkAccount)) {
                toast(getResources().getString(R.string.damai_login_login_phone_error_toast));
            } else if (TextUtils.isEmpty(yspvInputCode)) {
                toast(TextFormatUtil.getTextFormat(this, R.string.damai_verificationcheck_input_verification));
            } else {
                startProgressDialog();
                // The click is reported before the request, so it is counted even when the request
                // fails.
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getFastLoginClickBuild(checkAccount));
                HashMap<String, String> params = new HashMap<>();
                params.put("mobilePrefix", prefix);
                params.put("account", checkAccount);
                params.put("vCode", yspvInputCode);
                params.put("useCache", "false");
                DMHttpConnection.getData(this, "https://mapi.shop.example/user/RegAndLoginByMobileV1.aspx",
                        params, mQuickLoginParser, new MyCallBack());
            }
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    public class MyCallBack extends HttpCallBack {
        @Override
        public void OnNetFinish(int requestCode, String backParams) {
            super.OnNetFinish(requestCode, backParams);
            stopProgressDialog();
            // The result is read from the shared parser rather than from backParams; a null t
            // means nothing could be parsed, and only the dialog is closed.
            QuickLogin q = mQuickLoginParser.t;
            if (q != null) {
                // os set to true is the success case: the login key is saved, the mobile is
                // flagged as bound, and RESULT_OK is returned.
                if (q.os) {
                    DamaiShareperfence.setPlatformChanel("108001");
                    DplusManager.dplusLoginSuccessProperty(mContext, q.loginkey);
                    DplusManager.dplusLoginSuccessProperty(mContext, q.loginkey);
                    //保存loginkey,手机号
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("用户名", "" + et_username.getText().toString().trim());
                    UMADplus.a(QuickLoginActivityActivity.this, "用户登陆", eventMap);
                    DamaiShareperfence.setLoginKey(q.loginkey);
                    DamaiShareperfence.setBindMobile(true);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the server's error text is shown, and when needChangePwd is set
                    // the user is sent to FindPasswordActivity and this screen closes.
                    toast(q.error);
                    if (q.needChangePwd) {
                        Intent intent = new Intent(mContext, cn.ixtanix.mine.activity.FindPasswordActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                stopProgressDialog();
            }
        }

        @Override
        public void OnNetFail(int requestCode, String backParams) {
            super.OnNetFail(requestCode, backParams);
            stopProgressDialog();
            // A network failure shows the default toast and leaves the screen open, so the user
            // can submit again.
            toast();
        }
    }

    /**
     * Only forwards to the base class; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all pending messages and callbacks, so no picker message reaches LoginHandler
        // after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case CLICK_PREFIX:
                    // msg.obj must be an Integer or the cast throws; an index at or past the end
                    // of datas is still stored in chooseIndex but leaves the text unchanged.
                    chooseIndex = (Integer) msg.obj;
                    if (null != datas && datas.size() > 0 && chooseIndex < datas.size()) {
                        tv_prefix.setText(datas.get(chooseIndex).getPrefix());
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
