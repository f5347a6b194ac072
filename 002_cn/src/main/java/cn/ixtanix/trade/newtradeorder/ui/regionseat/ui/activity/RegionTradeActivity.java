/*
 * Runs the region-selection step of ticket ordering. It shows the chosen performance, a row of
 * price items and a region map, and forwards user choices to RegionInfoPresenter, which calls back
 * through the RegionInfoContract.View methods to redraw. Each price item carries its SeatPrice as
 * a view tag, and clicks go through one of two inner listeners: single-select, which resets every
 * other item, or multi-select, whose callback onSeatPriceViewMultiSelected rebuilds a stroke
 * picture from the SVG paint data. Overlay panels for the performance picker, promotion text and
 * offer details sit in three containers; clicks toggle them, and the back key closes them before
 * the activity itself. Seat pages launched from here return results that can make this activity
 * finish with the same result code.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.trade.BaseTradeActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment.ProjectSKUFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.OnCompleteClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailPerformFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailsIntroduceFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.PromotionDescFragment;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.TaoPiaoSeatPriceComparator;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.RegionInfoContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.perform.PerformProjPromotions;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.dispatcher.SeatPageDispatcher;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.RegionInfoModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.RegionImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter.RegionInfoPresenter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.region.DMRegionView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.region.OnRegionSelectedListener;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.utils.SetUtil;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVG;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the view of the region step and as listener for both performance pickers, the
 * offer-details panel and the region view; mPresenter and mModel are inherited from
 * BaseTradeActivity and are linked in initPresenter.
 */
public class RegionTradeActivity extends BaseTradeActivity<RegionInfoPresenter, RegionInfoModel> implements ProjectSKUFragment.OnPerformChangedListener, OnCompleteClickListener, ProjectDetailPerformFragment.OnPerformChangedListener, RegionInfoContract.View, OnRegionSelectedListener {

    /**
     * Request code used only for the seat page opened from an existing order; when that page
     * returns RESULT_OK, onActivityResult passes RESULT_OK on and finishes.
     */
    public static final int REQUEST_SEAT_AFTER_PAY_CODE = 899;
    public static final String SEAT_INFO_REQUEST_ID = "seat_info_request_id";

    private View mainView;
    /**
     * Holds one inflated item per SeatPrice in sorted order; both click listeners walk its
     * children to find the tapped item and report the child index.
     */
    private LinearLayout priceListLayut;
    private FrameLayout mPerformContainer;

    /**
     * Performance pickers for the two kinds of perform data; each is created on its first show
     * call and then reused, and both are placed in mPerformContainer.
     */
    private ProjectDetailPerformFragment mPerfromFragment;
    private ProjectSKUFragment mProjectSKUFragment;

    private View projectInfoView, performInfoView;
    private TextView projectNameTv, performNameTv;
    /**
     * Set by setProjPromotionsInfo; showPreferentialFragment copies it into the offer fragment's
     * arguments.
     */
    private List<ProjectExtendInfoBean.PromotionsBean> projPromotionsList;
    private FrameLayout mIntroduceLayout;
    private ProjectDetailsIntroduceFragment mIntroduceFragment;
    private View performTimeView;
    private SeatImageHelper mSeatImageHelper;

