/*
 * Developer debug screen with four check boxes, each mirroring one flag kept in
 * DamaiShareperfence. initView looks the boxes up and then calls initListener. initListener first
 * sets every box from its stored value and only then attaches a listener, so restoring the state
 * writes nothing back and shows no toast. Each later toggle saves the new value at once and shows
 * a toast; the https and protocol toasts say the change applies after an app restart.
 */
package cn.ixtanix.setting;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ToastUtil;

/**
 * 应用开发者调试专用界面
 */

public class DevModeActivity extends DamaiBaseActivity {

    /**
     * Mirrors the "switch_release" preference, which is stored as the text "true" or "false"
     * rather than as a boolean.
     */
    CheckBox switch_host_checkbox;

    CheckBox httpsToggle;

    CheckBox mtop_toggle;

    CheckBox switchMtopProtocolToggle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devmode;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 初始化控件
     */
    public void initView() {
        //host切换开关
        switch_host_checkbox = (CheckBox) findViewById(R.id.switch_host_checkbox);
        //https双向校验
        httpsToggle = (CheckBox) findViewById(R.id.https_toggle);
        //mtop接口开关
        mtop_toggle = (CheckBox) findViewById(R.id.mtop_toggle);
        //mtop降级
        switchMtopProtocolToggle = (CheckBox) findViewById(R.id.switch_mtop_protocol);
        // Must run after all four lookups above, since initListener dereferences every box.
        initListener();
    }

    private void initListener() {
        // Any stored value other than exactly "true", including a missing or empty one, leaves the
        // box unchecked.
        String string = DamaiShareperfence.getString("switch_release");
        if (!TextUtils.isEmpty(string) && string.equals("true")) {
            switch_host_checkbox.setChecked(true);
        } else {
            switch_host_checkbox.setChecked(false);
        }
        // Attached only after setChecked above, so restoring the saved state does not trigger a
        // write or a toast.
        switch_host_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Concatenating the boolean with an empty string stores "true" or "false", the
                // same text the read above compares against.
                DamaiShareperfence.putString("switch_release", isChecked + "");
                if (isChecked) {
                    ToastUtil.getInstance().showToast(DevModeActivity.this, "host:https://release.storage.example");
                } else {
                    ToastUtil.getInstance().showToast(DevModeActivity.this, "host:https://dev.storage.example");
                }
            }
        });
        // The same restore-then-listen order is kept for this box and the two below; swapping the
        // two calls would save and toast on every screen open.
        httpsToggle.setChecked(DamaiShareperfence.getHttpsEnabled());
        httpsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DamaiShareperfence.setHttpsEnabled(isChecked);
                String str = isChecked ? "已经开启https双向校验,重新启动app后生效" : "已经关闭https双向校验,重新启动app后生效";
                ToastUtil.getInstance().showToast(DevModeActivity.this, str);
            }
        });

        mtop_toggle.setChecked(DamaiShareperfence.getMtopCheck());
        mtop_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DamaiShareperfence.setMtopCheck(isChecked);
                String str = isChecked ? "已经切换为MTOP请求" : "已经切换为原大麦请求";
                ToastUtil.getInstance().showToast(DevModeActivity.this, str);
            }
        });

        // The toggled value is persisted immediately, even though the toast says it only takes
        // effect after a restart.
        switchMtopProtocolToggle.setChecked(DamaiShareperfence.getMtopProtocolCheck());
        switchMtopProtocolToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DamaiShareperfence.setMtopProtocolCheck(isChecked);
                String str = isChecked ? "已经开启MTOP降级,重新启动app后生效" : "已经关闭MTOP降级,重新启动app后生效";
                ToastUtil.getInstance().showToast(DevModeActivity.this, str);
            }
        });
    }

    @Override
    protected String setTitle() {
        return "开发者调试模式";
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void handleError(int viewCode) {

    }

    @Override
    public void dealHeaderClick(int headerClick) {
        // Only header code 10003 closes the screen; every other code is ignored.
        switch (headerClick) {
            // 标题栏返回按钮
            case 10003:
                finish();
                break;
        }
    }
}
