/*
 * Seat-selection screen that reads its launch extras, hands them to ZWSeatInfoPresenter and then
 * renders whatever the presenter calls back with: the show header, the seat map, the price/colour
 * legend, the list of chosen seats and the bottom price bar. Taps on the seat map arrive through
 * onSelectedSeat and onRemoveSelectedSeat and are forwarded to the presenter, which owns the
 * selection. This activity only draws the snapshots it receives in drawSelectedSeatView. Whether
 * mItemId is non-zero decides which id is used in analytics reports and which perform header is
 * expected. Confirming hands control to the presenter, which leads to one of the three show*Page
 * navigation callbacks.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.net.error.ResponseErrorTipPage;
import cn.ixtanix.trade.BaseTradeActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.HNPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.OnCompleteClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailsIntroduceFragment;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.ZWSeatInfoContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.perform.PerformProjPromotions;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.ZWSeatInfoModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter.ZWSeatInfoPresenter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.OnSeatSelectStatusChangeListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw.DMRegionSeatView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw.DMSingleRegionSeatView;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.view.AlertDialogCustom;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the presenter's view, as the error-page retry listener, as the promotion fragment's
 * completion listener and as the seat map's selection listener, so all of these callbacks end up
 * in this one activity.
 */
public class ZWSeatActivity extends BaseTradeActivity<ZWSeatInfoPresenter, ZWSeatInfoModel> implements ResponseErrorTipPage.OperationListener, OnCompleteClickListener, ZWSeatInfoContract.SeatView, OnSeatSelectStatusChangeListener {
    /**
     * Intent extra keys read in initExtraData. Any missing long, float or boolean extra reads back
     * as 0, 0f or false.
     */
    private static final String CITY_ID = "cityid";
    private static final String PROJECT_ID = "projectId";
    private static final String CHANG_CI_ID = "changCiId";
    public static final String FIRST_PAY_CHOOSE_SEAT_ORDER_ID = "first_pay_choose_seat_order_id";
    public static final String IS_FIRST_PAY_CHOOSE_SEAT = "is_first_pay_choose_seat";

    /**
     * Region-click coordinates and the chosen region id are passed through to the presenter
     * unchanged.
     */
    public static final String REGION_POINT_X = "region_click_point_x";
    public static final String REGION_POINT_Y = "region_click_point_y";
    public static final String SEAT_INFO_REQUEST_ID = "seat_info_request_id";
    public static final String SELECT_REGION_VID = "select_region_vid";
    public static final String IS_OVER_SELECT_REGION = "is_over_select_region";
    public static final String HOU_NIAO_ITEM_ID = "hou_niao_item_id";

    private ScrollView choosen_seat_scroll;
    private TextView total_price;
    private TextView total_sum;
    private FrameLayout mIntroduceLayout;
    private RelativeLayout selectedSeatListLayout;
    private ProjectDetailsIntroduceFragment mIntroduceFragment;
    private LinearLayout add_priceView;
    private ImageView choose_arrow;
    private ImageView arrowIv;
    private Button gotoOrder;
    private View mainView;
    /**
     * The seat map currently attached under seatRootView, either the single-region or the
     * multi-region view. updateSeatView invalidates it so it redraws after the selection changes.
     */
    private View mSeatView;
    private long mProjectId;
    /**
     * A non-zero value marks the HN flow. It sets mBelongToTaobaoProject and replaces mProjectId
     * as the id used in analytics reports.
     */
    private long mItemId;
    /**
     * Filled by showDmPerformView. The preferential button is made visible only when this list is
     * non-empty, so showPreferentialFragment copies a list set here.
     */
    private List<ProjectExtendInfoBean.PromotionsBean> projPromotionsList;
    private SeatImageHelper mSeatImageHelper;
    private View layoutSelectedSeatPriceAndNum;
    private View layoutSeatTotalPrice; //总价
    private TextView tvSelectSeatTip; //请在座位图中选择座位
    /**
     * True exactly when mItemId != 0, as set in initExtraData. It picks mItemId over mProjectId
     * for every analytics click and enables the HN promotion report.
     */
    private boolean mBelongToTaobaoProject;

    private View layoutSelectedSeatNum;  //已选择数量 tip
    private TextView selectedSeatNumTv;
    private SelectedSeatItemViewDeleteListener mSelectedSeatItemViewDeleteListener;