    /**
     * Price item last deselected through onSeatPriceViewSelected, or null after a selection; the
     * single-select listener compares the tapped view against it to pick the flag passed to the
     * presenter.
     */
    private View selectedSeatPriceView;
    private SeatPriceItemClickListener seatPriceItemClickListener;
    private SVGSeatPriceItemClickListener mSVGSeatPriceItemClickListener;
    /**
     * Replaced by a new instance on each showRegionView call; while it is null, updateRegionView,
     * onSeatPriceViewSelected and both price listeners do nothing.
     */
    private DMRegionView regionView;
    private View promotionContainer, promotionDescTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the builder TradeOrderUTHelper gives for this project's area map page; it
        // reads the project id from mPresenter, so it must stay after super.onCreate.
        setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectAreaMapBuilder(mPresenter.getProjectId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_seat_region_activity;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView() {
        // Order matters: prepareView looks up the views before initData hands the intent extras to
        // the presenter, because callbacks such as updatePerformViewData write straight into
        // projectNameTv and performNameTv.
        mPresenter.create();

        hideBaseLayout();
        hideStatusBar();
        prepareView();
        initData();
    }

    private void prepareView() {

        // An exception here is only logged, so every field assigned after the failing lookup,
        // including the two shared click listeners, stays null.
        try {
            mainView = findViewById(R.id.layout_main);

            View btnBack = findViewById(R.id.btn_back);
            if (btnBack != null) {
                // The activity itself is the listener; onClick dispatches by view id.
                btnBack.setOnClickListener(this);
            }

            performTimeView = findViewById(R.id.show_time_view);
            if (performTimeView != null) {
                performTimeView.setOnClickListener(this);
            }

            performInfoView = findViewById(R.id.layout_perform_info);
            projectInfoView = findViewById(R.id.layout_project_info);
            projectNameTv = (TextView) findViewById(R.id.tv_project_name);
            performNameTv = (TextView) findViewById(R.id.tv_perform_name);
            // The project block starts visible and the perform block hidden.
            projectInfoView.setVisibility(View.VISIBLE);
            performInfoView.setVisibility(View.GONE);
            promotionContainer = findViewById(R.id.promotion_container);
            promotionDescTv = findViewById(R.id.trade_region_promotion_tv);
            promotionDescTv.setOnClickListener(this);
            promotionContainer.setOnClickListener(this);
            priceListLayut = (LinearLayout) findViewById(R.id.layout_priceAndColor);

            mPerformContainer = (FrameLayout) findViewById(R.id.perform_container);
            if (mPerformContainer != null) {
                mPerformContainer.setOnClickListener(this);
            }

            mIntroduceLayout = (FrameLayout) findViewById(R.id.introduce_container);
            if (mIntroduceLayout != null) {
                mIntroduceLayout.setOnClickListener(this);
            }

            // Created once and shared by all price items; each reads the SeatPrice from the tapped
            // item's tag.
            seatPriceItemClickListener = new SeatPriceItemClickListener();
            mSVGSeatPriceItemClickListener = new SVGSeatPriceItemClickListener();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }



    private void hideStatusBar() {

        View title_bar_space = findViewById(R.id.title_bar_space);
        // From API 23 the status bar is made translucent with dark mode on, so title_bar_space is
        // given the status bar height to keep the title clear of it; below API 23 the bar is not
        // translucent and the spacer is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (title_bar_space != null) {
                title_bar_space.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(this);
                title_bar_space.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar(this, true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, this);
        } else {
            StatusBarCompat.translucentStatusBar(this, false,R.color.black);
            if (title_bar_space != null) {
                title_bar_space.setVisibility(View.GONE);
            }
        }
    }


    private void initData() {
        // Without extras there is nothing to load, so the activity closes; otherwise the presenter
        // reads the extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            mSeatImageHelper = SeatImageHelper.getInstance();
            mPresenter.initEtraData(bundle);
        }
    }

    @Override
    public void updatePerformViewData(Perform perform, boolean isSinglePerform) {
        // A null perform leaves the header as it was.
        if (perform != null) {
            updatePerformBaseInfo(perform.getPerformDate(), perform.getPerformName(), isSinglePerform);
            setProjPromotionsInfo(perform);
        }
    }

    /**
     * Builds the header: the project name comes from ProjectHelper's cached Project, empty when it
     * or its p field is null, then date and time of performDate at a fixed UTC+8 offset in Chinese
     * locale, whatever the device zone. For example performDate 0 gives 1970.01.01 with a weekday
     * name, two spaces and 08:00, and a performName of Evening then appends " (Evening)".
     */
    private void updatePerformBaseInfo(long performDate, String performName, boolean isSinglePerform) {
        String projectName = "";
        Project project = ProjectHelper.getInstance().getProject();
        if (project != null && project.p != null) {
            projectName = project.p.n;
        }

        projectNameTv.setText(projectName);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd E", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String date = sdf.format(new Date(performDate));

        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.CHINA);
        sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String time = sdfTime.format(new Date(performDate));
        performNameTv.setText(date + "  " + time);

        if (!TextUtils.isEmpty(performName)) {
            performNameTv.append(" (" + performName + ")");
        }

