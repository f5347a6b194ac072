/*
 * Seat-selection screen that serves as the view side of a presenter contract. The presenter is
 * started with the TbParams read from the launch intent, and it pushes header data, the price
 * strip, the seat map, the bottom bar and loading or error states into the show methods here. User
 * actions flow back the other way: seat taps from DMRegionSeatView, price taps from the adapter,
 * removals from the selected-seat panel and the confirm button all call into the presenter. The
 * seat view is cached per perform id and the price adapter is created once, on first use. Back
 * presses and clicks close overlays in a fixed order before the screen is left.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.AppContext;
import cn.ixtanix.common.app.widget.AlertDialogBuilder;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage;
import cn.ixtanix.trade.BaseTradeActivity;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.bean.PromotionInfo;
import cn.ixtanix.trade.newtradeorder.helper.IconProvider;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.PromotionDescFragment;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.RegionSeatRequestChecker;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.RegionStateChecker;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.HeadBean;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SeatListDetailPanel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SeatTrackParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.TbParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter.TbSeatPresenter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.adapter.TbSeatPriceListAdapter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.AnimatorHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.OnSeatSelectStatusChangeListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw.DMRegionSeatView;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.PromotionBean;
import cn.ixtanix.trade.sku.ui.NewSkuFragment;
import cn.ixtanix.trade.utils.ListUtils;
import cn.ixtanix.trade.utils.Logger;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.ali.user.mobile.utils.ScreenUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import tb.PicAssemble;
import cn.ixtanix.common.util.DevicesUtil;
import tb.SeatAssemble;
import tb.SeatBundleHelper;
import tb.StatusBarHelper;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

/**
 * The type arguments bind the base class to this screen's presenter and model. initPresenter links
 * the two through setVM, and initView relies on mPresenter being ready.
 */
