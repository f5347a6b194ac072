/*
 * Shows a pick panel for one project's performance dates, sessions and ticket prices, and passes
 * the user's choice to an OnPerformChangedListener. initView builds the views, restores a cached
 * choice when the panel is not opened from project detail, and after a 300 ms delay calls
 * requestPerformData. The reply reaches returnSkuPriceList, which builds the date and session
 * layout on the first reply only and redraws the price chips on every reply it accepts. The
 * selected base, perform and price fields are shared by the click listeners, the price request,
 * the bottom bar and the buy button, and each of them reads and overwrites these fields. The buy
 * button routes by mBuyType to the listener, to a registration request or to the seat-confirm
 * path.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.net.mtop.netfit.DMMtopResultRequestListener;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.base.PermissionsHelper;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuDisCountBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformWrapper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.model.SkuModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush.ProjectDetailXFlushUtil;
import cn.ixtanix.trade.sku.request.SuanjiaItem;
import cn.ixtanix.trade.utils.ListChecker;
import cn.ixtanix.trade.view.MinWidthLinearLayout;
import cn.ixtanix.uikit.calendar.CalendarDay;
import cn.ixtanix.uikit.calendar.CalendarMode;
import cn.ixtanix.uikit.calendar.DayDecoration;
import cn.ixtanix.uikit.calendar.DayViewDecorator;
import cn.ixtanix.uikit.calendar.MaterialCalendarView;
import cn.ixtanix.uikit.calendar.OnDateSelectedListener;
import cn.ixtanix.uikit.calendar.OnMonthChangedListener;
import cn.ixtanix.uikit.calendar.format.ArrayWeekDayFormatter;
import cn.ixtanix.uikit.calendar.format.DayFormatter;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.uikit.flowlayout.SameHeightFlowLayout;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.shadowlayout.ShadowDrawableHelper;

import com.ali.user.mobile.utils.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import tb.PerformCache;
import tb.PerformData;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.ToastUtil;
import tb.UtKeyBuilder;

/**
 * Calendar day taps arrive through the OnDateSelectedListener callback onDateSelected. Every other
 * click, including the buy, arrow, ticket count and seat image views wired to this, goes through
 * onClick.
 */
public class ProjectSkuFragment extends DamaiBaseMvpFragment implements OnDateSelectedListener {
    /**
     * Argument key for the entry page, read in initExtraData and defaulting to FROM_PROJECTDETAIL.
     * The FROM_* value decides whether a cached choice is restored (every page but project
     * detail), whether performs are cut down to seat-choice ones (FROM_CHOOSE_REGION), which
     * branch getPerformSeatTip takes, and whether the buy button is forced onto the confirm path.
     */
    public static final String FROM = "mPageFrom";

    public static final String FROM_CHOOSE_REGION = "from_choose_region";
    public static final String FROM_CHOOSE_SEAT = "from_choose_seat";
    public static final String FROM_PROJECTDETAIL = "from_projectdetail";
    /**
     * initExtraData reads the preview flag under the literal key "from_preview", which is the same
     * string as this constant.
     */
    public static final String FROM_PREVIEW = "from_preview";

    /**
     * Privilege id sent with every sku request; requestPerformData turns the value "0" into null
     * before sending.
     */
    public static final String REQUEST_PRIVILEGE_ID = "sku_privilege_id";
    public static final String REQUEST_PROJECT_ID = "project_id";

    /**
     * mBuyType values. onClick maps 1 to registration type 8 and 2 to type 10 for dengji, maps 3
     * to confirmButton and maps 0 to buynowButton.
     */
    private static final int QUEHUODENGJI = 1;

    private static final int KAISHOUDENGJI = 2;

    private static final int XUANZUOQUEREN = 3;
    private static final int KEYI_MAI = 0;

    /**
     * First argument of performChanged. buynowButton sends GOTO_BUYNOW for a non-seat perform and
     * GOTO_CHOOSESEAT for a seat-choice perform with skus, and confirmButton sends PERFORMCHANGED.
     */
    public static final int GOTO_BUYNOW = 1;

    public static final int GOTO_CHOOSESEAT = 2;

    public static final int PERFORMCHANGED = 3;

    /**
     * Step direction passed from onClick to refreshTicketPriceItemView for the plus and minus
     * icons.
     */
    public static final int TICKET_NUM_ADD = 1;

    public static final int TICKET_NUM_SUB = 2;

    /**
     * Receives the result of the panel. performChanged carries one of the GOTO_* or PERFORMCHANGED
     * codes with the selected price, perform and base; the price may be null for seat-choice or
     * confirm paths. onClose is called from the close view, and from the buy button in preview
     * mode.
     */
    public interface OnPerformChangedListener {
        void performChanged(int buyType, SkuPrice skuPrice, SkuPerform skuPerform, SkuPerformBase skuPerformBase);

        void onClose();
    }

    private LinearLayout mCalendarLayout;

    private MaterialCalendarView mCalendarView;

    private FrameLayout mPerformScrollLayout;


    /**
     * refreshPerformPriceView and refreshNormalPrice reset this to KEYI_MAI on every price redraw,
     * and refreshNormalPrice switches it to a registration type when the chosen price is not
     * enabled. onClick overrides it to XUANZUOQUEREN at click time for FROM_CHOOSE_REGION.
     */
    private int mBuyType = 0;

    /**
     * Type code last sent to dengji: 8 for the out-of-stock registration, 10 for the pre-sale
     * registration.
     */
    private int mTargetType;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_project_sku;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Stays true until the first accepted reply builds the date and session layout. Later replies
     * skip that rebuild and reuse mPerformBases, so the day lists filled by handlePerforms grow
     * only once.
     */
    private boolean mFirstInPage = true;

    private TextView mPerformTimeDetailTv;

    /**
     * 演出基本信息
     */
    private List<SkuPerformBase> mPerformBases;

    /**
     * Date chips made by showNormalPerformView, each tagged with its SkuPerformBase;
     * refreshPerformDateView walks them to mark the tapped one. performTextList holds session
     * chips tagged with SkuPerform; initPerformView clears and rebuilds it per base, while
     * initSpecialPerformView fills it across all bases.
     */
    private List<View> performDateList = new ArrayList<>();

    private List<View> performTextList = new ArrayList<>();
    private LinearLayout mPerformDateLayout;
    private TextView mDateTv;
    private TextView mCalendarTitle;
    private TextView mSelectTimeTv;

    private TextView mPriceTv;
    private FlowLayout mPerformTimeLayout;
    private LinearLayout mPerformLinearLayout;
    private FlowLayout mPerformLayout;
    private LinearLayout mPerformPriceLayout;
    private LinearLayout mBottomLayout;

    private TextView mPreferentialTipTv;

    private SameHeightFlowLayout mPriceLayout;
    /**
     * Day key formatter ("yyyy-MM-dd" in GMT+8, set in initData). Two timestamps on the same GMT+8
     * day give the same string, so the day lists and calendar decorators compare days with plain
     * string equality.
     */
    private SimpleDateFormat mSimpleDateFormat;

    // 时间日期显示选中后对应的日期
    private SimpleDateFormat mSimpleTimeFormat;

    private ScrollView mPerformScrollView;

    /**
     * Label texts drawn by the calendar decorators for sale-off and pre-sale days. handlePerforms
     * assigns them while it walks the bases, so the last matching base decides the text.
     */
    private String mSaleOffTipText;

    private String mPresaleTipText;

    private SkuModel mSkuModel;

    private long mProjectId;

    private PerformData mPerformDataConfigure;

    /**
     * 演出场次
     */
    private List<String> mPerformTimes = new ArrayList<>();

    /**
     * Day key lists filled once by handlePerforms. Bases with performBaseTagValue 2 go here, 1
     * into mUnenablePerformTimes, 3 or 5 into mPromotionPerformTimes, and bases the user may buy
     * into mPerformTimes. A day can sit in several lists and get several decorators.
     */
    private List<String> mPreSalePerformTimes = new ArrayList<>();

    private List<String> mUnenablePerformTimes = new ArrayList<>();

    private List<String> mPromotionPerformTimes = new ArrayList<>();

    /**
     * True only when getLastPeform kept both a cached base and a cached perform. initPerformData
     * then checks them against the fresh list instead of auto-selecting.
     */
    private boolean mHasPerformCache;

    /**
     * Current selection. A perform is kept only together with its base; getLastPeform and
     * checkoutSelectedData clear both when either is missing. switchPerform resets the price on
     * every session change, and the reply swaps in fresh objects, so click listeners can compare
     * by identity.
     */
    private SkuPerformBase mSelectedPerfromBase;
    private SkuPerform mSelectedPerform;
    private SkuPrice mSelectedPerformPrice;

    private OnPerformChangedListener mOnPerformChangedListener;

    /**
     * Set in initPerformData. When any base has a type other than 1, sessions of every base are
     * shown as one flat list and the date row is hidden.
     */
    private boolean mIsContainSpecialPerform;

    public void setOnPerformChangedListener(OnPerformChangedListener onPerformChangedListener) {
        this.mOnPerformChangedListener = onPerformChangedListener;
    }

    /**
     * Sent with the sku request; null is sent when absent or when it was "0".
     */
    private String mPrivilegeId;

    /**
     * Set on the first accepted reply by checkIsPerformsMixed. getPerformSeatTip reads it to
     * decide whether a session chip gets a seat label.
     */
    private boolean isPerformsMixed;

    private PerformClickListener mPerformClickListener;

    private PriceClickListener mPerformPriceClickListener;

    private TextView mTicketNumTv;
    private ImageView mNumSubIv;
    private ImageView mNumPlusIv;

    private TextView mMaxNum;
    private TextView mPriceTip;

    private DMIconFontTextView mRightBtn;

    private DMIconFontTextView mLeftBtn;

    private TextView mBuyBtn;

    private TextView mOriginalPriceTv;

    private TextView mPrice;
    private TextView mSelectPerformTip;
    private View mBottomAmountLayout;
    private TextView mSelectTipTv;
    private View mOneRowView;
    private View mBottomLine1;
    private View mBottomLine2;
    private View mTranslucentView;
    private View mTwoRowView;
    private View mGoodsRegesiterLayout;
    private TextView mGoodsRegisterTipTv;

    /**
     * Read from the arguments in initExtraData. When true, the show helpers for the bottom rows do
     * nothing, price chip taps go to refreshPreview, and the buy button only calls onClose.
     */
    private boolean mIsPreview = false;

    private String mPageFrom = FROM_PROJECTDETAIL;

    private LinearLayout mPerformAndPriceLinearLayout;

    /**
     * Read only in initExtraData, so it changes the tracking key only when set before initView
     * runs.
     */
    private boolean isSkipSetUTBuilder = false;

