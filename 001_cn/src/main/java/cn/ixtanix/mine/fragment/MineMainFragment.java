/*
 * Builds and drives a user-center screen: a collapsing header with avatar, nickname, VIP mark and
 * real-name prompt, four counters, an announcement strip, a logistics card, fixed function rows
 * and a server-driven menu grid. When logged in, onResume first paints cached user data (only
 * before the first pause) and then requests fresh data, which is cached as JSON per member id.
 * When logged out, it shows placeholders and requests VIP info only. App-bar scroll offsets drive
 * header alpha, title-bar colours, pull-to-refresh and header background translation. Actions that
 * need login start the login page with a request code, and onActivityResult replays the same
 * action.
 */
package cn.ixtanix.mine.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.AppInfo;
import cn.ixtanix.common.badge.DMBadgeListener;
import cn.ixtanix.common.badge.DMBadgeManager;
import cn.ixtanix.common.badge.bean.BadgeNodeItem;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.user.MemberErrorReporter;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.TimeFormatUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.coupondialog.CouponDialogManager;
import cn.ixtanix.commonbusiness.model.RealNameAuthStatusBean;
import cn.ixtanix.commonbusiness.model.UserBaseInfoBean;
import cn.ixtanix.commonbusiness.model.UserData;
import cn.ixtanix.commonbusiness.model.UserVipBean;
import cn.ixtanix.im.AliMeUtil;
import cn.ixtanix.im.UserInfoUtil;
import cn.ixtanix.message.MessageBus;
import cn.ixtanix.mine.activity.MineMainActivity;
import cn.ixtanix.mine.bean.UserCenterDataBean;
import cn.ixtanix.mine.bean.UserCenterDynamicMenu;
import cn.ixtanix.mine.bean.VipCardInfoWrap;
import cn.ixtanix.mine.interfaces.OnCountDownTimerController;
import cn.ixtanix.purchase.view.bean.DmPurchaserTmpBean;
import cn.ixtanix.mine.net.UnloginVipInfoRequest;
import cn.ixtanix.mine.net.UserCenterDataRequest;
import cn.ixtanix.mine.view.MineUserCenterTitleView;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.number.DMDigitTextView;
import cn.ixtanix.uikit.view.DMAvatar;
import cn.ixtanix.uikit.view.LinearPullToRefreshView;

import com.alibaba.fastjson.JSON;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.login4android.Login;
import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tb.StatusBarHelper;
import tb.NavUriPaths;
import tb.LoginChecker;
import tb.UtTracker;

/**
 * Implements OnCountDownTimerController so the VIP panel can ask this fragment to run a one-second
 * countdown. The fragment owns the timer and cancels it on pause and destroy.
 */
public class MineMainFragment extends DamaiBaseMvpFragment implements OnCountDownTimerController {
    /**
     * setUserNickName cuts longer names to this many characters and then appends ELLIPSIS. For
     * example, a 15-character nickname is shown as its first 12 characters plus one ellipsis
     * character.
     */
    private static final int MAX_LENGTH_DISPLAY_USER_NAME = 12;

    private static final int ELLIPSIS = 0x2026; // 省略号
    /**
     * Badge node id for the message box. It is the only entry in messageNodes, and listenerBadge
     * routes its count to the message dot on the extra title view.
     */
    private static final String DM_MSGBOX = "DM_MSGBOX";

    private static final String TAG = MineMainFragment.class.getSimpleName();

    private AppBarLayout mAppBarLayout;

    private RelativeLayout mLvUserCenterHeader;
    private MineUserCenterTitleView mMineUserCenterTitleView;
    private MineUserCenterTitleView mMineUserCenterTitleExtraView;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private LinearPullToRefreshView mPullToRefreshMainView;

    private View mFlUserIconContainer;
    private DMAvatar mAvatar;
    private ImageView mVipIconImg;

    private TextView mTvUserLoginNickName;
    private TextView mTvUserLoginPrompt;
    private DMIconFontTextView mTvLoginPromptIndicator;
    private TextView mTvNickNameStatus;

    private RelativeLayout mRvFollowedPerforms;
    private DMDigitTextView mTvFollowedPerformCount;
    private TextView mTvFollowedPerformTitle;

    private RelativeLayout mRvFollowedArtists;
    private DMDigitTextView mTvFollowedArtistCount;
    private TextView mTvFollowedArtistTitle;

    private RelativeLayout mRvToEvaluatePerform;
    private DMDigitTextView mTvToEvaluatePerformCount;
    private TextView mTvToEvaluatePerformTitle;

    private RelativeLayout mRvCouponInfo;
    private DMDigitTextView mTvCouponCount;
    private TextView mTvCouponTitle;

    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    private View.OnClickListener mOnSettingClickListener;
    private View.OnClickListener mOnMessageClickListener;

    private View.OnClickListener mOnUserInfoClickListener;
    private View.OnClickListener mOnRealNamePromptClickListener;

    private View.OnClickListener mOnFollowedPerformsClickListener;
    private View.OnClickListener mOnFollowedArtistsClickListener;

    private View.OnClickListener mOnAnnouncementCloseClickListener;
    private View.OnClickListener mOnLogisticsInfoClickListener;
    private View.OnClickListener mOnToEvaluatePerformClickListener;
    private View.OnClickListener mOnCouponInfoClickListener;

    private View.OnClickListener mOnMyOrdersClickListener;
    private View.OnClickListener mOnCommonPurchasesClickListener;
    private View.OnClickListener mOnMineAddressClickListener;
    private View.OnClickListener mOnCustomerServiceClickListener;
    private View.OnClickListener mOnEWalletClickListener;

    private View.OnClickListener mDynamicMenuOnClickListener;

    /**
     * Height of the 44dp title bar plus, on API 23 and above, the status bar. For example, at
     * density 3 with a 72px status bar it is 132 + 72 = 204px. It is used as the toolbar's minimum
     * collapsed height and as extra top padding on the header.
     */
    private int mHeightTitleStatusBar;

    /**
     * True while the header uses white text on a server background image. updateHeadInfoAlpha
     * reads it to switch the title icons back to black when the app bar collapses past half and to
     * white when it expands again.
     */
    private boolean mIsNeedHeaderTextColorReverse;

    /**
     * Single VIP countdown. onStart creates it only while this is null, and countDownTimerCancel
     * cancels it and nulls it so the next onStart builds a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Last successful user-center response. It stays null until the first success and while logged
     * out, so click handlers fall back to a count of 0 and navigation helpers that need it do
     * nothing.
     */
    private UserCenterDataBean mUserCenterData;

    private MineVipPanel mVipPanel;

    /**
     * Non-null means the receiver is registered with the activity. registerBroadcastReceiver
     * returns early on non-null, and onDestroyView unregisters it and resets it to null.
     */
    private MBroadCast mBroadCast;
    private IntentFilter mIntentFilter;

    private View mRvAnnouncementContainer;
    private TextView mTvAnnouncementContent;
    private DMIconFontTextView mTvAnnouncementClose;

    private View mRvOrderLogisticsInfo;
    private ImageView mIvProjectImage;
    private TextView mTvLogisticsStatus;
    private TextView mTvLogisticsStatusTime;
    private TextView mTvLogisticsAction;

    private View mRvMyOrders;
    private View mRvCommonPurchases;
    private View mRvMineAddress;
    private View mRvCustomerService;

    private View mDynamicMenuLayout;
    private FlowLayout mDynamicMenuContainer;

    /**
     * Starts false and becomes true on the first onPause. refreshUserCenterData paints cached data
     * only while it is still false, so later resumes keep the current views and wait for the
     * network response.
     */
    private boolean isResume = false;
    private View mUserNameInfoDivider;
    private View mLvRealNamePrompt;
    private DMIconFontTextView mTvRealNamePromptTip;
    private TextView mTvRealNamePromptContent;
    private DMIconFontTextView mTvRealNamePromptArrow;

    private ImageView mIvProfileBg;
    private ImageView mIvHeaderBg;
    private ImageView mCouponBadgeView;
    private ImageView mEvaluateBadgeView;
    private DMBadgeManager manager;
    /**
     * Nodes queried for the title-bar message dot.
     */
    private List<String> messageNodes = new ArrayList<>();
    /**
     * Nodes for the item badges: the overall item, the coupon badge and the evaluate badge.
     * listenerBadge maps each one to its own view or message.
     */
    private List<String> badgeNodes = new ArrayList<>();
    private View mRvEWallet;
    private UserCenterDynamicMenu mDynamicMenu;
    private View mUserFollowedLayout;
    private LinearLayout mLvUserCenterScrollContent;
    private MineMainActivity mainActivity;

    /**
     * Set once by registerRedPacketMessage. resumeRedPacket and pauseRedPacket do nothing until it
     * is true.
     */
    private boolean mHasRegisterRedPacketMsg;

    /**
     * URL of the header image last requested. loadHeaderBgImage skips a fetch when the new URL
     * equals it, and onLoadHeaderBgImageFailed clears it so the same URL is fetched again next
     * time.
     */
    private String headerBgUrl;
    /**
     * Default header background height measured in initHeaderBgLocationInfo. Failed image loads
     * restore the image view to this height.
     */
    private int mHeaderBgHeight;
    /**
     * Vertical shift that keeps a taller background image aligned to the bottom of the default
     * area. The offset listener adds the app-bar offset to it on every scroll.
     */
    private int mHeaderBgTranslateY;

    @Override
    public int getLayoutResource() {
        return R.layout.mine_user_center_main_layout;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The host activity must be a MineMainActivity, or this cast throws ClassCastException.
        // Navigation and the red-packet checks use this reference.
        mainActivity = (MineMainActivity)getActivity();
        View vipLayout = rootView.findViewById(R.id.vip_ui_layout);
        // The panel must exist before initListeners, which hands it this fragment as its countdown
        // controller.
        mVipPanel = new MineVipPanel(mainActivity, vipLayout);

        // The header image view must be found before initHeaderBgLocationInfo, because its layout
        // listener resizes this view.
        mIvHeaderBg = rootView.findViewById(R.id.iv_header_bg);
        initHeaderBgLocationInfo();
        initRefreshView();
        initBadgeData();
        initTitleView();
        initUserCenterView();
        // initListeners must run before setupListeners. setupListeners attaches the listener
        // fields, and they are null until initListeners creates them.
        initListeners();
        setupListeners();
        // Runs last, after every view exists, and also resumes the coupon dialog manager when
        // registration succeeds.
        registerRedPacketMessage();
    }

