/*
 * Runs the seat-selection screen as the view half of a presenter pair. initView reads the launch
 * extras into the presenter and binds the widgets, then starts the presenter. The presenter calls
 * back to draw the seat map, the price filter strip, the selected-seat list and the bottom bar.
 * Seat taps, price taps and confirm clicks go back to the presenter. Several overlays (the
 * selected-seat list, the perform/SKU layer and two promotion fragments) sit above the map. A back
 * press closes the first one showing, in a fixed order, before the screen itself closes.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage;
import cn.ixtanix.trade.BaseTradeActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.HNPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CreateOrderExParams;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformPromotion;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment.ProjectSKUFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.OnCompleteClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailPerformFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailsIntroduceFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.PromotionDescFragment;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.TaoPiaoSeatPriceComparator;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.ZWSeatInfoContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.perform.PerformProjPromotions;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.ZWSeatInfoModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter.ZWSeatInfoPresenter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.adapter.SeatPriceListAdapter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.AnimatorHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.OnSeatSelectStatusChangeListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw.DMRegionSeatView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw.DMSingleRegionSeatView;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.utils.SetUtil;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.view.AlertDialogCustom;

import com.ali.user.mobile.utils.ScreenUtil;
import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serves as the presenter's SeatView and as the seat-select listener for both seat view types. It
 * also listens for perform changes from both the SKU fragment and the perform fragment. mPresenter
 * and mModel come from the base class through its type parameters. Each view callback below is
 * called by the presenter rather than by this class.
 */
