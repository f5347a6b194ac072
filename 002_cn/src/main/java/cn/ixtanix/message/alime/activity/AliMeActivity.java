/*
 * Shows a WindVane web view fragment inside this activity's layout and passes the launching
 * intent's extras to it as its arguments. Header flag 10003 hides the soft keyboard and then
 * closes the screen.
 */
package cn.ixtanix.message.alime.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.trade.R;

public class AliMeActivity extends DamaiBaseActivity {
    private static final String TAG = "AliMeActivity";
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_service_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        WVWebViewFragment wvWebViewFragment = new WVWebViewFragment(this);
        // The caller's intent extras reach the fragment unchanged, so whatever the launcher put in
        // the intent configures the web view.
        wvWebViewFragment.setArguments(getIntent().getExtras());

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace, not add, removes any fragment already in the container, so only one web view is
        // ever attached there.
        fragmentTransaction.replace(R.id.webview_container,wvWebViewFragment);
        fragmentTransaction.commit();
    }
    @Override
    public void dealHeaderClick(int flag) {
        switch (flag){
            // Only this flag is handled; every other flag falls through and does nothing.
            case 10003:
                //隐藏软件盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getCurrentFocus();
                // With no focused view there is no window token to pass, so the keyboard step is
                // skipped, but finish still runs.
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                finish();
                break;
        }
    }

    @Override
    protected String setTitle() {
        return "麦小蜜";
    }

    @Override
    public void handleError(int flag) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getMyAlimeMapBuild());
    }

}
