/*
 * Hosts the category screen. initView reads the launch intent, places a CategoryMainFragment in
 * the fragment container, and then shows or hides a bottom tab bar depending on whether the screen
 * was opened from a tab. The same from-tab flag decides what the back key does, and the fragment's
 * getPopState() decides whether keys reach the base activity at all.
 */
package cn.ixtanix.category.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.category.R;
import cn.ixtanix.category.ui.fragment.CategoryMainFragment;
import cn.ixtanix.commonbusiness.tab.DamaiTabbarManager;
import cn.ixtanix.commonbusiness.tab.TabItem;
import cn.ixtanix.commonbusiness.tab.TabbarLayout;
import cn.ixtanix.common.util.DensityUtil;

/**
 * @Description: 分类页面主界面
 */
public class CategoryMainActivity extends DamaiBaseActivity {
    private CategoryMainFragment mCategoryMainFragment;
    private boolean mFromTab;
    private int mFromCategoryId;

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_main_activity;
    }

    @Override
    public void initView() {
        hideBaseLayout();
        // Missing extras fall back to category id 0 and a from-tab flag of false, and that false
        // flag hides the tab bar.
        mFromCategoryId = getIntent().getIntExtra("categoryId", 0);
        mFromTab = getIntent().getBooleanExtra("from", false);
        mCategoryMainFragment = CategoryMainFragment.newInstance(mFromTab, mFromCategoryId);

        replaceFragment(mCategoryMainFragment);
        initTabBar();
        UTHelper.getInstance().onFragmentCreate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UTHelper.getInstance().onFragmentyPause(this);
    }

    /**
     * 初始化底部Tabbar
     */
    private void initTabBar() {
        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragmentContainer.getLayoutParams();
        FrameLayout mCategoryTabBarContainer = (FrameLayout) findViewById(R.id.category_tabbar_container);
        // When opened from a tab, the container gets a 50dp bottom margin so its content sits
        // above the tab bar container. Otherwise the margin is reset to 0 and the tab bar
        // container is GONE.
        if (mFromTab) {
            //显示tab时重新设置marginbottom
            layoutParams.bottomMargin = DensityUtil.dip2px(this, 50f);
            fragmentContainer.setLayoutParams(layoutParams);

            TabbarLayout tabbarLayout = new TabbarLayout(this);
            // All four callbacks are empty, so this activity does nothing with tab events itself.
            DamaiTabbarManager damaiTabbarManager = new DamaiTabbarManager(this, tabbarLayout, new TabbarLayout.TabBarListener() {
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
            // The manager fills tabbarLayout for the CATEGORY tab before the layout is added to
            // the now visible container.
            damaiTabbarManager.initActivityTabView("CATEGORY");
            mCategoryTabBarContainer.setVisibility(View.VISIBLE);
            mCategoryTabBarContainer.addView(tabbarLayout);
        } else {
            layoutParams.bottomMargin = 0;
            fragmentContainer.setLayoutParams(layoutParams);

            mCategoryTabBarContainer.setVisibility(View.GONE);
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the replacement may then be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void handleError(int reqID) {
    }

    /**
     * Any header position closes the screen.
     */
    @Override
    public void dealHeaderClick(int position) {
        finish();
    }

    protected String setTitle() {
        return getString(R.string.type_frame_content_01);
    }

    /**
     * While the fragment's getPopState() is true, every key is consumed by returning true without
     * reaching the base class, so back does not leave the screen.
     */
    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //没有弹窗时按返回键退出，从tab进入时先跳转首页
        if (!(mCategoryMainFragment != null && mCategoryMainFragment.getPopState())) {
            // From a tab, back first starts the home activity and then still passes the key to the
            // base class.
            if (mFromTab && keyCode == KeyEvent.KEYCODE_BACK) {
                gotoHomePage();
            }
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    private void gotoHomePage() {
        Intent intent = new Intent();
        // The target is set by a class name string from AppBundle, so no compile-time reference to
        // the home activity class is needed.
        intent.setClassName(this, AppBundle.MainActivity());
        startActivity(intent);
        // Zero animation ids turn off the transition animation for this start.
        overridePendingTransition(0, 0);
    }


}