    /**
     * The order matters. Views must be inflated before hideStatusBar and initView look them up,
     * and the presenter must get its extras and view before pageStart triggers start() and its
     * view callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zw_seatactivity);
        hideStatusBar();
        initExtraData();
        initView();
        pageStart();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * On API 23 and above, the status bar is made translucent with dark icons, and the
     * title_bar_space spacer is sized to the status bar height so content isn't drawn under it. On
     * older versions the spacer is hidden instead.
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

    private void initExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, the activity finishes, but onCreate still goes on to initView and
        // pageStart.
        if (bundle == null) {
            finish();
        } else {
            long cityid = bundle.getLong(CITY_ID);
            mProjectId = bundle.getLong(PROJECT_ID);
            long performId = bundle.getLong(CHANG_CI_ID);
            mItemId = bundle.getLong(HOU_NIAO_ITEM_ID);
            long seatProcessId = bundle.getLong(SEAT_INFO_REQUEST_ID);
            // 0 means the caller gave no request id, so the current time in milliseconds becomes
            // this seat session's id.
            if (seatProcessId == 0) {
                seatProcessId = System.currentTimeMillis();
            }

            boolean skipSelectRegion = bundle.getBoolean(IS_OVER_SELECT_REGION);
            String selectedRegionVid = bundle.getString(SELECT_REGION_VID);
            float regionClickX = bundle.getFloat(REGION_POINT_X);
            float regionClickY = bundle.getFloat(REGION_POINT_Y);
            String orderId = bundle.getString(FIRST_PAY_CHOOSE_SEAT_ORDER_ID);
            boolean isFirstPayChooseSeat = bundle.getBoolean(IS_FIRST_PAY_CHOOSE_SEAT);

            // The presenter needs these ids before isSkipSelectRegion, setSeatPageView and start()
            // are called.
            mPresenter.setExtraData(cityid, mProjectId, mItemId, performId, seatProcessId, selectedRegionVid,
                    regionClickX, regionClickY, orderId, isFirstPayChooseSeat);

            mPresenter.isSkipSelectRegion(skipSelectRegion);
            mPresenter.setSeatPageView(this, this);

            String regionName = bundle.getString("regionName");
            // With no region name, a generic toast is shown. Otherwise the toast names the region
            // and appends the character 区 only when the name doesn't already contain it, so a name
            // that already has it won't show it twice.
            if (TextUtils.isEmpty(regionName)) {
                toast("您已进入座位图~");
            } else {
                toast(String.format("已进入%s域，请选择座位", regionName.contains("区") ? regionName : regionName + "区"));
            }

            // The analytics page key is built from the item id in the HN flow and from the project
            // id otherwise.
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
     * Wires every clickable area to this activity's onClick. The confirm button starts
     * half-transparent and disabled until updateBottomView sees a valid selection.
     */
    private void initView() {
        mainView = findViewById(R.id.main_view);
        mIntroduceLayout = (FrameLayout) findViewById(R.id.introduce_container);
        mIntroduceLayout.setOnClickListener(this);

        selectedSeatListLayout = (RelativeLayout) findViewById(R.id.layout_selected_seat_list);
        View showPriceView = findViewById(R.id.show_price_view);
        if (showPriceView != null) {
            showPriceView.setOnClickListener(this);
        }
        add_priceView = (LinearLayout) findViewById(R.id.choosen_seat_view);
        choosen_seat_scroll = (ScrollView) findViewById(R.id.choosen_seat_scroll);
        layoutSelectedSeatPriceAndNum = findViewById(R.id.layout_seat_price_and_num);
        layoutSeatTotalPrice = findViewById(R.id.layout_seat_total_price);
        tvSelectSeatTip = (TextView) findViewById(R.id.tv_select_seat_tip);
        total_price = (TextView) findViewById(R.id.total_price);
        total_sum = (TextView) findViewById(R.id.total_num);
        choose_arrow = (ImageView) findViewById(R.id.choose_arrow);

        layoutSelectedSeatNum = findViewById(R.id.layout_seat_num);
        selectedSeatNumTv = (TextView) findViewById(R.id.tv_select_seat_num);
        arrowIv = (ImageView) findViewById(R.id.tv_arrow);
        gotoOrder = (Button) findViewById(R.id.confirm_order);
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
        mSelectedSeatItemViewDeleteListener = new SelectedSeatItemViewDeleteListener();
        // SeatImageHelper is a shared singleton that supplies the coloured seat bitmaps for the
        // price legend.
        mSeatImageHelper = SeatImageHelper.getInstance();
        // Registers this activity as the retry target of the error page. Its handleError then asks
        // the presenter to refresh.
        setOperationListener(this);
    }