    /**
     * Sizes the header background once the layout is known: the image reaches 30dp below the
     * bottom of the followed-counters row on screen.
     */
    private void initHeaderBgLocationInfo() {
        mUserFollowedLayout = rootView.findViewById(R.id.mine_followed_layout);
        ViewTreeObserver observer = mUserFollowedLayout.getViewTreeObserver();

        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mUserFollowedLayout.getGlobalVisibleRect(rect);
                // Example: if the row's visible rect ends at y = 600px and density is 3, the
                // height is 600 + 90 = 690px.
                mHeaderBgHeight = rect.bottom + DensityUtil.dpToPx(mainActivity,30);
                ViewGroup.LayoutParams params = mIvHeaderBg.getLayoutParams();
                params.height = mHeaderBgHeight;
                mIvHeaderBg.setLayoutParams(params);

                // Removes this listener after its first call, so the size is computed once. A dead
                // observer cannot be used, so the view's current observer is fetched and used
                // instead.
                if (observer.isAlive()) {
                    observer.removeGlobalOnLayoutListener(this);
                } else {
                    ViewTreeObserver viewTreeObserver = mUserFollowedLayout.getViewTreeObserver();

                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Pull-to-refresh starts enabled, and the app-bar listener turns it off whenever the bar is
     * not fully expanded.
     */
    private void initRefreshView() {
        mPullToRefreshMainView = (LinearPullToRefreshView) rootView.findViewById(R.id.pull_to_refresh_main_layout);
        mPullToRefreshMainView.setPullToRefreshEnabled(true);
        mPullToRefreshMainView.clearLoadingDrawable();
        // The background starts white until a response supplies a colour.
        setPullToRefreshMainViewBgColor("#FFFFFF");
    }

    private void initBadgeData() {
        // mine tab message badge counts
        messageNodes.add(DM_MSGBOX);

        // mine item badge counts
        badgeNodes.add("DM_USER_MY"); // 我的 item
        badgeNodes.add("DM_USER_MY_COUPON"); // 我的优惠券
        badgeNodes.add("DM_USER_MY_EVALUATE"); // 去评演出
    }

    private void initTitleView() {
        // Title-bar height in pixels. Status-bar height is added only on API 23 and above, where
        // the status bar gets light mode (dark icons).
        mHeightTitleStatusBar = DensityUtil.dpToPx(getActivity(), 44f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mHeightTitleStatusBar += StatusBarHelper.getStatusBarHeight(getActivity());

            StatusBarHelper.setStatusBarStyle(getActivity(), true, R.color.black);
            StatusBarHelper.setStatusBarLightMode(true, getActivity());
        } else {
            StatusBarHelper.setStatusBarStyle(getActivity(), false, R.color.black);
        }

        LogUtil.log(TAG, "StatusBarHeight = " + StatusBarHelper.getStatusBarHeight(getActivity()));
        LogUtil.log(TAG, "title height = " + mHeightTitleStatusBar);

        // 初始化上方固定的标题栏
        mMineUserCenterTitleView = (MineUserCenterTitleView) rootView.findViewById(R.id.mine_user_center_title_view);
        // The fixed title view starts with its setting, message, badge and title content hidden
        // and a transparent background. updateHeadInfoAlpha shows the title and background once
        // the header is half collapsed.
        mMineUserCenterTitleView.setSettingContentDisappear();
        mMineUserCenterTitleView.setMessageContentDisappear();
        mMineUserCenterTitleView.setMessageBadgePointDisappear();
        mMineUserCenterTitleView.setTitleContentDisappear();

        mMineUserCenterTitleView.setImmersionStyle();

        mMineUserCenterTitleView.setBackgroundResource(R.drawable.app_title_bg);
        mMineUserCenterTitleView.setBackGroundAlpha(0f);

        // 初始化初始出现的标题栏
        mMineUserCenterTitleExtraView = (MineUserCenterTitleView) rootView.findViewById(R.id.mine_user_center_title_extra_view);

        mMineUserCenterTitleExtraView.setTitleContentDisappear();
        mMineUserCenterTitleExtraView.setMessageBadgePointDisappear();
        // The extra title view stays visible over the header and carries the setting and message
        // buttons, which setupListeners wires. It starts with black icons.
        mMineUserCenterTitleExtraView.setClickable(true);
        mMineUserCenterTitleExtraView.setImmersionStyle( 0, Color.BLACK);
        mMineUserCenterTitleExtraView.setBackgroundResource(R.drawable.transparent_bg);
    }

    private void initUserCenterView() {
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.mine_user_center_toolbar_layout);
        // Keeps the collapsed toolbar tall enough to sit under the title bar and status bar.
        mCollapsingToolbarLayout.setMinimumHeight(mHeightTitleStatusBar);
        mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.mine_user_center_appbar_layout);
        mLvUserCenterHeader = (RelativeLayout) rootView.findViewById(R.id.mine_user_center_header_info);

        // Computes the same height and status-bar style as initTitleView again, so the value used
        // for the header padding below holds even if this method runs alone.
        mHeightTitleStatusBar = DensityUtil.dpToPx(getActivity(), 44f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mHeightTitleStatusBar += StatusBarHelper.getStatusBarHeight(getActivity());

            StatusBarHelper.setStatusBarStyle(getActivity(), true, R.color.black);
            StatusBarHelper.setStatusBarLightMode(true, getActivity());
        } else {
            StatusBarHelper.setStatusBarStyle(getActivity(), false, R.color.black);
        }
        // Pushes the header content down by the title-bar height so it starts below the overlaid
        // title views instead of behind them.
        mLvUserCenterHeader.setPadding(mLvUserCenterHeader.getPaddingLeft(), + mLvUserCenterHeader.getPaddingTop() + mHeightTitleStatusBar,
                mLvUserCenterHeader.getPaddingRight(), mLvUserCenterHeader.getPaddingBottom());

        mLvUserCenterScrollContent = (LinearLayout) rootView.findViewById(R.id.mine_user_center_scroll_content);

        // These helpers look up children of mLvUserCenterHeader and mLvUserCenterScrollContent, so
        // both must be assigned first.
        initHeaderUserInfoViews();
        initAnnouncementLogisticsViews();
        initFunctionItemsView();
    }

    private void initHeaderUserInfoViews() {
        mFlUserIconContainer = mLvUserCenterHeader.findViewById(R.id.mine_user_icon_fl);
        mAvatar = mLvUserCenterHeader.findViewById(R.id.mine_user_avatar_view);
        // Puts the avatar into the logged-out default state before any data arrives.
        resetAvatarView();

        mVipIconImg = (ImageView) mLvUserCenterHeader.findViewById(R.id.mine_vip_icon);
        mTvUserLoginNickName = (TextView) mLvUserCenterHeader.findViewById(R.id.mine_user_login_nick_name_tv);
        mTvUserLoginPrompt = (TextView) mLvUserCenterHeader.findViewById(R.id.mine_user_login_prompt_tv);
        mTvLoginPromptIndicator = (DMIconFontTextView) mLvUserCenterHeader.findViewById(R.id.mine_login_prompt_indicator_tv);
        mTvNickNameStatus = mLvUserCenterHeader.findViewById(R.id.mine_nick_name_status);

        mUserNameInfoDivider = mLvUserCenterHeader.findViewById(R.id.mine_user_real_name_info_divider);
        mLvRealNamePrompt = mLvUserCenterHeader.findViewById(R.id.mine_user_real_name_prompt_lv);
        mTvRealNamePromptTip = (DMIconFontTextView) mLvUserCenterHeader.findViewById(R.id.mine_real_name_prompt_tip);
        mTvRealNamePromptContent = (TextView) mLvUserCenterHeader.findViewById(R.id.mine_real_name_prompt_content_tv);
        mTvRealNamePromptArrow = (DMIconFontTextView) mLvUserCenterHeader.findViewById(R.id.mine_real_name_prompt_arrow);
        // The real-name prompt stays hidden until refreshAuthVerifyInfo sees verify code 1 or 5.
        mLvRealNamePrompt.setVisibility(View.GONE);

        mRvFollowedPerforms = (RelativeLayout) mLvUserCenterScrollContent.findViewById(R.id.mine_followed_performs_rv);
        mTvFollowedPerformCount = mLvUserCenterScrollContent.findViewById(R.id.mine_followed_perform_count_tv);
        mTvFollowedPerformTitle = mLvUserCenterScrollContent.findViewById(R.id.mine_followed_title);

        mRvFollowedArtists = (RelativeLayout) mLvUserCenterScrollContent.findViewById(R.id.mine_followed_artists_rv);
        mTvFollowedArtistCount = mLvUserCenterScrollContent.findViewById(R.id.mine_followed_artist_count_tv);
        mTvFollowedArtistTitle = mLvUserCenterScrollContent.findViewById(R.id.mine_followed_artists_title);

        mRvToEvaluatePerform = (RelativeLayout) mLvUserCenterScrollContent.findViewById(R.id.mine_to_evaluated_perform_rv);
        mTvToEvaluatePerformCount = mLvUserCenterScrollContent.findViewById(R.id.mine_to_evaluated_perform_count_tv);
        mTvToEvaluatePerformTitle = mLvUserCenterScrollContent.findViewById(R.id.mine_to_evaluated_perform_title);
        mEvaluateBadgeView = mLvUserCenterScrollContent.findViewById(R.id.v_badge_evaluate);

        mRvCouponInfo = (RelativeLayout) mLvUserCenterScrollContent.findViewById(R.id.mine_coupons_rv);
        mTvCouponCount = mLvUserCenterScrollContent.findViewById(R.id.mine_coupon_count_tv);
        mTvCouponTitle = mLvUserCenterScrollContent.findViewById(R.id.mine_coupons_title);
        mCouponBadgeView = mLvUserCenterScrollContent.findViewById(R.id.v_badge_coupon);
    }

    /**
     * Default avatar: 50x50 size, placeholder image, and no border, crown or tag. It is used for
     * the logged-out state and when no cache exists.
     */
    private void resetAvatarView() {
        mAvatar.setAvatarSize(DMAvatar.DMAvatarSize.SIZE_50x50);
        mAvatar.setAvatarPlaceholder(R.drawable.mine_account_default);
        mAvatar.setAvatar(R.drawable.mine_account_default);
        mAvatar.setAvatarBorderVisibility(View.GONE);
        mAvatar.setAvatarCrownVisibility(View.GONE);
        mAvatar.setAvatarVTagVisibility(View.GONE);
    }

    private void initAnnouncementLogisticsViews() {
        mRvAnnouncementContainer = mLvUserCenterScrollContent.findViewById(R.id.mine_announcement_container_rv);
        // The announcement and logistics card start hidden. updateAnnouncementInfo and
        // updateOrderLogisticsInfo show them only after a successful logged-in response.
        mRvAnnouncementContainer.setVisibility(View.GONE);
        mTvAnnouncementContent = (TextView) mLvUserCenterScrollContent.findViewById(R.id.mine_announcement_content_tv);
        mTvAnnouncementClose = (DMIconFontTextView) mLvUserCenterScrollContent.findViewById(R.id.mine_announcement_close_tv);

        mRvOrderLogisticsInfo = mLvUserCenterScrollContent.findViewById(R.id.mine_order_logistics_info);
        mRvOrderLogisticsInfo.setVisibility(View.GONE);
        mIvProjectImage = (ImageView) mLvUserCenterScrollContent.findViewById(R.id.mine_logistics_project_image_iv);
        mTvLogisticsStatus = (TextView) mLvUserCenterScrollContent.findViewById(R.id.mine_logistics_status_tv);
        mTvLogisticsStatusTime = (TextView) mLvUserCenterScrollContent.findViewById(R.id.mine_logistics_status_time_tv);
        mTvLogisticsAction = (TextView) mLvUserCenterScrollContent.findViewById(R.id.mine_logistics_action_tv);
    }

