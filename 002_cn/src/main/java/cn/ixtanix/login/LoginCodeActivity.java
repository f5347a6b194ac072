/*
 * Shows a fixed notice screen. The description is built as HTML and rendered into tv_des. Tapping
 * either the touch_view area or btn_submit closes the screen with finish(). No result is set and
 * nothing is read from the launching intent.
 */
package cn.ixtanix.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.trade.R;

public class LoginCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_code_activity);
        initView();
    }

    private void initView() {
        TextView tvDes = (TextView) findViewById(R.id.tv_des);
        // The leading &nbsp; run indents the first line, because Html.fromHtml collapses ordinary
        // spaces into one.
        String des = "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "为了您的账户安全," + "&nbsp;" + "邮箱登录用户请移步票务网 (<font color='#e41b46'>www.ticketing.example</font>) "
                + "进行手机绑定的安全验证," + "&nbsp;" + "绑定过程中如有疑问请致电票务客服10100000。</p>";
        // Html.fromHtml turns the font tag into a coloured span and each &nbsp; entity into a
        // non-breaking space, so the string must stay valid HTML.
        tvDes.setText(Html.fromHtml(des));

        LinearLayout touchView = (LinearLayout) findViewById(R.id.touch_view);
        touchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Header clicks and progress-dialog dismissal are both ignored on this screen.
     */
    @Override
    public void dealHeaderClick(int flag) {

    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }
}
