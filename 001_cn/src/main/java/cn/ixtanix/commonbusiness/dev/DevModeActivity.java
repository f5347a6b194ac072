/*
 * Developer settings screen in which each checkbox reads and writes one persisted flag in
 * DamaiShareperfence. initView looks up the views and then calls initListener, which sets each box
 * from storage before attaching its listener. Because of that order, restoring the stored state
 * neither writes it back nor shows a toast. Each change is saved at once and announced by a toast,
 * and the HTTPS and MTOP protocol toasts say those changes apply only after a restart. The
 * project-tag box also opens a dialog for a custom tag, and the clean button hands a
 * data-directory File to DataCleanManager.
 */
package cn.ixtanix.commonbusiness.dev;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

import java.io.File;

public class DevModeActivity extends DamaiBaseActivity {
    CheckBox switch_host_checkbox;
    CheckBox mtop_toggle;
    CheckBox switchMtopProtocolToggle;
    CheckBox switch_mtop_project_tag;
    CheckBox houniao_pre2;
    CheckBox httpsToggle;
    private Button cleanBtn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devmode;
    }

    /**
     * This screen loads nothing and has no presenter, so these base-class hooks are left empty.
     */
    @Override
    public void handleError(int message) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        switch_host_checkbox = (CheckBox) findViewById(R.id.switch_host_checkbox);
        httpsToggle = (CheckBox) findViewById(R.id.https_toggle);
        mtop_toggle = (CheckBox) findViewById(R.id.mtop_toggle);
        switchMtopProtocolToggle = (CheckBox) findViewById(R.id.switch_mtop_protocol);
        // Registering the activity as listener routes bt_clean taps to onClick below.
        cleanBtn = (Button) findViewById(R.id.bt_clean);
        cleanBtn.setOnClickListener(this);
        switch_mtop_project_tag = (CheckBox) findViewById(R.id.switch_mtop_project_tag);
        houniao_pre2 = (CheckBox) findViewById(R.id.houniao_checkbox);
        // Must run after every findViewById above, because initListener dereferences all six
        // checkbox fields.
        initListener();
    }

    private void initListener() {
        String releaseSwitch = DamaiShareperfence.getString("switch_release");
        // Only the exact stored string "true" checks the box; a null, empty or any other stored
        // value leaves it unchecked.
        if (!TextUtils.isEmpty(releaseSwitch) && releaseSwitch.equals("true")) {
            switch_host_checkbox.setChecked(true);
        } else {
            switch_host_checkbox.setChecked(false);
        }

        switch_host_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores the boolean as the text "true" or "false", which matches the string check
                // above.
                DamaiShareperfence.putString("switch_release", b + "");
                if (b) {
                    ToastUtil.getInstance().showToast(DevModeActivity.this, "host:https://release-bucket.example");
                } else {
                    ToastUtil.getInstance().showToast(DevModeActivity.this, "host:https://dev-bucket.example");
                }
            }
        });

        httpsToggle.setChecked(DamaiShareperfence.getHttpsEnabled());
        httpsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DamaiShareperfence.setHttpsEnabled(b);
                String toastString = "";
                if (b) {
                    toastString = "已经开启https双向校验,重新启动app后生效";
                } else {
                    toastString = "已经关闭https双向校验,重新启动app后生效";
                }
                ToastUtil.getInstance().showToast(DevModeActivity.this, toastString);
            }
        });

        mtop_toggle.setChecked(DamaiShareperfence.getMtopCheck());
        mtop_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DamaiShareperfence.setMtopCheck(b);
                String toastString = "";
                if (b) {
                    toastString = "已经切换为MTOP请求";
                } else {
                    toastString = "已经切换为原大麦请求";

                }
                ToastUtil.getInstance().showToast(DevModeActivity.this, toastString);
            }
        });

        switchMtopProtocolToggle.setChecked(DamaiShareperfence.getMtopProtocolCheck());
        switchMtopProtocolToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DamaiShareperfence.setMtopProtocolCheck(b);
                String toastString = "";
                if (b) {
                    toastString = "已经开启MTOP降级,重新启动app后生效";
                } else {
                    toastString = "已经关闭MTOP降级,重新启动app后生效";
                }
                ToastUtil.getInstance().showToast(DevModeActivity.this, toastString);
            }
        });

        houniao_pre2.setChecked(DamaiShareperfence.getHouniaoPre2Check());
        houniao_pre2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DamaiShareperfence.setHouniaoPre2Check(b);
                String toastString = "";
                if (b) {
                    toastString = "已经开启候鸟预发二套";
                } else {
                    toastString = "已经关闭候鸟预发二套";
                }
                ToastUtil.getInstance().showToast(DevModeActivity.this, toastString);
            }
        });

        switch_mtop_project_tag.setChecked(DamaiShareperfence.getMtopProjectTagCheck());
        switch_mtop_project_tag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag is saved before the dialog opens; unchecking saves false and opens no
                // dialog.
                DamaiShareperfence.setMtopProjectTag(b);
                if (b) {
                    showMtopProjectTag();
                }

                String toastString = "";
                if (b) {
                    toastString = "已经添加MTOP项目标签";
                } else {
                    toastString = "关闭MTOP项目标签选项";
                }
                ToastUtil.getInstance().showToast(DevModeActivity.this, toastString);
            }
        });
    }

    private void showMtopProjectTag() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.devmode_mtop_project_tag, null);
        final EditText mtop_project_tag_edittext = (EditText) view.findViewById(R.id.mtop_project_tag_edittext);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);

        // A null or empty stored tag leaves the field blank instead of setting its text.
        String project_tag = DamaiShareperfence.getMtopProjectTag();
        if (!TextUtils.isEmpty(project_tag)) {
            mtop_project_tag_edittext.setText(project_tag);
        }
        alertDialog.setView(view);
        alertDialog.show();

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String projectTag = mtop_project_tag_edittext.getText().toString();
                // Saves whatever text is in the field, an empty string included; cancel leaves the
                // stored tag as it was.
                DamaiShareperfence.setCustomMtopProjectTag(projectTag);
                alertDialog.dismiss();
            }
        });

    }

    @Override
    protected String setTitle() {
        return "开发者调试模式";
    }

    @Override
    public void dealHeaderClick(int type) {
        // Only 10003 closes the screen; any other header type is ignored.
        switch (type) {
            // 头部左侧按钮
            case 10003:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, and only the bt_clean id then triggers the delete.
        super.onClick(v);
        if (v.getId() == R.id.bt_clean) {
            // Builds the File from data/data/ plus this package name and passes it to
            // DataCleanManager.DeleteFile.
            DataCleanManager.DeleteFile(new File("data/data/" + this.getPackageName()));
        }
    }
}
