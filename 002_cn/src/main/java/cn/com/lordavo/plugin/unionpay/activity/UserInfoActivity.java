/*
 * Shows the signed-in user's account details and offers changing the phone, changing the password
 * and logging out. onCreate binds the views and hides the verification, name and ID-number rows.
 * updateViews then fills the name and phone rows from Configure. The child screens start with
 * request code 100; onResume rebuilds the views only when the static refreshUserInfo flag is set,
 * then clears it. Configure.orderInfoEntity is written to the saved-instance bundle and restored
 * on recreation when the static copy is null.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

/**
 * @ClassName: UserInfoActivity
 * @Description: 个人信息Activity.
 */
public class UserInfoActivity extends BaseActivity {

    private RelativeLayout checkNowLayout;
    private RelativeLayout nameLayout;
    private LinearLayout idnumberLayout;
    private RelativeLayout changePhoneLayout;
    private RelativeLayout changePasswordLayout;
    private TextView usernameText;
    private TextView phonenumberText;
    private LinearLayout usernameLayout;
    private LinearLayout phonenumberLayout;
    private TextView nameText;
    private TextView idnumberText;
    private Button exitButton;
    private boolean userInfoFlag = false;
    /**
     * Public and static, so any code can raise it; onResume updates the views once and clears it.
     */
    public static boolean refreshUserInfo = false;

    private void updateViews() {
        // Login names that are phone numbers are shown masked; any other name is shown as it is.
        if (StringUtil2.isPhoneNumber(Configure.mLoginName)) usernameText.setText(StringUtil2.maskPhoneNumber(Configure.mLoginName));
        else usernameText.setText(Configure.mLoginName);
        // With a phone number on record, the name row takes the list-top background and the phone
        // row appears below it; otherwise the name row takes the standalone box background and the
        // phone row is hidden.
        if (Configure.loginUserEntity != null && Configure.loginUserEntity.getQrStatus() != null) {
            usernameLayout.setBackgroundResource(ResourceUtil.getDrawableId("plugin_unionpay_res_allpage_list_top_normal", this));
            phonenumberLayout.setVisibility(View.VISIBLE);
            phonenumberText.setText(StringUtil2.maskPhoneNumber(Configure.loginUserEntity.getQrStatus()));
        } else {
            usernameLayout.setBackgroundResource(ResourceUtil.getDrawableId("plugin_unionpay_res_allpage_inputbox_normal", this));
            phonenumberLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected final String getLayoutName() {
        return "plugin_unionpay_activity_userinfo";
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the base handling runs; returning from a child screen refreshes nothing unless
        // refreshUserInfo is set by the time onResume runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == checkNowLayout) { // 立即认证
            Intent intent2 = new Intent(this, UserAuthenticationActivity.class);
            startActivityForResult(intent2, 100);
        } else if (v == changePhoneLayout) { // 修改手机号
            // Accounts whose login name is itself a phone number get a dialog instead of the
            // change-phone screen.
            if (StringUtil2.isPhoneNumber(Configure.mLoginName)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("手机号用户无法修改手机号码");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Dialog dialog = builder.create();
                dialog.show();
            } else {
                Intent intent = new Intent(this, UserChangePhoneActivity.class);
                startActivityForResult(intent, 100);
            }
        } else if (v == changePasswordLayout) { // 修改密码
            Intent intent = new Intent(this, UserChangePwActivity.class);
            startActivityForResult(intent, 100);
        } else if (v == exitButton) { // 退出登录
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ResourceUtil.getStringId("userinfo_descexit_text", this));
            // Logout happens only through LogoutClickListener after confirming; the negative
            // button just closes the dialog.
            builder.setPositiveButton(ResourceUtil.getStringId("system_yes_text", this), new LogoutClickListener(this));
            builder.setNegativeButton(ResourceUtil.getStringId("system_no_text", this), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.checkNowLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId("userinfo_checknow_rl", this));
        this.usernameText = (TextView) this.findViewById(ResourceUtil.getId("userinfo_username_tv", this));
        this.phonenumberText = (TextView) this.findViewById(ResourceUtil.getId("userinfo_phonenumber_tv", this));
        this.usernameLayout = (LinearLayout) this.findViewById(ResourceUtil.getId("userinfo_username_ll", this));
        this.phonenumberLayout = (LinearLayout) this.findViewById(ResourceUtil.getId("userinfo_phonenumber_ll", this));
        this.nameLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId("userinfo_name_rl", this));
        this.nameText = (TextView) this.findViewById(ResourceUtil.getId("userinfo_nameshow_tv", this));
        this.idnumberLayout = (LinearLayout) this.findViewById(ResourceUtil.getId("userinfo_idnumber_ll", this));
        this.idnumberText = (TextView) this.findViewById(ResourceUtil.getId("userinfo_idnumber_tv", this));
        this.changePhoneLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId("userinfo_changephone_rl", this));
        this.changePasswordLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId("userinfo_changpassword_rl", this));
        this.exitButton = (Button) this.findViewById(ResourceUtil.getId("changeuser_confirm_btn", this));
        // These rows start hidden, so the checkNowLayout branch in onClick cannot fire while that
        // row stays hidden.
        this.checkNowLayout.setVisibility(View.GONE);
        this.nameLayout.setVisibility(View.GONE);
        this.idnumberLayout.setVisibility(View.GONE);
        this.checkNowLayout.setOnClickListener(this);
        this.changePhoneLayout.setOnClickListener(this);
        this.changePasswordLayout.setOnClickListener(this);
        this.exitButton.setOnClickListener(this);
        // On recreation the order entity is taken from the bundle only if the static copy is null.
        if (savedInstanceState != null) {
            hideWaitDialog();
            if (Configure.orderInfoEntity == null) Configure.orderInfoEntity = (TransactionDetailEntity) savedInstanceState.getSerializable("ORDER_INFO_FLAG");
        }
        // Runs after the views are bound and any saved state restored, since it writes to those
        // views.
        updateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ORDER_INFO_FLAG", Configure.orderInfoEntity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshUserInfo) {
        	updateViews();
            refreshUserInfo = false;
        }

    }
}
