/*
 * Hosts the gesture-password screen. It reads an entry mode and an optional verification code from
 * the launching intent and sets a title that matches the mode. It then places a
 * GestureSecurityFragment, given the same mode and code, into the layout's container. If the
 * intent carries no mode, the screen closes at once. The header's left button closes it with
 * RESULT_CANCELED.
 */
package cn.ixtanix.gesture;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.TextFormatUtil;

public class GestureSecurityActivity extends BaseActivity {

    public final static String SHOULD_CLOSE_UPON_ACT = "should_close_upon_act";
    public final static int REQUEST_CODE_ALTER_PWD = 0;
    private FragmentManager mFragmentManager;
    private GestureSecurityFragment mSecurityFragment;
    private int mode;
    private String vCode;

    @Override
    public void dealHeaderClick(int resId) {
        // 4: header left button
        if (resId == 4) {
            // Callers that started this screen for a result receive a cancel, never RESULT_OK,
            // from this button.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialogInterface) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceStates) {
        super.onCreate(savedInstanceStates);

        setView(R.layout.layout_activity_blank_gestures_security, 1);

        // -1 is the same sentinel as GestureSecurityFragment.MODE_ERROR. Without the extra the
        // activity finishes before initEnv, so mFragmentManager is never set and no fragment is
        // created.
        mode = getIntent().getIntExtra(GestureSecurityFragment.MODE, -1);
        if (mode == -1) {
            this.finish();
        } else {
            // initEnv must run first because initView uses both mFragmentManager and vCode.
            initEnv();
            initView();
        }

    }

    private void initView() {
        String titleStr = "";
        // MODE_SETTING_VALIDATE and unknown values match no case, so the title stays the empty
        // string.
        switch (mode) {
            case GestureSecurityFragment.MODE_SETTING:
                titleStr = TextFormatUtil.getTextFormat(GestureSecurityActivity.this, R.string.title_set_gesture_pwd);
                break;
            case GestureSecurityFragment.MODE_VALIDATE:
            case GestureSecurityFragment.MODE_ALTER_VALIDATE:
                titleStr = TextFormatUtil.getTextFormat(GestureSecurityActivity.this, R.string.title_validate_gesture_pwd);
                break;
        }
        setTitle(titleStr);

        mSecurityFragment = new GestureSecurityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GestureSecurityFragment.MODE, mode);
        // A null or empty code is left out of the bundle, so the fragment's getString(VCODE) then
        // returns null.
        if (!TextUtils.isEmpty(vCode))
            bundle.putString(GestureSecurityFragment.VCODE, vCode);
        mSecurityFragment.setArguments(bundle);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace rather than add, so the container holds only this one fragment.
        transaction.replace(R.id.ll_fragment_container, mSecurityFragment);
        transaction.commit();
    }

    private void initEnv() {
        mFragmentManager = getSupportFragmentManager();
        vCode = getIntent().getStringExtra(GestureSecurityFragment.VCODE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