    @Override
    public void showDmPerformView() {
        // The title comes from the ProjectHelper singleton's project, so it stays unchanged if no
        // project has been loaded there.
        TextView projectName = (TextView) findViewById(R.id.tv_project_name);
        Project project = ProjectHelper.getInstance().getProject();
        if (project != null && project.p != null && projectName != null) {
            projectName.setText(project.p.n);
        }
        Perform perform = PerformDataManager.getInstance().getDMPerformDataConfigure(mProjectId).getSelectedPerform();
        if (perform != null) {
            // The date and time are always formatted in GMT+08:00 with a Chinese locale, whatever
            // the device's zone. The pattern "yyyy.MM.dd E" adds the short weekday name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd E", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            String date = sdf.format(new Date(perform.getPerformDate()));
            TextView projectDate = (TextView) findViewById(R.id.tv_project_date_day);
            projectDate.setText(date);
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.CHINA);
            sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            String time = sdfTime.format(new Date(perform.getPerformDate()));
            TextView projectTime = (TextView) findViewById(R.id.tv_project_date_time);
            projectTime.setText(time);
            if (!TextUtils.isEmpty(perform.getPerformName())) {
                // The perform's name, if it has one, is added in brackets after the time, for
                // example "19:30 (name)".
                projectTime.append(" (" + perform.getPerformName() + ")");
            }
            View preferentialView = findViewById(R.id.tv_preferential);
            if (preferentialView != null) {
                // The result is stored in the field so a later tap on the preferential button can
                // build the promotion fragment from it.
                projPromotionsList = PerformProjPromotions.getPackageTicketProjPromotionInfo(perform);
                if (projPromotionsList == null || projPromotionsList.isEmpty()) {
                    preferentialView.setVisibility(View.GONE);
                } else {
                    preferentialView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * HN header. The date line is hidden, the time line shows the perform's name, and the
     * preferential button is always hidden. Nothing changes when no SKU perform is selected.
     */
    @Override
    public void showHnPerformView() {
        HNPerformDataConfigure performDataConfigure = PerformDataManager.getInstance().getHNPerformDataConfigure(mItemId);
        SkuPerform perform = performDataConfigure.getSelectedSkuPerform();
        if (perform != null) {
            TextView projectName = (TextView) findViewById(R.id.tv_project_name);
            if (projectName != null) {
                projectName.setText(perform.itemTitle);
            }
            TextView projectDate = (TextView) findViewById(R.id.tv_project_date_day);
            if (projectDate != null) {
                projectDate.setVisibility(View.GONE);
            }
            TextView projectTime = (TextView) findViewById(R.id.tv_project_date_time);
            if (!TextUtils.isEmpty(perform.performName) && projectTime != null) {
                projectTime.setText(perform.performName);
            }
            View preferentialView = findViewById(R.id.tv_preferential);
            preferentialView.setVisibility(View.GONE);
        }
    }

    private void pageStart() {
        mPresenter.start();
    }


    /**
     * Replaces whatever seat map was shown before with this single-region view on a grey
     * background. Registering the listener routes seat taps to onSelectedSeat and
     * onRemoveSelectedSeat.
     */
    @Override
    public void showSingleRegionSeatView(DMSingleRegionSeatView singleRegionSeatView) {
        if (singleRegionSeatView != null) {
            mSeatView = singleRegionSeatView;
            singleRegionSeatView.setOnSeatSelectStatusChangeListener(this);
            RelativeLayout seatRootView = (RelativeLayout) findViewById(R.id.seatRootView);
            if (seatRootView != null) {
                singleRegionSeatView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                seatRootView.setBackgroundColor(Color.parseColor("#DDDDDD"));
                seatRootView.removeAllViews();
                seatRootView.addView(singleRegionSeatView);
            }
        }
    }

    /**
     * Same swap as the single-region case, but the root background is left as it is.
     */
    @Override
    public void showRegionSeatView(DMRegionSeatView regionSeatView) {
        if (regionSeatView != null) {
            mSeatView = regionSeatView;
            regionSeatView.setOnSeatSelectStatusChangeListener(this);
            RelativeLayout seatRootView = (RelativeLayout) findViewById(R.id.seatRootView);
            if (seatRootView != null) {
                regionSeatView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                seatRootView.removeAllViews();
                seatRootView.addView(regionSeatView);
            }
        }
    }

    /**
     * Builds one legend item per price, coloured by its priceColor hex with "#" prepended. The
     * selected SKU perform is read from the HN configuration even in the DM flow. It is only used
     * to mark promotion prices and for the HN report.
     */
    @Override
    public void showSeatPriceAndColorView(boolean showPromotion, List<SeatPrice> seatPriceList) {
        HNPerformDataConfigure performDataConfigure = PerformDataManager.getInstance().getHNPerformDataConfigure(mItemId);
        SkuPerform skuPerform = performDataConfigure.getSelectedSkuPerform();
        findViewById(R.id.seat_status_list).setVisibility(View.VISIBLE);
        findViewById(R.id.divider).setVisibility(View.VISIBLE);
        LinearLayout llPriceAndColor = (LinearLayout) findViewById(R.id.layout_seat_status);
        llPriceAndColor.removeAllViews();
        SeatHelper seatHelper = new SeatHelper();
        for (int i = 0; i < seatPriceList.size(); i++) {
            SeatPrice price = seatPriceList.get(i);
            LinearLayout seatStateItem = (LinearLayout) getLayoutInflater().inflate(R.layout.trade_seat_style_intro_item, null);
            // A lone price gets no margins. With several, every item gets a left margin and the
            // last one also gets a right margin; for 3 prices, items 1–3 get left margins and item
            // 3 also gets a right margin.
            if (seatPriceList.size() != 1) {
                seatStateItem.findViewById(R.id.v_left_margin).setVisibility(View.VISIBLE);
                if (i == seatPriceList.size() - 1) {
                    seatStateItem.findViewById(R.id.v_right_margin).setVisibility(View.VISIBLE);
                }
            }
            ImageView seatIv = (ImageView) seatStateItem.findViewById(R.id.iv_seat);
            Bitmap currentSeat = mSeatImageHelper.getSeatBitmapByType(Color.parseColor("#" + price.priceColor),
                    "seat");
            seatIv.setImageBitmap(currentSeat);
            TextView seatStateTv = (TextView) seatStateItem.findViewById(R.id.tv_seat_state);
            seatStateTv.setText(String.format(getString(R.string.trade_seat_price_unit_format), StringUtil.getFormatPriceText(price.priceValue)));
            // The promotion tag appears only when the presenter asks for promotions and SeatHelper
            // judges this price to be a promotion price for the selected perform.
            if (showPromotion && seatHelper.isPromotionSeat(price, skuPerform)) {
                View label = seatStateItem.findViewById(R.id.tv_label);
                if (label != null) {
                    label.setVisibility(View.VISIBLE);
                }
            }
            llPriceAndColor.addView(seatStateItem);
        }

        if (mBelongToTaobaoProject) {
            TradeOrderUTHelper.getInstance().reportHnSeatPagePormotionInfo(skuPerform);
        }
    }

    /**
     * The total count is the sum of the seat lists across all regions, for example 2 seats in one
     * region and 3 in another give 5. Any exception while redrawing is only printed, which leaves
     * the list and bottom bar as they were.
     */
    @Override
    public void drawSelectedSeatView(ArrayMap<String, ArrayList<SeatNew>> selectedSeatList, int maxSeatNum, boolean isFistPayChooseSeat) {
        int selectedSeatNum = 0;
        try {
            for (int i = 0; i < selectedSeatList.size(); i++) {
                selectedSeatNum += selectedSeatList.valueAt(i).size();
            }
            updateSelectedSeatView(selectedSeatList, selectedSeatNum);
            updateBottomView(selectedSeatNum, maxSeatNum, isFistPayChooseSeat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from scratch on every call. An empty map closes the list panel instead of
     * drawing it.
     */
    private void updateSelectedSeatView(ArrayMap<String, ArrayList<SeatNew>> selectedSeatList, int selectedSeatNum) {
        if (add_priceView != null) {
            add_priceView.removeAllViews();
        }

        if (selectedSeatList.size() == 0) {
            closeSelectedSeatView();
        } else {
            // The estimated height is 24dp per region header, plus 40dp per seat, plus 70dp. The
            // cap is 40dp × 6 + 110dp = 350dp. For 1 region and 7 seats, 24 + 280 + 70 = 374dp is
            // above the cap, so the scroll view is fixed at 350dp and scrolls. For 2 regions and 5
            // seats, 318dp fits, so it wraps its content.
            int height = DensityUtil.dip2px(this, 24) * selectedSeatList.size() + DensityUtil.dip2px(this, 40) * selectedSeatNum + DensityUtil.dip2px(this, 70);
            int max_height = DensityUtil.dip2px(this, 40) * 6 + DensityUtil.dip2px(this, 110);
            RelativeLayout.LayoutParams mainParam;
            if (height > max_height) {
                mainParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, max_height);
            } else {
                mainParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            mainParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            choosen_seat_scroll.setLayoutParams(mainParam);

            for (int j = 0; j < selectedSeatList.size(); j++) {
                List<SeatNew> seatLists = selectedSeatList.valueAt(j);
                // Regions whose list is null or empty get no header, so the count used in the
                // height estimate can be larger than the number of headers drawn.
                if (seatLists == null || seatLists.isEmpty()) {
                    continue;
                }
                // Each region gets one block, titled with the kanTaiName of its first seat, with
                // one row per seat added under it.
                RelativeLayout convertView = (RelativeLayout) (getLayoutInflater().inflate(R.layout.trade_seat_selected_seat_list, null));
                add_priceView.addView(convertView);
                ((TextView) convertView.findViewById(R.id.regionNametextView)).setText(seatLists.get(0).kanTaiName);
                LinearLayout seatInfoLayout = (LinearLayout) convertView.findViewById(R.id.seatInfo);
                for (int i = 0; i < seatLists.size(); i++) {
                    final SeatNew seat = seatLists.get(i);
                    View v = createSeatItemView(seat);
                    seatInfoLayout.addView(v);
                }
            }
            add_priceView.invalidate();
        }
    }

    /**
     * In first-pay mode, the bar shows "selected/max" and confirm is enabled only once the count
     * reaches the maximum; with max 2 and 1 selected it stays disabled. In the normal flow,
     * confirm is enabled as soon as at least one seat is chosen, and the total price comes from
     * the presenter.
     */
    private void updateBottomView(int selectedSeatNum, int maxSeatNum, boolean isFistPayChooseSeat) {
        if (isFistPayChooseSeat) {
            //先付选座
            layoutSelectedSeatNum.setVisibility(View.VISIBLE); //请选择数量
            layoutSelectedSeatPriceAndNum.setVisibility(View.GONE); //请在座位图中选择座位
            String seatNumTip = TextFormatUtil.getTextFormat(this, R.string.trade_seat_fist_pay_seat_num_tip, selectedSeatNum, maxSeatNum);
            SpannableString spannableString = new SpannableString(seatNumTip);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_color));
            // Highlights the characters from index 2 up to the first "/" in the formatted tip,
            // which the code expects to be the selected count.
            spannableString.setSpan(colorSpan, 2, seatNumTip.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedSeatNumTv.setText(spannableString);
            if (selectedSeatNum < maxSeatNum) {
                gotoOrder.setAlpha(0.5f);
                gotoOrder.setEnabled(false);
            } else {
                gotoOrder.setAlpha(1.0f);
                gotoOrder.setEnabled(true);
            }
        } else {
            layoutSelectedSeatNum.setVisibility(View.GONE); //请选择数量
            layoutSelectedSeatPriceAndNum.setVisibility(View.VISIBLE); //请在座位图中选择座位
            if (selectedSeatNum <= 0) {
                tvSelectSeatTip.setVisibility(View.VISIBLE);
                layoutSeatTotalPrice.setVisibility(View.GONE); //总价
                gotoOrder.setAlpha(0.5f);
                gotoOrder.setEnabled(false);
            } else {
                //设置底部计算总价的TextView
                DecimalFormat fnum = new DecimalFormat("##0.00");
                total_price.setText(fnum.format(mPresenter.selectedSeatPrice()));
                total_sum.setText(String.valueOf(selectedSeatNum));
                tvSelectSeatTip.setVisibility(View.GONE);
                layoutSeatTotalPrice.setVisibility(View.VISIBLE); //总价
                gotoOrder.setAlpha(1.0f);
                gotoOrder.setEnabled(true);
            }
        }
    }

    /**
     * Handles the close icon on a row in the selected-seat list. createSeatItemView stores the
     * seat in the icon's tag. After asking the presenter to remove it, this only invalidates the
     * seat map; the list rows aren't rebuilt here.
     */
    class SelectedSeatItemViewDeleteListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof SeatNew) {
                SeatNew seatNew = (SeatNew) v.getTag();
                mPresenter.removeSeat(seatNew);
                updateSeatView();
            }
        }
    }

    /**
     * The row text is the row number with its suffix, included only when rn isn't blank, followed
     * by the seat number with its suffix. The floor text is fn, or empty when it is blank. The
     * price shows seatValue as given, without the two-decimal format used for the total.
     */
    private View createSeatItemView(SeatNew seat) {
        RelativeLayout ll = (RelativeLayout) (getLayoutInflater().inflate(R.layout.trade_seat_select_seat_item, null));
        TextView rowTv = (TextView) ll.findViewById(R.id.paihao_text);
        TextView floorTv = (TextView) ll.findViewById(R.id.quhao_text);
        TextView seatPriceValue = (TextView) ll.findViewById(R.id.seatPriceValue);
        TextView seatPriceValueDanwei = (TextView) ll.findViewById(R.id.seatPriceValuedanwei);
        seatPriceValueDanwei.setVisibility(View.GONE);
        String seatRowInfo = "";
        if (seat.rn != null && !seat.rn.trim().equals("")) {
            seatRowInfo += seat.rn + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_row);
        }
        seatRowInfo += seat.sn + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaseat_number);
        rowTv.setText(seatRowInfo);


        String seatFloorInfo = "";
        if (seat.fn != null && !seat.fn.trim().equals("")) {
            seatFloorInfo += seat.fn;
        }
        floorTv.setText(seatFloorInfo);
        seatPriceValue.setText(String.valueOf(seat.seatValue));
        View ivClose = ll.findViewById(R.id.iv_close);
        // Tagging the close icon with its seat lets the one shared delete listener serve every
        // row.
        if (null != ivClose) {
            ivClose.setTag(seat);
            ivClose.setOnClickListener(mSelectedSeatItemViewDeleteListener);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp);
        return ll;
    }