public class BBCSeatActivity extends BaseTradeActivity<ZWSeatInfoPresenter, ZWSeatInfoModel>
        implements ResponseErrorPage.ErrorRefreshListener, ProjectSKUFragment.OnPerformChangedListener
        , OnCompleteClickListener, ProjectDetailPerformFragment.OnPerformChangedListener,
        ZWSeatInfoContract.SeatView,OnSeatSelectStatusChangeListener {

    /**
     * Intent extra keys that initExtraData reads. Absent keys give Bundle defaults: 0 for the ids
     * and coordinates, false for the flags, null for the strings.
     */
    public static final String FIRST_PAY_CHOOSE_SEAT_ORDER_ID = "first_pay_choose_seat_order_id";
    public static final String HOU_NIAO_ITEM_ID = "hou_niao_item_id";
    public static final String IS_FIRST_PAY_CHOOSE_SEAT = "is_first_pay_choose_seat";
    public static final String IS_OVER_SELECT_REGION = "is_over_select_region";
    public static final String REGION_POINT_X = "region_click_point_x";
    public static final String REGION_POINT_Y = "region_click_point_y";
    public static final String SEAT_INFO_REQUEST_ID = "seat_info_request_id";
    public static final String SELECT_REGION_VID = "select_region_vid";

    /**
     * Root view that error and limit pages are attached to, and the content view handed back
     * through getContentView.
     */
    private View mainView;

    private FrameLayout mIntroduceLayout;
    private LinearLayout add_priceView;
    private ScrollView choosen_seat_scroll;

    private Button gotoOrder;

    private DMIconFontTextView choose_arrow_ift;

    private TextView total_price;
    private TextView total_sum;

    private TextView original_price;

    private TextView order_promotion_tv;

    private View promotion_desc;

    private DMIconFontTextView arrowIvIft;
    private TextView selectedSeatNumTv;

    private View layoutSelectedSeatPriceAndNum;
    private View layoutSelectedSeatNum;
    private View layoutSeatTotalPrice;
    private TextView tvSelectSeatTip;

    /**
     * Whichever seat view was shown last, single-region or region. It is redrawn by
     * updateSeatView, hidden by hideRegionImageView, and its price filter is reset by
     * clearSelectSeatPrice.
     */
    private View mSeatView;
    private RecyclerView mPriceFilterRecycler;


    private RelativeLayout selectedSeatListLayout;//已选座位列表
    private ProjectDetailsIntroduceFragment mIntroduceFragment;
    private PromotionDescFragment mDescFragment;
    private FrameLayout mPromotionLayout;
    private FrameLayout mProjectSKULayout;
    private View mBack2VenueTv;
    private View mBack2VenueTag;
    private TextView mBack2VenueText;

    private ProjectSKUFragment mProjectSKUFragment;
    private LinearLayout performInfoLayout;
    /**
     * Item id from the launch extras. A non-zero value marks the item-based flow, and the id is
     * also the key for every PerformDataManager.getHNPerformDataConfigure lookup here.
     */
    private long mItemId;

    private String mRegionName;

    /**
     * Set in initExtraData to true exactly when mItemId is non-zero. It gates the
     * promotion-description overlay and the promotion report sent when the price list is shown.
     */
    private boolean mBelongToTaobaoProject;

    private View mLayerLoadingLayout;
    /**
     * Promotions of the current perform, refreshed on each showDmPerformView. When it is null or
     * empty, the preferential entry is hidden and showPreferentialFragment does nothing.
     */
    private List<ProjectExtendInfoBean.PromotionsBean> projPromotionsList;
    private SeatPriceListAdapter mSeatPricesAdapter;

    private SeatImageHelper mSeatImageHelper;
    private ProjectDetailPerformFragment mPerfromFragment;
    private long mProjectId;
    /**
     * One listener shared by every close icon in the selected-seat list. It finds the seat to
     * remove through the icon's view tag.
     */
    private SelectedSeatItemViewDeleteListener mSelectedSeatItemViewDeleteListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Layout holding every id that prepareView and the show methods look up.
     */
    public int getLayoutId() {
        return R.layout.zw_seatactivity;
    }

    /**
     * Links this view and the model into the presenter so that later presenter calls can reach the
     * screen.
     */
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Order matters here. initExtraData feeds the presenter its ids, and prepareView binds the
     * fields the presenter callbacks write to. pageStart then starts the presenter, so it has to
     * come last. When initExtraData finishes the activity for missing extras, the later steps
     * still run.
     */
    public void initView() {
        hideBaseLayout();
        hideStatusBar();
        initExtraData();
        prepareView();
        pageStart();
    }

    /**
     * On API 23 and up, the status bar is made translucent with dark icons. The spacer view is
     * sized to the status bar height so that the header starts below it. On older versions the bar
     * is only made translucent and the spacer is removed.
     */
    private void hideStatusBar() {
        View title_bar_space = findViewById(R.id.title_bar_space);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (title_bar_space != null) {
                title_bar_space.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(this);
                title_bar_space.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar(this, true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, this);
        } else {
            StatusBarCompat.translucentStatusBar(this, false, R.color.black);
            if (title_bar_space != null) {
                title_bar_space.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without any extras the screen has nothing to load, so it finishes. Otherwise every extra is
     * passed to the presenter before the presenter starts.
     */
    private void initExtraData() {
        final Bundle e = this.getIntent().getExtras();
        if (e == null) {
            finish();
        } else {
            long cityid = e.getLong("cityid");
            mProjectId = e.getLong("projectId");
            long changCiId = e.getLong("changCiId");
            String privilegeId = e.getString("privilegeId");
            mItemId = e.getLong(HOU_NIAO_ITEM_ID);
            long seatRequestId = e.getLong(SEAT_INFO_REQUEST_ID);
            // A missing request id (the getLong default of 0) is replaced with the current time,
            // so the presenter always receives a non-zero request id.
            if (seatRequestId == 0) {
                seatRequestId = System.currentTimeMillis();
            }
            boolean isSeat = e.getBoolean(IS_OVER_SELECT_REGION);
            String vid = e.getString(SELECT_REGION_VID);
            float clickX = e.getFloat(REGION_POINT_X);
            float clickY = e.getFloat(REGION_POINT_Y);
            String orderId = e.getString(FIRST_PAY_CHOOSE_SEAT_ORDER_ID);
            boolean isFirstPayChoose = e.getBoolean(IS_FIRST_PAY_CHOOSE_SEAT);
            // This activity is passed twice, once in each argument role.
            mPresenter.setSeatPageView(this, this);
            mPresenter.setExtraData(cityid, mProjectId, mItemId, changCiId, privilegeId, seatRequestId, vid, clickX, clickY, orderId, isFirstPayChoose);
            // The flag says whether the region step is skipped and the page goes straight to
            // seats.
            mPresenter.isSkipSelectRegion(isSeat);
            mRegionName = e.getString("regionName");
            // The item id, when present, takes priority over the project id both for the tracking
            // builder and for the item-based flag.
            if (mItemId != 0) {
                mBelongToTaobaoProject = true;
                setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectSiteMapBuilder(mItemId));
            } else {
                mBelongToTaobaoProject = false;
                setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectSiteMapBuilder(mProjectId));
            }
        }

    }

    /**
     * Binds the widgets once and registers this activity for clicks. The three overlay containers
     * get click listeners so that a tap on an overlay background reaches onClick and dismisses
     * that overlay.
     */
    private void prepareView() {
        mainView = findViewById(R.id.main_view);
        mIntroduceLayout = (FrameLayout) findViewById(R.id.introduce_container);
        mPromotionLayout = (FrameLayout) findViewById(R.id.promotion_container);
        mProjectSKULayout = (FrameLayout) findViewById(R.id.sku_container);
        mIntroduceLayout.setOnClickListener(this);
        mPromotionLayout.setOnClickListener(this);
        mProjectSKULayout.setOnClickListener(this);
        selectedSeatListLayout = (RelativeLayout) findViewById(R.id.layout_selected_seat_list);
        View showPriceView = findViewById(R.id.show_price_view);//显示下面座位信息
        if (showPriceView != null) {
            showPriceView.setOnClickListener(this);
        }
        findViewById(R.id.project_perform_info_layout).setOnClickListener(this);
        add_priceView = (LinearLayout) findViewById(R.id.choosen_seat_view);
        choosen_seat_scroll = (ScrollView) findViewById(R.id.choosen_seat_scroll);
        layoutSelectedSeatPriceAndNum = findViewById(R.id.layout_seat_price_and_num);
        layoutSeatTotalPrice = findViewById(R.id.layout_seat_total_price);
        tvSelectSeatTip = (TextView) findViewById(R.id.tv_select_seat_tip);
        total_price = (TextView) findViewById(R.id.total_price);
        total_sum = (TextView) findViewById(R.id.total_num);
        original_price = (TextView) findViewById(R.id.original_price);
        order_promotion_tv = (TextView) findViewById(R.id.order_promotion_tv);
        promotion_desc = findViewById(R.id.zw_seat_promotion_desc);
        promotion_desc.setOnClickListener(this);
        choose_arrow_ift = (DMIconFontTextView) findViewById(R.id.choose_arrow_ift);
        layoutSelectedSeatNum = findViewById(R.id.layout_seat_num);
        selectedSeatNumTv = (TextView) findViewById(R.id.tv_select_seat_num);
        arrowIvIft = (DMIconFontTextView) findViewById(R.id.tv_arrow_ift);
        mLayerLoadingLayout = findViewById(R.id.loading_layer);
        gotoOrder = (Button) findViewById(R.id.confirm_order);
        // The confirm button starts dimmed to half opacity and disabled. Only the two bottom-bar
        // methods enable it, once the selection meets their rule.
        if (gotoOrder != null) {
            gotoOrder.setAlpha(0.5f);
            gotoOrder.setEnabled(false);
            gotoOrder.setOnClickListener(this);
        }
        View backBtn = findViewById(R.id.btn_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(this);
        }
        View tvPreferential = findViewById(R.id.tv_preferential);
        if (tvPreferential != null) {
            tvPreferential.setOnClickListener(this);
        }
        View cover = findViewById(R.id.cover_bg);
        if (cover != null) {
            cover.setOnClickListener(this);
        }
        mBack2VenueTv = findViewById(R.id.zw_back_2_venue_tv);
        mBack2VenueTag = findViewById(R.id.zw_back_2_venue_tag);
        mBack2VenueText = (TextView) findViewById(R.id.zw_back_2_venue_text);
        mBack2VenueTv.setOnClickListener(this);
        // Built once here so that every seat row created later shares the same delete listener.
        mSelectedSeatItemViewDeleteListener = new SelectedSeatItemViewDeleteListener();
        mSeatImageHelper = SeatImageHelper.getInstance();
        performInfoLayout = (LinearLayout) findViewById(R.id.project_perform_info_layout);
    }

    /**
     * With no region name, a generic toast about entering the seat map is shown. Otherwise the
     * name goes into the message, and "区" is appended only when the name lacks it. For example,
     * "A" becomes "A区", while "A区" stays as it is.
     */
    @Override
    public void showRegionNameToast() {
        if (TextUtils.isEmpty(mRegionName)) {
            ToastUtil.getInstance().showCenterToast(this,"您已进入座位图~");
        } else {
            ToastUtil.getInstance().showCenterToast(this,
                    String
                    .format("已进入%s域，请选择座位",
                    mRegionName.contains("区") ? mRegionName : mRegionName
                            + "区"));
        }
    }

    /**
     * Fills the header for the non-item perform model. The project title comes from the
     * ProjectHelper singleton. The perform line is the formatted start time, followed by the
     * perform name in parentheses when there is one. The promotion list then decides whether the
     * preferential entry shows and how wide the perform name may grow.
     */
    @Override
    public void showDmPerformView(Perform perform, boolean isShowPerformSwitch) {
        TextView projectName = (TextView) findViewById(R.id.tv_project_name);
        Project project = ProjectHelper.getInstance().getProject();
        if (project != null && project.p != null && projectName != null) {
            projectName.setText(project.p.n);
        }
        if (perform != null) {
            handleSkuSwitch(isShowPerformSwitch);
            // The pattern gives year.month.day, a weekday and hour:minute, using the Chinese
            // locale. The zone is pinned to GMT+08:00, so the shown time does not change with the
            // device's time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd E HH:mm", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            String name = sdf.format(new Date(perform.getPerformDate()));
            TextView performName = (TextView) findViewById(R.id.project_perform_name);
            StringBuilder builder = new StringBuilder(name);
            if (!TextUtils.isEmpty(perform.getPerformName())) {
                builder.append(" (" + perform.getPerformName() + ")");
            }
            performName.setText(builder.toString());
            View preferentialView = findViewById(R.id.tv_preferential);
            if (preferentialView != null) {
                // The list is re-read on every call, so a perform switch also updates what the
                // preferential fragment will show.
                projPromotionsList = PerformProjPromotions.getPackageTicketProjPromotionInfo(perform);
                if (projPromotionsList == null || projPromotionsList.isEmpty()) {
                    calculatePerformLayoutMaxWidth(false, performName);
                    preferentialView.setVisibility(View.GONE);
                } else {
                    calculatePerformLayoutMaxWidth(true, performName);
                    preferentialView.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * Fills the header for the SKU perform model. The preferential entry is always hidden in this
     * flow, and the promotion-description entry is shown instead when the perform has promotions.
     */
    @Override
    public void showHnPerformView(SkuPerform perform, boolean isShowPerformSwitch) {
        if (perform != null) {
            handleSkuSwitch(isShowPerformSwitch);
            TextView projectName = (TextView) findViewById(R.id.tv_project_name);
            if (projectName != null) {
                projectName.setText(perform.itemTitle);
            }
            TextView performName = (TextView) findViewById(R.id.project_perform_name);
            if (!TextUtils.isEmpty(perform.performName) && performName != null) {
                performName.setText(perform.performName);
            }
            // The width is reserved for the promotion entry only when the perform reports
            // promotions.
            calculatePerformLayoutMaxWidth(perform.isHasPromotion(), performName);
            findViewById(R.id.tv_preferential).setVisibility(View.GONE);
            promotion_desc.setVisibility(perform.isHasPromotion() ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Caps the perform-name width at the screen width minus space kept for the trailing widgets:
     * 203 dp when a promotion entry shows, 100 dp otherwise. For example, on a 1080 px wide screen
     * where dip2px turns 203 into 609, the name may use up to 471 px.
     */
    private void calculatePerformLayoutMaxWidth(boolean hasPromotion, TextView performName) {
        int screenWidth = DevicesUtil.getScreenWidth();
        int maxWidth;
        if (hasPromotion) {
            maxWidth = screenWidth - DensityUtil.dip2px(this,203);
        } else {
            maxWidth = screenWidth - DensityUtil.dip2px(this,100);
        }
        performName.setMaxWidth(maxWidth);
    }

    /**
     * When perform switching is not offered, the header's click listener (registered in
     * prepareView) is removed, the background turns plain white and the right-hand mark is hidden,
     * so tapping cannot open the SKU layer. Otherwise the rounded background, the listener and the
     * mark are restored.
     */
    private void handleSkuSwitch(boolean isShowPerformSwitch) {
        TextView rightMark = (TextView) findViewById(R.id.tv_right_mark);
        if (!isShowPerformSwitch) {
            performInfoLayout.setOnClickListener(null);
            performInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
            rightMark.setVisibility(View.GONE);
        } else {
            performInfoLayout
                .setBackgroundResource(R.drawable.bg_solid_f5_corner_2);
            performInfoLayout.setOnClickListener(this);
            rightMark.setVisibility(View.VISIBLE);
        }

    }

    private void pageStart() {
        mPresenter.start();
    }

    /**
     * Replaces whatever was in the seat root with the single-region view, filling the parent, on a
     * light grey background. This activity becomes the view's seat-select listener.
     */
    @Override
    public void showSingleRegionSeatView(DMSingleRegionSeatView singleRegionSeatView) {
        if (singleRegionSeatView != null) {
            mSeatView = singleRegionSeatView;
            singleRegionSeatView.setOnSeatSelectStatusChangeListener(this);
            RelativeLayout seatRootView = (RelativeLayout) findViewById(R.id.seatRootView);
            if (seatRootView != null) {
                singleRegionSeatView
                        .setLayoutParams(new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                seatRootView.setBackgroundColor(Color.parseColor("#DDDDDD"));
                seatRootView.removeAllViews();
                seatRootView.addView(singleRegionSeatView);
            }
        }
    }

    /**
     * Same placement as the single-region case. It also wires the back-to-venue button and the
     * selection tip to the region view's overview and venue-mode events.
     */
    @Override
    public void showRegionSeatView(DMRegionSeatView regionSeatView) {
        if (regionSeatView != null) {
            mSeatView = regionSeatView;
            regionSeatView
                    .setOverViewChangeListener(new DMRegionSeatView.OnOverViewStateChangeListener() {
                        @Override
                        public void onShowBack2Venue(boolean isSmallVenue, boolean isShowBack,
                                                     Bitmap overView, int w, int h) {
                            // Nothing happens while the button is already visible, so the intro
                            // runs only on a hidden-to-shown change. With a usable overview bitmap
                            // of positive size, the button first shows that bitmap at w by h and
                            // animates to 90 by 30 dp. Only after that do its tag and label appear
                            // and the grey rounded background replace the bitmap. Without a
                            // bitmap, the button simply appears.
                            if (isShowBack) {
                                if (mBack2VenueTv.getVisibility() != View.VISIBLE) {
                                    final int endW = ScreenUtil.dip2px(Globals.getApplication(), 90);
                                    final int endH = ScreenUtil.dip2px(Globals.getApplication(), 30);
                                    if (overView == null || w <= 0 || h <= 0) {
                                        mBack2VenueTag.setVisibility(View.VISIBLE);
                                        mBack2VenueText.setVisibility(View.VISIBLE);
                                        mBack2VenueTv.setVisibility(View.VISIBLE);
                                    } else {
                                        mBack2VenueTv.setBackgroundDrawable(new BitmapDrawable(overView));
                                        mBack2VenueTv.setVisibility(View.VISIBLE);
                                        // INVISIBLE rather than GONE keeps the tag and label in
                                        // the layout while they are hidden during the scale
                                        // animation.
                                        mBack2VenueTag.setVisibility(View.INVISIBLE);
                                        mBack2VenueText.setVisibility(View.INVISIBLE);
                                        AnimatorHelper.scale(mBack2VenueTv, w, endW, h, endH, new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                mBack2VenueTag.setVisibility(View.VISIBLE);
                                                mBack2VenueText.setVisibility(View.VISIBLE);
                                                mBack2VenueTv.setBackgroundResource(R.drawable.bg_gray_corner_back);
                                            }
                                        });
                                    }
                                }
                            } else {
                                mBack2VenueTv.setVisibility(View.GONE);
                            }
                        }
                    });
            regionSeatView
                    .setVenueModeChangeListener(new DMRegionSeatView.OnVenueModeChangerListener() {

                        @Override
                        public void onVenue(boolean isVenueMode) {
                            if (tvSelectSeatTip != null) {
                                // In venue mode the tip asks the user to zoom into a region to
                                // pick seats. Otherwise it just asks for a seat.
                                String s = isVenueMode ? "请放大区域选择座位" : "请选择座位";
                                tvSelectSeatTip.setText(s);
                            }
                        }

                    });
            regionSeatView.setOnSeatSelectStatusChangeListener(this);
            RelativeLayout seatRootView = (RelativeLayout) findViewById(R.id.seatRootView);
            if (seatRootView != null) {
                regionSeatView
                        .setLayoutParams(new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                seatRootView.removeAllViews();
                seatRootView.addView(regionSeatView);
            }
        }
    }

    /**
     * The adapter is created on the first call only, so its project and pay-first flags are fixed
     * by that first call. Each call rebinds the horizontal list, marks the given price as
     * selected, loads the new prices for the current SKU perform, and scrolls the selected price
     * into view when it is found in the list.
     */
    @Override
    public void showSeatPriceAndColorView(SeatPrice seatPrice, boolean isTaoBaoProject, boolean isPayFirst, List<SeatPrice> seatPriceList) {
        if (mSeatPricesAdapter == null) {
            mSeatPricesAdapter = new SeatPriceListAdapter(this, isTaoBaoProject, isPayFirst, new SeatPriceListAdapter.OnSeatPriceClickListener() {

                @Override
                public void onSeatPriceClick(@NonNull SeatPrice price) {
                    performSeatPriceClick(price);
                }

                @Override
                public void onSeatPriceSoldOut(@NonNull SeatPrice price) {
                    // Tapping a sold-out price only shows a toast; the selection is left
                    // unchanged.
                    showErrorTips("该票档当前不可售");
                }
            });
        }
        // The perform comes from the shared per-item configuration keyed by mItemId. It is passed
        // to the adapter and to the promotion report.
        HNPerformDataConfigure pConfigure = PerformDataManager.getInstance().getHNPerformDataConfigure(mItemId);
        SkuPerform perform = pConfigure.getSelectedSkuPerform();
        findViewById(R.id.seat_status_list).setVisibility(View.VISIBLE);
        mPriceFilterRecycler = (RecyclerView) findViewById(R.id.seat_sku_price_filter_recycler);
        mPriceFilterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSeatPricesAdapter.setSelectedPrice(seatPrice);
        mPriceFilterRecycler.setAdapter(mSeatPricesAdapter);
        mSeatPricesAdapter.update(seatPriceList, perform);
        List<SeatPrice> prices = mSeatPricesAdapter.getPrices();
        if (seatPrice != null && !SetUtil.isEmpty(prices)) {
            int pos = prices.indexOf(seatPrice);
            if (pos >= 0) {
                mPriceFilterRecycler.scrollToPosition(pos);
            }
        }
        if (mBelongToTaobaoProject) {
            TradeOrderUTHelper.getInstance().reportHnSeatPagePormotionInfo(perform);
        }
    }

    /**
     * Lets the adapter apply the tap first, then reads back what it now holds as selected, which
     * may be null. The index is 0 when nothing is selected or the list is empty, and -1 when the
     * price is not found. When a price stays selected and the map is not in small-venue mode, the
     * back-to-venue button is hidden. The presenter is told in all cases.
     */
    @Override
    public void performSeatPriceClick(SeatPrice price) {
        if (mSeatPricesAdapter != null) {
            mSeatPricesAdapter.update4PriceChanged(price);
            SeatPrice sPrice = mSeatPricesAdapter.getSelectedPrice();
            int index = 0;
            List<SeatPrice> prices = mSeatPricesAdapter.getPrices();
            if (sPrice != null && !SetUtil.isEmpty(prices)) {
                index = prices.indexOf(sPrice);
            }
            if (sPrice != null) {
                boolean isSmallVenue = mPresenter.isSmallVenueMode();
                if (!isSmallVenue) {
                    mBack2VenueTv.setVisibility(View.GONE);
                }
            }
            mPresenter.onSeatPriceSelected(sPrice, index);
        }
    }

    /**
     * Only the grouped seats and the seat count are used. Any exception while rebuilding the rows
     * is printed and dropped, so a bad row cannot close the screen.
     */
    @Override
    public void drawSelectedSeatView(ArrayMap<String, ArrayList<SeatNew>> selectedSeatList, int seatCount, int maxSeatNum, boolean isFistPayChooseSeat, boolean isTaoPiao4FirstPayChooseSeat) {
        try {
            updateSelectedSeatView(selectedSeatList, seatCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pay-first bottom bar. It counts sets when the seats are TaoPiao and single seats otherwise.
     * The number before the slash is colored from index 2. For example, 2 of 4 seats gives "已选
     * 2/4张", with the span covering just "2"; with 12 of 20 the span covers "12". The confirm
     * button is enabled only once the count reaches the capacity.
     */
    @Override
    public void showBottomUIDesc4PayFirst(boolean isTaoPiao, int seatCount, int maxCapacity, int taoPiaoSetCount) {
        int selectNum;
        if (isTaoPiao) {
            selectNum = taoPiaoSetCount;
        } else {
            selectNum = seatCount;
        }
        String selectedSeatNumText = "已选 " + selectNum + "/" + maxCapacity;
        if (isTaoPiao) {
            selectedSeatNumText += "套";
        } else {
            selectedSeatNumText += "张";
        }
        SpannableString spannableString;
        // Reaching exactly the capacity adds the completion suffix. A count above the capacity
        // still enables the button below but gets no suffix.
        if (selectNum == maxCapacity) {
            selectedSeatNumText = selectedSeatNumText + "，选座完成";
        }

        layoutSelectedSeatNum.setVisibility(View.VISIBLE);
        layoutSelectedSeatPriceAndNum.setVisibility(View.GONE);
        spannableString = new SpannableString(selectedSeatNumText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff2d79));
        spannableString.setSpan(colorSpan, 2, selectedSeatNumText.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedSeatNumTv.setText(spannableString);
        if (selectNum < maxCapacity) {
            gotoOrder.setAlpha(0.5f);
            gotoOrder.setEnabled(false);
        } else {
            gotoOrder.setAlpha(1.0f);
            gotoOrder.setEnabled(true);
        }
    }

    /**
     * Seat-first bottom bar. With no seats, it shows the tip, hides the total and disables
     * confirm. Otherwise the price source depends on orderPrice. When it is null, the local seat
     * total is shown with no promotion line. On a successful response, the server's real amount
     * and promotion tag are shown, with the struck-through original price when a promotion
     * applies. On a failed response, the local total is shown with a note that the discount is
     * settled on the order confirmation page.
     */
    @Override
    public void showBottomUIDesc4SeatFirst(int seatCount, @Nullable OrderPrice orderPrice) {
        layoutSelectedSeatNum.setVisibility(View.GONE);
        layoutSelectedSeatPriceAndNum.setVisibility(View.VISIBLE);
        if (seatCount <= 0) {
            tvSelectSeatTip.setVisibility(View.VISIBLE);
            layoutSeatTotalPrice.setVisibility(View.GONE);
            gotoOrder.setAlpha(0.5f);
            gotoOrder.setEnabled(false);
        } else {
            boolean isShowPromotion;
            String promotionText = "";
            boolean isShowCutLineTv;
            String totalPriceText;
            if (orderPrice == null) {
                isShowPromotion = false;
                isShowCutLineTv = false;
                double totalPrice = mPresenter.selectedSeatPrice();
                totalPriceText = StringUtil.getFormatPriceText(totalPrice);
            } else if (orderPrice.isNetSuccess()) {
                isShowPromotion = !TextUtils.isEmpty(orderPrice.promotionAmountTag);
                promotionText = orderPrice.promotionAmountTag;
                isShowCutLineTv = orderPrice.isHasPromotion();
                totalPriceText = orderPrice.getFormatRealAmountText();
            } else {
                isShowPromotion = true;
                isShowCutLineTv = false;
                promotionText = "优惠以订单确认页为准";
                double totalPrice = mPresenter.selectedSeatPrice();
                totalPriceText = StringUtil.getFormatPriceText(totalPrice);
            }
            order_promotion_tv.setText(promotionText);
            order_promotion_tv.setVisibility(isShowPromotion ? View.VISIBLE : View.GONE);
            original_price.setVisibility(isShowCutLineTv ? View.VISIBLE : View.GONE);
            if (isShowCutLineTv) {
                // The struck-through price is always the presenter's locally computed original
                // total, never a value from the server.
                String cutLinePrice = "¥" + StringUtil.getFormatPriceText(mPresenter.getOriginPriceByLocal());
                original_price.setText(cutLinePrice);
            }
            total_price.setText(totalPriceText);
            String count = "共" + String.valueOf(seatCount);
            total_sum.setText(count);
            tvSelectSeatTip.setVisibility(View.GONE);
            layoutSeatTotalPrice.setVisibility(View.VISIBLE);
            gotoOrder.setAlpha(1.0f);
            gotoOrder.setEnabled(true);
        }

    }

    /**
     * Rebuilds the selected-seat list from scratch on each call. An empty map closes the panel.
     * Otherwise the scroll area is set to 75% of the display height minus 50 dp and aligned to the
     * bottom. Each map entry becomes a block titled with its first seat's stand name.
     */
    private void updateSelectedSeatView(ArrayMap<String, ArrayList<SeatNew>> selectedSeatList, int selectedSeatNum) {
        if (add_priceView != null) {
            add_priceView.removeAllViews();
        }
        if (selectedSeatList.size() == 0) {
            closeSelectedSeatView();
        } else {
            int newHeight = (int) (0.75f * DensityUtil.getDisplayMetrics(this).heightPixels)
                - DensityUtil.dip2px(this,
                    50);
            RelativeLayout.LayoutParams mainParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
            mainParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            choosen_seat_scroll.setLayoutParams(mainParam);
            for (int j = 0; j < selectedSeatList.size(); j++) {
                List<SeatNew> seatLists = selectedSeatList.valueAt(j);
                if (seatLists != null && !seatLists.isEmpty()) {
                    RelativeLayout convertView = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.trade_seat_selected_seat_list, null);
                    add_priceView.addView(convertView);
                    TextView regionNametextView = (TextView) convertView.findViewById(R.id.regionNametextView); //区域名
                    regionNametextView.setText(seatLists.get(0).kanTaiName);
                    LinearLayout seatInfoLayout = (LinearLayout) convertView.findViewById(R.id.seatInfo);
                    // makeGroup returns a mixed list. A lone SeatNew becomes one row with its own
                    // price and close icon. An ArrayList is a group: only its first row (k equal
                    // to 0) gets the price and the close icon, so the whole group is shown and
                    // removed as one unit.
                    List list = SeatNew.makeGroup(seatLists);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Object bean = list.get(i);
                            if (bean instanceof SeatNew) {
                                SeatNew seat = (SeatNew) bean;
                                View v = createSeatItemView(seat, true);
                                seatInfoLayout.addView(v);
                            } else if (bean instanceof ArrayList) {
                                ArrayList taoPiaoList = (ArrayList) bean;
                                for (int k = 0; k < taoPiaoList.size(); k++) {
                                    Object obj = taoPiaoList.get(k);
                                    if (obj instanceof SeatNew) {
                                        SeatNew taopiao = (SeatNew) obj;
                                        View v = createSeatItemView(taopiao, k == 0);
                                        seatInfoLayout.addView(v);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            add_priceView.invalidate();
        }
    }

    /**
     * Builds one seat row. The row and seat numbers get their unit suffix strings only when they
     * are all digits. For example, rn "5" and sn "12" become "5", the row suffix, "12" and the
     * number suffix, while rn "A" is shown as "A". The floor line shows fn when it is not blank.
     */
    private View createSeatItemView(SeatNew s, boolean isShowCloseBtn) {
        HNPerformDataConfigure pConfigure = PerformDataManager.getInstance().getHNPerformDataConfigure(mItemId);
        pConfigure.getSelectedSkuPerform();
        RelativeLayout ll = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.trade_seat_select_seat_item, null);
        TextView rowTv = (TextView) ll.findViewById(R.id.paihao_text);
        TextView floorTv = (TextView) ll.findViewById(R.id.quhao_text);
        TextView seatPriceValue = (TextView) ll.findViewById(R.id.seatPriceValue);
        TextView seatType = (TextView) ll.findViewById(R.id.seatPriceValuedanwei);
        TextView taoPiaoTag = (TextView) ll.findViewById(R.id.seatPriceTaoPiaoTag);
        View divider = ll.findViewById(R.id.seatPriceDivider);
        seatType.setVisibility(View.GONE);
        String seatRowInfo = "";
        String rowText = s.rn;
        if (rowText != null && !rowText.trim().equals("")) {
            if (StringUtil.isAllNumber(rowText)) {
                seatRowInfo = seatRowInfo + rowText
                        + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_row);
            } else {
                seatRowInfo = seatRowInfo + rowText;
            }
        }
        String sn = s.sn;
        if (!TextUtils.isEmpty(sn)) {
            if (StringUtil.isAllNumber(sn)) {
                seatRowInfo = seatRowInfo + sn
                        + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_number);
            } else {
                seatRowInfo = seatRowInfo + sn;
            }
        }
        rowTv.setText(seatRowInfo);
        String seatFloorInfo = "";
        if (s.fn != null && !s.fn.trim().equals("")) {
            seatFloorInfo = seatFloorInfo + s.fn;
        }
        floorTv.setText(seatFloorInfo);
        String s1;
        // Packaged seats show the set price and other seats show the single-seat price. Rows that
        // do not show a close icon get no price text at all.
        if (s.isPackaged) {
            s1 = "¥" + StringUtil.getFormatPriceText(s.seatTaoPiaoValue);
        } else {
            s1 = "¥" + StringUtil.getFormatPriceText(s.seatValue);
        }
        seatPriceValue.setText(!isShowCloseBtn ? null : s1);
        // The tag appears only on the first row of a packaged group. The divider shows for
        // unpackaged seats and for that first row, so a group's later rows join the first into one
        // visual block.
        boolean isShowTaoPiaoTag = s.isPackaged && isShowCloseBtn;
        taoPiaoTag.setVisibility(isShowTaoPiaoTag ? View.VISIBLE : View.GONE);
        boolean isShowDivider = !s.isPackaged || isShowTaoPiaoTag;
        divider.setVisibility(isShowDivider ? View.VISIBLE : View.GONE);
        View ivClose = ll.findViewById(R.id.iv_close);
        if (ivClose != null) {
            // INVISIBLE rather than GONE keeps the later rows of a group aligned with the first.
            // The seat is stored as the view tag for SelectedSeatItemViewDeleteListener.
            ivClose.setVisibility(isShowCloseBtn ? View.VISIBLE : View.INVISIBLE);
            ivClose.setTag(s);
            ivClose.setOnClickListener(isShowCloseBtn ? mSelectedSeatItemViewDeleteListener : null);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp);
        return ll;
    }

    /**
     * Both arrow icons are switched together with the panel's visibility. onClick and
     * onBackPressed decide what to do from that visibility.
     */
    @Override
    public void showSelectedSeatListView() {
        selectedSeatListLayout.setVisibility(View.VISIBLE);
        choose_arrow_ift.setText(R.string.iconfont_shaixuanxia12);
        arrowIvIft.setText(R.string.iconfont_shaixuanxia12);
    }

    @Override
    public void closeSelectedSeatView() {
        selectedSeatListLayout.setVisibility(View.GONE);
        choose_arrow_ift.setText(R.string.iconfont_shaixuanshang12);
        arrowIvIft.setText(R.string.iconfont_shaixuanshang12);
    }

    /**
     * Forces the seat view to redraw after the selection changes outside it, for example after a
     * deletion from the list.
     */
    @Override
    public void updateSeatView() {
        if (mSeatView != null) {
            mSeatView.invalidate();
        }
    }

    /**
     * Does nothing without promotions. Otherwise it reports the click with the item id and perform
     * id that the presenter returns in slots 0 and 1. The promotions are copied into an ArrayList
     * so they can go into the Bundle as a Serializable, with type 1.
     */
    private void showPreferentialFragment() {
        if (projPromotionsList == null || projPromotionsList.isEmpty()) {
            return;
        }
        if (mPresenter != null) {
            String[] ids = mPresenter.getItemIdAndPerformId();
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                    .getPromotionClickBuilder(ids[0], ids[1]));
        }

        // The fragment and its arguments are built when none is held, from the current
        // projPromotionsList. Dismissing releases it, so the next show uses the latest list.
        if (mIntroduceFragment == null) {
            mIntroduceFragment = new ProjectDetailsIntroduceFragment();
            Bundle bundle = new Bundle();
            ArrayList<ProjectExtendInfoBean.PromotionsBean> promotions = new ArrayList<ProjectExtendInfoBean.PromotionsBean>();
            promotions.addAll(projPromotionsList);
            bundle.putSerializable("promotions", promotions);
            bundle.putInt("type", 1);
            mIntroduceFragment.setArguments(bundle);
            mIntroduceFragment.setOnCompleteClickListener(this);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.introduce_container, mIntroduceFragment);
        // commitAllowingStateLoss lets the overlay open or close even after the activity state has
        // been saved, at the cost of that change possibly not being restored.
        transaction.commitAllowingStateLoss();
        mIntroduceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the fragment and drops the reference, so the next show builds a fresh one. The
     * container is hidden even when no fragment was held.
     */
    private void dismissPreferentialFragment() {
        if (mIntroduceFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(mIntroduceFragment);
            transaction.commitAllowingStateLoss();
            mIntroduceFragment = null;
        }
        mIntroduceLayout.setVisibility(View.GONE);
    }
    /**
     * Covers the page with the loading layer, if the layout has one.
     */
    @Override
    public void showLoadingLayer() {
        if (mLayerLoadingLayout != null) {
            mLayerLoadingLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideLoadingLayer() {
        if (mLayerLoadingLayout != null) {
            mLayerLoadingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * super.onClick runs first for any base-class handling. Taps on the price bar toggle the
     * selected list: an open list is closed here, but opening is left to the presenter. The cover
     * only closes the list. A failure while confirming is printed and dropped. The back-to-venue
     * tap hides the button before asking the presenter to zoom out.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.btn_back) {
            this.finish();
        } else if (i == R.id.tv_preferential) {
            showPreferentialFragment();
        } else if (i == R.id.introduce_container) {
            dismissPreferentialFragment();
        } else if (i == R.id.show_price_view) {
            if (selectedSeatListLayout.getVisibility() == View.VISIBLE) {
                closeSelectedSeatView();
            } else {
                mPresenter.openSelectedSeatPage();
            }

        } else if (i == R.id.cover_bg) {
            if (selectedSeatListLayout.getVisibility() == View.VISIBLE) {
                closeSelectedSeatView();
            }
        } else if (i == R.id.confirm_order) {
            try {
                mPresenter.confirmSelectedSeat();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == R.id.zw_seat_promotion_desc) {
            showPromotionDescFragment();
        } else if (i == R.id.promotion_container) {
            dismissPromotionDescFragment();
        } else if (i == R.id.zw_back_2_venue_tv) {
            mBack2VenueTv.setVisibility(View.GONE);
            mPresenter.zoom2VenueMode();
        } else if (i == R.id.project_perform_info_layout) {
            mPresenter.showSkuLayer();
        } else if (i == R.id.sku_container) {
            hidePerformData();
        }
    }

    /**
     * Only for item-based projects, and only while the overlay is not already showing, so repeated
     * taps do not stack fragments. A new fragment is built each time from the selected SKU
     * perform's promotions and remark, and its confirm button closes it again.
     */
    private void showPromotionDescFragment() {
        if (mBelongToTaobaoProject && mPromotionLayout.getVisibility() != View.VISIBLE) {
            if (mPresenter != null) {
                String[] ids = mPresenter.getItemIdAndPerformId();
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getPromotionClickBuilder(ids[0], ids[1]));
            }

            HNPerformDataConfigure pConfigure = PerformDataManager.getInstance().getHNPerformDataConfigure(mItemId);
            SkuPerform perform = pConfigure.getSelectedSkuPerform();
            if (perform != null && perform.isHasPromotion()) {
                List<SkuPerformPromotion> promotions = perform.promotions;
                PromotionDescFragment.Desc desc = PromotionDescFragment.Desc.newDesc(mItemId, promotions, perform.promotionRemark);
                mDescFragment = PromotionDescFragment.instance(desc, new PromotionDescFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        dismissPromotionDescFragment();
                    }
                });
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction().replace(R.id.promotion_container, mDescFragment).commitAllowingStateLoss();
                mPromotionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The container is hidden even when no fragment was ever shown.
     */
    private void dismissPromotionDescFragment() {
        if (mDescFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(mDescFragment).commitAllowingStateLoss();
        }
        mPromotionLayout.setVisibility(View.GONE);
    }

    /**
     * Each lifecycle step is forwarded to the presenter after the base class has handled it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    public void dealHeaderClick(int i) {

    }

    protected String setTitle() {
        return null;
    }

    /**
     * A result code of 1000 from any child screen is passed up as the same result, and this screen
     * finishes, so the whole chain closes together. Other results leave the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    /**
     * Back closes the topmost overlay in a fixed priority order: selected list, SKU layer,
     * preferential fragment, then promotion description. Only when none is shown does the default
     * back run. isShown also checks the ancestor views. Any exception is printed and dropped.
     */
    @Override
    public void onBackPressed() {
        try {
            if (this.selectedSeatListLayout.isShown()) {
                this.closeSelectedSeatView();
            } else if (mProjectSKULayout.isShown()) {
                hidePerformData();
            } else if (this.mIntroduceLayout.isShown()) {
                this.dismissPreferentialFragment();
            } else if (this.mPromotionLayout.isShown()) {
                this.dismissPromotionDescFragment();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Completion from the introduce fragment closes it like a background tap would.
     */
    @Override
    public void onCompleteClick(int i) {
        dismissPreferentialFragment();
    }

    public void onLoadStart() {

    }

    public void onLoadFinish() {

    }

    /**
     * The message text is ignored; the base progress dialog is shown.
     */
    @Override
    public void showLoading(String s) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    /**
     * Toasts are skipped once the activity is finishing.
     */
    @Override
    public void showErrorTips(String text) {
        if (!BBCSeatActivity.this.isFinishing()) {
            ToastUtil.getInstance().showCenterToast(this,text);
        }
    }

    /**
     * The dialog's confirm button reports RESULT_OK to the caller and closes the screen.
     */
    @Override
    public void showTipDialog(String tip) {
        AlertDialogCustom dialog = new AlertDialogCustom(mContext).isShowTitleSeparateLine(false).setMessage(tip);

        dialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }).show();
    }

    public void showEmptyView() {

    }

    /**
     * The base helper takes title before code, so the arguments are reordered here. The limit page
     * passes 2 as its first argument.
     */
    @Override
    public void showErrorPage(String code, String title, String description) {
        onResponseError(title, code, description, mainView, true);
    }

    @Override
    public void showLimitPage(String errorCode, String errorMsg, String extra) {
        onResponseError(2, errorMsg, errorCode, extra, mainView, true);
    }

    @Override
    public void hideErrorPage() {
        onResponseSuccess(mainView);
    }

    @Override
    public View getContentView() {
        return mainView;
    }

    /**
     * The error code is ignored; any error triggers a full presenter refresh.
     */
    public void handleError(int errorCode) {
        mPresenter.refresh();
    }

    /**
     * Sends the tapped seat along with the current price filter, which is null when no adapter
     * exists yet or when no price is selected.
     */
    @Override
    public void onSelectedSeat(SeatNew seat) {
        SeatPrice curSelectPrice = null;
        if (mSeatPricesAdapter != null) {
            curSelectPrice = mSeatPricesAdapter.getSelectedPrice();
        }
        mPresenter.selectSeat(seat, curSelectPrice);
    }

    /**
     * Removal reported by the seat view passes false. The list's close icon passes true through
     * SelectedSeatItemViewDeleteListener.
     */
    @Override
    public void onRemoveSelectedSeat(SeatNew seat) {
        mPresenter.removeSeat(seat, false);
    }

    /**
     * The SKU-model order page is opened through the navigation route with the presenter's bundle.
     */
    @Override
    public void showHnOrderCreatePage(Bundle bundle) {
        DMNav.from(this).withExtras(bundle).toUri(NavUri.page("purchase"));
    }

    /**
     * Started with request code 2000. Its 1000 result is handled in onActivityResult.
     */
    @Override
    public void showOrderCreatePage(OrderPreview orderPreview) {
        Intent intent = new Intent(this, OrderCreateActivity.class);
        intent.putExtra(OrderPreview.class.getName(), orderPreview);
        startActivityForResult(intent, 2000);
    }

    /**
     * After seats are chosen for an order that is already paid, this reports RESULT_OK, opens that
     * order's details by id and closes the seat screen.
     */
    @Override
    public void showOrderDetailPageAfterChooseSeat(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        setResult(Activity.RESULT_OK);
        DMNav.from(this).withExtras(bundle).toUri(NavUri.page("my_hn_orderdetails"));
        finish();
    }

    /**
     * A new SKU fragment replaces the container's content on every call, with its arguments set
     * before the commit. This activity receives its perform changes.
     */
    @Override
    public void showHNSKULayer(long projectId, String privilegeId) {
        mProjectSKUFragment = new ProjectSKUFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sku_container, mProjectSKUFragment);
        Bundle bundle = new Bundle();
        bundle.putString("mPageFrom", "from_choose_seat");
        bundle.putLong("project_id", projectId);
        bundle.putString("sku_privilege_id", privilegeId);
        mProjectSKUFragment.setArguments(bundle);
        transaction.commitAllowingStateLoss();
        mProjectSKUFragment.setOnPerformChangedListener(this);
        mProjectSKULayout.setVisibility(View.VISIBLE);
    }

    /**
     * The perform fragment is built only once and then reused. Later calls only re-send the screen
     * tracking and show the container. hidePerformData removes only the SKU fragment, so this one
     * stays in the container between openings.
     */
    @Override
    public void showDMSKULayer(long projectId, PerformBase performBase, Perform perform) {
        if (mPerfromFragment == null) {
            mPerfromFragment = new ProjectDetailPerformFragment();
            mPerfromFragment.setSkipSetUTBuilder(true);
            mPerfromFragment.setPerformSelectionData(performBase, perform);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.sku_container, mPerfromFragment);
            Bundle bundle = new Bundle();
            bundle.putString("from", "from_choose_seat");
            bundle.putLong("project_id", projectId);
            mPerfromFragment.setArguments(bundle);
            transaction.commitAllowingStateLoss();
            mPerfromFragment.setOnPerformChangedListener(this);
        }
        UTHelper.getInstance().onFragmentResume(mPerfromFragment, TradeOrderUTHelper.getInstance().getProjectScreensMapBuilder());
        mProjectSKULayout.setVisibility(View.VISIBLE);
    }

    /**
     * Skips the fragment removal when the activity is finishing. The container is hidden in every
     * case, and the field keeps its reference.
     */
    @Override
    public void hidePerformData() {
        if (mProjectSKUFragment != null && !isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(mProjectSKUFragment).commitAllowingStateLoss();
        }
        mProjectSKULayout.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the seat view's place in the layout, while the back-to-venue button is
     * removed fully.
     */
    @Override
    public void hideRegionImageView() {
        if (mSeatView != null) {
            mSeatView.setVisibility(View.INVISIBLE);
        }
        if (mBack2VenueTv != null) {
            mBack2VenueTv.setVisibility(View.GONE);
        }

    }

    /**
     * Empties the adapter's prices; the seat view is left unchanged.
     */
    @Override
    public void clearPerformPriceList() {
        if (mSeatPricesAdapter != null) {
            mSeatPricesAdapter.clearAll();
        }
    }

    /**
     * Marks the given price as selected and sorts a copy of the adapter's prices with
     * TaoPiaoSeatPriceComparator, so the adapter's own list is not sorted in place. It then hands
     * the copy back and refreshes the list. Nothing happens when the adapter is missing or has no
     * prices.
     */
    @Override
    public void updateSeatPriceList(SeatPrice price) {
        if (mSeatPricesAdapter != null) {
            mSeatPricesAdapter.setSelectedPrice(price);
            List<SeatPrice> prices = mSeatPricesAdapter.getPrices();
            if (!SetUtil.isEmpty(prices)) {
                List<SeatPrice> mPrices = new ArrayList<>(prices);
                Collections.sort(mPrices, new TaoPiaoSeatPriceComparator());
                mSeatPricesAdapter.update(mPrices);
                mSeatPricesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Scrolls only when the selected price is actually in the adapter's list.
     */
    @Override
    public void scroll2ShowSelectedPrice() {
        if (mSeatPricesAdapter != null && mPriceFilterRecycler != null) {
            SeatPrice price = mSeatPricesAdapter.getSelectedPrice();
            List<SeatPrice> prices = mSeatPricesAdapter.getPrices();
            if (price != null && !SetUtil.isEmpty(prices)) {
                int pos = prices.indexOf(price);
                if (pos >= 0) {
                    mPriceFilterRecycler.scrollToPosition(pos);
                }
            }
        }
    }

    /**
     * Clears the selection in the adapter. Only the region seat view has its own price filter
     * reset; the single-region view is left as it is.
     */
    @Override
    public void clearSelectSeatPrice() {
        if (mSeatPricesAdapter != null) {
            mSeatPricesAdapter.update4PriceChanged(null);
        }
        if (mSeatView != null && mSeatView instanceof DMRegionSeatView) {
            ((DMRegionSeatView)mSeatView).setSelectPrice(null);
        }
    }

    /**
     * For the SKU model, type 2 swaps the perform through the presenter. Type 1 with a price skips
     * seat picking and opens the purchase route directly, with buy-now set. Any other type, or
     * type 1 without a price, is ignored.
     */
    @Override
    public void performChanged(int type, SkuPrice price, SkuPerform perform, SkuPerformBase performBase) {
        if (type == 2) {
            //新票档
            mPresenter.changeHNPerform(price, perform, performBase);
        } else if (type == 1 && price != null) {
            //直接下单
            PerformDataManager instance = PerformDataManager.getInstance();
            HNPerformDataConfigure pConfig = instance.getHNPerformDataConfigure(mItemId);
            Bundle bundle = new Bundle();
            bundle.putString("buyParam", getBuyParam(price.ticketNum, price.skuId));
            bundle.putBoolean("buyNow", true);
            bundle.putLong("dm_itemId", mItemId);
            // The atom-split value from the item's configuration is turned into a string and
            // carried inside the JSON extra params.
            bundle.putString("exParams", getBuyExParams(pConfig.getAtomSplit() + ""));
            DMNav.from(this).withExtras(bundle).toUri(NavUri.page("purchase"));
        }
    }

    /**
     * Serialises a CreateOrderExParams with a fixed channel, an empty seat info and the given atom
     * split to a JSON string with fastjson.
     */
    private String getBuyExParams(String atomSplit) {
        CreateOrderExParams exParams = new CreateOrderExParams();
        exParams.setChannel("damai_app");
        exParams.setSeatInfo("");
        exParams.setAtomSplit(atomSplit);
        return JSON.toJSONString(exParams);
    }

    /**
     * Joins item id, quantity and SKU id with underscores. For example, item 100, 2 tickets and
     * SKU 7 give "100_2_7".
     */
    private String getBuyParam(int purchaseNum, long skuId) {
        StringBuilder builder = new StringBuilder();
        builder.append(mItemId).append("_").append(purchaseNum).append("_").append(skuId);
        return builder.toString();
    }

    /**
     * For the non-SKU model, the type is ignored and every change is passed on to the presenter.
     */
    @Override
    public void performChanged(int type, Perform perform, PerformBase performBase) {
        mPresenter.changeDMPerform(perform, performBase);
    }

    /**
     * Handles taps on the close icons in the selected-seat list. It removes the seat through the
     * presenter with the list-origin flag set, then redraws the seat map so that the seat no
     * longer shows as selected. Views without a SeatNew tag are ignored.
     */
    class SelectedSeatItemViewDeleteListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getTag()!=null && view.getTag() instanceof SeatNew) {
                SeatNew seatNew = (SeatNew) view.getTag();
                mPresenter.removeSeat(seatNew, true);
                updateSeatView();

            }
        }
    }
}