    public void setSkipSetUTBuilder(boolean isSkipSetUTBuilder) {
        this.isSkipSetUTBuilder = isSkipSetUTBuilder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {

        mSkuModel = new SkuModel();
        initExtraData();
        prepareView();
        hideNumBottom();
        initData();
        getLastPeform();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPerformData();
            }
        }, 300);
    }

    /**
     * Without arguments the fields keep their defaults, so mProjectId stays 0 and the page counts
     * as project detail.
     */
    private void initExtraData() {
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageFrom = bundle.getString(FROM, FROM_PROJECTDETAIL);
            mProjectId = bundle.getLong(REQUEST_PROJECT_ID);
            mPrivilegeId = bundle.getString(REQUEST_PRIVILEGE_ID);
            mIsPreview = bundle.getBoolean("from_preview", false);
        }
        // The per-project cache object holds the seat image URL and the last cached base, perform
        // and price. initData, getLastPeform, showSeatPic and returnSkuPriceList all read it.
        mPerformDataConfigure = PerformCache.getInstance().getPerformData(mProjectId);
        if(!isSkipSetUTBuilder){
            setDamaiUTKeyBuilder(UtKeyBuilder.getInstance().buildPageKey(mProjectId));
        }
    }

    // 初始化View
    private void prepareView() {
        // View的初始化
        mPerformScrollLayout = rootView.findViewById(R.id.layout_scroll);
        // Finds the views once and wires click listeners to this fragment's onClick. The method
        // needs rootView to be inflated and mActivity to be set, because the dp sizes below are
        // converted with mActivity.
        mPerformScrollView = rootView.findViewById(R.id.preform_scrollview);
        mPerformDateLayout = rootView.findViewById(R.id.project_detail_perform_date_layout);
        mDateTv = rootView.findViewById(R.id.tv_date);

        mPerformTimeLayout = rootView.findViewById(R.id.project_detail_perform_time_flowlayout);
        mPerformAndPriceLinearLayout = rootView.findViewById(R.id.layout_perform_and_price_info);
        mPerformLinearLayout = rootView.findViewById(R.id.project_detail_perform_layout);

        mPerformLayout = rootView.findViewById(R.id.project_detail_perform_flowlayout);
        mPerformTimeDetailTv = rootView.findViewById(R.id.tv_perform_time_detail);
        mSelectTimeTv = rootView.findViewById(R.id.tv_select_time);

        mPerformPriceLayout = rootView.findViewById(R.id.project_detail_perform_price_layout);

        // mPriceTv and mPrice both look up R.id.tv_price, so they refer to the same view;
        // setAmount writes the total through mPrice.
        mPriceTv = rootView.findViewById(R.id.tv_price);

        mPriceLayout = rootView.findViewById(R.id.project_detail_perform_price_flowlayout);

        rootView.findViewById(R.id.tv_seat_img).setOnClickListener(this);
        mPreferentialTipTv = rootView.findViewById(R.id.tv_preferential_tip);
        mBottomLayout = rootView.findViewById(R.id.bottom_layout);
        // 单价票价和数量
        mOneRowView = rootView.findViewById(R.id.layout_bottom_num);
        // 选择的场次
        mTwoRowView = rootView.findViewById(R.id.layout_two_row);
        // The selected-session row stays hidden until returnSkuPriceList accepts a reply.
        mTwoRowView.setVisibility(View.GONE);
        mSelectPerformTip = rootView.findViewById(R.id.tv_select_perform_tip);

        // 所有费用的显示
        mBottomAmountLayout = rootView.findViewById(R.id.layout_amount);
        mBottomLine1 = rootView.findViewById(R.id.view_line1);
        mBottomLine2 = rootView.findViewById(R.id.view_line2);
        mMaxNum = rootView.findViewById(R.id.tv_maxnum);
        mNumPlusIv = rootView.findViewById(R.id.buynow_add);
        mNumPlusIv.setOnClickListener(this);
        mTicketNumTv = rootView.findViewById(R.id.buynow_num);
        mNumSubIv = rootView.findViewById(R.id.buynow_sub);
        mNumSubIv.setOnClickListener(this);
        mPrice = rootView.findViewById(R.id.tv_price);
        mOriginalPriceTv = rootView.findViewById(R.id.tv_original_price);
        mSelectTipTv = rootView.findViewById(R.id.tv_select_tip);
        mTranslucentView = rootView.findViewById(R.id.view_translucent);
        // Strike-through paint for the original total, which setAmount shows only when a promotion
        // amount above 0 is present.
        mOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPriceTip = rootView.findViewById(R.id.tv_price_tip);
        mBuyBtn = rootView.findViewById(R.id.btn_buy);

        int[] shadowColors = {};
        // Shadow geometry for the buy button: 2 dp spread, 2 dp vertical offset and 25 dp corner
        // radius, converted to pixels for the current screen.
        int spread = DensityUtil.dip2px(mActivity, 2.0F);
        int offsetY = DensityUtil.dip2px(mActivity, 2.0F);
        int radius = DensityUtil.dip2px(mActivity, 25.0F);

        ShadowDrawableHelper.setShadow(mBuyBtn, shadowColors, radius, Color.parseColor(""), spread, 0, offsetY);
        mBuyBtn.setOnClickListener(this);
        // 商品登记
        mGoodsRegesiterLayout = rootView.findViewById(R.id.regesiter_short_goods_layout);
        mGoodsRegisterTipTv = rootView.findViewById(R.id.tv_goods_register_tip);

        // The price section is hidden until a reply for the selected perform draws price chips in
        // refreshPerformPriceView.
        mPerformPriceLayout.setVisibility(View.GONE);

        // The close view only notifies the listener; closing the panel is left to the listener.
        rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPerformChangedListener != null) {
                    mOnPerformChangedListener.onClose();
                }
            }
        });

        // In preview mode the bottom rows are hidden and the buy button is made clickable right
        // away.
        if (mIsPreview) {
            preview();
        }
    }

    // 初始化数据
    private void initData() {
        // Without a seat image URL the seat image entry is hidden, so showSeatPic is never reached
        // with an empty URL from that view.
        if (TextUtils.isEmpty(mPerformDataConfigure.getSeatImageUrl())) {
            rootView.findViewById(R.id.tv_seat_img).setVisibility(View.GONE);
        }
        mSimpleTimeFormat = new SimpleDateFormat("", Locale.CHINA);
        mSimpleTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Both formatters are pinned to GMT+8 with the China locale. Day keys therefore do not
        // depend on the device time zone.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // One shared listener instance per kind. Every session chip in initPerformView and every
        // enabled price chip uses these.
        mPerformClickListener = new PerformClickListener();
        mPerformPriceClickListener = new PriceClickListener();
    }

    private void getLastPeform() {
        // Opening from project detail starts with no selection. Any other entry page restores the
        // cached base, perform and price, then trims them: a perform without its base is dropped,
        // and a price is dropped when it or the perform is missing, or when its skuId is not in
        // the perform's skuList. Example: cached price skuId 5 and skuList ids 3 and 4 give a null
        // price. An empty skuList keeps the cached price.
        if (mPageFrom != null && mPageFrom.equals(FROM_PROJECTDETAIL)) {
            mSelectedPerfromBase = null;
            mSelectedPerform = null;
            mSelectedPerformPrice = null;
        } else {
            mSelectedPerfromBase = mPerformDataConfigure.getCachedPerformBase();
            mSelectedPerform = mPerformDataConfigure.getCachedPerform();
            mSelectedPerformPrice = mPerformDataConfigure.getCachedPrice();

            if (mSelectedPerfromBase == null) {
                mSelectedPerform = null;
            }
            if (mSelectedPerform == null || mSelectedPerformPrice == null) {
                mSelectedPerformPrice = null;
            } else {
                if (!ListChecker.isEmpty(mSelectedPerform.skuList)) {
                    boolean isFind = false;
                    for (SkuPrice skuprice : mSelectedPerform.skuList) {
                        if (skuprice.skuId == mSelectedPerformPrice.skuId) {
                            isFind = true;
                        }
                    }
                    if (!isFind) {
                        mSelectedPerformPrice = null;
                    }
                }
            }
        }
        // Both parts must survive for the cache to count. A base without a perform falls back to
        // the auto-selection in initPerformData.
        mHasPerformCache = mSelectedPerfromBase != null && mSelectedPerform != null;
    }

    private void requestPerformData() {
        // The perform id is built as a string: the selected perform's id if there is one,
        // otherwise the first perform of the first base, otherwise empty. On the first call
        // mPerformBases is still null, so only a cached perform supplies an id. Example: performId
        // 1001 becomes "1001".
        String performId = "";
        if (mSelectedPerform != null) {
            performId += mSelectedPerform.performId;
        } else if (ListUtil.size(mPerformBases) > 0 && ListUtil.size(mPerformBases.get(0).performs) > 0) {
            performId += mPerformBases.get(0).performs.get(0).performId;
        }

        startProgressDialog();
        // A privilege id of "0" is treated as no privilege and sent as null.
        if (null != mPrivilegeId && "0".equals(mPrivilegeId)) {
            mPrivilegeId = null;
        }
        mSkuModel.skuRequest("" + mProjectId, performId, mPrivilegeId,
                new DMMtopResultRequestListener<SkuPerformWrapper>(SkuPerformWrapper.class) {
                    @Override
                    public void onSuccess(SkuPerformWrapper skuPerformWrapper) {
                        // A missing wrapper or component map goes down the error path. Both paths
                        // stop the progress dialog started above.
                        if (skuPerformWrapper != null && skuPerformWrapper.detailViewComponentMap!= null) {
                            returnSkuPriceList(skuPerformWrapper.detailViewComponentMap);
                        } else {
                            returnSkuPriceListError(null, null);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        returnSkuPriceListError(errorCode, errorMsg);
                    }
                });

    }

    /**
     * Keeps only performs with chooseSeatType 1 and drops bases that have none left. The base
     * objects are changed in place through setPerforms. Example: a base with chooseSeatType values
     * [1, 0, 1] keeps two performs, and a base with [0] is left out of the result.
     */
    private List<SkuPerformBase> filterChooseSeatPerforms(List<SkuPerformBase> performBases) {
        List<SkuPerformBase> result = new ArrayList<>();
        for (SkuPerformBase base : performBases) {
            List<SkuPerform> performs = base.getPerforms();
            List<SkuPerform> newList = new ArrayList<>();
            boolean has = false;
            for (SkuPerform perform : performs) {
                if (perform.chooseSeatType == 1) {
                    newList.add(perform);
                    has = true;
                }
            }
            if (has) {
                base.setPerforms(newList);
                result.add(base);
            }
        }
        return result;
    }

    private boolean isEmptyPerfrom(List<SkuPerformBase> skuPerformBases) {
        // Called with mPerformBases itself, so both checks look at the same list: null or size 0
        // counts as empty.
        if (skuPerformBases == null || mPerformBases.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Hides the scroll areas and the bottom bar after the toast, so the panel shows no dates,
     * sessions or buy button.
     */
    private void showEmptyPerfromTip() {
        ToastUtil.show(getString(R.string.project_perform_data_isnull));
        mPerformScrollLayout.setVisibility(View.GONE);
        mPerformScrollView.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
    }

    private void handlePerforms() {
        // Each base's timeSpan becomes a GMT+8 day key, which is added to the lists the calendar
        // decorators test. For a base with tag 2 and promotionTags ["X"], the key goes into
        // mPreSalePerformTimes and mPresaleTipText becomes "X". For tag 1 the final text comes
        // from performBaseTagDesc, which is assigned after the promotion tag.
        for (SkuPerformBase baseItem : mPerformBases) {
            String performTime = mSimpleDateFormat.format(baseItem.timeSpan);
            if (baseItem.permissionWithPrivilegeBuy) {
                mPerformTimes.add(performTime);
            }
            if (baseItem.performBaseTagValue == 1) {
                mUnenablePerformTimes.add(performTime);
                if (ListUtil.size(baseItem.promotionTags) > 0 && baseItem.promotionTags.get(0) != null) {
                    mSaleOffTipText = baseItem.promotionTags.get(0);
                }
                mSaleOffTipText = baseItem.performBaseTagDesc;
            } else if (baseItem.performBaseTagValue == 2) {
                mPreSalePerformTimes.add(performTime);
                if (ListUtil.size(baseItem.promotionTags) > 0 && baseItem.promotionTags.get(0) != null) {
                    mPresaleTipText = baseItem.promotionTags.get(0);
                }
            } else if (baseItem.performBaseTagValue == 3 || baseItem.performBaseTagValue == 5) {
                mPromotionPerformTimes.add(performTime);
            }
        }

    }

    private void initPerformData() {
        // With a cache, the cached objects are checked against the fresh list. Without one, a
        // single base the user may buy is selected, together with its single perform when it also
        // may be bought; any other list leaves nothing selected. The layout step then chooses
        // between a flat list of all sessions and a date row with per-date sessions.
        if (mHasPerformCache) {
            checkoutSelectedData(mPerformBases);
        }

        if (!mHasPerformCache) {
            if (ListUtil.size(mPerformBases) == 1 && mPerformBases.get(0).permissionWithPrivilegeBuy) {
                mSelectedPerfromBase = mPerformBases.get(0);
                List<SkuPerform> performs = mSelectedPerfromBase.performs;
                if (ListUtil.size(performs) == 1 && performs.get(0).permissionWithPrivilegeBuy) {
                    mSelectedPerform = performs.get(0);
                } else {
                    mSelectedPerform = null;

                }

            } else {
                mSelectedPerfromBase = null;
            }
        }
        mIsContainSpecialPerform = isContainSpecialPerform();
        if (!mIsContainSpecialPerform) {
            // Example: one base holding one perform has no date to pick, so the date row is hidden
            // and the single session is shown as a flat chip.
            if ((ListUtil.size(mPerformBases) == 1) && (ListUtil.size(mPerformBases.get(0).performs)) == 1) {
                setPerformDateLayout();
                initSpecialPerformView();
                setSelectTip();
            } else {
                // 初始化演出日期
                initPerformDateView();
                // 初始化演出
                initPerformView(mSelectedPerfromBase);
            }
            // Highlights the selected session chip, if any, and then sets the bottom tip and
            // button state for the current selection.
            refreshPerformView(mSelectedPerform);
            setSelectTip();
        } else {
            setPerformDateLayout();
            // 初始化演出
            initSpecialPerformView();
            refreshPerformView(mSelectedPerform);
            setSelectTip();
        }
    }

    private void setPerformDateLayout() {
        // Hides the date row and adds a 7 dp top padding to the session and price block in its
        // place.
        mPerformDateLayout.setVisibility(View.GONE);
        mPerformAndPriceLinearLayout.setPadding(0, ScreenUtil.dip2px(mActivity, 7), 0, 0);

    }

    private void checkoutSelectedData(List<SkuPerformBase> performBases) {
        // 重新进入popwindow时去除无效数据
        if (mSelectedPerfromBase == null || mSelectedPerform == null) {
            mSelectedPerfromBase = null;
            mSelectedPerform = null;
            return;
        }
        boolean find = false;
        ITERATOR_LOOP:
        for (SkuPerformBase performBaseItem : performBases) {
            if (mSelectedPerfromBase.name.equals(performBaseItem.name) && performBaseItem.permissionWithPrivilegeBuy) {
                mSelectedPerfromBase = performBaseItem;
                find = true;
                break ITERATOR_LOOP;
            }
        }
        if (!find) {
            mSelectedPerfromBase = null;
            mSelectedPerform = null;
            return;
        }
        List<SkuPerform> performsItemes = mSelectedPerfromBase.performs;
        if (performsItemes == null) {
            mSelectedPerfromBase = null;
            mSelectedPerform = null;
            return;
        }
        find = false;
        PERFORM_LOOP:
        for (SkuPerform performItem : performsItemes) {
            if (mSelectedPerform.performId == performItem.performId && performItem.permissionWithPrivilegeBuy) {
                mSelectedPerform = performItem;
                find = true;
                break PERFORM_LOOP;
            }
        }
        if (!find) {
            mSelectedPerfromBase = null;
            mSelectedPerform = null;
        }
    }

    private void initPerformBottomButton() {
        // The button text is cleared first. For a seat-choice perform, the ticket count and amount
        // rows are hidden, and the button is enabled with the mask removed only when at least one
        // sku is enabled. For other performs the rows are shown only once a price is selected;
        // otherwise the state from setSelectTip stays.
        mBuyBtn.setText("");
        if (mSelectedPerform != null) {
            if (mSelectedPerform.chooseSeatType == 1) {
                hideNumBottom();
                hidePriceBottom();

                boolean isTouch = false;
                if (mSelectedPerform.skuList != null) {
                    for (int i = 0; i < mSelectedPerform.skuList.size(); i++) {
                        SkuPrice itemSkuPrice = mSelectedPerform.skuList.get(i);
                        if (itemSkuPrice != null && itemSkuPrice.skuEnable) {
                            isTouch = true;
                        }

                    }
                }

                if (!isTouch) {
                    mBuyBtn.setClickable(false);
                    mTranslucentView.setVisibility(View.VISIBLE);
                } else {
                    mBuyBtn.setClickable(true);
                    mTranslucentView.setVisibility(View.GONE);
                }
            } else {
                if (mSelectedPerformPrice != null) {
                    mTranslucentView.setVisibility(View.GONE);
                    showNumBottom();
                    showPriceBottom();
                    mBuyBtn.setClickable(true);
                }
            }
        }
    }

    private boolean isContainSpecialPerform() {
        // True as soon as one base has a type other than 1; a null or empty list gives false.
        boolean isHas = false;
        if (mPerformBases != null) {
            if (mPerformBases.size() > 0) {
                BASE_LOOP:
                for (SkuPerformBase performBase : mPerformBases) {
                    if (performBase.type != 1) {
                        isHas = true;
                        break BASE_LOOP;
                    }

                }
            }
        }
        return isHas;
    }

    private void initPerformDateView() {
        // More than 9 bases switch to a calendar with a 480 dp minimum height; 9 or fewer are
        // shown as chips. Example: 10 bases give the calendar.
        if (mPerformBases.size() > 9) {
            mPerformAndPriceLinearLayout.setMinimumHeight(DensityUtil.dp2px(mActivity, 480));
            showCalendarPerformView();
        } else {
            showNormalPerformView();
        }
    }

    private void showCalendarPerformView() {
        // The calendar replaces the date chips, and the session and price block stays hidden until
        // a day is tapped (onDateSelected shows it). The allowed range runs from the first base's
        // first perform date to the last base's first perform date. This relies on the bases being
        // in date order and on each having at least one perform.
        mPerformTimeLayout.setVisibility(View.GONE);
        mCalendarLayout = rootView.findViewById(R.id.project_calendar_view);
        mCalendarView = rootView.findViewById(R.id.perform_date_calendar);
        mCalendarView.setTopbarVisible(false);
        mRightBtn = rootView.findViewById(R.id.project_perform_calendar_right_img);
        mLeftBtn = rootView.findViewById(R.id.project_perform_calendar_left_img);
        mRightBtn.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mCalendarTitle = rootView.findViewById(R.id.project_perform_calendar_topbar_text);
        mCalendarLayout.setVisibility(View.VISIBLE);
        mCalendarView.setVisibility(View.VISIBLE);
        mPerformAndPriceLinearLayout.setVisibility(View.GONE);
        mCalendarView.setDateTextAppearance(R.style.style_calendar_day_view_text);
        mCalendarView.setAllowClickDaysOutsideCurrentMonth(false);
        mCalendarView.setTitleAnimationOrientation(1);
        // Week-day labels come from a string array resource and are passed to the calendar's
        // formatter.
        mCalendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getStringArray(R.array.custom_months)));
        mCalendarView.setShowOtherDates(5);
        mCalendarView.setTileHeightDp(45);

        final long beginDate = mPerformBases.get(0).performs.get(0).performDate;
        final long endDate = mPerformBases.get(mPerformBases.size() - 1).performs.get(0).performDate;
        mCalendarTitle.setText(formatCalendarTitle(beginDate));
        // On each month change the arrow states are recomputed and the title is set to the new
        // month.
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {

            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                handleCalendarTitleBtn(widget);
                mCalendarTitle.setText(formatCalendarTitle(date.getDate().getTime()));
            }
        });

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        mCalendarView.setDayFormatter(new DayFormatter() {
            @NonNull
            @Override
            public String format(@NonNull CalendarDay day) {
                return day != null && day.getDate() != null ? simpleDateFormat.format(day.getDate()) : null;
            }
        });

        // Five decorators are added in this order: a background for every day; disabling days
        // missing from mPerformTimes; two labels with mSaleOffTipText for tag-1 days; a label with
        // mPresaleTipText for pre-sale days; a label for promotion days. Each test formats the day
        // to a GMT+8 key.
        List<DayViewDecorator> list = new ArrayList<>();
        list.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return true;
            }

            @Override
            public String updateFacadeDesc(CalendarDay day) {
                return null;
            }

            @Override
            public boolean updateFacade() {
                return false;
            }

            @Override
            public void decorate(DayDecoration view) {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.calendar_day_bg));

            }
        });

        // Disables every day that has no base the user may buy.
        list.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return handleCalendarDisableView(day.getDate().getTime());
            }

            @Override
            public String updateFacadeDesc(CalendarDay day) {
                return null;
            }

            @Override
            public boolean updateFacade() {
                return false;
            }

            @Override
            public void decorate(DayDecoration view) {
                view.setDaysDisabled(true);
            }
        });
        // Marks sale-off days, built from performBaseTagValue 1, with a grey and a red label and
        // the sale-off text.
        list.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return handleUnenablePerform(day.getDate().getTime());
            }

            @Override
            public String updateFacadeDesc(CalendarDay day) {
                return null;
            }

            @Override
            public boolean updateFacade() {
                return false;
            }

            @Override
            public void decorate(DayDecoration view) {
                view.setLabels(getResources().getDrawable(R.drawable.ic_day_view_grey_label), getResources().getDrawable(R.drawable.ic_day_view_red_label), mSaleOffTipText);
            }
        });
        // Marks pre-sale days, built from performBaseTagValue 2, with the red label and the
        // pre-sale text.
        list.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return handlePreSalePerform(day.getDate().getTime());
            }

            @Override
            public String updateFacadeDesc(CalendarDay day) {
                return null;
            }

            @Override
            public boolean updateFacade() {
                return false;
            }

            @Override
            public void decorate(DayDecoration view) {
                view.setLabel(getResources().getDrawable(R.drawable.ic_day_view_red_label), mPresaleTipText);
            }
        });
        // Marks promotion days, built from performBaseTagValue 3 or 5, with a tinted background
        // label.
        list.add(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return handlePromotionPerform(day.getDate().getTime());
            }

            @Override
            public String updateFacadeDesc(CalendarDay day) {
                return null;
            }

            @Override
            public boolean updateFacade() {
                return false;
            }

            @Override
            public void decorate(DayDecoration view) {
                view.setLabel(getResources().getDrawable(R.drawable.bg_common_red_trans10), "");
            }
        });


        mCalendarView.addDecorators(list);
        // Pre-selects the date of a cached or auto-selected base, using its first perform's date.
        if (mSelectedPerfromBase != null) {
            long mSelectedDate = mSelectedPerfromBase.performs.get(0).performDate;
            mCalendarView.setSelectedDate(new Date(mSelectedDate));
        }
        Date beginDateTime = new Date(beginDate);
        Date endDateTime = new Date(endDate);
        // Sets Monday-first weeks (the value 1 passed here) and limits paging to the performance
        // range. The arrow states are computed after the commit so they reflect that range. The
        // date listener is attached last.
        mCalendarView
                .state().edit().setFirstDayOfWeek(1)
                .setMinimumDate(CalendarDay.from(beginDateTime))
                .setMaximumDate(CalendarDay.from(endDateTime))
                .setCalendarDisplayMode(CalendarMode.MONTHS_LABEL)
                .commit();
        handleCalendarTitleBtn(mCalendarView);
        mCalendarView.setOnDateChangedListener(ProjectSkuFragment.this);
    }

    private String formatCalendarTitle(long time) {
        // Makes a new GMT+8 formatter on every call, for the month title.
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(time);
    }

    private void handleCalendarTitleBtn(MaterialCalendarView widget) {
        // At the first or last month of the range the matching arrow is greyed out and stops
        // taking clicks.
        if (!widget.canGoBack()) {
            mLeftBtn.setClickable(false);
            mLeftBtn.setTextColor(getResources().getColor(R.color.color_DDDDDD));
        } else {
            mLeftBtn.setTextColor(getResources().getColor(R.color.color_000000));
            mLeftBtn.setClickable(true);
        }
        if (!widget.canGoForward()) {
            mRightBtn.setTextColor(getResources().getColor(R.color.color_DDDDDD));
            mRightBtn.setClickable(false);
        } else {
            mRightBtn.setTextColor(getResources().getColor(R.color.color_000000));
            mRightBtn.setClickable(true);
        }
    }

    private boolean handleCalendarDisableView(long time) {
        // Returns true, which disables the day, when the day's key is not in mPerformTimes. A key
        // in that list returns false and leaves the day enabled.
        String date = mSimpleDateFormat.format(time);
        for (String item : mPerformTimes) {
            if (item.equals(date)) {
                return false;
            }
        }
        return true;
    }

    private boolean handleUnenablePerform(long time) {
        // True when the day's key is a sale-off day collected from tag 1.
        String date = mSimpleDateFormat.format(time);
        for (String item : mUnenablePerformTimes) {
            if (item.equals(date)) {
                return true;
            }
        }
        return false;
    }

    private boolean handlePreSalePerform(long time) {
        // True when the day's key is a pre-sale day collected from tag 2.
        String date = mSimpleDateFormat.format(time);
        for (String item : mPreSalePerformTimes) {
            if (item.equals(date)) {
                return true;
            }
        }
        return false;
    }

    private boolean handlePromotionPerform(long time) {
        // True when the day's key is a promotion day collected from tag 3 or 5.
        String date = mSimpleDateFormat.format(time);
        for (String item : mPromotionPerformTimes) {
            if (item.equals(date)) {
                return true;
            }
        }
        return false;
    }


    private void showNormalPerformView() {
        // One chip per base with a non-empty name, each at least a third of the width left after
        // 60 dp of padding and a 1 px divider. Example: a 1080 px screen at 3x density gives (1080
        // - 180 - 1) / 3 = 299 px. Bases without a name still get their position set but get no
        // chip.
        PerformBaseClickListener clickListener = new PerformBaseClickListener();
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(getActivity());
        for (int i = 0; i < mPerformBases.size(); i++) {
            SkuPerformBase performBaseItem = mPerformBases.get(i);
            performBaseItem.setPos(i);
            View itemPerform = LayoutInflater.from(mActivity).inflate(R.layout.sku_perform_text, null);
            MinWidthLinearLayout performTextLayout = itemPerform.findViewById(R.id.perform_textView_layout);
            TextView performTextView = itemPerform.findViewById(R.id.perform_textView);
            // 最外层padding 30*2;分割线边框1
            performTextLayout.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 60) - 1) / 3);
            if (!TextUtils.isEmpty(performBaseItem.name)) {
                itemPerform.setTag(performBaseItem);
                performDateList.add(itemPerform);
                performTextView.setText(performBaseItem.name);
                // 这里判断选中popwindow之前的值
                if (mSelectedPerfromBase != null && performBaseItem.name.equals(mSelectedPerfromBase.name)) {
                    performTextLayout.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                    performTextView.setTextColor(getResources().getColor(R.color.color_FF2D79));
                    performBaseItem.setSelected(true);
                }
                if (!performBaseItem.permissionWithPrivilegeBuy) {
                    performTextView.setTextColor(getResources().getColor(R.color.color_DDDDDD));
                } else {
                    itemPerform.setOnClickListener(clickListener);
                }
                if (mSelectedPerfromBase != null && performBaseItem.name.equals(mSelectedPerfromBase.name)) {
                    initPerformTag(itemPerform, performBaseItem, true);
                } else {
                    initPerformTag(itemPerform, performBaseItem, false);
                }
                mPerformTimeLayout.addView(itemPerform);
            }
        }
    }

    private void initSpecialPerformView() {
        // Lists the sessions of all bases as one flat set of chips labelled with performName. A
        // tap sets the owning base before switching, so the base and the perform stay paired.
        // Every chip starts unselected; refreshPerformView marks the chosen one afterwards.
        mPerformLinearLayout.setVisibility(View.VISIBLE);
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(getActivity());
        // 遍历数据结构得到一个场次基本信息
        for (final SkuPerformBase skuPerformBase : mPerformBases) {
            for (final SkuPerform performItem : skuPerformBase.performs) {
                View itemPerform = LayoutInflater.from(mActivity).inflate(R.layout.sku_perform_text, null);
                MinWidthLinearLayout performTextLayout = itemPerform.findViewById(R.id.perform_textView_layout);
                TextView performTextView = itemPerform.findViewById(R.id.perform_textView);
                // 最外层padding 30*2;分割线边框1
                performTextLayout.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 60) - 1) / 3);
                performTextView.setText(performItem.performName);
                itemPerform.setTag(performItem);

                TextView performSeatTipTv = itemPerform.findViewById(R.id.perform_seat_tip_tv);
                String performSeatTip = getPerformSeatTip(performItem);
                performSeatTipTv.setText(performSeatTip);
                performSeatTipTv.setVisibility(TextUtils.isEmpty(performSeatTip) ? View.GONE : View.VISIBLE);
                if (!performItem.permissionWithPrivilegeBuy) {
                    performTextView.setTextColor(getResources().getColor(R.color.color_DDDDDD));
                } else {
                    itemPerform.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSelectedPerfromBase = skuPerformBase;
                            switchPerform(performItem);
                            performTimeUTReport(performItem);
                        }
                    });
                }
                initPerformTag(itemPerform, performItem, false);
                performTextList.add(itemPerform);
                mPerformLayout.addView(itemPerform);
            }
        }
    }

    private void initPerformView(SkuPerformBase base) {
        // Builds the session chips of one base, labelled with performBeginTime, after clearing the
        // previous chips and selected flags. A null base changes nothing. Sessions that may not be
        // bought get grey text and no listener.
        if (base != null) {
            mPerformAndPriceLinearLayout.setVisibility(View.VISIBLE);
            mPerformLinearLayout.setVisibility(View.VISIBLE);
            clearPerformTimeView(base);
            DisplayMetrics dm = DensityUtil.getDisplayMetrics(mActivity);
            List<SkuPerform> performs = base.performs;
            if (performs != null) {
                for (int i = 0; i < performs.size(); i++) {
                    final SkuPerform performItem = performs.get(i);
                    performItem.setPos(i);
                    View itemPerform = LayoutInflater.from(mActivity).inflate(R.layout.sku_perform_text, null);
                    MinWidthLinearLayout performTextLayout = itemPerform.findViewById(R.id.perform_textView_layout);
                    TextView performTextView = itemPerform.findViewById(R.id.perform_textView);
                    // 最外层padding 30*2;分割线边框1
                    performTextLayout.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 60) - 1) / 3);
                    performTextView.setText(performItem.performBeginTime);
                    itemPerform.setTag(performItem);
                    TextView performSeatTipTv = itemPerform.findViewById(R.id.perform_seat_tip_tv);
                    String performSeatTip = getPerformSeatTip(performItem);
                    performSeatTipTv.setText(performSeatTip);
                    performSeatTipTv.setVisibility(TextUtils.isEmpty(performSeatTip) ? View.GONE : View.VISIBLE);

                    if (!performItem.permissionWithPrivilegeBuy) {
                        performTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_DDDDDD));
                    } else {
                        itemPerform.setOnClickListener(mPerformClickListener);
                    }
                    initPerformTag(itemPerform, performItem, false);
                    performTextList.add(itemPerform);
                    mPerformLayout.addView(itemPerform);
                }
            }
        }
    }

    private void initPerformTag(View view, SkuPerform perform, boolean isSelected) {
        // Tag 3 or 5 shows the tv_hui mark and hides the promotion tag. Otherwise the first
        // promotion tag is shown: grey style when the chip is not selected and the tag is not 2,
        // highlighted style when it is selected or the tag is 2. Example: tag 2 on an unselected
        // chip is highlighted. With neither case the views keep their layout defaults. The seat
        // tip text turns pink when selected and grey otherwise.
        View hui = view.findViewById(R.id.tv_hui);
        ViewGroup yushouLayout = view.findViewById(R.id.layout_yushou);
        TextView yushou = view.findViewById(R.id.tv_yushou);
        TextView yushouSanjiao = view.findViewById(R.id.tv_yushou_sanjiao);

        if (perform.performTagValue == 3 || perform.performTagValue == 5) {
            hui.setVisibility(View.VISIBLE);
            yushouLayout.setVisibility(View.GONE);
        } else if (ListUtil.size(perform.promotionTags) > 0 && perform.promotionTags.get(0) != null) {
            hui.setVisibility(View.GONE);
            yushouLayout.setVisibility(View.VISIBLE);
            yushou.setText(perform.promotionTags.get(0));
            if (!isSelected && perform.performTagValue != 2) {
                yushou.setTextColor(getResources().getColor(R.color.color_333333));
                yushou.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                yushouSanjiao.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
            } else {
                yushou.setTextColor(getResources().getColor(R.color.color_ffffff));
                yushou.setBackgroundResource(R.drawable.sku_common_tag_bg);
                yushouSanjiao.setBackgroundColor(getResources().getColor(R.color.color_FF5F5F));
            }
        }
        TextView performSeatTipTv = view.findViewById(R.id.perform_seat_tip_tv);
        if (performSeatTipTv != null && mActivity != null) {
            int cherryColor = ContextCompat.getColor(mActivity, R.color.color_FF2D79);
            int normalColor = ContextCompat.getColor(mActivity, R.color.color_666666);
            performSeatTipTv.setTextColor(isSelected ? cherryColor : normalColor);
        }
    }

    // 同上为了外面背景
    private void initPerformTag(View view, SkuPerformBase base, boolean isSelected) {
        // Applies the same tag rules to a date chip using performBaseTagValue. Date chips have no
        // seat tip, so there is no colour step at the end.
        View hui = view.findViewById(R.id.tv_hui);
        ViewGroup yushouLayout = view.findViewById(R.id.layout_yushou);
        TextView yushou = view.findViewById(R.id.tv_yushou);
        TextView yushouSanjiao = view.findViewById(R.id.tv_yushou_sanjiao);
        if (base.performBaseTagValue == 3 || base.performBaseTagValue == 5) {
            hui.setVisibility(View.VISIBLE);
            yushouLayout.setVisibility(View.GONE);
        } else if (ListUtil.size(base.promotionTags) > 0 && base.promotionTags.get(0) != null) {
            hui.setVisibility(View.GONE);
            yushouLayout.setVisibility(View.VISIBLE);
            yushou.setText(base.promotionTags.get(0));
            if (!isSelected && base.performBaseTagValue != 2) {
                yushou.setTextColor(getResources().getColor(R.color.color_333333));
                yushou.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                yushouSanjiao.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
            } else {
                yushou.setTextColor(getResources().getColor(R.color.color_ffffff));
                yushou.setBackgroundResource(R.drawable.sku_common_tag_bg);
                yushouSanjiao.setBackgroundColor(getResources().getColor(R.color.color_FF5F5F));
            }
        }
    }

    private void clearPerformTimeView(SkuPerformBase base) {
        // Empties the session chip list and the flow layout, and clears the selected flag of each
        // perform in the base before its chips are rebuilt.
        performTextList.clear();
        mPerformLayout.removeAllViews();
        List<SkuPerform> performItemes = base.performs;
        if (performItemes != null && performItemes.size() > 0) {
            for (SkuPerform performItem : performItemes) {
                performItem.setSelected(false);
            }
        }
    }

    private void refreshCalendarTimeView(long date) {
        // Finds the base whose first perform falls on the tapped GMT+8 day; the first match wins,
        // since one base per day is assumed. Tapping the day of the base already selected does
        // nothing. The flag set on the found base is not cleared on the other bases.
        String dateStr = mSimpleDateFormat.format(new Date(date));
        SkuPerformBase selectedBase = null;
        boolean find = false;
        for (SkuPerformBase base : mPerformBases) {
            List<SkuPerform> performs = base.performs;
            if (performs != null && performs.size() > 0) {
                String performStr = mSimpleDateFormat.format(new Date(performs.get(0).performDate));
                if (dateStr.equals(performStr)) {
                    // 目前假定一天只有一个场次
                    find = true;
                    base.setSelected(true);
                    selectedBase = base;
                    break;
                }
            }
        }

        if (find) {
            if (selectedBase != null) {

                if (mSelectedPerfromBase == null || mSelectedPerfromBase != selectedBase) {
                    if (selectedBase.performs == null || selectedBase.performs.isEmpty()) {
                        return;
                    }
                    // When the base has several performs, getFirstOnlyOneSkuPerform returns null.
                    // switchPerform then skips the highlight, and requestPerformData falls back to
                    // the first base's first perform id. The accepted reply goes through
                    // switchSelectPerform.
                    mSelectedPerfromBase = selectedBase;
                    mSelectedPerform = getFirstOnlyOneSkuPerform(mSelectedPerfromBase);
                    initPerformView(selectedBase);
                    switchPerform(mSelectedPerform);
                    UTHelper.getInstance().reportClick(UtKeyBuilder.getInstance().buildPerformDateClick(mProjectId, selectedBase));
                }
            }
        }
    }

    private void refreshPerformDateView(SkuPerformBase baseItem, View view) {
        // The tapped chip is highlighted. Each other chip is reset to the plain background, with
        // grey text when it may not be bought and black text when it may.
        if (baseItem == null || view == null) {
            return;
        }
        for (View itemDate : performDateList) {
            TextView dateView = itemDate.findViewById(R.id.perform_textView);
            View itemView = itemDate.findViewById(R.id.perform_textView_layout);
            SkuPerformBase skuPerformBase = (SkuPerformBase) itemDate.getTag();
            if (itemDate == view) {
                initPerformTag(itemDate, skuPerformBase, true);
                itemView.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                dateView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_FF2D79));
            } else {
                initPerformTag(itemDate, skuPerformBase, false);
                if (!skuPerformBase.permissionWithPrivilegeBuy) {
                    dateView.setTextColor(getResources().getColor(R.color.color_DDDDDD));
                } else {
                    dateView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                }
                itemView.setBackgroundResource(R.drawable.sku_perform_bg);
            }
        }
    }

    private void refreshPerformView(SkuPerform perform) {
        // Does nothing before session chips exist or for a null perform. Otherwise it stores the
        // perform as the selection, highlights the chip with the same performId and resets the
        // rest. It then shows performTimeDetail, or hides that line when empty.
        if (performTextList == null || performTextList.size() == 0 || perform == null) {
            return;
        }
        mSelectedPerform = perform;
        for (View itemPerform : performTextList) {
            TextView performTextView = itemPerform.findViewById(R.id.perform_textView);
            View itemView = itemPerform.findViewById(R.id.perform_textView_layout);
            TextView performSeatTipTv = itemPerform.findViewById(R.id.perform_seat_tip_tv);
            SkuPerform mPerformItem = (SkuPerform) itemPerform.getTag();
            if (mPerformItem.performId == perform.performId) {
                initPerformTag(itemPerform, mPerformItem, true);
                itemView.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                performTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_FF2D79));
                performSeatTipTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_FF2D79));
            } else {
                initPerformTag(itemPerform, mPerformItem, false);

                if (!mPerformItem.permissionWithPrivilegeBuy) {
                    performTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_DDDDDD));
                } else {
                    performTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                }
                performSeatTipTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));

                itemView.setBackgroundResource(R.drawable.sku_perform_bg);
            }
        }
        if (!TextUtils.isEmpty(perform.performTimeDetail)) {
            mPerformTimeDetailTv.setText(perform.performTimeDetail);
            mPerformTimeDetailTv.setVisibility(View.VISIBLE);
        } else {
            mPerformTimeDetailTv.setVisibility(View.GONE);
        }
    }

    private void switchPerform(SkuPerform perform) {
        // The order matters: highlight the session, drop the old price and its chips, hide
        // registration, then request. The reply for this perform redraws the prices; a reply for
        // an earlier perform is rejected by the performId check in returnSkuPriceList.
        refreshPerformView(perform);
        mSelectedPerformPrice = null;
        mPerformPriceLayout.setVisibility(View.GONE);
        if (mPriceLayout.getChildCount() > 0) {
            mPriceLayout.removeAllViews();
        }
        mGoodsRegesiterLayout.setVisibility(View.GONE);
        requestPerformData();
    }

    private void updateSelectedPerformTag() {
        // After a reply, the matching chip's tag is swapped for the fresh perform object, so a
        // later tap passes the same instance that mSelectedPerform holds, and the identity check
        // in PerformClickListener treats it as already selected.
        if (mSelectedPerform == null || performTextList == null) {
            return;
        }
        for (View performTagView : performTextList) {
            SkuPerform skuPerform = (SkuPerform) performTagView.getTag();
            if (skuPerform.performId == mSelectedPerform.performId) {
                // 更新价格确认更新了促销等标签,需要修改
                performTagView.setTag(mSelectedPerform);
                initPerformTag(performTagView, skuPerform, true);
                break;
            }
        }
    }

    /**
     * 展示价格
     */

    private void refreshPerformPriceView(List<SkuPrice> prices) {
        // An empty price list shows one grey "no seat" chip and returns after setSelectTip,
        // leaving no price selected. Otherwise each price gets a chip: no permission means grey
        // text; permission without enabled stock shows its skuTag, and becomes the selection when
        // it is the only price. An enabled price keeps a selection with the same skuId, becomes
        // the selection when it is the only price of a non-seat perform, and otherwise clears the
        // selection.
        if (mPriceLayout.getChildCount() > 0) {
            mPriceLayout.removeAllViews();
        }
        mPerformPriceLayout.setVisibility(View.VISIBLE);
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(mActivity);
        mBuyType = KEYI_MAI;
        if (ListUtil.size(prices) == 0) {
            View priceItem = LayoutInflater.from(mActivity).inflate(R.layout.sku_price_text, null);
            // 无价格
            priceItem.findViewById(R.id.layout_price).setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
            TextView priceTextView = priceItem.findViewById(R.id.perform_textView);

            priceTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_DDDDDD));
            priceTextView.setText(R.string.project_perform_no_seat);
            priceTextView.setGravity(Gravity.CENTER);
            mPriceLayout.addView(priceItem);
            setSelectTip();
            return;
        }
        boolean isChooseSeat = mSelectedPerform != null && mSelectedPerform.chooseSeatType == 1;
        for (int i = 0; i < prices.size(); i++) {
            SkuPrice itemSkuPrice = prices.get(i);
            if (itemSkuPrice != null) {
                View itemPerformPrice = LayoutInflater.from(mActivity).inflate(R.layout.sku_price_text, null);
                itemPerformPrice.findViewById(R.id.layout_price).setMinimumWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 60) - 1) / 3);
                TextView tvSkuName = itemPerformPrice.findViewById(R.id.perform_textView);
                tvSkuName.setText(itemSkuPrice.skuName);
                tvSkuName.setGravity(Gravity.CENTER);
                TextView priceTip = itemPerformPrice.findViewById(R.id.tv_preferential);
                ViewGroup quehuoLayout = itemPerformPrice.findViewById(R.id.layout_quehuo);
                TextView quehuo = itemPerformPrice.findViewById(R.id.tv_quehuo);
                TextView quehuoSanjiao = itemPerformPrice.findViewById(R.id.tv_quehuo_sanjiao);
                quehuoLayout.setVisibility(View.GONE);
                if (!itemSkuPrice.permissionWithPrivilegeBuy) {
                    tvSkuName.setTextColor(getResources().getColor(R.color.color_DDDDDD));
                } else {
                    if (!itemSkuPrice.skuEnable) {
                        if (prices.size() == 1) {
                            mSelectedPerformPrice = itemSkuPrice;
                        }
                        if (!TextUtils.isEmpty(itemSkuPrice.skuTag)) {
                            quehuoLayout.setVisibility(View.VISIBLE);
                            quehuo.setText(itemSkuPrice.skuTag);
                            quehuo.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                            quehuo.setTextColor(getResources().getColor(R.color.color_333333));
                        }
                        quehuoSanjiao.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                    } else {

                        if (null != mSelectedPerformPrice) {
                            if (mSelectedPerformPrice.skuId == itemSkuPrice.skuId) {
                                mSelectedPerformPrice = itemSkuPrice;
                            }
                        } else {
                            if (prices.size() == 1) {
                                // 针对选座需求，单个价格不能直接选择
                                if (!isChooseSeat) {
                                    mSelectedPerformPrice = itemSkuPrice;
                                }
                            } else {
                                mSelectedPerformPrice = null;
                            }
                        }
                        if (ListUtil.size(itemSkuPrice.ruleTextContents) > 0) {
                            // Rule lines are joined with "\n", each made of price after promotion,
                            // tag and description separated by spaces. Example: "80", "A" and "B"
                            // give "80 A B". With rule text, the sku name is left-aligned to sit
                            // beside the tip.
                            String priceTextStr = "";
                            for (int k = 0; k < itemSkuPrice.ruleTextContents.size(); k++) {
                                SkuDisCountBean rule = itemSkuPrice.ruleTextContents.get(k);
                                if (rule != null) {
                                    String priceTip1 = "";
                                    // 称之为减价后
                                    if (!TextUtils.isEmpty(rule.priceAfterPromotion)) {
                                        priceTip1 += (rule.priceAfterPromotion + " ");
                                    }
                                    if (!TextUtils.isEmpty(rule.tag)) {
                                        priceTip1 += (rule.tag + " ");
                                    }
                                    if (!TextUtils.isEmpty(rule.promotionDesc)) {
                                        priceTip1 += rule.promotionDesc;
                                    }
                                    if (k == 0) {
                                        priceTextStr += priceTip1;
                                    } else {
                                        priceTextStr += ("\n" + priceTip1);
                                    }
                                }
                            }
                            tvSkuName.setGravity(Gravity.LEFT);
                            priceTip.setVisibility(View.VISIBLE);
                            priceTip.setText(priceTextStr);
                        } else {
                            priceTip.setVisibility(View.GONE);
                        }
                    }
                }
                // Only chips with permission take clicks. Every chip carries its SkuPrice as a tag
                // so the refresh methods can match it by skuId.
                if (itemSkuPrice.permissionWithPrivilegeBuy) {
                    itemPerformPrice.setOnClickListener(mPerformPriceClickListener);
                }
                itemPerformPrice.setTag(itemSkuPrice);
                mPriceLayout.addView(itemPerformPrice);
            }
        }
        refreshSelectedPriceView(mSelectedPerformPrice);
    }

    private void refreshSelectedPriceView(SkuPrice priceItem) {
        // Preview mode draws the selection without touching the ticket count, amount or buy type.
        if (!mIsPreview) {
            refreshNormalPrice(priceItem);
        } else {
            refreshPreview(priceItem);
        }
    }

    private void refreshNormalPrice(SkuPrice priceItem) {
        // First resets the buy type, tip and bottom button for the perform. A null price leaves
        // the button text empty and stops there. Otherwise the chip with the same skuId is
        // highlighted and the others are reset. An enabled price updates the purchase limit and,
        // for non-seat performs, restarts the count at 1. A disabled price switches the button to
        // registration: skuStatus 0 gives KAISHOUDENGJI, any other status QUEHUODENGJI.
        mBuyType = KEYI_MAI;
        setSelectTip();
        hideNumBottom();
        initPerformBottomButton();
        if (priceItem == null) {
            mBuyBtn.setText("");
            return;
        }
        if (mPriceLayout.getChildCount() == 0) {
            return;
        }
        int childCount = mPriceLayout.getChildCount();
        for (int num = 0; num < childCount; num++) {
            View childAt = mPriceLayout.getChildAt(num);
            SkuPrice tagSkuPrice = (SkuPrice) childAt.getTag();
            // 由于本版本需要更换选中的item背景
            View priceLayout = childAt.findViewById(R.id.layout_price);
            TextView tvSkuName = childAt.findViewById(R.id.perform_textView);
            TextView quehuo = childAt.findViewById(R.id.tv_quehuo);
            TextView quehuoSanjiao = childAt.findViewById(R.id.tv_quehuo_sanjiao);
            if (tagSkuPrice.skuId == priceItem.skuId) {
                tagSkuPrice.setSelected(true);
                priceLayout.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                tvSkuName.setTextColor(ContextCompat.getColor(mActivity, R.color.color_FF2D79));
                if (!tagSkuPrice.skuEnable) {
                    quehuo.setBackgroundResource(R.drawable.sku_common_tag_bg);
                    quehuo.setTextColor(getResources().getColor(R.color.color_ffffff));
                    quehuoSanjiao.setBackgroundColor(getResources().getColor(R.color.color_FF5F5F));
                }
            } else {
                tagSkuPrice.setSelected(false);

                if (!tagSkuPrice.skuEnable) {
                    quehuo.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                    quehuo.setTextColor(getResources().getColor(R.color.color_333333));
                    quehuoSanjiao.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                }

                if (!tagSkuPrice.permissionWithPrivilegeBuy) {
                    tvSkuName.setTextColor(ContextCompat.getColor(mActivity, R.color.color_DDDDDD));
                } else {
                    tvSkuName.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                }
                priceLayout.setBackgroundResource(R.drawable.sku_perform_bg);
            }
        }
        if (!TextUtils.isEmpty(priceItem.promotionCopyWrite)) {
            mPreferentialTipTv.setText(priceItem.promotionCopyWrite);
            mPreferentialTipTv.setVisibility(View.VISIBLE);
        } else {
            mPreferentialTipTv.setVisibility(View.GONE);
        }
        if (priceItem.skuEnable) {
            mGoodsRegesiterLayout.setVisibility(View.GONE);
            updateSkuInfo(priceItem);
            boolean isChooseSeat = mSelectedPerform != null && mSelectedPerform.chooseSeatType == 1;
            if (!isChooseSeat) {
                calculateTicketPrice(1);
            }
        } else {
            mGoodsRegesiterLayout.setVisibility(View.VISIBLE);
            if (priceItem.skuStatus == 0) {
                mBuyType = KAISHOUDENGJI;
                mBuyBtn.setText(getString(R.string.commit_kaishoudengji));
                mGoodsRegisterTipTv.setText(R.string.sku_kaishoudengji);
            } else {
                mBuyType = QUEHUODENGJI;
                mBuyBtn.setText(getString(R.string.commit_goods_register));
                initGoodsRegisterTip(priceItem);
            }
            // Registration must stay reachable, so the mask is removed and the button made
            // clickable even though the count and amount rows are hidden.
            mTranslucentView.setVisibility(View.GONE);
            mBuyBtn.setClickable(true);
            hideNumBottom();
            hidePriceBottom();
            hideSelectTip();
        }
        ScreenUtils.adjustWindow(getActivity());
    }

    private void refreshPreview(SkuPrice priceItem) {
        // Same chip highlighting as refreshNormalPrice, but preview keeps the bottom rows hidden
        // and the registration block off, and does not change mBuyType.
        preview();
        if (priceItem == null) {
            return;
        }
        if (mPriceLayout.getChildCount() == 0) {
            return;
        }
        int childCount = mPriceLayout.getChildCount();
        for (int num = 0; num < childCount; num++) {
            View childAt = mPriceLayout.getChildAt(num);
            SkuPrice tagSkuPrice = (SkuPrice) childAt.getTag();
            // 由于本版本需要更换选中的item背景
            View priceLayout = childAt.findViewById(R.id.layout_price);
            TextView tvSkuName = childAt.findViewById(R.id.perform_textView);
            TextView quehuo = childAt.findViewById(R.id.tv_quehuo);
            TextView quehuoSanjiao = childAt.findViewById(R.id.tv_quehuo_sanjiao);
            if (tagSkuPrice.skuId == priceItem.skuId) {
                tagSkuPrice.setSelected(true);
                priceLayout.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                tvSkuName.setTextColor(ContextCompat.getColor(mActivity, R.color.color_FF2D79));
                if (!tagSkuPrice.skuEnable) {
                    quehuo.setBackgroundResource(R.drawable.sku_common_tag_bg);
                    quehuo.setTextColor(getResources().getColor(R.color.color_ffffff));
                    quehuoSanjiao.setBackgroundColor(getResources().getColor(R.color.color_FF5F5F));
                }
            } else {
                tagSkuPrice.setSelected(false);

                if (!tagSkuPrice.skuEnable) {
                    quehuo.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                    quehuo.setTextColor(getResources().getColor(R.color.color_333333));
                    quehuoSanjiao.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                }

                if (!tagSkuPrice.permissionWithPrivilegeBuy) {
                    tvSkuName.setTextColor(ContextCompat.getColor(mActivity, R.color.color_DDDDDD));
                } else {
                    tvSkuName.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                }
                priceLayout.setBackgroundResource(R.drawable.sku_perform_bg);
            }
        }
        if (!TextUtils.isEmpty(priceItem.promotionCopyWrite)) {
            mPreferentialTipTv.setText(priceItem.promotionCopyWrite);
            mPreferentialTipTv.setVisibility(View.VISIBLE);
        } else {
            mPreferentialTipTv.setVisibility(View.GONE);
        }
        mGoodsRegesiterLayout.setVisibility(View.GONE);
    }

    private void preview() {
        // Hides the ticket count, amount and tip rows and leaves only a clickable button; onClick
        // turns that click into onClose.
        hideNumBottom();
        hidePriceBottom();
        hideSelectTip();
        mTranslucentView.setVisibility(View.GONE);
        mBuyBtn.setClickable(true);
        mBuyBtn.setText("");
    }

    /**
     * 根据票数计算展示价格
     */
    private void calculateTicketPrice(int ticketNum) {
        // The minus icon is disabled at 1. The plus icon only dims at buyNum; the limit itself is
        // enforced in refreshTicketPriceItemView. With a promotion, the total comes from a server
        // request with the original price in cents, for example 380.5 giving Math.round(38050.0) =
        // 38050. Without one, the total is original price times count, falling back to price when
        // that is 0: origin 0, price 280 and count 2 give 560.
        mTicketNumTv.setText(ticketNum + "");
        if (ticketNum == 1) {
            mNumSubIv.setImageResource(R.drawable.project_buynow_price_sub_default);
            mNumSubIv.setClickable(false);
        } else {
            mNumSubIv.setImageResource(R.drawable.project_buynow_price_sub_selected);
            mNumSubIv.setClickable(true);
        }
        if (ticketNum >= mSelectedPerform.buyNum) {
            mNumPlusIv.setImageResource(R.drawable.project_buynow_plus_default);
        } else {
            mNumPlusIv.setImageResource(R.drawable.project_buynow_plus_selected);
        }
        mSelectedPerformPrice.ticketNum = ticketNum;
        if (mSelectedPerformPrice == null) {
            return;
        }
        // 请求价格
        if (mSelectedPerform.hasPromotion) {
            // INVISIBLE keeps the row's space while the server price is pending, so the layout
            // does not jump. The progress dialog is stopped in both reply handlers.
            mBottomAmountLayout.setVisibility(View.INVISIBLE);
            int skuOriginCent = (int) Math.round(mSelectedPerformPrice.getOriginPrice() * 100);
            if (mSkuModel != null) {
                SuanjiaItem suanjiaItem = new SuanjiaItem();
                suanjiaItem.itemId = mProjectId;
                suanjiaItem.orginalPriceCent = skuOriginCent;
                suanjiaItem.quantity = ticketNum;
                suanjiaItem.skuId = mSelectedPerformPrice.skuId;
                mSkuModel.suanjiaRequest(suanjiaItem, new DMMtopRequestListener<OrderPrice>(OrderPrice.class) {
                    @Override
                    public void onSuccess(OrderPrice orderPrice) {
                        returnCalcPriceData(orderPrice);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        returnCalcPriceError(errorCode, errorMsg);
                    }
                });
                startProgressDialog();
            }
        } else {
            // 拿原价,活动出来才会取打折后的价格
            double itemPrice = mSelectedPerformPrice.getOriginPrice();
            double totalCentCost = itemPrice * (double) mSelectedPerformPrice.ticketNum;
            if (totalCentCost == 0) {
                itemPrice = mSelectedPerformPrice.price;
                totalCentCost = itemPrice * (double) mSelectedPerformPrice.ticketNum;
            }
            setAmount(totalCentCost, 0, 0, null);
        }
    }

    private void updateSkuInfo(SkuPrice priceItem) {
        // The purchase cap is the smallest of singleLimit, stock and privilegeLimitBuy, while the
        // shown maximum leaves stock out. Example: singleLimit 6, stock 2 and privilege 4 give
        // buyNum 2 and a shown maximum of 4.
        if (priceItem == null || mSelectedPerform == null) {
            return;
        }
        mSelectedPerform.buyNum = Math.min(mSelectedPerform.singleLimit, priceItem.quantitySellAble);
        // 取剩余票据和限购张数最小值
        mSelectedPerform.buyNum = Math.min(mSelectedPerform.buyNum, mSelectedPerform.privilegeLimitBuy);
        int buyNumLimit = Math.min(mSelectedPerform.singleLimit, mSelectedPerform.privilegeLimitBuy);
        mMaxNum.setText("" + buyNumLimit + "");
    }

    private void initGoodsRegisterTip(SkuPrice priceItem) {
        // The tip depends on held tickets: quantityWithHolding 0 uses one prompt, any other value
        // the holding-ticket prompt.
        if (priceItem.quantityWithHolding == 0) {
            mGoodsRegisterTipTv.setText(R.string.sku_goodregesiter_prompt);
        } else {
            mGoodsRegisterTipTv.setText(R.string.sku_goodregister_holding_ticket);
        }
    }


    private void showNumBottom() {
        // Skipped in preview mode. When shown, it also fills the selected-session tip with the
        // perform's performDesc, or clears it.
        if (!mIsPreview) {
            mBottomLine1.setVisibility(View.VISIBLE);
            mOneRowView.setVisibility(View.VISIBLE);
            if (mSelectedPerform != null && !TextUtils.isEmpty(mSelectedPerform.performDesc)) {
                mSelectPerformTip.setText(mSelectedPerform.performDesc);
            } else {
                mSelectPerformTip.setText("");
            }
        }
    }

    private void hideNumBottom() {
        // Hides the ticket count row and its divider; mTwoRowView stays visible.
        mBottomLine1.setVisibility(View.GONE);
        mOneRowView.setVisibility(View.GONE);
    }

    private void hidePriceBottom() {
        mBottomAmountLayout.setVisibility(View.GONE);
    }

    private void showPriceBottom() {
        // Shows the amount row and hides the text tip that shares its place; skipped in preview
        // mode.
        if (!mIsPreview) {
            mBottomAmountLayout.setVisibility(View.VISIBLE);
            mBottomLine2.setVisibility(View.VISIBLE);
            mSelectTipTv.setVisibility(View.GONE);
        }
    }

    private void hideSelectTip() {
        // Hides the tip text and its divider without touching the amount row.
        mSelectTipTv.setVisibility(View.GONE);
        mBottomLine2.setVisibility(View.GONE);
    }

    private void showSelectTip(String strTip) {
        // Shows the tip text in place of the amount row; skipped in preview mode.
        if (!mIsPreview) {
            mBottomAmountLayout.setVisibility(View.GONE);
            mSelectTipTv.setVisibility(View.VISIBLE);
            mBottomLine2.setVisibility(View.VISIBLE);
            mSelectTipTv.setText(strTip);
        }
    }


    public class PriceClickListener implements View.OnClickListener {
        /**
         * Compares by identity, so tapping the chip that is already selected does nothing. A new
         * choice is stored before refreshSelectedPriceView, which reads mSelectedPerformPrice for
         * the count and amount.
         */
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                if (v.getTag() instanceof SkuPrice) {
                    SkuPrice tagSkuPrice = (SkuPrice) v.getTag();
                    if (mSelectedPerformPrice == null || mSelectedPerformPrice != tagSkuPrice) {
                        mSelectedPerformPrice = tagSkuPrice;
                        refreshSelectedPriceView(tagSkuPrice);
                        if (mSelectedPerform != null) {
                            UTHelper.getInstance().reportClick(UtKeyBuilder.getInstance().buildPriceClick(mProjectId, tagSkuPrice, mSelectedPerform.skuList));
                        }
                    }
                }
            }
        }
    }

    public class PerformClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Needs a date first: without a selected base it shows the choose-date toast and
            // stops.
            if (mSelectedPerfromBase == null) {
                ToastUtil.show(mActivity.getString(R.string.project_perform_choose_date));
                return;
            }
            if (v.getTag() != null) {
                if (v.getTag() instanceof SkuPerform) {
                    SkuPerform selectPerform = (SkuPerform) v.getTag();
                    // Compared by identity; the tags are kept as the same instances as
                    // mSelectedPerform by updateSelectedPerformTag. The promotion tip is hidden
                    // before switching because it belonged to the previous price.
                    if (mSelectedPerform == null || mSelectedPerform != selectPerform) {
                        mPreferentialTipTv.setVisibility(View.GONE);
                        switchPerform(selectPerform);
                        scrollUp();
                        performTimeUTReport(selectPerform);
                    }
                }
            }
        }

    }

    public class PerformBaseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Bases without performs are ignored. A new base auto-picks its single perform or
            // none, redraws the date and session chips, then switchPerform requests prices.
            // Re-tapping the current base is ignored by the identity check.
            if (v.getTag() != null) {
                if (v.getTag() instanceof SkuPerformBase) {
                    SkuPerformBase performBase = (SkuPerformBase) v.getTag();
                    if (mSelectedPerfromBase == null || mSelectedPerfromBase != performBase) {
                        if (performBase.performs == null || performBase.performs.isEmpty()) {
                            return;
                        }
                        mSelectedPerfromBase = performBase;
                        mSelectedPerform = getFirstOnlyOneSkuPerform(performBase);
                        refreshPerformDateView(performBase, v);
                        initPerformView(performBase);
                        switchPerform(mSelectedPerform);
                        scrollUp();
                        UTHelper.getInstance().reportClick(UtKeyBuilder.getInstance().buildPerformDateClick(mProjectId, performBase));
                    }
                }
            }
        }
    }

    private void goPrevious() {
        // Calendar paging for the arrow views. mCalendarView is set only by
        // showCalendarPerformView, which is also the only place the arrows get a click listener.
        mCalendarView.goToPrevious();
    }

    private void goNext() {
        mCalendarView.goToNext();
    }

    private void refreshTicketPriceItemView(int buyType) {
        // The current count is parsed back from the text view. An add at or above buyNum shows a
        // toast instead: the stock message when min(singleLimit, privilegeLimitBuy) exceeds stock,
        // otherwise the limit message. Example: limits 6 and 4 with stock 2 give 4 > 2 and the
        // stock message. A subtract at 1 keeps 1 but still recomputes the price.
        if (mSelectedPerform == null || mSelectedPerformPrice == null) {
            return;
        }
        int originNum = Integer.parseInt(mTicketNumTv.getText().toString());
        if (buyType == TICKET_NUM_ADD) {
            UTHelper.getInstance().reportClick(UtKeyBuilder.getInstance().buildTicketAddClick(mProjectId, mSelectedPerform, mSelectedPerformPrice));
            if (originNum >= mSelectedPerform.buyNum) {
                String strTip = "已达到限购上限";
                int buyNumLimit = Math.min(mSelectedPerform.singleLimit, mSelectedPerform.privilegeLimitBuy);
                if (buyNumLimit > mSelectedPerformPrice.quantitySellAble) {
                    strTip = "已达到库存上限";
                }
                ToastUtil.show(strTip);
                return;
            }
            originNum = originNum + 1;
        } else if (buyType == TICKET_NUM_SUB && originNum > 1) {
            originNum = originNum - 1;
            UTHelper.getInstance().reportClick(UtKeyBuilder.getInstance().buildTicketSubClick(mProjectId, mSelectedPerform, mSelectedPerformPrice));
        }
        calculateTicketPrice(originNum);
    }

    private void confirmButton() {
        // Needs a base and a perform; the price may be null, as on seat-choice paths.
        if (mSelectedPerfromBase == null) {
            ToastUtil.show(mActivity.getString(R.string.project_perform_choose_date));
            return;
        }
        if (mSelectedPerform == null) {
            ToastUtil.show(mActivity.getString(R.string.project_perform_choose_time));
            return;
        }
        if (mOnPerformChangedListener != null) {
            mOnPerformChangedListener.performChanged(PERFORMCHANGED, mSelectedPerformPrice, mSelectedPerform, mSelectedPerfromBase);
        }
        confirmUtReport();
    }

    private void confirmUtReport() {
        // Builds the tracking label "base name+&+time (perform name)" for base types 0 and 1,
        // dropping the bracket when performName is empty. Other types use "base name+&+perform
        // name".
        String selectDateTime = mSimpleTimeFormat.format(new Date(mSelectedPerform.performDate));
        StringBuffer performStrBuffer = new StringBuffer();
        performStrBuffer.append(mSelectedPerfromBase.getName());
        if (mSelectedPerfromBase.getType() == 0 || mSelectedPerfromBase.getType() == 1) {
            if (!TextUtils.isEmpty(mSelectedPerform.performName)) {
                performStrBuffer.append("+&+").append(selectDateTime + " (" + mSelectedPerform.performName + ")");
            } else {
                performStrBuffer.append("+&+").append(selectDateTime);
            }
        } else {
            performStrBuffer.append("+&+").append(mSelectedPerform.performName);
        }
        UTHelper.getInstance().reportClick(UtKeyBuilder.getInstance().buildConfirmClick(mProjectId,
                performStrBuffer.toString()));
    }

    private void dengji(final int buyType) {
        // Needs a selected price, since its skuId identifies the registration. On success the
        // failure text matching the type (8 or 10) is passed on, and dengji(FollowDataBean,
        // String) shows it only when the status is not 1.
        if (mSelectedPerformPrice == null) {
            return;
        }
        startProgressDialog();
        mSkuModel.dengjiRequest(mSelectedPerformPrice.skuId, buyType, new DMMtopRequestListener<FollowDataBean>(FollowDataBean.class) {
            @Override
            public void onSuccess(FollowDataBean followDataBean) {
                if (buyType == 8) {
                    dengji(followDataBean, getString(R.string.damai_goodregesiter_out_stock_fail));
                } else if (buyType == 10) {
                    dengji(followDataBean, getString(R.string.damai_kaishoudengji_fail));
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                stopProgressDialog();
                String tip = "";
                if (buyType == 8) {
                    tip = getString(R.string.damai_goodregesiter_out_stock_fail);
                } else if (buyType == 10) {
                    tip = getString(R.string.damai_kaishoudengji_fail);
                }
                ToastUtil.show(tip);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_buy) {
            if (mIsPreview && mOnPerformChangedListener != null) {
                mOnPerformChangedListener.onClose();
                return;
            }
            cacheLastSelectParams();
            if (mPageFrom.equals(FROM_CHOOSE_REGION)) {
                mBuyType = XUANZUOQUEREN;
            }
            switch (mBuyType) {
                //去购买订单
                case KEYI_MAI: {
                    buynowButton();
                    break;
                }
                case QUEHUODENGJI: {
                    mTargetType = 8;
                    dengji(mTargetType);
                    break;
                }
                case KAISHOUDENGJI: {
                    mTargetType = 10;
                    dengji(mTargetType);
                    break;
                }
                // 去选坐
                case XUANZUOQUEREN: {
                    confirmButton();
                    break;
                }
                default: {
                    break;
                }
            }
        } else if (id == R.id.project_perform_calendar_left_img) {
            goPrevious();
        } else if (id == R.id.project_perform_calendar_right_img) {
            goNext();
        } else if (id == R.id.buynow_add) {
            refreshTicketPriceItemView(TICKET_NUM_ADD);
        } else if (id == R.id.buynow_sub) {
            refreshTicketPriceItemView(TICKET_NUM_SUB);
        } else if (id == R.id.tv_seat_img) {
            showSeatPic();
        }
    }

    private void buynowButton() {
        // Needs a base and a perform. A non-seat perform also needs a price and a count no higher
        // than min(singleLimit, privilegeLimitBuy); a failing check shows the limit in a toast. A
        // seat-choice perform goes to seat selection only when it has skus; otherwise nothing is
        // sent.
        if (mSelectedPerfromBase == null) {
            ToastUtil.show(mActivity.getString(R.string.project_perform_choose_date));
            return;
        }
        if (mSelectedPerform == null) {
            ToastUtil.show(mActivity.getString(R.string.project_perform_choose_time));
            return;
        }
        boolean isChooseSeat = mSelectedPerform.chooseSeatType == 1;
        if (!isChooseSeat) {
            if (mSelectedPerformPrice == null) {
                ToastUtil.show(getString(R.string.project_perform_choose_price));
                return;
            }
            int limitNum = Math.min(mSelectedPerform.singleLimit, mSelectedPerform.privilegeLimitBuy);
            int currentNum = Integer.parseInt(mTicketNumTv.getText().toString());
            if (currentNum > limitNum) {
                String strTip = limitNum + "";
                ToastUtil.show(strTip);
                return;
            }
        }
        if (mOnPerformChangedListener != null) {
            if (mSelectedPerform.chooseSeatType == 1) {
                if (ListUtil.size(mSelectedPerform.skuList) > 0) {
                    mOnPerformChangedListener.performChanged(GOTO_CHOOSESEAT, mSelectedPerformPrice, mSelectedPerform, mSelectedPerfromBase);
                }
            } else {
                mOnPerformChangedListener.performChanged(GOTO_BUYNOW, mSelectedPerformPrice, mSelectedPerform, mSelectedPerfromBase);
            }
        }
    }

    @Override
    public void handleError(int errorCode) {

    }

    private void showSeatPic() {
        // Opens the zoom viewer with the cached seat image URL.
        Intent intent = new Intent(mActivity, ZoomImageActivity.class);
        intent.putExtra("imageurl", mPerformDataConfigure.getSeatImageUrl());
        intent.putExtra("page_background_color", "");
        startActivity(intent);
    }

    public void returnSkuPriceList(SkuPerformWrapper.SkuPerformData result) {
        // An empty perform list shows a toast and reports a load failure. A reply is applied only
        // when nothing is selected or its performId matches the selected perform, so a late reply
        // for an earlier tap is dropped. The first accepted reply stores the bases, filters them
        // for FROM_CHOOSE_REGION, collects day keys and builds the layout.
        stopProgressDialog();
        if (result.itemSku == null || result.itemSku.itemPerforms == null || result.itemSku.itemPerforms.isEmpty()) {
            ToastUtil.show("");
            ProjectDetailXFlushUtil.reportError(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_SKU_LOAD_FAIL, String.valueOf(mProjectId), "", "");
            return;
        }
        if (mSelectedPerform == null || result.itemSku.performId == mSelectedPerform.performId) {
            mPerformPriceLayout.setVisibility(View.GONE);
            if (mFirstInPage) {
                mPerformDataConfigure.setPerformBases(result.itemSku.itemPerforms);
                // 判断地图页跳转回来的performbase列表是否含有票档
                if (mPageFrom.equals(FROM_CHOOSE_REGION)) {
                    mPerformBases = filterChooseSeatPerforms(result.itemSku.itemPerforms);
                } else {
                    mPerformBases = result.itemSku.itemPerforms;
                }
                if (isEmptyPerfrom(mPerformBases)) {
                    showEmptyPerfromTip();
                    return;
                }
                isPerformsMixed = checkIsPerformsMixed(mPerformBases);
                handlePerforms();
                initPerformData();
                mFirstInPage = false;
            }
            mTwoRowView.setVisibility(View.VISIBLE);
            // itemSku is the requested perform with its skuList. When it may not be bought, the
            // price section stays hidden.
            SkuPerform skuPerform = result.itemSku;
            if (!skuPerform.permissionWithPrivilegeBuy) {
                return;
            }
            if (mSelectedPerfromBase != null && mSelectedPerfromBase.performs != null) {
                // The fresh perform replaces the current object inside its base, so the base's
                // list and mSelectedPerform point at the same instance.
                int pos = mSelectedPerfromBase.performs.indexOf(mSelectedPerform);
                if (pos >= 0) {
                    mSelectedPerfromBase.performs.set(pos, skuPerform);
                }
            }
            if (mSelectedPerform != null) {
                mSelectedPerform = skuPerform;
            } else {
                switchSelectPerform();
            }
            scrollUp();
            updateSelectedPerformTag();
            UtKeyBuilder.getInstance().setPerform(mSelectedPerform);
            // Prices are drawn only once both a base and a perform are known. When
            // switchSelectPerform found no single perform, the user must pick a session first.
            if (mSelectedPerfromBase != null && mSelectedPerform != null) {
                refreshPerformPriceView((skuPerform.skuList));
            }
        }
    }

    private boolean checkIsPerformsMixed(List<SkuPerformBase> performBases) {
        // True as soon as both a seat-choice perform and a non-seat perform have been seen, across
        // all bases. Example: one base with chooseSeatType 1 and another with 0 gives true. Bases
        // without performs are skipped, and a list of one kind gives false.
        if (ListChecker.isEmpty(performBases)) {
            return false;
        }

        boolean chooseSeatPerformExistence = false;
        boolean otherPerformExistence = false;
        for (SkuPerformBase base : performBases) {
            List<SkuPerform> performs = base.performs;
            if (ListChecker.isEmpty(performs)) {
                continue;
            }

            for (SkuPerform perform : performs) {
                if (perform.chooseSeatType == 1) {
                    chooseSeatPerformExistence = true;
                } else {
                    otherPerformExistence = true;
                }

                if (chooseSeatPerformExistence && otherPerformExistence) {
                    return true;
                }
            }
        }

        return false;
    }

    private String getPerformSeatTip(SkuPerform performItem) {
        // Only mixed lists reach the page-specific branches. From project detail the seat-choice
        // performs take the branch value, from the seat page the non-seat ones do. Callers hide
        // the tip view when the result is empty.
        String seatTipStr = "";
        if (isPerformsMixed) {
            if (mPageFrom.equals(FROM_PROJECTDETAIL)) {
                if (performItem.chooseSeatType == 1) {
                    seatTipStr = "";
                }
            } else if (mPageFrom.equals(FROM_CHOOSE_SEAT)) {
                // 在选座页面只显示非选座浮层
                if (performItem.chooseSeatType != 1) {
                    seatTipStr = "";
                }
            }
        }
        return seatTipStr;
    }

    private void switchSelectPerform() {
        // Used when a reply arrives with nothing selected. The bottom rows are hidden and a
        // perform is picked only when the base has exactly one.
        hideNumBottom();
        hidePriceBottom();
        if (mSelectedPerfromBase != null) {
            if (ListUtil.size(mSelectedPerfromBase.performs) == 1) {
                mSelectedPerform = mSelectedPerfromBase.performs.get(0);
            }
        }
        setSelectTip();
        refreshPerformView(mSelectedPerform);
    }

    public void returnSkuPriceListError(String errorCode, String errorMsg) {
        // Stops the dialog, shows a toast and reports the failure with the server's code and
        // message, which are null when the reply was empty.
        stopProgressDialog();
        ToastUtil.show("");
        ProjectDetailXFlushUtil.reportError(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_SKU_LOAD_FAIL, String.valueOf(mProjectId), errorCode, errorMsg);
    }

    public void returnCalcPriceData(OrderPrice orderPrice) {
        // realAmount is in cents and divided by 100, for example 50000 becomes 500.0. The
        // struck-through total is original price times count, for example 280 × 2 = 560, shown
        // only when promotionAmount is above 0. A detached or finishing activity skips the update.
        stopProgressDialog();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (orderPrice != null && mSelectedPerformPrice != null) {
            // 划线价计算
            double itemOriginPrice = mSelectedPerformPrice.getOriginPrice();
            double originPrice = itemOriginPrice * (double) mSelectedPerformPrice.ticketNum;
            double promotionPrice = ((double) orderPrice.realAmount / 100);
            setAmount(promotionPrice, originPrice, orderPrice.promotionAmount, orderPrice.promotionAmountTag);
        }
    }

    public void returnCalcPriceError(String errorCode, String errorMsg) {
        // Falls back to the local total of original price times count with promotion 0, so
        // setAmount hides the tip. The tip is then shown again after setAmount, which is why these
        // two lines must follow it.
        stopProgressDialog();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mSelectedPerformPrice == null) {
            return;
        }
        double itemOriginPrice = mSelectedPerformPrice.getOriginPrice();
        double discountPricePPerItemCent = itemOriginPrice;
        double totalCentCost = (double) mSelectedPerformPrice.ticketNum * discountPricePPerItemCent;
        setAmount(totalCentCost, totalCentCost, 0, "优惠以订单确认页为准");
        mPriceTip.setVisibility(View.VISIBLE);
        mPriceTip.setText("优惠以订单确认页为准");
    }

    public void dengji(FollowDataBean result, String strTips) {
        // A status other than 1 shows the failure text. On success, the confirmation toast shows
        // when the stored preference already has the marker or notifications are on. Otherwise the
        // marker is stored first and a dialog offers the app's system settings page, so while that
        // value stays stored, later successes take the toast path. The settings page opens only if
        // the fragment is still added.
        stopProgressDialog();
        if (result != null && result.getStatus() != 1) {
            ToastUtil.show(strTips);
        } else {
            //需要获取关注
            if ("trade_push_dialog_show".equals(SessionHelper.getValue("trade_push_permission_preference"))
                    || PermissionsHelper.isNotificationEnabled(mActivity)) {
                ToastUtil.showView(LayoutInflater.from(mActivity).inflate(R.layout.sku_goods_register_toast_layout, null), Toast.LENGTH_SHORT);
            } else {
                if (mActivity != null) {
                    SessionHelper.putValue("trade_push_permission_preference", "trade_push_dialog_show");
                    PermissionsHelper.showTipOpenPermMessage(mActivity,
                            "",
                            false,
                            getResources().getString(R.string.trade_project_push), "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    UTHelper.getInstance().reportCustomUT(UtKeyBuilder.getInstance().buildPushDialogClick("", "1"), "selectsuggestmessage", "message");
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                    if (isAdded()) {
                                        startActivity(intent);
                                    }
                                }
                            }, "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UTHelper.getInstance().reportCustomUT(UtKeyBuilder.getInstance().buildPushDialogClick("", "0"), "selectsuggestmessage", "message");
                                }
                            });
                }
            }
        }
    }

    // 首先确定三种不同的展示逻辑
    private void setSelectTip() {
        // The mask is shown and the button disabled by default. Only a non-seat perform with a
        // selected price restores the amount row and the button. A seat-choice perform shows the
        // seat page hint, and a missing date, perform or price shows the matching tip. Skipped in
        // preview mode.
        if (!mIsPreview) {
            mTranslucentView.setVisibility(View.VISIBLE);
            mBuyBtn.setClickable(false);
            if (mSelectedPerfromBase != null) {
                if (mSelectedPerform != null) {
                    if (mSelectedPerform.chooseSeatType == 1) {
                        showSelectTip("更多信息请前往选座页");
                    } else {
                        if (mSelectedPerformPrice != null) {
                            showPriceBottom();
                            mBuyBtn.setClickable(true);
                            mTranslucentView.setVisibility(View.GONE);
                        } else {
                            showSelectTip("");
                        }
                    }
                } else {
                    showSelectTip("");
                }
            } else {
                if (mPerformDateLayout.getVisibility() == View.GONE) {
                    showSelectTip("");
                } else {
                    showSelectTip("");
                }
            }
        }
    }

    private void setAmount(double realAmount, double originAmount, final long promotionAmount, String promotionAmountTag) {
        // Shows the real total. With promotionAmount above 0 the original total is shown struck
        // through, along with the tag when present; otherwise both are hidden.
        mBottomAmountLayout.setVisibility(View.VISIBLE);
        mPrice.setText(ListUtil.formatPrice(realAmount));
        if (promotionAmount > 0) {
            mOriginalPriceTv.setVisibility(View.VISIBLE);
            mOriginalPriceTv.setText("" + ListUtil.formatPrice(originAmount));
            if (!TextUtils.isEmpty(promotionAmountTag)) {
                mPriceTip.setVisibility(View.VISIBLE);
                mPriceTip.setText(promotionAmountTag);
            } else {
                mPriceTip.setVisibility(View.GONE);
            }
        } else {
            mOriginalPriceTv.setVisibility(View.GONE);
            mPriceTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void cacheLastSelectParams() {
        // Caches only when no perform is selected or the perform is seat-choice; non-seat choices
        // are not stored. Null parts are skipped, so older cached values for them stay.
        if (mSelectedPerform != null && mSelectedPerform.chooseSeatType != 1) {
            return;
        }
        if (mPerformDataConfigure == null) {
            return;
        }
        if (mSelectedPerfromBase != null) {
            mPerformDataConfigure.cachePerformBase(mSelectedPerfromBase);
        }
        if (mSelectedPerform != null) {
            mPerformDataConfigure.cachePerform(mSelectedPerform);
        }
        if (mSelectedPerformPrice != null) {
            mPerformDataConfigure.cachePrice(mSelectedPerformPrice);
        }
    }


    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The session and price block hidden by showCalendarPerformView becomes visible on the
        // first tap. Scrolling is skipped while the date row still has height 0. The tracking
        // index is the base's position in mPerformBases, and nothing is reported when the tap
        // matched no base.
        mPerformAndPriceLinearLayout.setVisibility(View.VISIBLE);
        refreshCalendarTimeView(date.getDate().getTime());
        // 点击后上移， 第一次高度为0 不上移
        if (mPerformDateLayout != null && mPerformDateLayout.getHeight() > 0) {
            scrollUp();
        }
        // 添加UT，点击切换时间点
        int currentIndex = -1;
        if (mPerformBases != null && mSelectedPerfromBase != null) {
            currentIndex = mPerformBases.indexOf(mSelectedPerfromBase);
        }
        if (currentIndex != -1) {
            UTHelper.getInstance().reportClick(UtKeyBuilder.getInstance().buildCalendarDateClick(
                    mProjectId, mSimpleDateFormat.format(date.getDate().getTime()),
                    currentIndex));
        }
    }

    private void scrollUp() {
        // Scrolls 160 dp when a non-seat perform with skus is selected, since price chips and the
        // count row follow, and 80 dp otherwise.
        if (mPerformScrollView != null) {
            if (mSelectedPerform != null && ListUtil.size(mSelectedPerform.skuList) > 0 && mSelectedPerform.chooseSeatType != 1) {
                mPerformScrollView.smoothScrollTo(0, DensityUtil.dp2px(mActivity, 160));
            } else {
                mPerformScrollView.smoothScrollTo(0, DensityUtil.dp2px(mActivity, 80));
            }
        }
    }

    private void performTimeUTReport(SkuPerform selectPerform) {
        // Reads the time and name from mSelectedPerform. Both callers run after switchPerform,
        // where refreshPerformView has already stored selectPerform there. The label format
        // matches confirmUtReport for base types 0 and 1.
        String selectDateTime = mSimpleTimeFormat.format(new Date(mSelectedPerform.performDate));
        if (mSelectedPerfromBase.type == 0 || mSelectedPerfromBase.type == 1) {
            if (!TextUtils.isEmpty(mSelectedPerform.performName)) {
                UTHelper.getInstance().reportClick(UtKeyBuilder.getInstance().buildPerformTimeClick(
                        mProjectId,
                        selectPerform,
                        selectDateTime + " (" + mSelectedPerform.performName + ")"));
            } else {
                UTHelper.getInstance().reportClick(UtKeyBuilder.getInstance().buildPerformTimeClick(
                        mProjectId,
                        selectPerform,
                        selectDateTime));
            }
        } else {
            UTHelper.getInstance().reportClick(UtKeyBuilder.getInstance().buildPerformTimeClick(
                    mProjectId,
                    selectPerform,
                    mSelectedPerform.performName));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * 票档下场次,默认选择唯一场次
     */
    private SkuPerform getFirstOnlyOneSkuPerform(SkuPerformBase base) {
        // Returns the base's perform when it has exactly one, otherwise null. Example: a base with
        // 2 performs gives null, so the user must tap a session.
        SkuPerform result = null;
        if (base != null) {
            if (ListUtil.size(base.performs) == 1) {
                result = base.performs.get(0);
            }
        }
        return result;
    }
}