    /**
     * Opening and closing the list also flips both arrow icons between their down and up images,
     * so the arrows always match the panel's state.
     */
    @Override
    public void showSelectedSeatListView() {
        selectedSeatListLayout.setVisibility(View.VISIBLE);
        choose_arrow.setBackgroundResource(R.drawable.trade_seat_grey_arrow_down);
        arrowIv.setBackgroundResource(R.drawable.trade_seat_grey_arrow_down);
    }

    @Override
    public void closeSelectedSeatView() {
        selectedSeatListLayout.setVisibility(View.GONE);
        choose_arrow.setBackgroundResource(R.drawable.trade_seat_grey_arrow_up);
        arrowIv.setBackgroundResource(R.drawable.trade_seat_grey_arrow_up);
    }

    @Override
    public void updateSeatView() {
        if (mSeatView != null) {
            mSeatView.invalidate();
        }
    }

    /**
     * The fragment is created and committed only on the first tap. Later taps just make its
     * container visible again. commitAllowingStateLoss lets the commit go ahead even if the
     * activity state has already been saved.
     */
    private void showPreferentialFragment() {
        if (mIntroduceFragment == null) {
            mIntroduceFragment = new ProjectDetailsIntroduceFragment();
            Bundle bundle = new Bundle();
            ArrayList<ProjectExtendInfoBean.PromotionsBean> promotions = new ArrayList<>();
            promotions.addAll(projPromotionsList);
            bundle.putSerializable("promotions", promotions);
            bundle.putInt("type", 1);
            mIntroduceFragment.setArguments(bundle);
            mIntroduceFragment.setOnCompleteClickListener(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.introduce_container, mIntroduceFragment);
            transaction.commitAllowingStateLoss();
        }
        mIntroduceLayout.setVisibility(View.VISIBLE);
    }