        // With a single performance there is nothing to pick, so the arrow is hidden and the time
        // row stops opening the picker.
        if (isSinglePerform) {
            findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
            performTimeView.setOnClickListener(null);
        }

    }

    private void setProjPromotionsInfo(Perform perform) {
        // The offers button tv_preferential is shown and made clickable only when the perform has
        // package promotions; its click opens showPreferentialFragment, which reads this list.
        projPromotionsList = PerformProjPromotions.getPackageTicketProjPromotionInfo(perform);
        View preferentialView = findViewById(R.id.tv_preferential);
        if (projPromotionsList == null || projPromotionsList.isEmpty()) {
            preferentialView.setVisibility(View.GONE);
        }else{
            preferentialView.setVisibility(View.VISIBLE);
            preferentialView.setOnClickListener(this);
        }
    }


    @Override
    public void updatePerformViewData(SkuPerform perform, boolean isSinglePerform) {
        projectNameTv.setText(perform.itemTitle);
        performNameTv.setText(perform.performName);
        promotionDescTv.setVisibility(perform.isHasPromotion() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_preferential).setVisibility(View.GONE);
        if (mPresenter.isFirstPayChooseSeat() || isSinglePerform) {
            findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);

            performTimeView.setOnClickListener(null);
        }
    }


    @Override
    public void showPriceList(RegionData regionData, boolean isTaobaoProject) {

        // Clears items from a previous call so a repeated call rebuilds the row instead of
        // appending to it.
        if (priceListLayut != null && priceListLayut.getChildCount() > 0) {
            priceListLayut.removeAllViews();
        }

        // Sorts a copy, so regionData.regionPriceList keeps its own order; a null or empty list
        // adds no items, yet the price area is still made visible.
        List<SeatPrice> prices = new ArrayList<>();
        if (!SetUtil.isEmpty(regionData.regionPriceList)) {
            prices.addAll(regionData.regionPriceList);
        }
        Collections.sort(prices, new TaoPiaoSeatPriceComparator());

        int size = prices.size();

        for (int i = 0; i < size; i++) {
            SeatPrice p = prices.get(i);
            LinearLayout seatStateItem = (LinearLayout) getLayoutInflater().inflate(R.layout.trade_seat_style_intro_item, null);
            ImageView seatIv = (ImageView) seatStateItem.findViewById(R.id.iv_seat);
            // Spacing rule: with two or more items each gets a left margin and the last also a
            // right margin; with exactly one item neither is shown. For three prices, items 0, 1
            // and 2 show the left margin and item 2 also the right one.
            if (size != 1) {
                seatStateItem.findViewById(R.id.v_left_margin).setVisibility(View.VISIBLE);
                if (i == size - 1) {
                    seatStateItem.findViewById(R.id.v_right_margin).setVisibility(View.VISIBLE);
                }
            }

            Bitmap currentSeat;
            // priceColor is a hex string without the leading hash, e.g. FF6600 becomes #FF6600;
            // Color.parseColor throws IllegalArgumentException for text it cannot parse. Which
            // helper method draws the seat bitmap depends on mPresenter.isZWProject().
            if (mPresenter.isZWProject()) {
                currentSeat = mSeatImageHelper.getSeatBitmapByType(Color.parseColor("#" + p.priceColor), "seat");
            } else {
                currentSeat = mSeatImageHelper.getBitmapByType(Color.parseColor("#" + p.priceColor), "seat");
            }
            seatIv.setImageBitmap(currentSeat);
            TextView seatStateTv = (TextView) seatStateItem.findViewById(R.id.tv_seat_state);
            seatStateTv.setText(StringUtil.getFormatPriceText(p.priceValue) + "元");

            TextView taoPiaoTag = (TextView) seatStateItem.findViewById(R.id.tv_tag_name_tv);
            View huiLabel = seatStateItem.findViewById(R.id.tv_label);

            // The tag shows only when the project flag passed in and the price's isTopTicket are
            // both true.
            taoPiaoTag.setVisibility(isTaobaoProject && p.isTopTicket ? View.VISIBLE : View.GONE);

            boolean isShowHUI = mPresenter.isPromotionPrice(p);
            huiLabel.setVisibility(isShowHUI ? View.VISIBLE : View.GONE);

            // Unavailable prices are dimmed to 30% opacity with light grey text but are still
            // added to the row.
            if (!p.priceEnable) {
                seatIv.setAlpha(0.3f);
                taoPiaoTag.setAlpha(0.3f);
                seatStateTv.setTextColor(ContextCompat.getColor(this, R.color.color_DDDDDD));
            }

            View seatStyleView = seatStateItem.findViewById(R.id.layout_seat_style);
            // Click wiring by project kind: when isZWProject() is true and the region is SVG, only
            // enabled prices get the multi-select listener; when it is true and the region is not
            // SVG, no item gets a listener and the row turns white; otherwise every item, enabled
            // or not, gets the single-select listener.
            if (mPresenter.isZWProject()) {
                if (RegionImageLoader.getInstance().isSVGRegion(regionData)) {
                    if (p.priceEnable) {
                        seatStyleView.setTag(p);
                        seatStyleView.setOnClickListener(mSVGSeatPriceItemClickListener);
                    }
                }
                else {
                    priceListLayut.setBackgroundColor(0xffffffff);
                    seatStyleView.setBackgroundColor(0xffffffff);
                }
            } else {
                seatStyleView.setTag(p);
                seatStyleView.setOnClickListener(seatPriceItemClickListener);
            }
            priceListLayut.addView(seatStateItem);
        }

        // Made visible even when no items were added.
        findViewById(R.id.layout_price_list).setVisibility(View.VISIBLE);
    }

    @Override
    public void showRegionView(RegionData regionData, RegionImageData regionImageData, PictureDrawable regionPictureData, List<SeatPrice> selectedSeatPriceList, SeatPrice selectedSeatPrice, boolean isZWB2b2c) {
        // A fresh DMRegionView is built on every call and replaces any child of rlRegionView
        // further down.
        regionView = new DMRegionView(this, regionData);
        regionView.setIsZWB2b2c(isZWB2b2c);
        // The SVG path needs both isZWB2b2c and an SVG region; if the SVG is null the method
        // returns before the new view is attached to the layout.
        if (isZWB2b2c && RegionImageLoader.getInstance().isSVGRegion(regionData)) {
            SVG svg = regionImageData.getRegionSVG();
            if (svg == null)
                return;
            regionView.setRegionPictureData(regionPictureData);
            // Border strokes for the currently selected prices; null when none is selected, as
            // buildPriceColorBorderPicture decides.
            regionView.setPriceColorPictureData(buildPriceColorBorderPicture(regionData, svg, selectedSeatPriceList));
            regionView.setSvgData(true);
            regionView.setRegionLocationData(svg.getRegionLocationMap());
        }
        else {
            // Bitmap path: the single selected price goes to the view, and the bitmap is set only
            // when image data is present.
            regionView.setSelectedRegionPrice(selectedSeatPrice);
            if (regionImageData != null)
                regionView.setImageBitmap(regionImageData.getRegionImageBitmap());
        }
        regionView.setRegionSelectedListener(this);
        RelativeLayout view = (RelativeLayout) findViewById(R.id.rlRegionView);

        if (view != null) {
            if (view.getChildCount() > 0) {
                view.removeAllViews();
            }
            regionView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            regionView.setLayoutParams(lp);
            view.addView(regionView);
        }
    }

    @Override
    public void updateRegionView(RegionData regionData, RegionImageData regionImageData, PictureDrawable regionPictureData, List<SeatPrice> selectedSeatPriceList, SeatPrice selectedSeatPrice, boolean isZWB2b2c) {
        // Updates the existing view in place and does nothing before showRegionView has run. The
        // SVG path swaps in the new picture data and calls invalidate to repaint; the bitmap path
        // only passes the single selected price.
        if (regionView != null) {
            if (isZWB2b2c && RegionImageLoader.getInstance().isSVGRegion(regionData)) {
                SVG svg = regionImageData.getRegionSVG();
                if (svg != null) {
                    regionView.setRegionPictureData(regionPictureData);
                    regionView.setPriceColorPictureData(buildPriceColorBorderPicture(regionData, svg, selectedSeatPriceList));
                    regionView.invalidate();
                }
            }
            else {
                regionView.updateSelectedRegionPrice(selectedSeatPrice);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then each container (perform_container,
        // introduce_container, promotion_container) closes its own panel when tapped.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.show_time_view) {
            mPresenter.selectPerform();
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.perform_container) {
            hidePerformData();
        } else if (id == R.id.tv_preferential) {
            showPreferentialFragment();
        } else if (id == R.id.introduce_container) {
            dismissPreferentialFragment();
        } else if (id == R.id.trade_region_promotion_tv) {
            mPresenter.showPromotionDescFragment();
        } else if (id == R.id.promotion_container) {
            promotionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPromotionDescFragment(SkuPerform perform) {
        // Opens only when the panel is not already visible and the perform has a promotion, so
        // taps while it is open do nothing; confirming inside the fragment hides the container
        // again.
        if (promotionContainer.getVisibility() != View.VISIBLE && perform != null && perform.isHasPromotion()) {
            PromotionDescFragment.Desc dc = PromotionDescFragment.Desc.newDesc(perform.itemId, perform.promotions, perform.promotionRemark);
            PromotionDescFragment fg = PromotionDescFragment.instance(dc, new PromotionDescFragment.OnConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    promotionContainer.setVisibility(View.GONE);
                }
            });
            // commitAllowingStateLoss lets the transaction run even after the activity state was
            // saved, at the cost of the change possibly not being restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.promotion_container, fg).commitAllowingStateLoss();
            promotionContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDMPerformData(long projectId, PerformBase selectedPerformBase, Perform selectedPerform) {
        // The picker is built and added only on the first call, and selectedPerformBase and
        // selectedPerform are applied only then; later calls only make the container visible.
        if (mPerfromFragment == null) {
            mPerfromFragment = new ProjectDetailPerformFragment();
            mPerfromFragment.setPerformSelectionData(selectedPerformBase, selectedPerform);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.perform_container, mPerfromFragment);
            Bundle bundle = new Bundle();
            bundle.putString("from", "from_choose_seat");
            bundle.putLong("project_id", projectId);
            mPerfromFragment.setArguments(bundle);
            transaction.commitAllowingStateLoss();
            mPerfromFragment.setOnPerformChangedListener(this);
        }
        mPerformContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTaobaoPerformData(long projectId, String privilegeId) {
        // Same create-once pattern as showDMPerformData in the same perform_container; the
        // arguments also carry privilegeId under sku_privilege_id.
        if (mProjectSKUFragment == null) {
            mProjectSKUFragment = new ProjectSKUFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.perform_container, mProjectSKUFragment);
            Bundle bundle = new Bundle();
            bundle.putString("mPageFrom", "from_choose_seat");
            bundle.putLong("project_id", projectId);
            bundle.putString("sku_privilege_id", privilegeId);
            mProjectSKUFragment.setArguments(bundle);
            transaction.commitAllowingStateLoss();
            mProjectSKUFragment.setOnPerformChangedListener(this);
        }
        mPerformContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePerformData() {
        // Only hides the container; the fragment stays attached, so reopening shows it as it was.
        mPerformContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideRegionImageView() {
        if (regionView != null) {
            regionView.setVisibility(View.INVISIBLE);
        }
    }

    private void showPreferentialFragment() {
        // A new fragment replaces the previous one each time the panel opens. The promotions are
        // copied into an ArrayList because Bundle.putSerializable needs a Serializable value.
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
        mIntroduceLayout.setVisibility(View.VISIBLE);
    }

    private void dismissPreferentialFragment() {
        // Hides the container only; the fragment stays until the next opening replaces it.
        mIntroduceLayout.setVisibility(View.GONE);
    }

    @Override
    public void performChanged(int type, Perform perform, PerformBase performBase) {
        // Both performChanged overloads forward the picked perform to the presenter, which reloads
        // the region data for it.
        mPresenter.changeDMPerform(perform, performBase);
    }

    @Override
    public void performChanged(int type, SkuPrice price, SkuPerform perform, SkuPerformBase performBase) {
        mPresenter.changeHNPerform(price, perform, performBase);
    }

    @Override
    public void dealHeaderClick(int type) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void showTip(String tip) {
        ToastUtil.getInstance().showCenterToast(this, tip);
    }


    @Override
    public void showErrorPage(String errorCode, String errorMsg, String apiName) {
        // showErrorPage and showLimitPage both draw over mainView through the base class; the
        // limit page differs by the leading argument 2.
        onResponseError(errorMsg, errorCode, apiName, mainView, true);

    }


    @Override
    public boolean isErrorPageVisible() {
        return isErrorPageShown();
    }

    @Override
    public void hideErrorPage() {
        onResponseSuccess(mainView);
    }

    @Override
    public void showLimitPage(String errorCode, String errorMsg, String apiName) {
        onResponseError(2, errorMsg, errorCode, apiName, mainView, true);
    }

    @Override
    public void handleError(int errorType) {
        try {
            // Reloads through the presenter; an exception is only logged and the screen stays as
            // it is.
            mPresenter.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCompleteClick(int type) {
        dismissPreferentialFragment();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void showLoading(String tip) {
        // Starts the base class's progress dialog; stopLoading closes it.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTips(String error) {
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void gotoZWSeatPageFromOrder(RegionData regionData, Region selectedRegion, PointLocation selectedLocation, String projectId, String itemId, String orderId, long seatProcessId) {
        // Request code REQUEST_SEAT_AFTER_PAY_CODE ties this launch to onActivityResult, which
        // closes this screen with RESULT_OK when the seat page succeeds.
        SeatPageDispatcher.gotoZWSeatPageFromOrder(RegionTradeActivity.this, regionData, selectedRegion, selectedLocation, String.valueOf(projectId), String.valueOf(itemId), orderId, seatProcessId, REQUEST_SEAT_AFTER_PAY_CODE);
    }

    @Override
    public void gotoZWSeatPage(RegionData regionData, Region selectedRegion, PointLocation selectedLocation, long projectId, long itemId, long seatProcessId, boolean skipSelectRegion) {
        // Launches with request code 2000; onActivityResult reacts to the returning page only if
        // its result code is 1000.
        SeatPageDispatcher.gotoZWSeatPage(RegionTradeActivity.this, regionData, selectedRegion, selectedLocation, projectId, itemId, seatProcessId, false, 2000);
    }

    @Override
    public void gotoMaitixSeatPage(OrderPreview orderPreview, RegionData regionData, Region selectedRegion, SeatPrice selectedSeatPrice, boolean isBBC, long seatProcessId) {
        // Uses request code 1000, the same number onActivityResult checks as a result code, not as
        // a request code.
        SeatPageDispatcher.gotoMaitixSeatPage(RegionTradeActivity.this, orderPreview, regionData, selectedRegion, selectedSeatPrice, isBBC, seatProcessId, 1000);
    }

    @Override
    public void onSelctedBBCRegion(Region selectedRegion, PointLocation selectedLocation) {
        // Region taps from DMRegionView are forwarded unchanged to the presenter.
        mPresenter.selectBBCRegion(selectedRegion, selectedLocation);
    }

    @Override
    public void onSelctedMaitixRegion(Region selectedRegion) {
        mPresenter.selectMaitixRegion(selectedRegion);
    }

    private void seatPriceViewSelected(View seatPriceView) {
        // Selected style: selected background and main-colour text; the tag text is null-checked,
        // the price text is not.
        seatPriceView.setBackgroundResource(R.drawable.ic_trade_seat_price_selected);

        TextView setPriceTV = (TextView) seatPriceView.findViewById(R.id.tv_seat_state);
        TextView taoPiaoTag = (TextView) seatPriceView.findViewById(R.id.tv_tag_name_tv);
        if (taoPiaoTag != null) {
            taoPiaoTag.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        }
        setPriceTV.setTextColor(ContextCompat.getColor(this, R.color.main_color));
    }

    private void seatPriceViewUnselected(View seatPriceView) {
        seatPriceView.setBackgroundResource(R.drawable.ic_trade_seat_price_unselected);
        TextView setPriceTV = (TextView) seatPriceView.findViewById(R.id.tv_seat_state);
        TextView taoPiaoTag = (TextView) seatPriceView.findViewById(R.id.tv_tag_name_tv);
        if (taoPiaoTag != null) {
            taoPiaoTag.setTextColor(ContextCompat.getColor(this, R.color.trade_seat_grey_66));
        }
        setPriceTV.setTextColor(ContextCompat.getColor(this, R.color.trade_seat_grey_66));
    }

    @Override
    public void onSeatPriceViewSelected(View seatPriceView, SeatPrice seatPrice, boolean isSelected) {

        if (regionView != null) {
            if (isSelected) {
                seatPriceViewSelected(seatPriceView);
                regionView.updateSelectedRegionPrice(seatPrice);
                selectedSeatPriceView = null;
            } else {
                seatPriceViewUnselected(seatPriceView);
                regionView.updateSelectedRegionPrice(null);
                selectedSeatPriceView = seatPriceView;
            }
        }
    }

    @Override
    public void onSeatPriceViewMultiSelected(View seatPriceView, RegionData regionData, SVG svg, List<SeatPrice> selectedSeatPriceList, boolean isSelected) {
        // Multi-selection callback: restyles only the tapped item, then rebuilds the stroke
        // picture from the whole selected list, so borders follow all selected prices at once.
        if (isSelected)
            seatPriceViewSelected(seatPriceView);
        else
            seatPriceViewUnselected(seatPriceView);

        regionView.updatePriceColorPictureData(buildPriceColorBorderPicture(regionData, svg, selectedSeatPriceList));
    }

    private Picture buildPriceColorBorderPicture(RegionData regionData, SVG svg, List<SeatPrice> selectedPriceList) {
        // Returns null when there is no SVG, no paint data or no selected price; otherwise the
        // paint data builds the stroke picture from the selected prices and regionData.
        return svg == null || svg.getSvgPaintData() == null || selectedPriceList.isEmpty() ? null : svg.getSvgPaintData().buildStrokePicture(selectedPriceList, regionData);
    }

    /**
     * Single-select handler for price items: resets every other item in the row and hands the
     * tapped one to the presenter.
     */
    class SeatPriceItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ignores taps before the region view or the items exist, and taps on views without a
            // SeatPrice tag.
            if (regionView == null || priceListLayut == null || priceListLayut.getChildCount() == 0 || v.getTag() == null || !(v.getTag() instanceof SeatPrice)) {
                return;
            }
            SeatPrice seatPrice = (SeatPrice) v.getTag();

            // Walks all children without stopping, so each other item is reset; the tapped item's
            // index is reported, e.g. tapping the third item reports 2.
            for (int i = 0; i < priceListLayut.getChildCount(); i++) {
                View seatStyleView = priceListLayut.getChildAt(i).findViewById(R.id.layout_seat_style);
                if (seatStyleView != v) {
                    seatPriceViewUnselected(seatStyleView);
                    continue;
                }

                // false is passed only when the tapped item is the one recorded as last
                // deselected; any other tap passes true.
                if (selectedSeatPriceView != null && v == selectedSeatPriceView)
                    mPresenter.selectSeatPrice(seatStyleView, seatPrice, false);
                else
                    mPresenter.selectSeatPrice(seatStyleView, seatPrice, true);

                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaPricelistClickBuild(mPresenter.getProjectId(), "" + seatPrice.priceValue, i));
            }
        }
    }

    /**
     * Multi-select handler: other items keep their style, and the walk stops at the tapped item
     * after handing it to the presenter and reporting its index.
     */
    class SVGSeatPriceItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (regionView == null || priceListLayut == null || priceListLayut.getChildCount() == 0 || v.getTag() == null || !(v.getTag() instanceof SeatPrice)) {
                return;
            }
            SeatPrice seatPrice = (SeatPrice) v.getTag();

            for (int i = 0; i < priceListLayut.getChildCount(); i++) {
                View seatStyleView = priceListLayut.getChildAt(i).findViewById(R.id.layout_seat_style);
                if (seatStyleView != v) {
                    continue;
                }

                mPresenter.multiSelectSeatPrice(seatStyleView, seatPrice);
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaPricelistClickBuild(mPresenter.getProjectId(), "" + seatPrice.priceValue, i));
                return;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is told of resume and destroy so it follows the activity lifecycle.
        mPresenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two exits: the after-order seat page returning RESULT_OK, and any launched page
        // returning the custom result 1000; both pass the code on to the caller and close this
        // screen, while other results keep it open.
        if (requestCode == REQUEST_SEAT_AFTER_PAY_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        else if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the open perform picker first, then the offers panel, and only then
                // reaches default handling; the case has no break, so any other back press also
                // ends in super.onKeyDown.
                if ((mPerfromFragment != null || mProjectSKUFragment != null) && mPerformContainer.isShown()) {
                    hidePerformData();
                    return true;
                }else if (mIntroduceFragment != null && mIntroduceLayout.isShown()) {
                    dismissPreferentialFragment();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}