public class TbSeatActivity extends BaseTradeActivity<TbSeatPresenter, TbSeatModel> implements TbSeatContract.TbSeatView {
    /**
     * Shared hook used by every method below. When it is non-null, a method forwards its name
     * descriptor and arguments to it and skips its own body, so none of the logic that follows
     * runs.
     */
    public static transient IpChange $ipChange;
    /**
     * Key under which open() stores the TbParams and obtainExtraAndStart() reads them back. open()
     * writes the same text as a literal, so both places must change together.
     */
    public static final String EXTRA = "ZWSeatActivity_EXTRA";
    /**
     * Perform id of the seat data the current mSeatView was built for. It starts at 0, and
     * showSeatView discards and rebuilds the view whenever a different id arrives.
     */
    private long lastPerformId;
    private DMIconFontTextView mArrowIft;
    private View mBack2VenueBtn;
    private View mBack2VenueTag;
    private TextView mBack2VenueText;
    private PromotionDescFragment mDescFragment;
    private ViewGroup mFgContainer;
    /**
     * Gap in pixels, 6 dp converted in initView. The recycler's item decoration adds it to the
     * left of every price item, including the first one.
     */
    private int mItemOffset;
    private View mLoadingInner;
    private View mLoadingLayer;
    private ViewGroup mMainContainer;
    private View mMultiPerformTag;
    private View mOrderConfirmBtn;
    private TextView mOriginPriceTv;
    /**
     * Launch parameters taken from the intent in obtainExtraAndStart. They are null when the
     * intent carried no EXTRA, and in that case the presenter is not started.
     */
    private TbParams mParams;
    private DMIconFontTextView mPayFirstArrowIft;
    private ViewGroup mPayFirstBottomLayout;
    private TextView mPayFirstCountTv;
    private TextView mPerformNameTv;
    private View mPerformTimeLayout;
    private TextView mPerformTimeTv;
    private TbSeatPriceListAdapter mPriceAdapter;
    private ViewGroup mPriceContainer;
    private TextView mPriceTipTv;
    private TextView mProDescTv;
    private ViewGroup mPromotionLayout;
    private TextView mPromotionTv;
    private TextView mRealPriceTv;
    private ViewGroup mSeatFirstBottomLayout;
    private SeatListDetailPanel mSeatListPanel;
    private RecyclerView mSeatPriceRecycler;
    private View mSeatRowTipLayout;
    /**
     * Created lazily by showSeatView and replaced when the perform id changes. Several methods
     * check it for null because price, removal and click events can arrive before any seat data
     * has been shown.
     */
    private DMRegionSeatView mSeatView;
    private ViewGroup mSeatViewContainer;
    private Fragment mSkuFragment;
    private TextView mTotalCountTv;
    /**
     * Track id of the last price-strip exposure reported by showSeatPriceList. Repeated calls with
     * the same id send no second report, and while it still holds its initial 0, an id of 0 is not
     * reported either.
     */
    private long temp;
    /**
     * Lets onResume skip its refresh on the first resume. By that point initView has already
     * started the presenter with fresh params.
     */
    private boolean isFirstLoad = true;
    /**
     * Shared confirm handler. Each showBottomBar variant attaches it to the confirm button only
     * while ordering is allowed and sets the listener to null otherwise, so taps on a dimmed
     * button do nothing.
     */
    private View.OnClickListener mOrderClickListener = new View.OnClickListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else if (TbSeatActivity.this.mPresenter != null) {
                TbSeatActivity.this.mPresenter.onOrderConfirmClick();
            }
        }
    };

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue() : R.layout.activity_zwseat;
    }

    /**
     * Builds the launch bundle in one of two layouts. The pay-first flow packs project, item,
     * order, perform and name fields; the normal flow packs item, perform, sku and privilege ids.
     * In both cases the whole TbParams is also stored under EXTRA, and the page is opened for a
     * result with requestCode. A null params opens nothing.
     */
    public static void open(Activity activity, TbParams params, int requestCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("open.(Landroid/app/Activity;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/TbParams;I)V", new Object[]{activity, params, Integer.valueOf(requestCode)});
        } else if (params != null) {
            Bundle args = new Bundle();
            if (params.firstPayChooseSeat) {
                // orderId goes through Long.parseLong, so in the pay-first flow a null or
                // non-numeric order id throws NumberFormatException before any navigation happens.
                SeatBundleHelper.putFirstPayArgs(args, params.projectId, params.itemId, Long.parseLong(params.orderId), params.performId, params.projectName, params.performName);
            } else {
                SeatBundleHelper.putSeatArgs(args, params.itemId, params.performId, params.skuId, params.privilegeId);
            }
            args.putParcelable("ZWSeatActivity_EXTRA", params);
            DMNav.from(activity).forResult(requestCode).withExtras(args).toUri(NavUri.page("tb_seat_activity"));
        }
    }

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
            return;
        }
        // Gives the presenter both this view and the model before initView, which is the first
        // place that calls into the presenter.
        this.mPresenter.setVM(this, this.mModel);
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // The base header is hidden and the status-bar spacer is sized before any views are looked
        // up, because this layout supplies its own back button and title row.
        hideBaseLayout();
        hideStatusBar();
        View backView = findViewById(R.id.btn_back);
        View testView = findViewById(R.id.test_view);
        // The test view is shown and clickable only in debuggable builds. A click on it toggles
        // the seat view's static debug flag in onClick.
        if (AppConfig.isDebuggable()) {
            testView.setVisibility(View.VISIBLE);
            testView.setOnClickListener(this);
        } else {
            testView.setVisibility(View.GONE);
        }
        this.mPerformNameTv = (TextView) findViewById(R.id.tv_project_name);
        this.mPerformTimeLayout = findViewById(R.id.project_perform_info_layout);
        this.mPerformTimeTv = (TextView) findViewById(R.id.project_perform_name);
        this.mMultiPerformTag = findViewById(R.id.tv_right_mark);
        this.mProDescTv = (TextView) findViewById(R.id.zw_seat_promotion_desc);
        this.mSeatViewContainer = (ViewGroup) findViewById(R.id.seatRootView);
        this.mFgContainer = (ViewGroup) findViewById(R.id.sku_container);
        this.mMainContainer = (ViewGroup) findViewById(R.id.main_view);
        ViewGroup bottomLayout = (ViewGroup) findViewById(R.id.show_price_view);
        this.mSeatFirstBottomLayout = (ViewGroup) findViewById(R.id.layout_seat_price_and_num);
        this.mPriceContainer = (ViewGroup) findViewById(R.id.layout_seat_total_price);
        this.mRealPriceTv = (TextView) findViewById(R.id.total_price);
        this.mOriginPriceTv = (TextView) findViewById(R.id.original_price);
        this.mTotalCountTv = (TextView) findViewById(R.id.total_num);
        this.mArrowIft = (DMIconFontTextView) findViewById(R.id.choose_arrow_ift);
        this.mPromotionTv = (TextView) findViewById(R.id.order_promotion_tv);
        this.mPriceTipTv = (TextView) findViewById(R.id.tv_select_seat_tip);
        this.mBack2VenueBtn = findViewById(R.id.zw_back_2_venue_tv);
        this.mBack2VenueTag = findViewById(R.id.zw_back_2_venue_tag);
        this.mBack2VenueText = (TextView) findViewById(R.id.zw_back_2_venue_text);
        this.mPayFirstBottomLayout = (ViewGroup) findViewById(R.id.layout_seat_num);
        this.mPayFirstCountTv = (TextView) findViewById(R.id.tv_select_seat_num);
        this.mPayFirstArrowIft = (DMIconFontTextView) findViewById(R.id.tv_arrow_ift);
        this.mOrderConfirmBtn = findViewById(R.id.confirm_order);
        this.mLoadingLayer = findViewById(R.id.loading_layer);
        this.mLoadingInner = findViewById(R.id.loading_inner_content);
        this.mPromotionLayout = (ViewGroup) findViewById(R.id.promotion_container);
        this.mSeatRowTipLayout = findViewById(R.id.tb_seat_tip);
        findViewById(R.id.tb_seat_tip_close).setOnClickListener(this);
        ViewGroup seatListPanel = (ViewGroup) findViewById(R.id.layout_selected_seat_list);
        // The panel lists the chosen seats. Its callbacks keep both bottom-bar arrows in step with
        // its open state and turn a removal in the list into a deselection in the presenter.
        this.mSeatListPanel = new SeatListDetailPanel(this, seatListPanel, new SeatListDetailPanel.OnSeatListPanelListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onPanelShow(boolean show) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onPanelShow.(Z)V", new Object[]{this, Boolean.valueOf(show)});
                    return;
                }
                // A click report is sent only when the panel opens. mParams must be non-null by
                // now, because it is read for the item and perform ids.
                if (show) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getOpenSelectSeatBuilder("" + TbSeatActivity.this.mParams.itemId, "" + TbSeatActivity.this.mParams.performId));
                }
                // Both arrows get the same icon, so the seat-first and pay-first bottom layouts
                // stay in step whichever one is visible.
                int arrowFonrId = show ? R.string.iconfont_shaixuanxia12 : R.string.iconfont_shaixuanshang12;
                TbSeatActivity.this.mArrowIft.setText(arrowFonrId);
                TbSeatActivity.this.mPayFirstArrowIft.setText(arrowFonrId);
            }

            @Override
            public void onRemoveSeat(SeatNew seat) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onRemoveSeat.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;)V", new Object[]{this, seat});
                    return;
                }
                // The presenter updates the selection first. The seat view is then redrawn so the
                // removed seat no longer appears selected on the map.
                TbSeatActivity.this.mPresenter.onSeatSelectChange(seat, false);
                TbSeatActivity.this.mSeatView.invalidate();
            }
        });
        // Converted once here because getItemOffsets runs for every item on each layout pass.
        this.mItemOffset = DensityUtil.dp2px(this, 6.0f);
        this.mSeatPriceRecycler = (RecyclerView) findViewById(R.id.seat_sku_price_filter_recycler);
        // Orientation 0 is the horizontal layout, and reverseLayout is false, so prices run left
        // to right in list order.
        this.mSeatPriceRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.mSeatPriceRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static transient IpChange $ipChange;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
                } else {
                    // Only the left edge is set. Items are separated by mItemOffset, and the last
                    // item has no right margin.
                    outRect.left = TbSeatActivity.this.mItemOffset;
                }
            }
        });
        this.mFgContainer.setOnClickListener(this);
        this.mPromotionLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        this.mBack2VenueBtn.setOnClickListener(this);
        backView.setOnClickListener(this);
        // The view is registered before obtainExtraAndStart, because start may call back into the
        // show methods right away.
        this.mPresenter.setView(this);
        obtainExtraAndStart();
        // Must run after obtainExtraAndStart, which assigns mParams; it reads itemId from it.
        setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectSiteMapBuilder(this.mParams.itemId));
    }

    private void obtainExtraAndStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("obtainExtraAndStart.()V", new Object[]{this});
            return;
        }
        // Reads the same key that open() writes. Without the extra, mParams stays null and the
        // presenter is not started.
        this.mParams = (TbParams) getIntent().getParcelableExtra(EXTRA);
        TbParams tbParams = this.mParams;
        if (tbParams != null) {
            this.mPresenter.start(tbParams);
        }
    }

    @Override
    public void showHeadView(HeadBean headBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showHeadView.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/HeadBean;)V", new Object[]{this, headBean});
            return;
        }
        // Sets the title and perform name, then shows the promotion link and the multi-perform
        // marker only when their flags are set.
        this.mPerformNameTv.setText(headBean.itemTitle);
        this.mPerformTimeTv.setText(headBean.performName);
        this.mProDescTv.setVisibility(headBean.isShowPromotion ? View.VISIBLE : View.GONE);
        this.mMultiPerformTag.setVisibility(headBean.isMultiplePerform ? View.VISIBLE : View.GONE);
        // The space left for the perform name depends on whether the promotion link is shown. For
        // example, on a 1080 px wide screen at density 3, 203 dp is 609 px, so the name may take
        // at most 471 px; without a promotion it gets 1080 minus 300, or 780 px.
        int descWidth = 100;
        if (headBean.isShowPromotion) {
            descWidth = 203;
        }
        int timeTvMaxWidth = DevicesUtil.getScreenWidth() - DensityUtil.dip2px(this, descWidth);
        this.mPerformTimeTv.setMaxWidth(timeTvMaxWidth);
        // Click listeners are cleared rather than left in place when a feature is off, so tapping
        // the row or the link does nothing in that case.
        this.mPerformTimeLayout.setOnClickListener(headBean.isMultiplePerform ? this : null);
        this.mProDescTv.setOnClickListener(headBean.isShowPromotion ? this : null);
    }

    @Override
    public void showSeatRowDiffView(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSeatRowDiffView.(Z)V", new Object[]{this, Boolean.valueOf(show)});
        } else {
            this.mSeatRowTipLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showSeatPriceList(List<SeatPrice> list, @Nullable SeatPrice selectedPrice, IconProvider bitmapHelper, SeatTrackParams trackParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSeatPriceList.(Ljava/util/List;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;Lcn/ixtanix/trade/newtradeorder/helper/b;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/h;)V", new Object[]{this, list, selectedPrice, bitmapHelper, trackParams});
            return;
        }
        // The adapter and its click listener are created once and reused; later calls only refresh
        // its data.
        if (this.mPriceAdapter == null) {
            TbSeatPriceListAdapter.OnSeatPriceClickListener priceClickListener = new TbSeatPriceListAdapter.OnSeatPriceClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onSeatPriceClick(@NonNull SeatPrice price) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onSeatPriceClick.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;)V", new Object[]{this, price});
                        return;
                    }
                    // Despite the parameter name it is passed to, the value computed is the index
                    // of the clicked price in the adapter's current list. It falls back to 0 when
                    // the list is empty or the price is absent, which indexOf reports as -1.
                    List<SeatPrice> allPriceList = TbSeatActivity.this.mPriceAdapter.getPriceList();
                    int oldSelectedPricePosition = 0;
                    if (!ListUtils.isEmpty(allPriceList)) {
                        int pos = allPriceList.indexOf(price);
                        if (pos >= 0) {
                            oldSelectedPricePosition = pos;
                        }
                    }
                    TbSeatActivity.this.mPresenter.onSeatPriceClick(price, oldSelectedPricePosition, false);
                }

                @Override
                public void onSeatPriceSoldOut(@NonNull SeatPrice price) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onSeatPriceSoldOut.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;)V", new Object[]{this, price});
                    } else {
                        // Shows a toast saying the price tier is currently not on sale; nothing is
                        // sent to the presenter.
                        TbSeatActivity.this.showErrorTips("该票档当前不可售");
                    }
                }
            };
            this.mPriceAdapter = new TbSeatPriceListAdapter(this, priceClickListener);
            this.mSeatPriceRecycler.setAdapter(this.mPriceAdapter);
        }
        // The helper, the selection and the list are all set before scroll2SelectPricePos, which
        // reads both the list and the selected price back from the adapter.
        this.mPriceAdapter.setBitmapHelper(bitmapHelper);
        this.mPriceAdapter.setSelectedPrice(selectedPrice);
        this.mPriceAdapter.setPriceList(list);
        scroll2SelectPricePos();
        // An exposure is reported only when the track id differs from the last reported one. For
        // example, ids 5, 5, 7 produce reports for 5 and 7 only, and temp ends at 7.
        if (trackParams != null) {
            long lastReportedId = this.temp;
            long priceTrackId = trackParams.id;
            if (lastReportedId != priceTrackId) {
                this.temp = priceTrackId;
                UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().getOpenSelectSeatBuilder("" + trackParams.itemId, "" + trackParams.performId), "price_expose", TradeOrderUTHelper.SEAT_SELECT_PAGE);
            }
        }
    }

    @Override
    public void showUIWhenPriceChanged(SeatPrice selectedPrice, Picture newPicture, boolean autoScroll) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showUIWhenPriceChanged.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;Landroid/graphics/Picture;Z)V", new Object[]{this, selectedPrice, newPicture, Boolean.valueOf(autoScroll)});
        } else if (this.mPriceAdapter != null && this.mSeatView != null) {
            if (selectedPrice != null) {
                // Picking a real price hides the back-to-venue button. A null selection leaves it
                // as it is.
                this.mBack2VenueBtn.setVisibility(View.GONE);
            }
            // The adapter highlight, the venue layer picture and the zoom are all updated from the
            // same selectedPrice, so the strip and the map show the same tier.
            this.mPriceAdapter.toggleSelection(selectedPrice);
            this.mSeatView.setSVGVenueLayerPicture(newPicture);
            this.mSeatView.zoomWhenSeatPriceChanged(selectedPrice);
            // Scrolling is optional because a tap already happens at a visible item; callers that
            // change the price by other means can ask for it.
            if (autoScroll) {
                scroll2SelectPricePos();
            }
        }
    }

    @Override
    public void scroll2SelectPricePos() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("scroll2SelectPricePos.()V", new Object[]{this});
        } else if (this.mPriceAdapter != null && this.mSeatPriceRecycler != null) {
            List<SeatPrice> priceList = this.mPriceAdapter.getPriceList();
            SeatPrice selectedPrice = this.mPriceAdapter.getSelectedPrice();
            if (!ListUtils.isEmpty(priceList) && selectedPrice != null) {
                // indexOf matches with SeatPrice.equals, so the selected price must compare equal
                // to an entry in the list. When it does not, no scroll happens.
                int pos = priceList.indexOf(selectedPrice);
                if (pos >= 0) {
                    this.mSeatPriceRecycler.scrollToPosition(pos);
                }
            }
        }
    }

    @Override
    public void showSeatView(SeatAssemble seatAssemble, PicAssemble picAssemble, RegionSeatRequestChecker bindChecker, RegionStateChecker stateChecker, @Nullable SeatPrice selectedPrice, @Nullable Picture netPic, IconProvider bitmapHelper, boolean finish) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSeatView.(Ltb/rr;Ltb/rq;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/RegionSeatRequestChecker;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/RegionStateChecker;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;Landroid/graphics/Picture;Lcn/ixtanix/trade/newtradeorder/helper/b;Z)V", new Object[]{this, seatAssemble, picAssemble, bindChecker, stateChecker, selectedPrice, netPic, bitmapHelper, Boolean.valueOf(finish)});
            return;
        }
        // A new perform id throws away the old seat view and its container children, so the view
        // is rebuilt with that perform's venue config and listeners. The same id keeps the
        // existing view and only feeds it new data.
        long previousPerformId = this.lastPerformId;
        long performId = seatAssemble.performId;
        if (previousPerformId != performId) {
            this.lastPerformId = performId;
            this.mSeatView = null;
            this.mSeatViewContainer.removeAllViews();
        }
        if (this.mSeatView == null) {
            // The view is built from picAssemble.venueConfig. Because it is created only when
            // mSeatView is null, a later call with a different venueConfig but the same perform id
            // keeps the old config.
            this.mSeatView = new DMRegionSeatView(this, picAssemble.venueConfig, true, bitmapHelper);
            // Seat taps and removals on the map go straight to the presenter as select or deselect
            // events; the presenter decides whether to accept them.
            this.mSeatView.setOnSeatSelectStatusChangeListener(new OnSeatSelectStatusChangeListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onSelectedSeat(SeatNew item) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onSelectedSeat.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;)V", new Object[]{this, item});
                    } else {
                        TbSeatActivity.this.mPresenter.onSeatSelectChange(item, true);
                    }
                }

                @Override
                public void onRemoveSelectedSeat(SeatNew item) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onRemoveSelectedSeat.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;)V", new Object[]{this, item});
                    } else {
                        TbSeatActivity.this.mPresenter.onSeatSelectChange(item, false);
                    }
                }
            });
            this.mSeatView.setOverViewChangeListener(new DMRegionSeatView.OnOverViewStateChangeListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onShowBack2Venue(boolean canSelect, boolean show, boolean fromSeatArea, Bitmap bitmap, int bitmapWidth, int bitmapHeight) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onShowBack2Venue.(ZZZLandroid/graphics/Bitmap;II)V", new Object[]{this, Boolean.valueOf(canSelect), Boolean.valueOf(show), Boolean.valueOf(fromSeatArea), bitmap, Integer.valueOf(bitmapWidth), Integer.valueOf(bitmapHeight)});
                    } else if (show) {
                        if (TbSeatActivity.this.mBack2VenueBtn.getVisibility() != View.VISIBLE) {
                            // Final button size of 90 by 30 dp, the target of the scale animation
                            // below.
                            int finalWidth = ScreenUtil.dip2px(AppContext.getContext(), 90.0f);
                            int finalHeight = ScreenUtil.dip2px(AppContext.getContext(), 30.0f);
                            // Without a usable snapshot, because the event came from outside a
                            // seat area, the bitmap is null, or a side is not positive, the button
                            // appears at once with its tag and label and no animation.
                            if (!fromSeatArea || bitmap == null || bitmapWidth <= 0 || bitmapHeight <= 0) {
                                TbSeatActivity.this.mBack2VenueTag.setVisibility(View.VISIBLE);
                                TbSeatActivity.this.mBack2VenueText.setVisibility(View.VISIBLE);
                                TbSeatActivity.this.mBack2VenueBtn.setVisibility(View.VISIBLE);
                                return;
                            }
                            // With a snapshot, the button first shows the bitmap and scales from
                            // the bitmap's size down to 90 by 30 dp. The tag and label stay
                            // invisible, keeping their space, until the animation ends.
                            TbSeatActivity.this.mBack2VenueBtn.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            TbSeatActivity.this.mBack2VenueBtn.setVisibility(View.VISIBLE);
                            TbSeatActivity.this.mBack2VenueTag.setVisibility(View.INVISIBLE);
                            TbSeatActivity.this.mBack2VenueText.setVisibility(View.INVISIBLE);
                            AnimatorHelper.scale(TbSeatActivity.this.mBack2VenueBtn, bitmapWidth, finalWidth, bitmapHeight, finalHeight, new AnimatorListenerAdapter() {
                                public static transient IpChange $ipChange;

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    IpChange ipChange3 = $ipChange;
                                    if (ipChange3 != null) {
                                        ipChange3.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                        return;
                                    }
                                    // At the end the tag and label appear and the snapshot
                                    // background is swapped for the fixed gray rounded background.
                                    TbSeatActivity.this.mBack2VenueTag.setVisibility(View.VISIBLE);
                                    TbSeatActivity.this.mBack2VenueText.setVisibility(View.VISIBLE);
                                    TbSeatActivity.this.mBack2VenueBtn.setBackgroundResource(R.drawable.bg_gray_corner_back);
                                }
                            });
                        }
                    } else {
                        // A hide event removes the button from layout.
                        TbSeatActivity.this.mBack2VenueBtn.setVisibility(View.GONE);
                    }
                }
            });
            this.mSeatView.setVenueModeChangeListener(new DMRegionSeatView.OnVenueModeChangerListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onVenue(boolean venue) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onVenue.(Z)V", new Object[]{this, Boolean.valueOf(venue)});
                    } else {
                        // In venue mode the tip asks the user to zoom into a region to pick seats;
                        // otherwise it simply asks them to pick seats.
                        TbSeatActivity.this.mPriceTipTv.setText(venue ? "请放大区域选择座位" : "请选择座位");
                    }
                }
            });
            // Added to fill the container. The container was emptied above whenever a new view was
            // built for a new perform id.
            this.mSeatViewContainer.addView(this.mSeatView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // These setters run on every call, whether the view is new or reused, so each batch of
        // region, picture and seat data reaches the view.
        this.mSeatView.setSvgRegionLocations(picAssemble.svgRegionLocations);
        this.mSeatView.setRegionBounds(picAssemble.regionBounds);
        this.mSeatView.setSvgData(picAssemble.svgData);
        this.mSeatView.setSvgScale(picAssemble.svgScale);
        this.mSeatView.setRegionPictureData(picAssemble.regionPictures);
        this.mSeatView.setRegionInitialPictureData(picAssemble.regionInitialPictures);
        this.mSeatView.setSeatRequestChecker(bindChecker);
        this.mSeatView.setRegionStateChecker(stateChecker);
        this.mSeatView.setSeatData(seatAssemble.getSeatData());
        this.mSeatView.setSelectPrice(selectedPrice);
        this.mSeatView.setSVGVenueLayerPicture(netPic);
        // Data can arrive in several calls. Only the call marked finish redraws the view and
        // closes the progress dialog.
        if (finish) {
            this.mSeatView.invalidate();
            stopProgressDialog();
        }
    }

    @Override
    public void showBottomBar(int selectedCount, OrderPrice orderPrice) {
        // Holds whether the confirm listener is attached; it ends up equal to hasSelectedSeat.
        boolean z = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showBottomBar.(ILcn/ixtanix/trade/newtradeorder/bean/OrderPrice;)V", new Object[]{this, Integer.valueOf(selectedCount), orderPrice});
            return;
        }
        // Seat-first variant: shows the price-and-count layout and hides the pay-first count
        // layout.
        this.mSeatFirstBottomLayout.setVisibility(View.VISIBLE);
        this.mPayFirstBottomLayout.setVisibility(View.GONE);
        // With no seats chosen the hint text shows; with at least one the price block replaces it.
        boolean hasSelectedSeat = selectedCount > 0;
        this.mPriceTipTv.setVisibility(hasSelectedSeat ? View.GONE : View.VISIBLE);
        this.mPriceContainer.setVisibility(hasSelectedSeat ? View.VISIBLE : View.GONE);
        if (hasSelectedSeat) {
            // A null orderPrice leaves the previous price texts in place and updates only the
            // count.
            if (orderPrice != null) {
                String originPriceStr = orderPrice.getFormatOriginPriceText();
                String realPriceStr = orderPrice.getFormatRealPriceText();
                String promotionStr = orderPrice.getPromotionAmountTag();
                this.mOriginPriceTv.setText(originPriceStr);
                this.mRealPriceTv.setText(realPriceStr);
                this.mPromotionTv.setText(promotionStr);
                // The original price and the promotion tag are hidden when their text is empty, so
                // a price with no discount shows only the real price.
                this.mOriginPriceTv.setVisibility(TextUtils.isEmpty(originPriceStr) ? View.GONE : View.VISIBLE);
                this.mPromotionTv.setVisibility(TextUtils.isEmpty(promotionStr) ? View.GONE : View.VISIBLE);
            }
            // The count reads "共" plus the number plus "张"; three seats, for example, give "共3张".
            String countStr = "共" + selectedCount + "张";
            this.mTotalCountTv.setText(countStr);
        }
        // The button is dimmed to half opacity and has no listener while no seat is chosen.
        this.mOrderConfirmBtn.setAlpha(hasSelectedSeat ? 1.0f : 0.5f);
        View view = this.mOrderConfirmBtn;
        View.OnClickListener onClickListener = this.mOrderClickListener;
        if (!hasSelectedSeat) {
            z = false;
        }
        view.setOnClickListener(z ? onClickListener : null);
    }

    @Override
    public void showBottomBar(int selectedCount, int canSaleUnitCount, boolean isBuyGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showBottomBar.(IIZ)V", new Object[]{this, Integer.valueOf(selectedCount), Integer.valueOf(canSaleUnitCount), Boolean.valueOf(isBuyGroup)});
            return;
        }
        // Pay-first variant: hides the price layout and shows a progress count against the number
        // of units that can be sold.
        this.mSeatFirstBottomLayout.setVisibility(View.GONE);
        this.mPayFirstBottomLayout.setVisibility(View.VISIBLE);
        this.mPayFirstArrowIft.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
        StringBuilder sb = new StringBuilder();
        // Builds text such as "已选 3/4张", or "套" instead of "张" when isBuyGroup. When the count
        // equals the limit, "，选座完成" is appended, so 4 of 4 becomes "已选 4/4张，选座完成".
        sb.append("已选 ").append(selectedCount).append("/").append(canSaleUnitCount).append(isBuyGroup ? "套" : "张");
        if (selectedCount == canSaleUnitCount) {
            sb.append("，选座完成");
        }
        String text = sb.toString();
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF2D79));
        // Colors the span from index 2 up to the slash. In "已选 3/4张" the slash is at index 4, so
        // the span covers " 3", the leading space and the selected count.
        ss.setSpan(colorSpan, 2, text.indexOf("/"), 33);
        this.mPayFirstCountTv.setText(ss);
        // Ordering is allowed only at an exact match. Fewer seats than canSaleUnitCount keep the
        // button dimmed and without a listener.
        boolean isSelectedAllSeat = selectedCount == canSaleUnitCount;
        this.mOrderConfirmBtn.setAlpha(isSelectedAllSeat ? 1.0f : 0.5f);
        View view = this.mOrderConfirmBtn;
        View.OnClickListener onClickListener = this.mOrderClickListener;
        if (!isSelectedAllSeat) {
            onClickListener = null;
        }
        view.setOnClickListener(onClickListener);
    }

    @Override
    public void invalidateSeatView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("invalidateSeatView.()V", new Object[]{this});
        } else if (this.mSeatView != null) {
            // A redraw is skipped when no seat view has been built yet.
            this.mSeatView.invalidate();
        }
    }

    @Override
    public void showNewSkuFragment(long projectId, long performId, long skuId, @Nullable String cityName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showNewSkuFragment.(JJJLjava/lang/String;)V", new Object[]{this, Long.valueOf(projectId), Long.valueOf(performId), Long.valueOf(skuId), cityName});
            return;
        }
        // Opens the perform picker in the sku container. Only the perform-change event with flag 2
        // closes it and forwards the new perform, price and promotion data to the presenter; other
        // flags are ignored.
        this.mSkuFragment = NewSkuFragment.getInstance(projectId, "from_choose_seat", cityName, performId, skuId, new NewSkuFragment.OnPerformChangedListener() {
            public static transient IpChange $ipChange;

            @Override
            public void performChanged(int btnFlag, BasicInfoBean basicInfoBean, PerformBean performBean, PriceBean priceBean, PromotionBean promotionBean) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("performChanged.(ILcn/ixtanix/trade/sku/bean/BasicInfoBean;Lcn/ixtanix/trade/sku/bean/PerformBean;Lcn/ixtanix/trade/sku/bean/PriceBean;Lcn/ixtanix/trade/sku/bean/PromotionBean;)V", new Object[]{this, Integer.valueOf(btnFlag), basicInfoBean, performBean, priceBean, promotionBean});
                } else if (btnFlag == 2) {
                    // The fragment is dismissed before the presenter reacts, so its container is
                    // already hidden when new seat data starts arriving.
                    TbSeatActivity.this.dismissSkuFragment();
                    TbSeatActivity.this.mPresenter.doPerformChanged(btnFlag, basicInfoBean, performBean, priceBean, promotionBean);
                }
            }

            @Override
            public void onClose() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onClose.()V", new Object[]{this});
                } else {
                    TbSeatActivity.this.dismissSkuFragment();
                }
            }
        });
        // commitAllowingStateLoss lets the transaction proceed even after the activity state has
        // been saved instead of throwing, at the cost of the change not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.sku_container, this.mSkuFragment).commitAllowingStateLoss();
        this.mFgContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingLayer(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoadingLayer.(Z)V", new Object[]{this, Boolean.valueOf(show)});
            return;
        }
        // Each show first hides the inner content and posts a task to reveal it after 300 ms. A
        // load that ends sooner shows only the bare layer.
        if (show) {
            this.mLoadingInner.setVisibility(View.GONE);
            this.mLoadingLayer.postDelayed(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        TbSeatActivity.this.mLoadingInner.setVisibility(View.VISIBLE);
                    }
                }
            }, 300L);
        }
        // The layer itself follows show at once, in both directions.
        this.mLoadingLayer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPromotionFragment(PromotionDescFragment.Desc promotionDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showPromotionFragment.(Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/fragment/PromotionDescFragment$a;)V", new Object[]{this, promotionDesc});
            return;
        }
        // Both the confirm and the close callbacks of the promotion description just remove it.
        this.mDescFragment = PromotionDescFragment.instance(promotionDesc, new PromotionDescFragment.OnConfirmClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onConfirmClick() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onConfirmClick.()V", new Object[]{this});
                } else {
                    TbSeatActivity.this.dismissPromotionFragment();
                }
            }

            @Override
            public void onCloseClick() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onCloseClick.()V", new Object[]{this});
                } else {
                    TbSeatActivity.this.dismissPromotionFragment();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.promotion_container, this.mDescFragment).commitAllowingStateLoss();
        this.mPromotionLayout.setVisibility(View.VISIBLE);
    }

    private void dismissSkuFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dismissSkuFragment.()V", new Object[]{this});
            return;
        }
        // Removal is skipped while the activity is finishing, but the container is hidden in every
        // case.
        if (this.mSkuFragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(this.mSkuFragment).commitAllowingStateLoss();
        }
        this.mFgContainer.setVisibility(View.GONE);
    }

    private void dismissPromotionFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dismissPromotionFragment.()V", new Object[]{this});
            return;
        }
        // Same pattern as dismissSkuFragment: the fragment is removed only while the activity is
        // not finishing, and the container is always hidden.
        if (this.mDescFragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(this.mDescFragment).commitAllowingStateLoss();
        }
        this.mPromotionLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateSeatDetailListPanel(ArrayMap<String, ArrayList<SeatNew>> selectedSeats, @Nullable List<SkuPrice> addPriceList, @Nullable List<PromotionInfo> promotionInfoList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateSeatDetailListPanel.(Landroid/support/v4/util/ArrayMap;Ljava/util/List;Ljava/util/List;)V", new Object[]{this, selectedSeats, addPriceList, promotionInfoList});
        } else {
            // Passes the grouped selection and optional price and promotion lists straight to the
            // panel, which renders them.
            this.mSeatListPanel.update(selectedSeats, addPriceList, promotionInfoList);
        }
    }

    @Override
    public void clearSeatView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearSeatView.()V", new Object[]{this});
            return;
        }
        // Each part is null-checked because this can be called before initView has finished or
        // before any price list exists. It also hides the back-to-venue button and the row tip.
        if (this.mSeatViewContainer != null) {
            this.mSeatViewContainer.removeAllViews();
        }
        if (this.mPriceAdapter != null) {
            this.mPriceAdapter.clearPrices();
        }
        if (this.mBack2VenueBtn != null) {
            this.mBack2VenueBtn.setVisibility(View.GONE);
        }
        showSeatRowDiffView(false);
    }

    @Override
    public View getContentView() {
        IpChange ipChange = $ipChange;
        // The main container is the root that showErrorPage, showLimitPage and hideErrorPage hand
        // to the base class.
        return ipChange != null ? (View) ipChange.ipc$dispatch("getContentView.()Landroid/view/View;", new Object[]{this}) : this.mMainContainer;
    }

    @Override
    public void openOrderCreateActivity(Bundle extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openOrderCreateActivity.(Landroid/os/Bundle;)V", new Object[]{this, extra});
        } else {
            DMNav.from(this).withExtras(extra).toUri(NavUri.page("purchase"));
        }
    }

    @Override
    public void openOrderDetailActivity(String orderId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openOrderDetailActivity.(Ljava/lang/String;)V", new Object[]{this, orderId});
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // RESULT_OK is set before the order detail page is opened and this screen finishes, so the
        // caller that used open() sees success.
        setResult(Activity.RESULT_OK);
        DMNav.from(this).withExtras(bundle).toUri(NavUri.page("my_hn_orderdetails"));
        finish();
    }

    @Override
    public void showLoading(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoading.(Ljava/lang/String;)V", new Object[]{this, text});
        } else {
            // The text argument is not used; a plain progress dialog is shown.
            startProgressDialog();
        }
    }

    @Override
    public void stopLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stopLoading.()V", new Object[]{this});
        } else {
            stopProgressDialog();
        }
    }

    @Override
    public void showErrorTips(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showErrorTips.(Ljava/lang/String;)V", new Object[]{this, text});
        } else if (!isFinishing()) {
            ToastUtil.getInstance().showToast(this, text);
        }
    }

    @Override
    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
        }
    }

    public void showErrorPage(String desc, String imgUrl, String btnDesc, ResponseErrorPage.ErrorRefreshListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showErrorPage.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcn/ixtanix/commonbusiness/base/ResponseErrorPage$ErrorRefreshListener;)V", new Object[]{this, desc, imgUrl, btnDesc, listener});
            return;
        }
        // The base class builds the error page over mMainContainer. The refresh listener is
        // attached only if that produced an mErrorPage.
        onResponseError(imgUrl, desc, btnDesc, this.mMainContainer, true);
        if (this.mErrorPage != null) {
            this.mErrorPage.setRefreshListener(listener);
        }
    }

    public void showLimitPage(String desc, String imgUrl, String limitText, ResponseErrorPage.ErrorRefreshListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLimitPage.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcn/ixtanix/commonbusiness/base/ResponseErrorPage$ErrorRefreshListener;)V", new Object[]{this, desc, imgUrl, limitText, listener});
            return;
        }
        // Same flow as showErrorPage but through the base overload that takes a leading type of 2
        // and the limit text.
        onResponseError(2, imgUrl, desc, limitText, this.mMainContainer, true);
        if (this.mErrorPage != null) {
            this.mErrorPage.setRefreshListener(listener);
        }
    }

    public void hideErrorPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideErrorPage.()V", new Object[]{this});
        } else {
            // Restores the main content that the error or limit page replaced.
            onResponseSuccess(this.mMainContainer);
        }
    }

    public void showTipDialog(String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showTipDialog.(Ljava/lang/String;)V", new Object[]{this, desc});
        } else if (!isFinishing()) {
            // The dialog cannot be dismissed with back or an outside tap. Its only button sets
            // RESULT_OK and closes the screen.
            new AlertDialogBuilder(this).setCancelable(false).setMessage(desc).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, Integer.valueOf(which)});
                        return;
                    }
                    TbSeatActivity.this.setResult(Activity.RESULT_OK);
                    TbSeatActivity.this.finish();
                }
            }).show();
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Routes clicks from every view that registered this activity as its listener in initView
        // and showHeadView.
        int id = v.getId();
        if (id == R.id.sku_container) {
            dismissSkuFragment();
        } else if (id == R.id.promotion_container) {
            dismissPromotionFragment();
        } else if (id == R.id.show_price_view) {
            // The bottom bar toggles the seat panel. Opening also needs isCanShow, so a tap while
            // the panel has nothing to show does nothing.
            if (this.mSeatListPanel.isShowing()) {
                this.mSeatListPanel.expandSeatPanel(false);
            } else if (this.mSeatListPanel.isCanShow()) {
                this.mSeatListPanel.expandSeatPanel(true);
            }
        } else if (id == R.id.zw_back_2_venue_tv) {
            // The button is hidden first. Tracking and the zoom call run only when a seat view
            // exists.
            this.mBack2VenueBtn.setVisibility(View.GONE);
            if (this.mSeatView != null) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getBack2VenueModeClickBuilder("" + this.mParams.itemId, "" + this.mParams.performId));
                this.mSeatView.zoom2VenueMode();
            }
        } else if (id == R.id.project_perform_info_layout) {
            // Reachable only for multi-perform items, because showHeadView attaches the listener
            // just in that case.
            this.mPresenter.onChangePerformClick();
        } else if (id == R.id.zw_seat_promotion_desc) {
            // Reachable only when a promotion is shown, for the same reason.
            this.mPresenter.onPromotionShowClick();
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tb_seat_tip_close) {
            showSeatRowDiffView(false);
        } else if (id == R.id.test_view) {
            // The flag is static, so it applies to every DMRegionSeatView; the current view is
            // redrawn to show the change.
            DMRegionSeatView.isDebug = !DMRegionSeatView.isDebug;
            if (this.mSeatView != null) {
                this.mSeatView.invalidate();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Logging is switched on for this screen's lifetime; onDestroy switches it off again.
        Logger.setEnabled(true);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Every resume after the first asks the presenter to refresh if it needs to, for example
        // when returning from another page.
        if (!this.isFirstLoad) {
            this.mPresenter.refreshIfNeedWhenResume();
        }
        this.isFirstLoad = false;
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
        // Lets the presenter stop its own work when the screen is no longer visible.
        this.mPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Turns off the logging that onCreate switched on.
        Logger.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // Back closes the innermost layer first: the seat panel, then the promotion layer, then
        // the sku layer, and only then the default back handling.
        try {
            if (this.mSeatListPanel.isShowing()) {
                this.mSeatListPanel.expandSeatPanel(false);
            } else if (this.mPromotionLayout.isShown()) {
                dismissPromotionFragment();
            } else if (this.mFgContainer.isShown()) {
                dismissSkuFragment();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealHeaderClick(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, Integer.valueOf(id)});
        }
    }

    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this}) : null;
    }

    @Override
    public void handleError(int buttonType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, Integer.valueOf(buttonType)});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A child page that returns result code 1000 makes this screen pass the same code to its
        // own caller and finish.
        if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    private void hideStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideStatusBar.()V", new Object[]{this});
            return;
        }
        View v = findViewById(R.id.title_bar_space);
        // On Android M and above, the title-bar spacer takes the status-bar height and is shown,
        // and the status bar is set to black with dark mode on. On older versions the status bar
        // is set without that mode and the spacer is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (v != null) {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                int height = StatusBarHelper.getStatusBarHeight(this);
                layoutParams.height = height;
                v.setVisibility(View.VISIBLE);
            }
            StatusBarHelper.setStatusBar(this, true, R.color.black);
            StatusBarHelper.setStatusBarDarkMode(true, this);
            return;
        }
        StatusBarHelper.setStatusBar(this, false, R.color.black);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }
}