    private void dismissPreferentialFragment() {
        mIntroduceLayout.setVisibility(View.GONE);
    }

    /**
     * Calls super first so the base activity can handle its own views, then goes by view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_preferential) {
            showPreferentialFragment();
        } else if (id == R.id.introduce_container) {
            dismissPreferentialFragment();
        } else if (id == R.id.show_price_view) {
            // The price area works as a toggle. It closes the open list directly, but opening goes
            // through the presenter, which decides whether to show the list.
            if (selectedSeatListLayout.getVisibility() == View.VISIBLE) {
                closeSelectedSeatView();
            } else {
                mPresenter.openSelectedSeatPage();
            }
        } else if (id == R.id.cover_bg) {
            // Tapping the dimmed cover only closes the list, and does nothing when the list is
            // hidden.
            if (selectedSeatListLayout.getVisibility() == View.VISIBLE) {
                closeSelectedSeatView();
            }
        } else if (id == R.id.confirm_order) {
            // If confirmSelectedSeat throws, the analytics click is not reported and the exception
            // is only printed.
            try {
                mPresenter.confirmSelectedSeat();
                if (mBelongToTaobaoProject) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteConfirmClickBuild(mItemId));
                } else {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteConfirmClickBuild(mProjectId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lifecycle events go to the presenter after the framework callback has run.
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

    /**
     * Only header action type 4 closes the page. Other types are ignored.
     */
    public void dealHeaderClick(int type) {
        if (type == 4) {
            finish();
        }
    }

