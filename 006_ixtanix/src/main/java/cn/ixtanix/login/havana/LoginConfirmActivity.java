package cn.ixtanix.login.havana;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.login.interfaces.impls.ClauseSpanClick;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.R;

/**
 * Blocking confirmation shown before first login. It can only be left through agree, which records
 * "LoginFirstConfirm" as "true", or refuse, which reopens LoginActivity with a cancel flag.
 */
public class LoginConfirmActivity extends DamaiBaseActivity {
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base content layout is made transparent, so this screen shows over whatever is
        // behind it.
        base_content_llyt.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    public int getLayoutId() {
        return R.layout.login_confirm_activity;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        hideBaseLayout();

        TextView tv_protocol = (TextView) findViewById(R.id.login_confirm_protocol_tv);
        String terms = tv_protocol.getText().toString();
        String clickString = "《大麦网会员服务协议》";
        String clickSpecialString = "《隐私权专项条款》";
        // If the text is empty, no spans or link handling are set up, and the text stays plain.
        if (!TextUtils.isEmpty(terms)) {
            SpannableString ss = new SpannableString(terms);
            // Only the first occurrence of each clause title gets a span. Index 0 selects the
            // first clause and 1 the second.
            if (terms.contains(clickString)) {
                int start = terms.indexOf(clickString);
                int end = start + clickString.length();
                ss.setSpan(new ClauseSpanClick(LoginConfirmActivity.this, 0), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (terms.contains(clickSpecialString)) {
                int start = terms.indexOf(clickSpecialString);
                int end = start + clickSpecialString.length();
                ss.setSpan(new ClauseSpanClick(LoginConfirmActivity.this, 1), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            tv_protocol.setText(ss);
            // A transparent highlight color, so tapping a span leaves no coloured
            // flash.
            tv_protocol.setHighlightColor(Color.TRANSPARENT);
            // Without a movement method, taps on the spans set above are not delivered.
            tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        }

        findViewById(R.id.login_confirm_refuse_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginConfirmActivity.this, LoginActivity.class);
                // This extra tells LoginActivity that the user refused the confirmation.
                intent.putExtra("action_login_first_confirm_cancel", true);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.login_confirm_agree_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DamaiShareperfence.putString("LoginFirstConfirm", "true");
                finish();
            }
        });
    }

    @Override
    public void dealHeaderClick(int index) {
    }

    @Override
    public void handleError(int type) {

    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so this screen cannot be dismissed without choosing agree or refuse.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