    private void initFunctionItemsView() {
        mRvMyOrders = mLvUserCenterScrollContent.findViewById(R.id.mine_my_orders_rv);
        mRvCommonPurchases = mLvUserCenterScrollContent.findViewById(R.id.mine_common_purchase_rv);
        mRvMineAddress = mLvUserCenterScrollContent.findViewById(R.id.mine_user_center_address_rv);
        mRvCustomerService = mLvUserCenterScrollContent.findViewById(R.id.mine_online_customer_service_rv);
        mRvEWallet = mLvUserCenterScrollContent.findViewById(R.id.mine_main_e_wallet_rv);

        // Outer layout and flow container of the server-driven menu. updateDynamicLayout fills the
        // container and toggles the outer layout.
        mDynamicMenuLayout = mLvUserCenterScrollContent.findViewById(R.id.dynamic_menu_layout);
        mDynamicMenuContainer = (FlowLayout) mLvUserCenterScrollContent.findViewById(R.id.dynamic_menu_layout_container);
    }

    private void initListeners() {
        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses.
        mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (mPullToRefreshMainView != null) {
                    // Pull-to-refresh works only at offset 0. Otherwise the refresh gesture would
                    // compete with collapsing the bar.
                    if (i == 0) { // app bar完全展开
                        mPullToRefreshMainView.setPullToRefreshEnabled(true);
                    } else {
                        mPullToRefreshMainView.setPullToRefreshEnabled(false);
                    }
                }

                if (mIvHeaderBg != null) {
                    // Moves the background image with the bar. For example, a base shift of -364
                    // and an offset of -100 give a translation of -464.
                    mIvHeaderBg.setTranslationY(mHeaderBgTranslateY + i);
                }

                // 更新app bar滑动时头部信息的透明度
                updateHeadInfoAlpha(i);
            }
        };

        mOnSettingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserTrackManager.getInstance().track(UtTracker.getInstance()
                        .settingClickItem());
                gotoSettingPage();
            }
        };

        mOnMessageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserTrackManager.getInstance().track(UtTracker.getInstance()
                        .messageClickItem());
                gotoMessageBoxPage();
            }
        };

        mOnUserInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processLoginInfoClick();
            }
        };

        mOnRealNamePromptClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAuth();
            }
        };

        mOnFollowedPerformsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses 0 when no response has arrived yet, so the tracking event still carries a
                // number.
                int seeShowCount = 0;
                if (mUserCenterData != null) {
                    seeShowCount = mUserCenterData.getSeeShowCount();
                }
                reportClickUTNumTools("likesbtn", String.valueOf(seeShowCount));
                gotoMyCollect();
            }
        };

        mOnFollowedArtistsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int followCount = 0;
                if (mUserCenterData != null) {
                    followCount = mUserCenterData.getMyFollowCount();
                }
                reportClickUTNumTools("likepeoplebtn", String.valueOf(followCount));
                gotoFollowedArtistPage();
            }
        };

        mOnToEvaluatePerformClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log(TAG, "clicked comment perform.");
                int commentCount = 0;
                if (mUserCenterData != null) {
                    commentCount = mUserCenterData.getCommentCount();
                }
                reportClickUTNumTools("nocomtentbtn", String.valueOf(commentCount));
                // Clears the evaluate badge before navigating. markBadgeData marks it only if the
                // badge is currently shown and the user is logged in.
                markBadgeData("DM_USER_MY_EVALUATE");
                gotoTickletCommentPage();
            }
        };

        mOnCouponInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int couponCount = 0;
                if (mUserCenterData != null) {
                    couponCount = mUserCenterData.getCouponCount();
                }
                reportClickUTNumTools("mycouponbtn", String.valueOf(couponCount));
                markBadgeData("DM_USER_MY_COUPON");
                gotoCouponPage();
            }
        };

        mOnAnnouncementCloseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAnnouncement();
            }
        };

        mOnLogisticsInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportClickUTListTools("myordersfirst");
                gotoOrderDetailPage();
            }
        };
        mOnMyOrdersClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportClickUTListTools("myorders");
                gotoOrderListPage();
            }
        };
        mOnCommonPurchasesClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportClickUTListTools("oftenpeople");
                gotoCommonPurchasePage();
            }
        };
        mOnMineAddressClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportClickUTListTools("receivingaddress");
                gotoReceiveAddress();
            }
        };

        mOnCustomerServiceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportClickUTListTools("onlineservice");
                gotoAliMeCustomerService();
            }
        };

        mOnEWalletClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportClickUTListTools("mywallet");
                gotoEWalletPage();
            }
        };

        mDynamicMenuOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only views whose tag is a menu item react, and only while the activity is alive.
                // updateDynamicLayout sets the tag on each inflated item.
                if (view.getTag() instanceof UserCenterDynamicMenu.DynamicMenuItem && mainActivity != null && !mainActivity.isFinishing()) {
                    UserCenterDynamicMenu.DynamicMenuItem dynamicMenuItem = (UserCenterDynamicMenu.DynamicMenuItem) view.getTag();
                    reportDynamicMenuClickEvent(dynamicMenuItem);
                    String targetUrl = dynamicMenuItem.getTargetUrl();

                    // The click is tracked even when the item has no target URL, but navigation
                    // happens only for a non-empty URL.
                    if (!TextUtils.isEmpty(targetUrl)) {
                        DMNav.from(mainActivity).toUri(targetUrl);
                    }
                }
            }
        };
        // From here the VIP panel can start the countdown through onStart on this fragment.
        mVipPanel.setCountDownController(this);
    }   // end of initListeners

    private void setupListeners() {
        // Registers the scroll listener that drives alpha, pull-to-refresh and the background
        // shift.
        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mMineUserCenterTitleExtraView.setOnMessageClickListener(mOnMessageClickListener);
        mMineUserCenterTitleExtraView.setOnSettingClickListener(mOnSettingClickListener);

        // The avatar container, nickname, prompt and indicator share one handler: the profile page
        // when logged in, login otherwise.
        mFlUserIconContainer.setOnClickListener(mOnUserInfoClickListener);
        mTvUserLoginNickName.setOnClickListener(mOnUserInfoClickListener);
        mTvUserLoginPrompt.setOnClickListener(mOnUserInfoClickListener);
        mTvLoginPromptIndicator.setOnClickListener(mOnUserInfoClickListener);
        // The prompt is hidden unless the verify code is 1 or 5, so this handler fires only in
        // those states.
        mLvRealNamePrompt.setOnClickListener(mOnRealNamePromptClickListener);

        mRvFollowedPerforms.setOnClickListener(mOnFollowedPerformsClickListener);
        mRvFollowedArtists.setOnClickListener(mOnFollowedArtistsClickListener);
        mRvToEvaluatePerform.setOnClickListener(mOnToEvaluatePerformClickListener);
        mRvCouponInfo.setOnClickListener(mOnCouponInfoClickListener);
        mTvAnnouncementClose.setOnClickListener(mOnAnnouncementCloseClickListener);
        mRvOrderLogisticsInfo.setOnClickListener(mOnLogisticsInfoClickListener);

        mRvMyOrders.setOnClickListener(mOnMyOrdersClickListener);
        mRvCommonPurchases.setOnClickListener(mOnCommonPurchasesClickListener);
        mRvMineAddress.setOnClickListener(mOnMineAddressClickListener);
        mRvCustomerService.setOnClickListener(mOnCustomerServiceClickListener);
        mRvEWallet.setOnClickListener(mOnEWalletClickListener);
    }   // end of setupListeners

    /**
     * 根据 app bar 的偏移量，更新头部信息和标题栏的透明度
     * @param verticalOffset app bar 的偏移量
     */
    private void updateHeadInfoAlpha(int verticalOffset) {
        // Maps the collapse distance to a factor from 0 to 1, fades the header by it, and swaps
        // title-bar styling at the halfway point.
        LogUtil.log(TAG, "app bar layout vertical offset = " + verticalOffset);

        // The header's measured height minus the title height is the scroll distance over which
        // the header fades out.
        int headerHeight = mLvUserCenterHeader.getMeasuredHeight();
        int titleHeight = mMineUserCenterTitleView.getHeight();

        int userInfoHeaderOffsetApbBarDistance = headerHeight - titleHeight;
        // Example: header 300px and title 100px give a distance of 200. An offset of -50 gives
        // factor 0.25 and header alpha 0.75, and an offset of -250 gives 1.25, clamped to 1. A
        // zero distance gives infinity for any non-zero offset, which clamps to 1.
        float factor = (float) Math.abs(verticalOffset) / (float) userInfoHeaderOffsetApbBarDistance;
        if (factor < 0) {
            factor = 0f;
        } else if (factor > 1) {
            factor = 1f;
        }

        LogUtil.log(TAG, "factor = " + factor);
        mLvUserCenterHeader.setAlpha(1 -  factor);

        // At half collapse or more, the opaque fixed title bar takes over. In white-text mode the
        // extra title icons and status bar turn dark so they stay readable on the opaque bar.
        if (factor >= 0.5f) {
            mMineUserCenterTitleView.setTitleContentVisible();
            mMineUserCenterTitleView.setBackGroundAlpha(1f);
            if (mIsNeedHeaderTextColorReverse) {
                mMineUserCenterTitleExtraView.setSettingViewColor(Color.BLACK);
                mMineUserCenterTitleExtraView.setMessageViewColor(Color.BLACK);
                mMineUserCenterTitleExtraView.setMsgBadgePointBackground(R.drawable.icon_badge);
                StatusBarHelper.setStatusBarLightMode(true, getActivity());
            }
        } else {
            mMineUserCenterTitleView.setTitleContentDisappear();
            mMineUserCenterTitleView.setBackGroundAlpha(0f);
            // Below half collapse the fixed bar is transparent again. White-text mode restores
            // white icons and white status-bar text over the background image.
            if (mIsNeedHeaderTextColorReverse) {
                mMineUserCenterTitleExtraView.setSettingViewColor(Color.WHITE);
                mMineUserCenterTitleExtraView.setMessageViewColor(Color.WHITE);
                mMineUserCenterTitleExtraView.setMsgBadgePointBackground(R.drawable.icon_badge_light);
                StatusBarHelper.setStatusBarWhiteText(getActivity());
            }
        }
    }   // end of updateHeadInfoAlpha

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the tracking key builder once the activity exists.
        setDamaiUTKeyBuilder(UtTracker.getInstance().damaiUTKeyBuilder());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order on every resume: user data, then the receiver (registered only the first time),
        // then badge counts (logged in only), then the coupon dialog.
        refreshUserCenterData();
        registerBroadcastReceiver();
        // 获取未读消息数
        loadUnReadMsgCount();
        resumeRedPacket();
    }

    // 根据用户登录与否，用不同的逻辑生成页面所需的用户数据
    private void refreshUserCenterData() {
        // Logged in: paint the cache (only before the first pause), then fetch fresh data. Logged
        // out: show placeholders and fetch only the VIP info.
        if (isLogin()) {
            if (!isResume) {
                setLoginUserInfoByCache();
            }
            executeUserCenterDataReq();
        } else {
            setNoLoginInfoView();
            executeVipInfoRequest();
        }
    }

    // 从服务器更新最新的用户中心数据
    private void retrieveUserCenterData() {
        if (isLogin()) {
            executeUserCenterDataReq();
        }
    }

    private void registerBroadcastReceiver() {
        // Registered once and kept while paused, until onDestroyView.
        if (mBroadCast != null) {
            return;
        }
        mBroadCast = new MBroadCast();

        // Both actions listened for are added once. The filter object is reused if the receiver is
        // registered again after onDestroyView.
        if (mIntentFilter == null) {
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("notify.success.message");
            mIntentFilter.addAction("notify.refresh.message");
        }

        // With no activity attached, nothing is registered, but mBroadCast remains set, so this
        // method will not retry until onDestroyView resets it.
        if (getActivity() != null) {
            getActivity().registerReceiver(mBroadCast, mIntentFilter);
        }
    }

    /**
     * The sync broadcast is sent only for a logged-in user. Both outcomes of the user-center
     * request call this.
     */
    private void sendTickletSyncBroadcast() {
        if (isLogin()) {
            sendBroadcastForTicklet();
        }
    }

    /**
     * Fetches fresh user-center data. Success caches it, repaints the header, and then refreshes
     * the announcement and logistics from the stored bean.
     */
    private void executeUserCenterDataReq() {
        UserCenterDataRequest request = new UserCenterDataRequest();
        request.request(new DMMtopRequestListener<UserCenterDataBean>(UserCenterDataBean.class) {
            @Override
            public void onSuccess(UserCenterDataBean userCenterDataBean) {
                if (userCenterDataBean != null) {
                    // The order matters. saveUserDataToPreference rewrites the avatar URL in this
                    // bean before updateUserInfoData reads it, and the announcement and logistics
                    // helpers read mUserCenterData, so it must be assigned first.
                    mUserCenterData = userCenterDataBean;
                    saveUserDataToPreference(mUserCenterData);
                    updateUserInfoData(false, mUserCenterData);
                    updateAnnouncementInfo();
                    updateOrderLogisticsInfo();
                } else {
                    // A null body keeps the old data and resets the pull-to-refresh background to
                    // white.
                    setPullToRefreshMainViewBgColor(null);
                }
                sendTickletSyncBroadcast();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // On failure the error message is toasted. Exposure is reported again for the menu
                // built from the last stored mDynamicMenu, if any.
                ToastUtil.show((CharSequence) errorMsg);
                sendTickletSyncBroadcast();
                setPullToRefreshMainViewBgColor(null);
                // 动态入口
                setDymamicMenuExposure(mDynamicMenuContainer, mDynamicMenu);
            }
        });
    }

    /**
     * The logged-out request supplies VIP panel content, header colours and the dynamic menu,
     * without user info.
     */
    private void executeVipInfoRequest() {
        new UnloginVipInfoRequest().request(new DMMtopRequestListener<VipCardInfoWrap>(VipCardInfoWrap.class) {
            @Override
            public void onSuccess(VipCardInfoWrap data) {
                if (data != null) {
                    // Logged-out binding: not cached, not VIP, level 0. The remaining time, texts,
                    // buttons and target URL come from the response.
                    mVipPanel.bindVipInfo(false, data.getRemainTime(), data.showVip, data.getVipTextList(),
                        data.getVipButtonList(), false, 0, data.getTargetUrl());
                    setHeaderTextColorReverse(data.isNeedReversalColor());
                    updateDynamicLayout(data.getDynamicMenu());
                    loadHeaderBgImage(data.getMyHeadAreaBgImg());
                    setPullToRefreshMainViewBgColor(data.getMyHeadAreaSlidingColor());
                } else {
                    // A null body is handled exactly like a failed request.
                    onFail(null, null);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                setPullToRefreshMainViewBgColor(null);
                // 动态入口
                setDymamicMenuExposure(mDynamicMenuContainer, mDynamicMenu);
                // On failure the panel is bound with remaining time -1 and no texts, buttons or
                // URL.
                mVipPanel.bindVipInfo(false, -1, false, null, null, false, 0,  null);
            }
        });
    }

    /**
     * Caches the response as JSON under the current member id. It does nothing when logged out or
     * when the member id is empty, so the cache never holds data without an owner.
     */
    private void saveUserDataToPreference(UserCenterDataBean userBean) {
        String memberId = AppInfo.getMemberId();
        if (!isLogin() || TextUtils.isEmpty(memberId)) {
            return;
        }

        if (userBean != null) {
            if (userBean.getUserInfo() != null) {
                String userIconUrl = userBean.getUserInfo().getImgUrl();

                // Appends a random query value to the avatar URL, adding to an existing query when
                // there is one. For example, a.png becomes a.png?ran=123, and a.png?s=1 becomes
                // a.png?s=1&ran=123.
                if (!TextUtils.isEmpty(userIconUrl) && userIconUrl.contains("?")) {
                    userIconUrl = userIconUrl + "&ran=" + (new Random().nextInt());
                } else if (!TextUtils.isEmpty(userIconUrl)) {
                    userIconUrl = userIconUrl + "?ran=" + (new Random().nextInt());
                }
                // Writes the changed URL back into the bean, so the cached JSON and the avatar
                // shown next use the same value.
                userBean.getUserInfo().setImgUrl(userIconUrl);
                saveUserHeader(userIconUrl);
            }
            // The whole bean, including its rewritten avatar URL, is stored as JSON with fastjson.
            String userDataJson = JSON.toJSONString(userBean);
            LogUtil.log(TAG, "cached user data = " + userDataJson);
            AppInfo.putUserData(memberId, userDataJson);

            //成功后,同步至用户存储
            UserInfoUtil.saveVipInfo(new UserVipBean(
                userBean.isVip(),
                ""+userBean.getVipLevel(),
                userBean.getVipLevelIcon()
            ));
        }
    }

    /**
     * Reads the cached JSON for the current member. It returns null when logged out, when the
     * member id is empty, or when parsing throws.
     */
    private UserCenterDataBean getUserDataFromPreference() {
        String memberId = AppInfo.getMemberId();
        if (!isLogin() || TextUtils.isEmpty(memberId)){
            return null;
        }
        String userDataJson = AppInfo.getUserData(memberId);
        LogUtil.log(TAG, "retrieved cached user data = " + userDataJson);

        // A parse exception is swallowed, so a bad cache entry behaves like having no cache and
        // leads to setLoginNoDataView.
        try {
            return JSON.parseObject(userDataJson, UserCenterDataBean.class);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Sends an explicit broadcast restricted to the app's own package, with the fixed extras
     * below. Any exception is reported instead of being thrown.
     */
    private void sendBroadcastForTicklet() {
        try {
            FragmentActivity context = getActivity();
            if(context!=null) {
                android.content.Intent intent = new android.content.Intent();
                intent.setAction("broadcast.external.call.ticklet");
                intent.setPackage("cn.ixtanix");
                intent.putExtra("type", 3);
                intent.putExtra("from", "mine_preload");
                intent.putExtra("downTime",false);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            MemberErrorReporter.report("damai_member", "member_service_start", "mine_sync", e.getMessage());
        }
    }

    /**
     * Repaints the header from the last network data. It does nothing before the first successful
     * response.
     */
    private void setLoginInfoView() {
        if (mUserCenterData != null) {
            updateUserInfoData(false, mUserCenterData);
        }
    }

    /**
     * Cached data is painted with isCached = true. The real-name prompt is hidden, because cached
     * data does not pass its certificate info to refreshAuthVerifyInfo.
     */
    private void setLoginUserInfoByCache(){
        UserCenterDataBean cachedUserData = getUserDataFromPreference();
        if(cachedUserData != null) {
            updateUserInfoData(true, cachedUserData);
            refreshAuthVerifyInfo(null);
        } else {
            setLoginNoDataView();
        }
    }

    /**
     * Logged in but without cached data: default avatar, no tag, empty nickname and prompt, hidden
     * real-name prompt, and all counters 0.
     */
    private void setLoginNoDataView() {
        resetAvatarView();
        setVipTag("0");
        setUserNickName("");
        setUserLoginPrompt("");
        refreshAuthVerifyInfo(null);
        updateUserFollowedCount(0, 0, 0, 0);
    }

    /**
     * Paints the header, VIP panel, counters, prompt, colours, background image and dynamic menu
     * from one bean. isCached is passed only to the VIP panel.
     */
    private void updateUserInfoData(boolean isCached, UserCenterDataBean userCenterDataBean) {
        if (userCenterDataBean != null) {
            if (userCenterDataBean.getUserInfo() != null) { // 更新头像、昵称
                UserCenterDataBean.UserInfo userInfo = userCenterDataBean.getUserInfo();

                setUpAvatarView(userInfo);
                setUserNickName(userInfo.getUserNick());
                String vipLevelIcon = userInfo.getVipLevelIcon();
                // The VIP level icon is shown only for a VIP user with a non-empty icon URL.
                if (userInfo.isVip() && !TextUtils.isEmpty(vipLevelIcon)) {
                    mVipIconImg.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().load(vipLevelIcon).into(mVipIconImg);
                } else {
                    mVipIconImg.setVisibility(View.GONE);
                }

                // Shows the nickname status line only when it is non-empty.
                if (userInfo.getUserNickStatus() != null && !TextUtils.isEmpty(userInfo.getUserNickStatus())) {
                    mTvNickNameStatus.setVisibility(View.VISIBLE);
                    mTvNickNameStatus.setText(userInfo.getUserNickStatus());
                } else {
                    mTvNickNameStatus.setVisibility(View.GONE);
                }

                // setVipTag and updateUserCacheData both read the vtag string. updateUserCacheData
                // also parses it as an integer.
                setVipTag(userInfo.getVtag());
                updateUserCacheData(userInfo);
            }
            //vip

            mVipPanel.bindVipInfo(isCached, userCenterDataBean.getRemainTime(), userCenterDataBean.isShowVip(),
                userCenterDataBean.getVipTextList(), userCenterDataBean.getVipButtonText(), userCenterDataBean.isVip(), userCenterDataBean.getVipLevel(), userCenterDataBean.getVipTargetUrl());
            // All four counters are formatted by formatCount, so values above 10000 become a short
            // decimal form.
            updateUserFollowedCount(userCenterDataBean.getSeeShowCount(), userCenterDataBean.getMyFollowCount(),
                userCenterDataBean.getCommentCount(), userCenterDataBean.getCouponCount());
            refreshAuthVerifyInfo(userCenterDataBean.getCertificateInfo());
            // getLoginPromptText checks login at paint time, so the prompt matches the current
            // login state, not the state when the data was fetched.
            setUserLoginPrompt(getLoginPromptText());
            setPullToRefreshMainViewBgColor(userCenterDataBean.getMyHeadAreaSlidingColor());
            setHeaderTextColorReverse(userCenterDataBean.isNeedReversalColor());
            // The background image is loaded after setHeaderTextColorReverse, so a failed load can
            // turn reversal off again through onLoadHeaderBgImageFailed.
            loadHeaderBgImage(userCenterDataBean.getMyHeadAreaBgImg());
            // 动态入口
            updateDynamicLayout(userCenterDataBean.getDynamicMenu());
        }
    }

    /**
     * The crown and border both follow the VIP flag.
     */
    private void setUpAvatarView(UserCenterDataBean.UserInfo userInfo) {
        String userIconUrl = userInfo.getImgUrl();
        mAvatar.setAvatar(userIconUrl);

        mAvatar.setAvatarCrownVisibility(userInfo.isVip() ? View.VISIBLE : View.GONE);
        mAvatar.setAvatarBorderVisibility(userInfo.isVip() ? View.VISIBLE : View.GONE);
    }

    /**
     * Logged-out header: default avatar, no tag, the no-login nickname, a login prompt, zero
     * counters and a hidden VIP panel.
     */
    private void setNoLoginInfoView() {
        resetAvatarView();
        setVipTag("0");
        // getString needs an attached context, so the nickname is left unchanged while detached.
        if (getContext() != null && getActivity() != null) {
            setUserNickName(getString(R.string.mine_user_center_no_login));
        }
        mTvNickNameStatus.setVisibility(View.GONE);
        mVipIconImg.setVisibility(View.GONE);
        setUserLoginPrompt(getLoginPromptText());

        refreshAuthVerifyInfo(null);

        updateUserFollowedCount(0, 0, 0, 0);
        mVipPanel.hide();
    }

    /**
     * Sets the colour behind the pull-to-refresh area. A null, empty or unparseable value falls
     * back to white.
     */
    private void setPullToRefreshMainViewBgColor(String bgColor) {
        if (!TextUtils.isEmpty(bgColor)) {
            try {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException otherwise, which the catch turns into white.
                int color = Color.parseColor(bgColor);
                mPullToRefreshMainView.setBackgroundColorBg(color);
            } catch (Exception e) {
                mPullToRefreshMainView.setBackgroundColorBg(Color.WHITE);
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            mPullToRefreshMainView.setBackgroundColorBg(Color.WHITE);
        }
    }

    /**
     * An empty URL goes straight to the failure path, which also resets text colours and
     * background height.
     */
    private void loadHeaderBgImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            onLoadHeaderBgImageFailed();
            return;
        }

        // The same URL as last time is not fetched again, and headerBgUrl is set before the fetch,
        // so repeated calls do not start a second load.
        if (TextUtils.isEmpty(headerBgUrl) || !headerBgUrl.equals(imgUrl)) {
            headerBgUrl = imgUrl;
            ImageLoader2.getInstance().load(imgUrl)
                    .successListener(new DMImageCreator.DMImageSuccListener() {
                        @Override
                        public void onSuccess(DMImageCreator.SuccessEvent imageSuccessEvent) {
                            if (imageSuccessEvent == null || imageSuccessEvent.drawable == null) {
                                onLoadHeaderBgImageFailed();
                                return;
                            }

                            // Fits the image to the screen width: height × screenWidth ÷
                            // bitmapWidth. For example, a 750x600 bitmap on a 1080px-wide screen
                            // gives 600 × 1080 / 750 = 864.
                            if (imageSuccessEvent.bitmap != null && mainActivity != null) {
                                int originWidth = imageSuccessEvent.bitmap.getWidth();
                                int correctHeight = imageSuccessEvent.bitmap.getHeight() * DensityUtil.getDisplayMetrics(mainActivity).widthPixels / originWidth;
                                // The view grows only when the scaled image is taller than the
                                // current, already measured height. Otherwise the shift is reset
                                // to 0.
                                if (correctHeight > mIvHeaderBg.getHeight() && mIvHeaderBg.getHeight() > 0) {
                                    setHeaderBgImageHeight(correctHeight);
                                } else {
                                    mHeaderBgTranslateY = 0;
                                }
                            }
                            // The drawable is set in both cases. Without a bitmap, the size and
                            // shift stay as they were.
                            mIvHeaderBg.setImageDrawable(imageSuccessEvent.drawable);
                        }
                    })
                    .failListener(new DMImageCreator.DMImageFailListener() {
                        @Override
                        public void onFail(DMImageCreator.FailEvent imageFailEvent) {
                            onLoadHeaderBgImageFailed();
                        }
                    })
                    .fetch();
        }
    }

    /**
     * Restores the default look: clears the URL so it can load again, turns off white text, sets a
     * white background, a transparent image and the measured default height.
     */
    private void onLoadHeaderBgImageFailed() {
        headerBgUrl = null;
        setHeaderTextColorReverse(false);
        setPullToRefreshMainViewBgColor(null);
        mIvHeaderBg.setImageResource(R.drawable.transparent_bg);
        setHeaderBgImageHeight(mHeaderBgHeight);
    }

    /**
     * Resizes the background image and shifts it up by the growth. getHeight still returns the old
     * size here, because the new layout params are not yet laid out.
     */
    private void setHeaderBgImageHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mIvHeaderBg.getLayoutParams();
        layoutParams.height = height;
        mIvHeaderBg.setLayoutParams(layoutParams);
        // Example: old height 500 and new height 864 give a shift of -364, so the bottom edge
        // stays where the old bottom was. When the height equals the current one, the shift is 0.
        mIvHeaderBg.setTranslationY(mIvHeaderBg.getHeight() - height);
        mHeaderBgTranslateY = mIvHeaderBg.getHeight() - height;
    }

    /**
     * Switches the header between white text (over a background image) and the default dark text.
     * It does nothing while detached, because the colour lookups need an activity.
     */
    private void setHeaderTextColorReverse(boolean isNeedReversal) {
        if (getActivity() == null) {
            return;
        }

        // The white branch also uses light badge drawables and white status-bar text. The else
        // branch restores dark icons, black text and resource greys.
        if (isNeedReversal) {
            // 更新标题头部字色
            mIsNeedHeaderTextColorReverse = true;
            StatusBarHelper.setStatusBarWhiteText(getActivity());
            mMineUserCenterTitleExtraView.setSettingViewColor(Color.WHITE);
            mMineUserCenterTitleExtraView.setMessageViewColor(Color.WHITE);
            mMineUserCenterTitleExtraView.setMsgBadgePointBackground(R.drawable.icon_badge_light);

            // 更新其他头部字色
            mTvUserLoginPrompt.setTextColor(Color.WHITE);
            mTvLoginPromptIndicator.setTextColor(Color.WHITE);
            mTvUserLoginNickName.setTextColor(Color.WHITE);
            mUserNameInfoDivider.setBackgroundColor(Color.WHITE);
            mTvRealNamePromptTip.setTextColor(Color.WHITE);
            mTvRealNamePromptContent.setTextColor(Color.WHITE);
            mTvRealNamePromptArrow.setTextColor(Color.WHITE);
            mTvFollowedPerformCount.setTextColor(Color.WHITE);
            mTvFollowedPerformTitle.setTextColor(Color.WHITE);
            mTvFollowedArtistCount.setTextColor(Color.WHITE);
            mTvFollowedArtistTitle.setTextColor(Color.WHITE);
            mTvToEvaluatePerformCount.setTextColor(Color.WHITE);
            mTvToEvaluatePerformTitle.setTextColor(Color.WHITE);
            mEvaluateBadgeView.setImageResource(R.drawable.icon_badge_light);
            mTvCouponCount.setTextColor(Color.WHITE);
            mTvCouponTitle.setTextColor(Color.WHITE);
            mCouponBadgeView.setImageResource(R.drawable.icon_badge_light);
        } else {
            // 更新标题头部字色
            mIsNeedHeaderTextColorReverse = false;
            StatusBarHelper.setStatusBarLightMode(true, getActivity());
            mMineUserCenterTitleExtraView.setSettingViewColor(Color.BLACK);
            mMineUserCenterTitleExtraView.setMessageViewColor(Color.BLACK);
            mMineUserCenterTitleExtraView.setMsgBadgePointBackground(R.drawable.icon_badge);

            // 更新其他头部字色
            mTvUserLoginPrompt.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            mTvLoginPromptIndicator.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            mTvUserLoginNickName.setTextColor(Color.BLACK);
            mUserNameInfoDivider.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.user_center_real_name_divider_color));
            mTvRealNamePromptTip.setTextColor(ContextCompat.getColor(getActivity(), R.color.user_center_real_name_tip_color));
            mTvRealNamePromptContent.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            mTvRealNamePromptArrow.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            mTvFollowedPerformCount.setTextColor(Color.BLACK);
            mTvFollowedPerformTitle.setTextColor(Color.BLACK);
            mTvFollowedArtistCount.setTextColor(Color.BLACK);
            mTvFollowedArtistTitle.setTextColor(Color.BLACK);
            mTvToEvaluatePerformCount.setTextColor(Color.BLACK);
            mTvToEvaluatePerformTitle.setTextColor(Color.BLACK);
            mEvaluateBadgeView.setImageResource(R.drawable.icon_badge);
            mTvCouponCount.setTextColor(Color.BLACK);
            mTvCouponTitle.setTextColor(Color.BLACK);
            mCouponBadgeView.setImageResource(R.drawable.icon_badge);
        }
    }

    /**
     * Rebuilds the menu grid from scratch. The menu is stored before the attach check, so failure
     * handlers can still report exposure for it.
     */
    private void updateDynamicLayout(UserCenterDynamicMenu dynamicMenu) {
        mDynamicMenu = dynamicMenu;

        if (getContext() == null || getActivity() == null) {
            return;
        }

        // A null or empty item list hides the whole menu section.
        if (dynamicMenu == null || dynamicMenu.getItemList() == null || dynamicMenu.getItemList().isEmpty()) {
            mDynamicMenuLayout.setVisibility(View.GONE);
        } else {
            mDynamicMenuLayout.setVisibility(View.VISIBLE);
            // Old items are removed first, so repeated responses do not pile up duplicate views.
            mDynamicMenuContainer.removeAllViews();

            DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(getActivity());
            List<UserCenterDynamicMenu.DynamicMenuItem> itemList = dynamicMenu.getItemList();
            int itemCount = itemList.size();

            for (int i = 0; i < itemCount; i++) {
                RelativeLayout dynamicMenuItemLayout = (RelativeLayout) View.inflate(getContext(), R.layout.user_center_dynamic_menu_layout, null);

                // About a quarter of the screen width after 47dp of insets. For example, 1080px
                // wide at density 3 gives (1080 − 141 − 1) / 4 = 234px, using integer division.
                int dynamicMenuItemMinWidth = (displayMetrics.widthPixels - DensityUtil.dpToPx(getActivity(), 47) - 1) / 4;
                dynamicMenuItemLayout.setMinimumWidth(dynamicMenuItemMinWidth);

                // Items at index 4 and above, the fifth onward, get 3dp of top padding. With four
                // items per row, this separates the later rows.
                if (i > 3) {
                    dynamicMenuItemLayout.setPadding(0, DensityUtil.dpToPx(getActivity(), 3), 0, dynamicMenuItemLayout.getPaddingBottom());
                }

                UserCenterDynamicMenu.DynamicMenuItem dynamicMenuItem = itemList.get(i);
                ((TextView) dynamicMenuItemLayout.findViewById(R.id.tv_title)).setText(dynamicMenuItem.getTitle());
                ImageView icon = (ImageView) dynamicMenuItemLayout.findViewById(R.id.iv_icon);
                if (!TextUtils.isEmpty(dynamicMenuItem.getIconUrl())) {
                    ImageLoader2.getInstance().load(dynamicMenuItem.getIconUrl())
                            .placeholder(R.drawable.user_center_dynamic_menu_bg)
                            .error(R.drawable.user_center_dynamic_menu_bg)
                            .into(icon);
                } else {
                    icon.setImageResource(R.drawable.user_center_dynamic_menu_bg);
                }

                TextView dynamicMenuItemTagTv = (TextView) dynamicMenuItemLayout.findViewById(R.id.dynamic_menu_item_tag);
                View bubbleLayout = dynamicMenuItemLayout.findViewById(R.id.bubble_layout);
                if (!TextUtils.isEmpty(dynamicMenuItem.getBubbleText())) {
                    bubbleLayout.setVisibility(View.VISIBLE);
                    dynamicMenuItemTagTv.setText(dynamicMenuItem.getBubbleText());
                } else {
                    bubbleLayout.setVisibility(View.GONE);
                }

                // The tag carries the menu item to mDynamicMenuOnClickListener, which checks its
                // type before use.
                dynamicMenuItemLayout.setTag(dynamicMenuItem);
                dynamicMenuItemLayout.setOnClickListener(mDynamicMenuOnClickListener);
                mDynamicMenuContainer.addView(dynamicMenuItemLayout);

                // Exposure is reported per item as it is added, with the item's index as its
                // position.
                setDymamicMenuExposure(dynamicMenuItemLayout, dynamicMenuItem, i);
            }
        }
    }

    /**
     * Chooses the profile prompt when logged in and the login prompt otherwise.
     */
    private String getLoginPromptText() {
        return isLogin() ? getString(R.string.mine_user_center_look_over_profile) : getString(R.string.mine_user_center_click_to_login);
    }

    private void loadUserIcon(String userIconUrl) {
        LogUtil.log(TAG, "user icon url = " + userIconUrl);
        mAvatar.setAvatar(userIconUrl);
    }

    /**
     * Only the exact string "0" hides the avatar tag. Null or any other value shows it.
     */
    private void setVipTag(String vipTag) {
        if ("0".equals(vipTag)) {
            mAvatar.setAvatarVTagVisibility(View.GONE);
        } else {
            mAvatar.setAvatarVTagVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the fresh user info into the stored shared user data and the global tag, so other
     * screens read the same nickname, avatar and VIP state.
     */
    private void updateUserCacheData(UserCenterDataBean.UserInfo userInfo) {
        // Integer.parseInt throws NumberFormatException unless vtag is a decimal integer string.
        // When it throws, the stored user data below is not updated.
        AppInfo.setVtag(Integer.parseInt(userInfo.getVtag()));
        // Nothing is written unless user data and its base info already exist. This only updates
        // existing data and never creates it.
        UserData oldUserData = UserInfoUtil.getUserData();
        if (oldUserData != null) {
            UserBaseInfoBean userBaseInfoBean = oldUserData.getUserBaseInfo();
            if (userBaseInfoBean != null) {
                userBaseInfoBean.setVtag(userInfo.getVtag());
                userBaseInfoBean.setHeadImg(userInfo.getImgUrl());
                userBaseInfoBean.setNickname(userInfo.getUserNick());
                userBaseInfoBean.setVip(userInfo.isVip());
                userBaseInfoBean.setVipLevel(userInfo.getVipLevel());
                userBaseInfoBean.setVipLevelIcon(userInfo.getVipLevelIcon());
                oldUserData.setUserBaseInfo(userBaseInfoBean);
                UserInfoUtil.saveUserData(oldUserData);
            }
        }
    }

    /**
     * Example: a 15-character name becomes its first 12 characters plus the ellipsis. Names of 12
     * characters or fewer are shown unchanged.
     */
    private void setUserNickName(String nickName) {
        if (!ListUtil.isEmpty(nickName)) {
            if (nickName.length() > MAX_LENGTH_DISPLAY_USER_NAME) {
                nickName = nickName.substring(0, MAX_LENGTH_DISPLAY_USER_NAME) + (char) ELLIPSIS;
            }
            mTvUserLoginNickName.setText(nickName);
        } else {
            mTvUserLoginNickName.setText("");
        }
    }

    /**
     * The arrow indicator appears only when there is prompt text. INVISIBLE keeps its layout
     * space, so the text does not shift.
     */
    private void setUserLoginPrompt(String loginPrompt) {
        if (TextUtils.isEmpty(loginPrompt)) {
            mTvUserLoginPrompt.setText("");
            mTvLoginPromptIndicator.setVisibility(View.INVISIBLE);
        } else {
            mTvUserLoginPrompt.setText(loginPrompt);
            mTvLoginPromptIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order of arguments: performances followed, artists followed, items to evaluate, coupons.
     */
    private void updateUserFollowedCount(int performCount, int myFollowCount, int commentCount, int couponCount) {
        String perCountStr = formatCount(performCount);
        String followedCountStr = formatCount(myFollowCount);
        String commentCountStr = formatCount(commentCount);
        String couponCountStr = formatCount(couponCount);

        mTvFollowedPerformCount.setText((TextUtils.isEmpty(perCountStr) ? "0" : perCountStr));
        mTvFollowedArtistCount.setText((TextUtils.isEmpty(followedCountStr) ? "0" : followedCountStr));
        mTvToEvaluatePerformCount.setText((TextUtils.isEmpty(commentCountStr) ? "0" : commentCountStr));
        mTvCouponCount.setText((TextUtils.isEmpty(couponCountStr) ? "0" : couponCountStr));
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with one truncated decimal. For
     * example, 12345 gives 12345 / 10000 = 1 and 2345 / 1000 = 2, so "1.2万". Exactly 10000 is
     * shown as "10000", because the test is strictly greater.
     */
    private String formatCount(int count) {
        if (count > 10000) {
            StringBuilder countStr = new StringBuilder();
            int bitCom = count / 10000;
            countStr.append(bitCom).append(".").append((count % 10000) / 1000)
                .append("万");
            return countStr.toString();
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * The announcement shows only when it has never been closed and the latest data has a
     * non-empty notice.
     */
    private void updateAnnouncementInfo() {
        // 确认公告是否关闭
        String isClose = AppInfo.getValue("closed_announcement");
        LogUtil.log(TAG, "updateAnnouncementInfo(), isClose = " + isClose);
        // Once closeAnnouncement has stored "true", every later notice stays hidden, because the
        // flag is persisted and never cleared here.
        if ("true".equals(isClose)) {
            mRvAnnouncementContainer.setVisibility(View.GONE);
            return;
        }

        if (mUserCenterData == null || TextUtils.isEmpty(mUserCenterData.getNotice())) {
            mRvAnnouncementContainer.setVisibility(View.GONE);
        } else {
            mRvAnnouncementContainer.setVisibility(View.VISIBLE);
            mTvAnnouncementContent.setText(mUserCenterData.getNotice());
        }
    }

    /**
     * Shows the logistics card only when the data has logistics info, and swaps it with the
     * divider so only one of the two is visible.
     */
    private void updateOrderLogisticsInfo() {
        if (mUserCenterData == null || mUserCenterData.getLogistics() == null) {
            mRvOrderLogisticsInfo.setVisibility(View.GONE);
            rootView.findViewById(R.id.mine_order_info_divider).setVisibility(View.VISIBLE);
        } else {
            UserCenterDataBean.LogisticsInfo logisticsInfo = mUserCenterData.getLogistics();
            UserCenterDataBean.TransitStepInfo transitStepInfo = getTransitStepInfo();
            String logisticsId = logisticsInfo.getWaybillId();
            String projectName = logisticsInfo.getWaybillName();

            mRvOrderLogisticsInfo.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.mine_order_info_divider).setVisibility(View.GONE);
            loadOrderProjectImage();

            String status = logisticsInfo.getStatus();
            String statusTime = "";
            String statusDesc = "";
            if (transitStepInfo != null) {
                statusTime = transitStepInfo.getStatusTime();
                statusDesc = transitStepInfo.getStatusDesc();
            }

            // Without a step description, the action line is the item name and waybill id joined
            // by a space. For example, "Show" and an empty id give "Show ".
            String action = TextUtils.isEmpty(statusDesc) ? ((TextUtils.isEmpty(projectName) ? "" : projectName) + " " +
                (TextUtils.isEmpty(logisticsId) ? "" : logisticsId)) : statusDesc;

            displayLogisticsInfo(status, statusTime, action);
        }
    }   // end of updateOrderLogisticsInfo

    /**
     * Returns the first transit step, or null when there is no data or no steps.
     * getTransitStepInfos must not return null, because isEmpty is called on it.
     */
    @Nullable
    private UserCenterDataBean.TransitStepInfo getTransitStepInfo() {
        if (mUserCenterData == null || mUserCenterData.getLogistics() == null
            || mUserCenterData.getLogistics().getTransitStepInfos().isEmpty()) {
            return null;
        }

        return mUserCenterData.getLogistics().getTransitStepInfos().get(0);
    }

    private void loadOrderProjectImage() {
        if (mUserCenterData != null) {
            if (mUserCenterData.getLogistics() == null) {
                return;
            }

            if (getContext() == null) {
                return;
            }

            String projectImageUrl = mUserCenterData.getLogistics().getPerformImageUrl();
            // The performance image is loaded with 6dp rounded corners and a gradient placeholder
            // and error image. It is set into the view only on a success with a drawable.
            ImageLoader2.getInstance().load(projectImageUrl)
                .placeholder(R.drawable.uikit_default_image_bg_gradient)
                .error(R.drawable.uikit_default_image_bg_gradient)
                .processors(new BitmapProcessor[]{new DMRoundedCornersBitmapProcessor(DensityUtil.dpToPx(getContext(), 6), 0)})
                .successListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent imageSuccessEvent) {
                        if (imageSuccessEvent == null || imageSuccessEvent.drawable == null) {
                            return;
                        }

                        mIvProjectImage.setImageDrawable(imageSuccessEvent.drawable);
                    }
                })
                .failListener(new DMImageCreator.DMImageFailListener() {
                    @Override
                    public void onFail(DMImageCreator.FailEvent imageFailEvent) {
                        if (imageFailEvent == null) {
                            return;
                        }

                        String.valueOf(imageFailEvent.resultCode);
                    }
                })
                .fetch();
        }
    }

    /**
     * Replaces empty values with an empty string, so a stale value from an earlier call never
     * stays on screen.
     */
    private void displayLogisticsInfo(String status, String statusTime, String action) {
        mTvLogisticsStatus.setText(TextUtils.isEmpty(status) ? "" : status);
        mTvLogisticsStatusTime.setText(TextUtils.isEmpty(statusTime) ? "" : statusTime);
        mTvLogisticsAction.setText(TextUtils.isEmpty(action) ? "" : action);
    }

    @Override
    public void handleError(int i) {
    }

    private void loadUnReadMsgCount() {
        if (isLogin()) {
            query();
        }
    }

    /**
     * Registers the shared listener on both node lists and then queries them. A listener is
     * removed after each node's first update, so each resume registers again.
     */
    private void query() {
        if (manager == null) {
            manager = DMBadgeManager.getInstance();
        }
        manager.registerListener(messageNodes, listenerBadge);
        manager.registerListener(badgeNodes, listenerBadge);

        manager.queryNode(messageNodes);
        manager.queryNode(badgeNodes);
    }

    /**
     * 将制定的气泡标记为已读
     */
    private void markBadgeData(String type) {
        // The evaluate and coupon badges are marked read only while their badge view is shown. Any
        // other node is marked unconditionally. Nothing is marked when logged out.
        if (isLogin()) {
            if ("DM_USER_MY_EVALUATE".equals(type)) {
                if (mEvaluateBadgeView.isShown()) {
                    markNode(type);
                }
            } else if ("DM_USER_MY_COUPON".equals(type)) {
                if (mCouponBadgeView.isShown()) {
                    markNode(type);
                }
            } else {
                markNode(type);
            }
        }
    }

    /**
     * 将制定的气泡标记为已读
     */
    private void markNode(String type) {
        if (manager == null) {
            manager = DMBadgeManager.getInstance();
        }
        // Registers before marking, so the badge change that follows reaches listenerBadge and
        // hides the view.
        manager.registerListener(badgeNodes, listenerBadge);
        manager.markNode(type);
    }

    /**
     * The overall item count is posted on the message bus rather than drawn in this fragment.
     */
    private void updateMineBadgeData(int count) {
        MessageBus.post("notify.clear.badge.data", count);
    }

    /**
     * A count of 0 or less hides the badge, and any positive count shows it. The actual number is
     * not displayed.
     */
    private void updateEvaluateBadgeData(int count) {
        if (count <= 0) {
            mEvaluateBadgeView.setVisibility(View.GONE);
        } else {
            mEvaluateBadgeView.setVisibility(View.VISIBLE);
        }
    }

    private void updateCouponBadgeData(int count) {
        if (count <= 0) {
            mCouponBadgeView.setVisibility(View.GONE);
        } else {
            mCouponBadgeView.setVisibility(View.VISIBLE);
        }
    }

    private void updateMessageCount(int count) {
        if (count <= 0) {
            mMineUserCenterTitleExtraView.setMessageBadgePointDisappear();
        } else {
            mMineUserCenterTitleExtraView.setMessageBadgePointVisible();
        }
    }

    @Override
    public void onPause() {
        // Marks that the first pause has happened, so later resumes skip the cached paint. The
        // countdown is cancelled here and is restarted only through onStart.
        isResume = true;
        super.onPause();
        pauseRedPacket();
        countDownTimerCancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters the receiver registered in registerBroadcastReceiver and resets the field,
        // so a recreated view registers again.
        if (mBroadCast != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadCast);
            mBroadCast = null;
        }

        // Stops badge callbacks from touching views that are being destroyed.
        if (manager != null) {
            manager.unRegisterListener(messageNodes, listenerBadge);
            manager.unRegisterListener(badgeNodes, listenerBadge);
        }

        countDownTimerCancel();
    }

    /**
     * Cancels and forgets the timer, so the next onStart creates a new one with the new duration.
     */
    private void countDownTimerCancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Logged in with a user id: opens the profile with that id. Logged out: starts login with code
     * 2002. A logged-in user with an empty id gets no response.
     */
    private void processLoginInfoClick() {
        if (isLogin()) {
            String userId = AppInfo.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", userId);
                DMNav.from(mainActivity)
                    .withExtras(bundle)
                    .toUri(NavUri.build("userprofile"));
                UserTrackManager.getInstance().track(UtTracker.getInstance()
                        .userProfileClickItem());
            }
        } else {
            UserTrackManager.getInstance().track(UtTracker.getInstance()
                    .loginClickItem());
            // onActivityResult has no case for 2002, so a successful login from here does not open
            // any page.
            startLoginForResult(new Bundle(), 2002);
        }
    }

    /**
     * Opens the order detail URL from the logistics data. Login with code 2014 comes back here
     * through onActivityResult.
     */
    private void gotoOrderDetailPage() {
        if (isLogin()) {
            if (mUserCenterData != null && mUserCenterData.getLogistics() != null) {
                String detailUrl = mUserCenterData.getLogistics().getOrderDetailUrl();
                if (!TextUtils.isEmpty(detailUrl)) {
                    DMNav.from(getActivity()).toUri(detailUrl);
                }
            }
        } else {
            startLoginForResult(new Bundle(), 2014);
        }
    }

    /**
     * Hides the strip and persists the closed flag that updateAnnouncementInfo checks first.
     */
    private void closeAnnouncement() {
        mRvAnnouncementContainer.setVisibility(View.GONE);
        AppInfo.putValue("closed_announcement", "true");
    }

    private void gotoTickletCommentPage() {
        if (isLogin()) {
            DMNav.from(mActivity).toUri(NavUriPaths.getTickletCommentUri());
        } else {
            startLoginForResult(new Bundle(), 2006);
        }
    }

    /**
     * Acts only on the real-name info in the latest network data: code 1 opens identity
     * verification, code 5 opens the face-verify failure page, and other codes do nothing.
     */
    private void gotoAuth() {
        if (mUserCenterData != null && mUserCenterData.getCertificateInfo() != null) {
            RealNameAuthStatusBean authStatusBean = mUserCenterData.getCertificateInfo();
            int accVeriyId = authStatusBean.getAccountVerifyCode();
            switch (accVeriyId) {
                case 1:
                    UserTrackManager.getInstance().track(UtTracker.getInstance()
                            .realNameClickItem());
                    gotoRealNameIdentifyPage();
                    break;
                case 5:
                    gotoFaceVerifyFailedPage(authStatusBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The extras mark that this page is not being opened as part of login.
     */
    private void gotoRealNameIdentifyPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Login", false);
        DMNav.from(getActivity()).withExtras(bundle).toUri(NavUriPaths.getRealNameIdentifyUri());
    }

    /**
     * Passes the status bean as a Parcelable extra, so the failure page gets the server's details.
     */
    private void gotoFaceVerifyFailedPage(RealNameAuthStatusBean realNameAuthStatusBean) {
        if (realNameAuthStatusBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("authBean", realNameAuthStatusBean);
            DMNav.from(getActivity()).withExtras(bundle).toUri(NavUri.build(NavUriPaths.faceVerifyFailedPath));
        }
    }

    /**
     * Logged in: opens a fixed page with the current city code appended as the city query value.
     * Otherwise: starts login with code 2012, which onActivityResult routes back here.
     */
    private void gotoMemberCenterPage() {
        if (isLogin()) {
            String url = String.format("%1$s%2$s", "https://p.vendor.example/wow/member-vip/act/vip?city=",
                AppInfo.getCityCode());
            DMNav.from(mActivity).toUri(url);
        } else {
            startLoginForResult(new Bundle(), 2012);
        }
    }

    /**
     * Opens the followed-artists list for the current user, with the relation type and self flag
     * set.
     */
    private void gotoFollowedArtistPage() {
        if (isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", AppInfo.getUserId());
            bundle.putString("relationType", "1");
            bundle.putBoolean("self", true);
            DMNav.from(mainActivity).withExtras(bundle).toUri(NavUriPaths.getFollowedArtistUri());
        } else {
            startLoginForResult(new Bundle(), 2005);
        }
    }

    /**
     * Every login-gated action uses this method. The request code decides which action
     * onActivityResult replays after a successful login.
     */
    private void startLoginForResult(Bundle data, int requestCode) {
        DMNav.from(mainActivity).withExtras(data).forResult(requestCode)
            .toUri(NavUriPaths.getLoginUri());
    }

    /**
     * Logged out: login extras carry the source flag and the name of the page to open next. Logged
     * in: the page receives an empty purchaser bean.
     */
    private void gotoCommonPurchasePage() {
        String activityName = "CustomersActivity";
        if (!isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 1);
            bundle.putString("activity_name", activityName);
            startLoginForResult(bundle, 2009);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("dm_bundle_purchaser", new DmPurchaserTmpBean());
            DMNav.from(mainActivity).withExtras(bundle).toUri(NavUri.build(NavUriPaths.commonPurchasePath));
        }
    }

    private void gotoCouponPage() {
        if (isLogin()) {
            DMNav.from(mainActivity).toUri(NavUriPaths.getCouponUri());
        } else {
            startLoginForResult(new Bundle(), 2007);
        }
    }

    /**
     * Logged in with an empty wallet URL does nothing. The URL comes from the first link address
     * in the latest data.
     */
    private void gotoEWalletPage() {
        if (isLogin()) {
            String url = getEWalletUrl();

            if(!TextUtils.isEmpty(url)) {
                DMNav.from(mainActivity).toUri(url);
            }
        } else {
            startLoginForResult(new Bundle(), 2013);
        }
    }

    /**
     * Returns an empty string without data. getLinkAddr must not return null, because isEmpty is
     * called on it.
     */
    private String getEWalletUrl() {
        String url = "";

        if(mUserCenterData != null && !mUserCenterData.getLinkAddr().isEmpty()) {
            UserCenterDataBean.LinkAddress linkAddress = mUserCenterData.getLinkAddr().get(0);
            if(linkAddress != null) {
                url = linkAddress.getUrl();
            }
        }

        return url;
    }

    /**
     * Passes the member id as a long together with a fixed address type. Logged out, it passes the
     * source flag to login with code 2010.
     */
    private void gotoReceiveAddress() {
        Bundle bundle = new Bundle();
        if (isLogin()) {
            long memberId = ListUtil.toLong(AppInfo.getMemberId());
            bundle.putLong("memberId", memberId);
            bundle.putString("type", "morenpeisong");
            DMNav.from(mainActivity).withExtras(bundle).toUri(NavUriPaths.getReceiveAddressUri());
        } else {
            bundle.putInt("from", 1);
            startLoginForResult(bundle, 2010);
        }
    }

    private void gotoMyCollect() {
        if (isLogin()) {
            DMNav.from(getActivity()).toUri(NavUriPaths.getMyCollectUri());
        } else {
            startLoginForResult(new Bundle(), 2004);
        }
    }

    public void gotoOrderListPage() {
        if (isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("from_where", "damai");
            DMNav.from(mainActivity).withExtras(bundle).toUri(NavUri.build(NavUriPaths.orderListPath));
        } else {
            startLoginForResult(new Bundle(), 2008);
        }
    }

    // 登录成功后继续跳转到登录前要去的页面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replays the action only after a successful login. Cancelled logins and codes without a
        // case do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2001:
                    gotoMessageBoxPage();
                    break;
                case 2003:
                    gotoAuth();
                    break;
                case 2004:
                    gotoMyCollect();
                    break;
                case 2005:
                    gotoFollowedArtistPage();
                    break;
                case 2006:
                    gotoTickletCommentPage();
                    break;
                case 2007:
                    gotoCouponPage();
                    break;
                case 2008:
                    gotoOrderListPage();
                    break;
                case 2009:
                    gotoCommonPurchasePage();
                    break;
                case 2010:
                    gotoReceiveAddress();
                    break;
                case 2011:
                    gotoAliMeCustomerService();
                    break;
                case 2012:
                    gotoMemberCenterPage();
                    break;
                case 2013:
                    gotoEWalletPage();
                    break;
                case 2014:
                    gotoOrderDetailPage();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the avatar URL under the key given by Login.getHeadPicLink().
     */
    private void saveUserHeader(String url) {
        AppInfo.putValue(Login.getHeadPicLink(), url);
    }

    /**
     * Shows the real-name prompt with different texts for verify codes 1 and 5. A null bean or any
     * other code hides it.
     */
    private void refreshAuthVerifyInfo(RealNameAuthStatusBean authStatusBean) {
        if (authStatusBean != null) {
            if (authStatusBean.getAccountVerifyCode() == 1) {
                mLvRealNamePrompt.setVisibility(View.VISIBLE);
                mTvRealNamePromptContent.setText(getString(R.string.mine_user_center_complete_real_name));
            } else if (authStatusBean.getAccountVerifyCode() == 5) {
                mLvRealNamePrompt.setVisibility(View.VISIBLE);
                mTvRealNamePromptContent.setText(getString(R.string.mine_realname_failed_tips));
            } else {
                mLvRealNamePrompt.setVisibility(View.GONE);
            }
        } else {
            mLvRealNamePrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the two actions in mIntentFilter. Each received intent ends with a data refresh for
     * a logged-in user.
     */
    public class MBroadCast extends BroadcastReceiver {

        private MBroadCast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // getAction must not be null here, or equals throws.
                if (intent.getAction().equals("notify.success.message")) {
                    LogUtil.log(TAG, "received broadcast, action = notify.success.message");
                    String useName = intent.getStringExtra("nickName");
                    if (useName != null) {
                        setUserNickName(useName);
                        // setLoginInfoView repaints from mUserCenterData, so when that bean has
                        // user info, its nickname replaces the one just set.
                        setLoginInfoView();
                    }
                    String headPhotoPath = intent.getStringExtra("userHeadPhoto");

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // inSampleSize 2 decodes the photo at half its width and height, which is a
                    // quarter of the pixels.
                    opts.inSampleSize = 2;
                    if (headPhotoPath != null) {
                        mAvatar.setAvatar(BitmapFactory.decodeFile(headPhotoPath, opts));
                    }
                } else if (intent.getAction().equals("notify.refresh.out.message")) {
                    LogUtil.log(TAG, "received broadcast, action = notify.refresh.out.message");
                }
                // Runs for every non-null intent, whatever its action.
                retrieveUserCenterData();
            } else {
                LogUtil.log(TAG, "received broadcast, intent is null.");
            }
        }
    }

    /**
     * 客服跳转(支持跳转到阿里我页面)
     */
    public void gotoAliMeCustomerService() {
        // Logged out: starts login with code 2011 and the source flag. Logged in: opens customer
        // service with a fixed source name.
        if (!isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 1);
            startLoginForResult(bundle, 2011);
        } else {
            AliMeUtil.startCustomerService(getContext(), "damai_my");
        }
    }

    /**
     * 三小时公益页面
     */
    private void gotoThreeHoursCommonwealPage() {
        // Builds a fixed https URL with "from" and "refreshable=false" query values and navigates
        // to it.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://")
            .append("3hours.charity.example/?from=dm")
            .append("&refreshable=false");

        DMNav.from(getActivity()).toUri(urlBuilder.toString());
    }

    /**
     * The member id is passed only when it parses to a positive number. Otherwise the settings
     * page opens without it.
     */
    private void gotoSettingPage() {
        Bundle bundle = new Bundle();

        long memberId = ListUtil.toLong(AppInfo.getMemberId());
        if (memberId > 0l) {
            bundle.putLong("userCode", memberId);
        }

        DMNav.from(mainActivity).withExtras(bundle).toUri(NavUriPaths.getSettingUri());
    }

    /**
     * The message dot is hidden before navigating, and the next badge query shows it again if
     * unread messages remain.
     */
    private void gotoMessageBoxPage() {
        if (!isLogin()) {
            startLoginForResult(new Bundle(), 2001);
        } else {
            // 清除标题栏上的以往消息条数指示
            mMineUserCenterTitleExtraView.setMessageBadgePointDisappear();
            DMNav.from(mainActivity).toUri(NavUri.build(NavUriPaths.messageBoxPath));
        }
    }

    @Override
    public void onStart(long millisFutureTime, final String prefix) {

        // When a timer already exists, it is restarted with its original duration and prefix, and
        // the new arguments are not used.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(millisFutureTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated. For example, 65400 ms gives 65, formatted and
                    // appended to the prefix on the panel button.
                    int time = (int) (millisUntilFinished / 1000);
                    MineMainFragment.this.mVipPanel.setButtonText(prefix + TimeFormatUtil.format(time));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the user data is reloaded, so the panel gets its
                    // new state from the server.
                    refreshUserCenterData();
                }
            };
        }
        countDownTimer.start();
    }

    // ------------------------------------------------------------------------
    // utils
    private boolean isLogin() {
        // Each screen decision asks the login checker at call time, rather than keeping a copy of
        // the state here.
        return LoginChecker.getInstance().isLogin();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 点击事件上传(带数量)
     */
    private void reportClickUTNumTools(String controlName, String number) {
        // Click event with a control name and a count, such as "mycouponbtn" with the coupon
        // total.
        UserTrackManager.getInstance().track(UtTracker.getInstance().clickItem(controlName, number));
    }

    /**
     * 点击事件上传(带坑)
     */
    private void reportClickUTListTools(String controlName) {
        // Click event for a list row, with the control name only.
        UserTrackManager.getInstance().track(UtTracker.getInstance().clickItem(controlName));
    }

    // ------------------------------------------------------------------------
    // 红包
    private void resumeRedPacket() {
        // Does nothing before registration or once the activity is finishing. Otherwise it resumes
        // the manager and asks it to show dialogs for the "my" location.
        if (!mHasRegisterRedPacketMsg || mainActivity == null || mainActivity.isActivityFinsihed()) {
            return;
        }
        CouponDialogManager.getInstance(getContext()).resume();
        CouponDialogManager.getInstance(getContext()).show("my");
    }

    private void pauseRedPacket() {
        if (!mHasRegisterRedPacketMsg || mainActivity == null || mainActivity.isActivityFinsihed()) {
            return;
        }
        CouponDialogManager.getInstance(getContext()).pause();
    }

    /**
     * Registers with the coupon dialog manager only once per fragment, while the activity is
     * alive, then resumes it.
     */
    private void registerRedPacketMessage() {
        if (!mHasRegisterRedPacketMsg && (mainActivity != null && !mainActivity.isActivityFinsihed())) {
            mHasRegisterRedPacketMsg = true;
            CouponDialogManager.getInstance(getContext()).register(mDMMessage);
        }
        resumeRedPacket();
    }

    /**
     * Reports exposure for a menu that is already built. It does nothing unless the container's
     * child count equals the item count, which ties each child to the item at the same index.
     */
    private void setDymamicMenuExposure(ViewGroup dynamicMenuLayout, UserCenterDynamicMenu dynamicMenu) {
        if (dynamicMenuLayout == null || dynamicMenuLayout.getChildCount() == 0) {
            return;
        }

        if (dynamicMenu == null) {
            return;
        }

        List<UserCenterDynamicMenu.DynamicMenuItem> dynamicMenuItemList = dynamicMenu.getItemList();

        if (dynamicMenuItemList == null || dynamicMenuItemList.isEmpty()) {
            return;
        }

        int childCount = dynamicMenuItemList.size();

        if (childCount != dynamicMenuLayout.getChildCount()) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View childView = dynamicMenuLayout.getChildAt(i);
            UserCenterDynamicMenu.DynamicMenuItem dynamicMenuItem = dynamicMenuItemList.get(i);

            try {
                // The tracking value is the scm query parameter of the item's target URL. Any
                // exception while parsing is printed and the next item continues.
                Uri targetUri = Uri.parse(dynamicMenuItem.getTargetUrl());

                if (targetUri != null) {
                    String scm = targetUri.getQueryParameter("scm");

                    UtTracker.getInstance().exposeMenuItem(childView, scm, i);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Single-item exposure used while inflating the menu. A null view or item is ignored.
     */
    private void setDymamicMenuExposure(View dynamicMenuItemView, @Nullable UserCenterDynamicMenu.DynamicMenuItem dynamicMenuItem, int position) {
        if (dynamicMenuItemView == null || dynamicMenuItem == null) {
            return;
        }

        try {
            Uri targetUri = Uri.parse(dynamicMenuItem.getTargetUrl());

            if (targetUri != null) {
                String scm = targetUri.getQueryParameter("scm");

                UtTracker.getInstance().exposeMenuItem(dynamicMenuItemView, scm, position);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Tracks a menu click with the target URL's scm parameter and the item's index in the stored
     * menu. indexOf returns -1 if the item is not in that list.
     */
    private void reportDynamicMenuClickEvent(UserCenterDynamicMenu.DynamicMenuItem menuItem) {
        if (menuItem == null) {
            return;
        }

        String targetUrl = menuItem.getTargetUrl();

        try {
            Uri targetUri = Uri.parse(targetUrl);

            if (targetUri != null) {
                String scm = targetUri.getQueryParameter("scm");

                if (mDynamicMenu != null) {
                    List<UserCenterDynamicMenu.DynamicMenuItem> menuItemList = mDynamicMenu.getItemList();

                    if (menuItemList == null || menuItemList.isEmpty()) {
                        return;
                    }

                    int index = menuItemList.indexOf(menuItem);
                    DamaiUTKey.Builder userTrackItem = UtTracker.getInstance().menuClickItem(scm, index);

                    UserTrackManager.getInstance().track(userTrackItem);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Shared badge listener. It routes each node's count to its view, then unregisters itself from
     * that node, so each query delivers one update per node.
     */
    private DMBadgeListener listenerBadge = new DMBadgeListener() {
        @Override
        public void badgeChanged(String node, BadgeNodeItem badgeNodeItem) {
            // badgeNodeItem must not be null, because its count is read before the node is
            // checked.
            int count = badgeNodeItem.getCount();
            if (DM_MSGBOX.equals(node)) {
                updateMessageCount(count);
            } else if ("DM_USER_MY_COUPON".equals(node)) {
                updateCouponBadgeData(count);
            } else if ("DM_USER_MY_EVALUATE".equals(node)) {
                updateEvaluateBadgeData(count);
            } else if ("DM_USER_MY".equals(node)) {
                updateMineBadgeData(count);
            }

            if (manager != null) {
                manager.unRegisterListener(node, listenerBadge);
            }
        }

        @Override
        public void badgeQueryFail(List<String> nodeIds, String errorCode, String errorMsg) {
            // After a failed query, only the item badges are registered again and re-queried. The
            // message node waits for the next resume.
            manager.registerListener(badgeNodes, listenerBadge);
            manager.queryNode(badgeNodes);
        }
    };

}