    /**
     * The request code isn't checked. Any child that returns result code 1000 closes this page and
     * passes the same code up to its own caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // isShown also requires every ancestor to be visible. While the list is on screen, Back
        // closes it instead of leaving the page.
        if (selectedSeatListLayout.isShown()) {
            closeSelectedSeatView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCompleteClick(int type) {
        dismissPreferentialFragment();
    }

    /**
     * The message is ignored; the base class's standard progress dialog is shown.
     */
    @Override
    public void showLoading(String msg) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    public void showErrorTips(String text) {
        // Skips the toast while the activity is finishing, so nothing is shown on a page that is
        // closing.
        if (!this.isFinishing()) {
            ToastUtil.getInstance().showCenterToast(this, text);
        }
    }

    @Override
    public void showTipDialog(String tip) {
        // Confirming the dialog sets RESULT_OK and closes the page, so the caller sees the same
        // result as a completed seat choice.
        new AlertDialogCustom(mContext).isShowTitleSeparateLine(false).setMessage(tip).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        }).show();
    }

    public void showEmptyView() {
    }

    @Override
    public void showErrorPage(String errorCode, String errorMsg) {
        // Error, limit and success states all act on mainView, which is also what getContentView
        // returns.
        onResponseError(errorMsg, errorCode, mainView, true);
    }


    @Override
    public void showLimitPage() {
        onResponseLimitError(1, mainView, true);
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
     * Every retry, whatever its type, triggers a full refresh from the presenter.
     */
    public void handleError(int type) {
        mPresenter.refresh();
    }

    /**
     * The selection goes to the presenter first, then an analytics click is recorded with the seat
     * id and either the item id or the project id.
     */
    @Override
    public void onSelectedSeat(SeatNew seat) {
        mPresenter.selectSeat(seat);
        if (mBelongToTaobaoProject) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteSeatConfirmClickBuild(mItemId, "" + seat.sid));
        } else {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteSeatConfirmClickBuild(mProjectId, "" + seat.sid));
        }
    }

    /**
     * Removal reports the same seat-confirm click event as selection, keyed the same way.
     */
    @Override
    public void onRemoveSelectedSeat(SeatNew seat) {
        mPresenter.removeSeat(seat);
        if (mBelongToTaobaoProject) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteSeatConfirmClickBuild(mItemId, "" + seat.sid));
        } else {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteSeatConfirmClickBuild(mProjectId, "" + seat.sid));
        }
    }

    /**
     * The HN flow opens the "purchase" page through DMNav. No result is requested, so
     * onActivityResult won't see it.
     */
    @Override
    public void showHnOrderCreatePage(Bundle bundle) {
        DMNav.from(this).withExtras(bundle)
                .toUri(NavUri.page("purchase"));
    }

    /**
     * The DM flow opens OrderCreateActivity for a result. A result code of 1000 from it closes
     * this page in onActivityResult.
     */
    @Override
    public void showOrderCreatePage(OrderPreview orderPreview) {
        Intent intent = new Intent(this, OrderCreateActivity.class);
        intent.putExtra(OrderPreview.class.getName(), orderPreview);
        startActivityForResult(intent, 2000);
    }

    /**
     * After seats are chosen for an already paid order, RESULT_OK is set, the order-details page
     * is opened with the order id, and this page is finished.
     */
    @Override
    public void showOrderDetailPageAfterChooseSeat(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        setResult(RESULT_OK);
        DMNav.from(this).withExtras(bundle)
                .toUri(NavUri.page("my_hn_orderdetails"));
        finish();
    }
}
