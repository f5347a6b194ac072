/*
 * Phone-and-password login screen. The button validates the phone number from CommonVerifyCode and
 * the password, then posts both to the login endpoint. On code 100 it stores the returned
 * loginkey, records login analytics, registers the push token and finishes with RESULT_OK. invoke
 * starts the screen through startActivityForResult with the caller's request code.
 */
package cn.ixtanix.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.view.CommonVerifyCode;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import com.umeng.analytics.dplus.UMADplus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity {
    private CommonVerifyCode verify_code;
    private EditText edit_password;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_phone_login, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_login_phone_quick_login));
        initView();
    }

    private void initView() {
        verify_code = (CommonVerifyCode) findViewById(R.id.verify_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        final String account = verify_code.getPhoneNum();
        // The password is trimmed, so one made only of spaces counts as empty; the phone number is
        // used exactly as returned.
        String password = edit_password.getText().toString().trim();
        // Checks run in order: a missing phone shows a toast, a missing password shakes the field,
        // and a request is sent only when both are present.
        if (StringUtil.isNullOrEmpty(account)) {
            toast(TextFormatUtil.getTextFormat(PhoneLoginActivity.this, R.string.damai_cinemaorder_phone_number_toast));
        } else if (StringUtil.isNullOrEmpty(password)) {
            AnimateUtil.animShake(PhoneLoginActivity.this, edit_password);
        } else {
            startProgressDialog();
            HashMap<String, String> params = new HashMap<>();
            params.put("account", account);
            params.put("pwd", password);
            DamaiConnection.getData(this, "https://mapi.shop.example/user/RegAndLogin.aspx", params, new DamaiConnection.ICallback() {
                public void onResponse(int code, String str) {
                    // Ignores the response once the activity is finishing, so no dialog or toast
                    // is touched after the screen closes.
                    if (!isFinishing()) {
                        stopProgressDialog();
                        if (code == 100) {
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                // optString yields "" when loginkey is absent, and that empty key
                                // is still saved below.
                                String loginKey = jsonObject.optString("loginkey");
                                DplusManager.dplusLoginSuccessProperty(mContext, loginKey);
                                //保存loginkey
                                Map<String, String> eventMap = new HashMap<>();
                                eventMap.put("用户名", "" + account);
                                UMADplus.a(PhoneLoginActivity.this, "用户登陆", eventMap);
                                DamaiShareperfence.setLoginKey(loginKey);
                                DamaiHttpUtil.setPushToken(PhoneLoginActivity.this);
                            } catch (JSONException e) {
                                // A malformed body is only logged; the screen still returns
                                // RESULT_OK and closes below.
                                LogUtil.e(e);
                            }

                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Failed responses show the raw body when it has text, and a default
                            // toast otherwise.
                            if (StringUtil.isNullOrEmpty(str)) {
                                toast();
                            } else {
                                toast(str);
                            }
                        }

                    }
                }
            });
        }
    }


    /**
     * Only header flag 4 closes the screen; every other flag is ignored.
     */
    public void dealHeaderClick(int flag) {
        if (flag == 4) {
            finish();
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Starts this screen for a result under the caller's requestCode.
     */
    public static void invoke(Activity mContext, int requestCode) {
        Intent intent = new Intent(mContext, PhoneLoginActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }
}
