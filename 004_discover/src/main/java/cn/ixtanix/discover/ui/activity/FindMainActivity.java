/*
 * Hosts the discovery screen: a FindMainFragment sits in the main container, with the shared tab
 * bar below it marked as the FIND tab. Most base-class callbacks are left empty, and the back key
 * opens another page through FindPageManager before the base class handles the key.
 */
package cn.ixtanix.discover.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.tab.DamaiTabbarManager;
import cn.ixtanix.commonbusiness.tab.TabItem;
import cn.ixtanix.commonbusiness.tab.TabbarLayout;
import cn.ixtanix.discover.FindPageManager.FindPageManager;
import cn.ixtanix.discover.R;
import cn.ixtanix.discover.ui.fragment.FindMainFragment;

public class FindMainActivity extends DamaiBaseActivity {

    private DamaiTabbarManager mDamaiTabbarManager;
    private FindMainFragment mFindMainFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getFindBuilder());
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.find_main_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The base layout is hidden, so only this activity's own layout shows, with its fragment
        // and tab bar containers.
        hideBaseLayout();
        mFindMainFragment = new FindMainFragment();
        replaceFragment(mFindMainFragment);
        initTabbar();
    }

    private void initTabbar() {
        FrameLayout tabbarContainer = (FrameLayout) findViewById(R.id.find_tabbar_container);
        TabbarLayout mTabbarLayout = new TabbarLayout(this);
        // tab 点击事件接口
        mDamaiTabbarManager = new DamaiTabbarManager(this, mTabbarLayout, new TabbarLayout.TabBarListener() {
            // 选中Tab
            @Override
            public void onTabSelected(TabItem tabItem) {
            }

            @Override
            public void onTabReselected(TabItem tabItem) {
            }

            @Override
            public void onTabLongClicked(TabItem tabItem) {
            }

            @Override
            public void onTabClicked(TabItem tabItem) {

            }
        });
        // 初始化tab标签
        mDamaiTabbarManager.initActivityTabView("FIND");
        tabbarContainer.addView(mTabbarLayout);
    }

    @Override
    public void dealHeaderClick(int clickViewId) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void handleError(int errorCode) {

    }

    /**
     * There is no super call, so the base class writes no view or fragment state into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first opens the page that FindPageManager.findJumpPage gives for the argument 2,
        // then still passes the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoHomePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void gotoHomePage() {
        FindPageManager.findJumpPage(this,2,0,"","");
        // Passing zero for both animations makes the switch to that page instant.
        overridePendingTransition(0, 0);
    }

    private void replaceFragment(Fragment mFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.find_main_fragment_container, mFragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // although the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

}
