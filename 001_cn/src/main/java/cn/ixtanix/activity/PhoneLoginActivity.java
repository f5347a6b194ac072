/*
 * Logs a user in with a phone number and password. Clicking the button validates both fields and
 * posts them as account and pwd through DamaiConnection. A status of 100 means success: the JSON
 * reply's login key and user code are stored, analytics and push registration are updated, and the
 * activity returns RESULT_OK. invoke is the entry point that starts this screen for a result.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.view.CommonVerifyCode;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证码&密码登录注册
 */

public class PhoneLoginActivity extends BaseActivity {
    /**
     * Supplies the phone number; the password comes from its own field.
     */
    private CommonVerifyCode verify_code;
    private EditText edit_password;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_phone_login, 1);
        setTitle("手机快速登录");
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

    /**
     * An empty phone number shows a toast, and an empty password shakes its field. Either case
     * returns before the dialog or request. The password is trimmed but the phone number is used
     * as CommonVerifyCode returns it.
     */
    private void login() {
        String phoneNum = verify_code.getPhoneNum();
        String password = edit_password.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(phoneNum)) {
            toast("请输入手机号");
            return;
        }
        if (StringUtil.isNullOrEmpty(password)) {
            AnimateUtil.animShake(this, edit_password);
            return;
        }
        // The dialog stays up until the callback, which closes it only if this activity is still
        // open.
        startProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("account", phoneNum);
        map.put("pwd", password);

        DamaiConnection.getData(this, "https://mapi.ticketing.example/user/RegAndLogin.aspx", map, new DamaiConnection.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                // The reply may arrive after the user has left; nothing is touched then.
                if (!isFinishing()) {
                    stopProgressDialog();
                    if (status == 100) {
                        // optString returns an empty string for a missing key. A JSONException is
                        // only logged, and the success toast, RESULT_OK and finish below still
                        // run.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            //保存loginkey
                            String loginKey = jsonObject.optString("loginkey");
                            // The user code, not the login key, is the account id for analytics and
                            // for the event map.
                            String userCode = jsonObject.optString("usercode");
                            UTAnalytics.getInstance().updateUserAccount(userCode, userCode);
                            Map<String, String> iMap = new HashMap<>();
                            iMap.put("userid",userCode);
                            WdmUtils.projecDaMaiEvent(PhoneLoginActivity.this,"updateUserAccount",iMap);
                            // This login key is later read through ShareperfenceUtil.getLoginKey,
                            // for example as the loginkey parameter of region requests.
                            ShareperfenceUtil.setLoginKey(mContext, loginKey);
                            cn.ixtanix.common.app.DamaiShareperfence.setUserCode(jsonObject.optString("usercode"));
                            DamaiHttpUtil.setPushToken(PhoneLoginActivity.this);
                        } catch (JSONException e) {
                            LogUtil.e(e);
                        }
                        toast("登录成功");
                        setResult(RESULT_OK);
                        finish();
                    } else if (StringUtil.isNullOrEmpty(result)) {
                        toast();
                    } else {
                        toast(result);
                    }
                }
            }
        });

    }

    /**
     * Header type 4 closes the screen.
     */
    @Override
    public void dealHeaderClick(int type) {
        if (type == 4) {
            finish();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * The caller receives RESULT_OK with the given requestCode in onActivityResult after a
     * successful login.
     */
    public static void invoke(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
