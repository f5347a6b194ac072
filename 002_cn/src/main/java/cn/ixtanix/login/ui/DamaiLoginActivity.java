/*
 * Shows the login layout and sends clicks from three views through one onClick handler. Back
 * closes the screen, and register opens RegisterActivity for a result under request code 3.
 */
package cn.ixtanix.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.ixtanix.activity.RegisterActivity;
import cn.ixtanix.trade.R;

public class DamaiLoginActivity extends Activity implements View.OnClickListener {
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_acitvity);
        initEvn();
        initView();
    }


    /**
     * mContext is the activity itself. It is set here, before initView registers the listeners,
     * and onClick uses it as the Intent source.
     */
    private void initEvn() {
        mContext = this;
    }

    private void initView() {
        findViewById(R.id.login_back_layout).setOnClickListener(this);
        findViewById(R.id.login_register_btn).setOnClickListener(this);
        findViewById(R.id.login_area_code_layout).setOnClickListener(this);
    }

    public static void invoke(FragmentActivity activity, int requestCode) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_back_layout) {
            finish();
        } else if (id == R.id.login_register_btn) {
            Intent i = new Intent();
            i.setClass(mContext, RegisterActivity.class);
            // Request code 3 marks the registration result. onActivityResult only forwards to
            // super and reads none of the returned data.
            startActivityForResult(i, 3);
        } else if (id == R.id.login_area_code_layout) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
