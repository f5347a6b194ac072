/*
 * Hosts the order list screen: a ViewPager with one OrderListFragment for each entry in the order
 * title array, and a tab indicator above it. onCreate reads the launch extras first and then
 * registers a receiver that closes the screen on the action_close broadcast. It then either builds
 * the pages right away or opens login for a result and builds them when that result returns. The
 * extras also pick the starting tab and what back navigation does. A later intent, or a detail
 * screen that returns a refresh flag, reloads the current tab's list.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.base.PermissionsHelper;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.page.UIRouterManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.helper.OrderListHelper;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.adapter.OrderListPageAdapter;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.magicindicator.CommonNavigatorUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderListActivity extends DamaiBaseActivity {
    /**
     * Null until initOrderPage runs, either at once when the user is logged in or when the login
     * screen returns; getCurrentFragment checks for null.
     */
    private OrderListFragment[] mOrderFragments;
    private OrderListPageAdapter mPageAdapter;
    private String[] mTitles;
    private ViewPager mViewPager;
    private DMIconFontTextView mTvBack;
    private BroadcastReceiver mReceiver;
    private int mCurrentPage;

    /**
     * Static, so a value set by one launch carries over to later instances that get no from_where
     * extra; initOrderPage maps it to the starting tab.
     */
    public static String mFromWhere = "damai";
    public String mUserCode;
    private final int TO_MINE = 0;
    private final int BACK_PAGE = 1;
    private final int TO_HOME_PAGE = 2;
    /**
     * Set in handleIntent from the extras and read in onBackPressed; the default returns to the
     * mine page.
     */
    private int mFromPage = TO_MINE;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_list_activity;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        hideBaseLayout();
        initTitleStatusBar(findViewById(R.id.title_bar_space));

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTvBack = (DMIconFontTextView) findViewById(R.id.tv_back);
        // the layout is shared with the old lists' fragments, which sit under their activity's own title and tabs
        ((View) mTvBack.getParent()).setVisibility(View.VISIBLE);
        findViewById(R.id.indicator).setVisibility(View.VISIBLE);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * On Android M and above, the spacer view is sized to the status bar height and the bar is
     * made translucent with dark mode. Below M, the bar is set up without translucency and the
     * spacer is hidden. A null spacer skips all of this.
     */
    private void initTitleStatusBar(View statusBar) {
        if (statusBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (statusBar != null) {
                    //动态设置状态栏的高度
                    int status = StatusBarCompat.getStatusBarHeight(this);
                    statusBar.getLayoutParams().height = status;
                    statusBar.setVisibility(View.VISIBLE);
                }
                //设置沉浸状态栏
                StatusBarCompat.translucentStatusBar(this, true, R.color.black);
                StatusBarCompat.setStatusBarDarkMode(true, this);
            } else {
                StatusBarCompat.translucentStatusBar(this, false, R.color.black);
                if (statusBar != null) {
                    statusBar.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent has to run before checkLogin, because checkLogin may call initOrderPage,
        // which reads mFromWhere to pick the starting tab.
        handleIntent(getIntent());
        registerBroad();
        checkLogin();
        setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getShowOrderMapBuild());
        UTHelper.getInstance().startExpoTrack(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new launch intent.
        setIntent(intent);
        handleIntent(intent);
        // The pages are not rebuilt for a new intent, so a new from_where value does not change
        // the tab; only the visible tab's list is requested again.
        OrderListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.requestOrderList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OrderListHelper.REQUEST_ORDER_LIST_LOGIN) {
            // The pages are built whatever result code the login screen returns.
            initOrderPage();
        } else if (requestCode == OrderListHelper.REQUEST_JUMP_ORDER_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result with refresh set to true reloads the visible tab.
                boolean refresh = data.getBooleanExtra("refresh", false);
                if (refresh) {
                    OrderListFragment fragment = getCurrentFragment();
                    if (fragment != null)  fragment.requestOrderList();
                }
            }
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // sRemind wins over backPage when both are present; with neither one, mFromPage keeps
            // its previous value.
            if(extras.containsKey("sRemind")){
                mFromPage = TO_HOME_PAGE;
            } else if (extras.containsKey("backPage")) {
                mFromPage = BACK_PAGE;
            }
            if (extras.containsKey("from_where")) {
                mFromWhere = extras.getString("from_where");
            }
            if (extras.containsKey("from_pay")) {
                String fromPay = extras.getString("from_pay");
                // The notification tip is considered only after a payment through one of the two
                // named channels, and only while the stored preference does not yet hold the shown
                // marker.
                if(("wxpay".equals(fromPay) || "zhifubao".equals(fromPay)) &&
                        !"has_show_push_open_tip".equals(DamaiShareperfence.getString("pay_success_push_open_status"))){
                    if (!PermissionsHelper.isNotificationEnabled(getApplicationContext())) {
                        // The marker is saved before the dialog is shown, so the tip appears at
                        // most once, whichever button is pressed.
                        DamaiShareperfence.putString("pay_success_push_open_status", "has_show_push_open_tip");
                        final String PUSH_SETTING_SUCCESS = "paysucc";
                        PermissionsHelper.showTipOpenPermMessage(this, this.getResources().getString(R.string.trade_orderlist_pay_success_push), "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().setPushPermissonCustom(PUSH_SETTING_SUCCESS, "1"), "selectsuggestmessage", "message");
                                // Opens the system app details settings page for this package.
                                Intent intent1 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri uri = Uri.parse("package:" + OrderListActivity.this.getPackageName());
                                intent1.setData(uri);
                                startActivity(intent1);
                            }
                        }, "不再提示", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().setPushPermissonCustom(PUSH_SETTING_SUCCESS, "0"), "selectsuggestmessage", "message");
                            }
                        });
                    }

                }
            }
        }
    }

    public void handleError(int status) {

    }

    public void checkLogin() {
        if (LoginManager.getInstance().isLogin()) {
            initOrderPage();
        } else {
            // The login page is opened with REQUEST_ORDER_LIST_LOGIN, and onActivityResult builds
            // the pages when it returns.
            DMNav.from(this).forResult(OrderListHelper.REQUEST_ORDER_LIST_LOGIN).toUri(NavUri.page("login"));
        }
    }

    /**
     * 接收关闭广播
     */
    private void registerBroad() {
        // Any broadcast with the action_close action finishes this screen; the receiver is
        // unregistered in onDestroy.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_close");
        registerReceiver(mReceiver, filter);
    }

    /**
     * 初始化OrderPage
     */
    private void initOrderPage() {
        // Maps mFromWhere to the starting tab: damai to 0, damai_pay to 1, damai_send to 2, and
        // any other value to 0.
        int startPage = 0;
        if (mFromWhere.equals("damai")) {
            startPage = 0;
        } else if (mFromWhere.equals("damai_pay")) {
            setTitle();
            startPage = 1;
        } else if (mFromWhere.equals("damai_send")) {
            startPage = 2;
        }

        mUserCode = DamaiShareperfence.getUserCode();
        mTitles = TextFormatUtil.getTextArray(this, R.array.order_title);
        // One fragment for each title, each created with its index and the stored user code.
        mOrderFragments = new OrderListFragment[mTitles.length];
        for (int i = 0; i < mTitles.length; i++) {
            mOrderFragments[i] = OrderListFragment.newInstance(i, mUserCode);
        }
        mPageAdapter = new OrderListPageAdapter(this, mTitles, mOrderFragments);
        mViewPager.setAdapter(mPageAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);

        // For example, with two titles, damai_send gives startPage 2, which is not below the count
        // of 2, so the first tab is shown instead.
        if(startPage >= mPageAdapter.getCount()){
            startPage = 0;
        }
        mViewPager.setCurrentItem(startPage);
        initTab();
    }

    private OrderListFragment getCurrentFragment() {
        // Also records the index in mCurrentPage; returns null while the pages are not yet built.
        mCurrentPage = mViewPager.getCurrentItem();
        if(mOrderFragments != null && mCurrentPage < mOrderFragments.length){
            return mOrderFragments[mCurrentPage];
        }else{
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Every case finishes this screen: TO_HOME_PAGE first starts the main activity, TO_MINE
        // first opens the mine page, and BACK_PAGE just closes.
        switch (mFromPage){
            case TO_HOME_PAGE:
                Intent intent = new Intent();
                intent.setClassName(this, AppBundle.MainActivity());
                startActivity(intent);
                finish();
                break;
            case BACK_PAGE:
                finish();
                break;
            case TO_MINE:
                UIRouterManager.getInstance().openPage(this, "damai://V1/MinePage");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerBroad set up in onCreate.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    public void dealHeaderClick(int status) {
    }

    private void initTab() {
        CommonNavigatorUtils.initCommonNavigator(this, mViewPager, mTitles,
                (MagicIndicator) findViewById(R.id.indicator));
    }

}
