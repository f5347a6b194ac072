package cn.ixtanix.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.tab.DamaiTabbarManager;
import cn.ixtanix.commonbusiness.tab.TabItem;
import cn.ixtanix.commonbusiness.tab.TabbarLayout;
import cn.ixtanix.mine.fragment.MineMainFragment;

/**
 * The MINE tab (AppBundle.MineMainActivity): the user centre, MineMainFragment, above the tab bar.
 */
public class MineMainActivity extends DamaiBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_main_activity;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        hideBaseLayout();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mine_main_fragment_container, new MineMainFragment()).commitAllowingStateLoss();
        TabbarLayout tabbar = new TabbarLayout(this);
        new DamaiTabbarManager(this, tabbar, new TabbarLayout.TabBarListener() {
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
        }).initActivityTabView(DamaiTabbarManager.TAB_MINE);
        ((FrameLayout) findViewById(R.id.mine_tabbar_container)).addView(tabbar);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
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
}
