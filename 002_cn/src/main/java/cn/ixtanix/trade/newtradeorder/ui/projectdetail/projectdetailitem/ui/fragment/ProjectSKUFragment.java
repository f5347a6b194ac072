/*
 * Shows the ticket-selection sheet for one project and reports the user's choice of date group,
 * session and price tier to a listener. initView reads the arguments, may restore a cached
 * selection from the per-project HNPerformDataConfigure, and asks the presenter for SKU data. The
 * first successful returnSkuPriceList builds the date chips or a month calendar plus the session
 * chips; every later reply only refreshes the price-tier chips of the selected session. Three
 * fields hold the selection (mSelectedPerfromBase, mSelectedPerform, mSelectedPerformPrice), and
 * each child is cleared when its parent changes. setSelectTip, initPerformBottomButton and
 * refreshPriceAndBottom read those fields to drive the bottom bar. The ticket count goes through
 * calculateTicketPrice, which prices locally or via a server calcPrice call, and the buy button
 * routes to confirm, stock registration or buy depending on origin and stock.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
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

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.base.PermissionsHelper;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.HNPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformWrapper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract.ProjectSkuContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.model.ProjectSkuModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.presenter.ProjectSkuPresenter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush.ProjectDetailXFlushUtil;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.params.SeatItemParam;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.utils.SetUtil;
import cn.ixtanix.trade.view.MinWidthLinearLayout;
import cn.ixtanix.uikit.calendar.CalendarDay;
import cn.ixtanix.uikit.calendar.CalendarMode;
import cn.ixtanix.uikit.calendar.DayViewDecorator;
import cn.ixtanix.uikit.calendar.DayViewFacade;
import cn.ixtanix.uikit.calendar.MaterialCalendarView;
import cn.ixtanix.uikit.calendar.OnDateSelectedListener;
import cn.ixtanix.uikit.calendar.OnMonthChangedListener;
import cn.ixtanix.uikit.calendar.format.ArrayWeekDayFormatter;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.uikit.flowlayout.SameHeightFlowLayout;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.ali.user.mobile.utils.ScreenUtil;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * MVP view for the SKU sheet; it is also the calendar's date-selected listener (registered in
 * showCalendarPerformView) and the click target for the buttons wired with
 * setOnClickListener(this) in prepareView and showCalendarPerformView.
 */
public class ProjectSKUFragment extends DamaiBaseMvpFragment<ProjectSkuPresenter, ProjectSkuModel> implements ProjectSkuContract.View, OnDateSelectedListener {
    /**
     * Type codes passed to OnPerformChangedListener.performChanged: GOTO_BUYNOW from buynowButton
     * for sessions without seat selection, GOTO_CHOOSESEAT for seat-selection sessions that have
     * tiers, PERFORMCHANGED from confirmButton on the region page.
     */
    public static final int GOTO_BUYNOW = 0x01;
    public static final int GOTO_CHOOSESEAT = 0x02;
    public static final int PERFORMCHANGED = 0x03;
    /**
     * Values for the FROM argument; the origin decides whether a cached selection is restored,
     * whether non-seat sessions are filtered out, which seat tip chips show and what the buy
     * button does.
     */
    public static final String FROM_PROJECTDETAIL = "from_projectdetail";
    public static final String FROM_CHOOSE_SEAT = "from_choose_seat";
    public static final String FROM_CHOOSE_REGION = "from_choose_region";
    /**
     * Argument key for the page origin; when absent, mPageFrom keeps FROM_PROJECTDETAIL.
     */
    public static final String FROM = "mPageFrom";
    public static final String REQUEST_PROJECT_ID = "project_id";

    /**
     * Argument key for the privilege activity id; an empty value or "0" is left out of the request
     * in requestPerformData.
     */
    public static final String REQUEST_PRIVILEGE_ID = "sku_privilege_id";
    private MaterialCalendarView mCalendarView;
    private LinearLayout mPerformDateLayout;
    private LinearLayout mPerformPriceLayout;
    private ScrollView mPerformScrollView;
    private SameHeightFlowLayout mPriceLayout;

    private View mBottomLine1, mBottomLine2;
    private View mBottomNumLayout;
    private View mBottomAmountLayout;
    private View mTranslucentView;
    private TextView mSelectTipTv;
    private TextView mSelectPerformTip;
    private View mGoodsRegesiterLayout;
    private TextView mGoodsRegisterTipTv;
    private LinearLayout mCalendarLayout;

    private LinearLayout mBottomLayout;

    /**
     * Receives the final selection; it may be null, in which case the confirm and buy actions do
     * nothing after validation.
     */
    private OnPerformChangedListener mOnPerformChangedListener;
    private DMIconFontTextView mRightBtn, mLeftBtn;
    private TextView mCalendarTitle;

    private ImageView mNumPlusIv, mNumSubIv;
    private TextView mTicketNumTv;
    public static final int TICKET_NUM_ADD = 1;
    public static final int TICKET_NUM_SUB = 2;

    private FlowLayout mPerformTimeLayout;
    private FlowLayout mPerformLayout;
    private LinearLayout mPerformLinearLayout;
    private LinearLayout mPerformAndPriceLinearLayout;
    private TextView mSelectTimeTv;
    private TextView mPerformTimeDetailTv;

    private TextView mMaxNum;
    private TextView mPrice;
    private TextView mOriginalPriceTv;
    private TextView mPriceTip, mBuyBtn;
    private TextView mPreferentialTipTv;

    /**
     * Selected price tier; null until a tier is clicked or auto-selected in
     * refreshPerformPriceView, and reset by switchPerform on every session change.
     */
    private SkuPrice mSelectedPerformPrice;
    /**
     * Selected date group; a session in mSelectedPerform is expected to belong to it, and the
     * click handlers compare it by object identity.
     */
    private SkuPerformBase mSelectedPerfromBase;
    /**
     * Selected session; requestPerformData sends its performId, and returnSkuPriceList drops
     * replies whose performId differs from it.
     */
    private SkuPerform mSelectedPerform;
    private PerformPriceClickListener mPerformPriceClickListener;
    private PerformClickListener mPerformClickListener;

    /**
     * Both formats are pinned to GMT+08:00 in initData so the "yyyy-MM-dd" keys built from server
     * timestamps and calendar days match whatever the device time zone is.
     */
    private SimpleDateFormat mSimpleTimeFormat;
    private SimpleDateFormat mSimpleDateFormat;

    private long mProjectId;
    private String mPrivilegeId;

    /**
     * Label texts drawn on unavailable and presale calendar days; filled once in handlePerforms.
     */
    private String mSaleOffTipText;
    private String mPresaleTipText;
    //商品登记提示
    private boolean mIsGoodsRegesiter;

    /**
     * Date groups from the first successful reply, filtered to seat-selection sessions on the
     * region page; null until then.
     */
    private List<SkuPerformBase> mPerformBases;


    /**
     * True until the first non-empty reply has built the date and session views; later replies
     * skip that setup and only refresh price tiers.
     */
    private boolean mFirstInPage = true;

    /**
     * Date chip views, each tagged with its SkuPerformBase, restyled together by
     * refreshPerformDateView.
     */
    private List<View> performDateList = new ArrayList<>();
    /**
     * Session chip views, each tagged with its SkuPerform; refreshPerformView and
     * updateSelectedPerformTag walk this list, and clearPerformTimeView empties it.
     */
    private List<View> performTextList = new ArrayList<>();

    /**
     * "yyyy-MM-dd" strings of buyable date groups; calendar days whose key is not in here are
     * disabled.
     */
    private List<String> mPerformTimes = new ArrayList<>();
    private List<String> mPreSalePerformTimes = new ArrayList<>();
    //不可用场次
    private List<String> mUnenablePerformTimes = new ArrayList<>();
    //促销场次
    private List<String> mPromotionPerformTimes = new ArrayList<>();

    private String mPageFrom = FROM_PROJECTDETAIL;
    private FrameLayout mPerformScrollLayout;
    /**
     * Per-project configuration obtained from PerformDataManager; it holds the seat image and the
     * last clicked selection used by getLastPeform and cacheLastSelectParams.
     */
    private HNPerformDataConfigure mPerformDataConfigure;
    /**
     * True when a cached date group and session survived getLastPeform; initPerformData then
     * validates them against the server list instead of auto-selecting.
     */
    private boolean mHasPerformCache;
    //多个演出 且有一个演出特殊玩法
    private boolean mIsContainSpecialPerform;
    //场次中是否混有支持选座与不支持选座的演出
    private boolean isPerformsMixed;

    //为 true 时不设置 UTBuilder
    private boolean isSkipSetUTBuilder = false;

    /**
     * Takes effect only when called before onActivityCreated, because that is where the flag is
     * read.
     */
    public void setSkipSetUTBuilder(boolean skipSetUTBuilder) {
        isSkipSetUTBuilder = skipSetUTBuilder;
    }

    /**
     * Installs the analytics key builder after the base setup unless setSkipSetUTBuilder(true) was
     * called earlier.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isSkipSetUTBuilder) {
            setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectScreensMapBuilder());
        }
    }



    protected int getLayoutResource() {
        return R.layout.fragment_project_sku;
    }

    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * The order matters: initExtraData must set mProjectId before the configuration lookup,
     * initData reads that configuration and creates the formats, and getLastPeform must run before
     * requestPerformData because the request uses the restored session's id.
     */
    protected void initView() {
        initExtraData();
        prepareView();
        hideNumBottom();
        initData();

        getLastPeform();
        requestPerformData();
    }

    private void initExtraData() {
        // Caches the host activity; later code inflates views and resolves colors through
        // mActivity.
        mActivity = getActivity();
        Bundle extras = getArguments();
        if (extras != null) {
            mPageFrom = extras.getString(FROM, FROM_PROJECTDETAIL);
            mProjectId = extras.getLong(REQUEST_PROJECT_ID);
            mPrivilegeId = extras.getString(REQUEST_PRIVILEGE_ID);
        }
        // Runs even without arguments, in which case mProjectId stays 0 and the configuration for
        // id 0 is fetched.
        mPerformDataConfigure = PerformDataManager.getInstance().getHNPerformDataConfigure(mProjectId);
    }

    private void prepareView() {
        //演出
        mPerformScrollLayout = (FrameLayout) rootView.findViewById(R.id.layout_scroll);
        mPerformScrollView = (ScrollView) rootView.findViewById(R.id.preform_scrollview);
        mPerformDateLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_date_layout);
        mPerformTimeLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_time_flowlayout);
        mPerformAndPriceLinearLayout = (LinearLayout) rootView.findViewById(R.id.layout_perform_and_price_info);
        mPerformLinearLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_layout);
        mPerformLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_flowlayout);
        mPerformTimeDetailTv = (TextView) rootView.findViewById(R.id.tv_perform_time_detail);
        mSelectTimeTv = (TextView) rootView.findViewById(R.id.tv_select_time);
        //票价
        mPerformPriceLayout = (LinearLayout) rootView.findViewById(R.id.project_detail_perform_price_layout);
        mPriceLayout = (SameHeightFlowLayout) rootView.findViewById(R.id.project_detail_perform_price_flowlayout);

        // The seat-map button opens the zoom image activity through onClick; initData hides it
        // when no seat image URL is configured.
        rootView.findViewById(R.id.tv_seat_img).setOnClickListener(this);

        mPreferentialTipTv = (TextView) rootView.findViewById(R.id.tv_preferential_tip);

        mBottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        mBottomNumLayout = rootView.findViewById(R.id.layout_bottom_num);
        mSelectPerformTip = (TextView) rootView.findViewById(R.id.tv_select_perform_tip);

        mBottomAmountLayout = rootView.findViewById(R.id.layout_amount);
        mBottomLine1 = rootView.findViewById(R.id.view_line1);
        mBottomLine2 = rootView.findViewById(R.id.view_line2);

        mMaxNum = (TextView) rootView.findViewById(R.id.tv_maxnum);
        mNumPlusIv = (ImageView) rootView.findViewById(R.id.buynow_add);
        mNumPlusIv.setOnClickListener(this);
        mTicketNumTv = (TextView) rootView.findViewById(R.id.buynow_num);
        mNumSubIv = (ImageView) rootView.findViewById(R.id.buynow_sub);
        mNumSubIv.setOnClickListener(this);
        mPrice = (TextView) rootView.findViewById(R.id.tv_price);
        mOriginalPriceTv = (TextView) rootView.findViewById(R.id.tv_original_price);
        mSelectTipTv = (TextView) rootView.findViewById(R.id.tv_select_tip);
        mTranslucentView = rootView.findViewById(R.id.view_translucent);
        // Setting the flags replaces the paint flags, so the original price is drawn struck
        // through and anti-aliased.
        mOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPriceTip = (TextView) rootView.findViewById(R.id.tv_price_tip);
        mBuyBtn = (TextView) rootView.findViewById(R.id.btn_buy);
        mBuyBtn.setOnClickListener(this);

        mGoodsRegesiterLayout = rootView.findViewById(R.id.regesiter_short_goods_layout);
        mGoodsRegisterTipTv = (TextView) rootView.findViewById(R.id.tv_goods_register_tip);

        // The price-tier block stays hidden until a reply with tiers reaches
        // refreshPerformPriceView.
        mPerformPriceLayout.setVisibility(View.GONE);
    }


    private void initData() {
        // With no seat image URL the seat-map button is hidden, so showSeatPic is only reachable
        // when a URL exists.
        if (TextUtils.isEmpty(mPerformDataConfigure.getSeatImg())) {
            rootView.findViewById(R.id.tv_seat_img).setVisibility(View.GONE);
        }
        mSimpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);//24小时制
        // Fixed to GMT+08:00 so session times print the same way on every device.
        mSimpleTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // One shared listener instance serves every session chip built by initPerformView and
        // every price chip.
        mPerformClickListener = new PerformClickListener();
        mPerformPriceClickListener = new PerformPriceClickListener();
    }


    /**
     * Coming from the project detail page always starts with an empty selection; other origins
     * reuse the last selection cached by cacheLastSelectParams, dropping any level whose parent is
     * missing.
     */
    private void getLastPeform() {
        if (mPageFrom.equals(FROM_PROJECTDETAIL)) {
            mSelectedPerfromBase = null;
            mSelectedPerform = null;
            mSelectedPerformPrice = null;
        } else {
            mSelectedPerfromBase = mPerformDataConfigure.getLastClickedSkuPerformBase();
            mSelectedPerform = mPerformDataConfigure.getLastClickedSkuPerform();
            mSelectedPerformPrice = mPerformDataConfigure.getLastClickedSkuPrice();
            // A cached session without a cached date group is discarded, so the restored state
            // never holds a session without its group.
            if (mSelectedPerfromBase == null) {
                mSelectedPerform = null;
            }
            // The cached tier survives only if its skuId is still in the session's skuList; for
            // example a cached tier with skuId 42 is dropped when the list holds 40 and 41. With
            // an empty or null skuList the tier is kept unchecked.
            if (mSelectedPerform == null || mSelectedPerformPrice == null) {
                mSelectedPerformPrice = null;
            } else if (!SetUtil.isEmpty(mSelectedPerform.skuList)) {
                boolean find = false;
                for (SkuPrice p : mSelectedPerform.skuList) {
                    if (p.skuId == mSelectedPerformPrice.skuId) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    mSelectedPerformPrice = null;
                }
            }

        }
        // Only a complete date-and-session pair counts as a cache; a tier alone does not.
        mHasPerformCache = mSelectedPerfromBase != null && mSelectedPerform != null;
    }


    /**
     * Builds and sends the SKU request for the selected session; without one it falls back to the
     * first session of the first date group, and before any data has loaded it sends no dataId at
     * all.
     */
    private void requestPerformData() {
        String performId = "";
        if (mSelectedPerform != null) {
            performId = mSelectedPerform.performId + "";
        } else {
            // mPerformBases is null on the very first request, so this branch only applies once
            // data exists and nothing is selected, for example after a date with several sessions
            // is picked.
            if (StringUtil.getListSize(mPerformBases) > 0 && StringUtil.getListSize(mPerformBases.get(0).performs) > 0) {
                performId = mPerformBases.get(0).performs.get(0).performId + "";
            }
        }
        // Shows the progress dialog; returnSkuPriceList and returnSkuPriceListError both dismiss
        // it.
        startRequestUI();
        HashMap<String, String> param = new HashMap<>();
        param.put("itemId", mProjectId + "");
        param.put("bizCode", "ali.china.damai");
        param.put("scenario", "itemsku");
        Map<String, String> exParams = new HashMap<>();
        // The empty-string performId means no session is known, so dataId is left out instead of
        // being sent empty.
        if (!TextUtils.isEmpty(performId)) {
            exParams.put("dataId", performId);
        }
        exParams.put("dataType", "2");
        // Privilege ids of "0" or empty are treated as absent; any other value is forwarded as
        // privilegeActId.
        boolean isPrivilegeIdValid = !(TextUtils.isEmpty(mPrivilegeId) || "0".equals(mPrivilegeId));
        if (isPrivilegeIdValid) {
            exParams.put("privilegeActId", mPrivilegeId);
        }
        // exParams travels as one JSON string value inside the flat parameter map, serialized with
        // fastjson.
        param.put("exParams", JSON.toJSONString(exParams));
        // The presenter answers through returnSkuPriceList or returnSkuPriceListError.
        mPresenter.getSkuPriceList(performId, param);
    }

    /**
     * 过滤选座的场次
     */
    private List<SkuPerformBase> filterChooseSeatPerforms(List<SkuPerformBase> oldPerformBases) {
        // Keeps only sessions with chooseSeatType 1 and only date groups that still have one; for
        // example a group with sessions [1, 0] is kept with [1], and a group with [0] is dropped.
        // The kept group objects are the same instances as the input, with their session list
        // replaced.
        ArrayList<SkuPerformBase> performBases = new ArrayList<>();
        for (SkuPerformBase performBase : oldPerformBases) {
            List<SkuPerform> performs = performBase.getPerforms();
            List<SkuPerform> performList = new ArrayList<SkuPerform>();
            boolean isSupportChooseSeat = false;
            for (SkuPerform perform : performs) {
                if (perform.chooseSeatType == 1) {
                    isSupportChooseSeat = true;
                    performList.add(perform);
                }
            }
            if (isSupportChooseSeat) {
                performBase.setPerforms(performList);
                performBases.add(performBase);
            }
        }
        return performBases;
    }

    private boolean isEmptyPerfrom(List<SkuPerformBase> performBases) {
        // True when the list is null or empty; its only caller passes mPerformBases itself.
        return performBases == null || mPerformBases.size() == 0;
    }

    /**
     * Shown when the first reply yields no usable date groups, for example when the region page
     * filter removes every group; the scroll area and bottom bar are hidden.
     */
    private void showEmptyPerfromTip() {
        Toast.makeText(getContext(), getString(R.string.project_perform_data_isnull), Toast.LENGTH_SHORT).show();
        mPerformScrollLayout.setVisibility(View.GONE);
        mPerformScrollView.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
    }

    private void handlePerforms() {
        // Runs once per page, on the first reply, so the date-string lists are filled only once
        // and never cleared.
        for (SkuPerformBase performBase : mPerformBases) {
            String date = mSimpleDateFormat.format(performBase.timeSpan);
            //可售场次，刷UI的场次选择
            if (performBase.permissionWithPrivilegeBuy) {
                // Only buyable groups go into mPerformTimes, which is the list the calendar uses
                // to enable days.
                mPerformTimes.add(date);
            }
            //不可用场次
            if (performBase.performBaseTagValue == 1) {
                // Tag value 1 marks an unavailable date; the label text kept for it is the one
                // assigned last across all such groups.
                mUnenablePerformTimes.add(date);
                if (StringUtil.getListSize(performBase.promotionTags) > 0 && performBase.promotionTags.get(0) != null) {
                    mSaleOffTipText = performBase.promotionTags.get(0);
                }
                mSaleOffTipText = performBase.performBaseTagDesc;
            } else {
                //预售场次
                if (performBase.performBaseTagValue == 2) {
                    // Tag value 2 marks a presale date; its first non-null promotion tag becomes
                    // the presale label text.
                    mPreSalePerformTimes.add(date);
                    if (StringUtil.getListSize(performBase.promotionTags) > 0 && performBase.promotionTags.get(0) != null) {
                        mPresaleTipText = performBase.promotionTags.get(0);
                    }
                } else {
                    //促销场次
                    if (performBase.performBaseTagValue == 3 || performBase.performBaseTagValue == 5) {
                        // Tag values 3 and 5 both mark a promotion date and get the fixed "惠"
                        // label in the calendar.
                        mPromotionPerformTimes.add(date);
                    }
                }
            }
        }
    }


    /**
     * Settles the initial selection, then builds the chip views. A cached pair is checked against
     * the fresh list; otherwise a date group is auto-selected only when it is the single buyable
     * one, and a session only when that group has exactly one buyable session.
     */
    private void initPerformData() {

        if (mHasPerformCache) {
            // checkoutSelectedData may clear the cached pair, so this check must come before the
            // auto-selection test below.
            checkoutSelectedData(mPerformBases);
        }


        if (!mHasPerformCache) {
            // For example, one buyable date group with two sessions selects the group but leaves
            // the session null, so the user is asked to choose a time.
            if (StringUtil.getListSize(mPerformBases) == 1 && mPerformBases.get(0).permissionWithPrivilegeBuy) {
                mSelectedPerfromBase = mPerformBases.get(0);

                List<SkuPerform> performs = mSelectedPerfromBase.performs;
                if (StringUtil.getListSize(performs) == 1 && performs.get(0).permissionWithPrivilegeBuy) {
                    mSelectedPerform = performs.get(0);

                } else {
                    mSelectedPerform = null;
                }
            } else {
                mSelectedPerfromBase = null;
            }
        }


        // A project with any non-standard group type shows every session in one flat list with no
        // date row.
        mIsContainSpecialPerform = isContainSpecialPerform();

        if (!mIsContainSpecialPerform) {
            // One date group with one session also uses the flat list, because a date row with a
            // single chip adds nothing.
            if (StringUtil.getListSize(mPerformBases) == 1 && StringUtil.getListSize(mPerformBases.get(0).performs) == 1) {
                setPerformDateLayout();
                initSpecialPerformView();
                setSelectTip();

            } else {
                initPerformDateView();
                initPerformView(mSelectedPerfromBase);
            }
            setSelectTip();
            // refreshPerformView marks the selected session chip; it returns at once when nothing
            // is selected.
            refreshPerformView(mSelectedPerform);
        } else {
            setPerformDateLayout();
            initSpecialPerformView();
            setSelectTip();
            refreshPerformView(mSelectedPerform);
        }
    }

    /**
     * Hides the date row and adds 7dp of top padding to the session and price area so it does not
     * sit flush with the header.
     */
    private void setPerformDateLayout() {
        mPerformDateLayout.setVisibility(View.GONE);
        mPerformAndPriceLinearLayout.setPadding(0, ScreenUtil.dip2px(mActivity, 7), 0, 0);
    }

    /**
     * Matches the cached date group by name and the cached session by performId, and both must
     * still be buyable. On success both fields point to the fresh server instances, which the
     * click handlers' identity checks and indexOf later rely on; on any miss both are cleared.
     */
    private void checkoutSelectedData(List<SkuPerformBase> performBasesFormServer) {
        if (mSelectedPerfromBase == null || mSelectedPerform == null) {
            mSelectedPerfromBase = null;
            mSelectedPerform = null;
            return;
        }
        //场次列表
        boolean selectedPerfromBaseFind = false;
        for (SkuPerformBase performBase : performBasesFormServer) {
            if (mSelectedPerfromBase.name.equals(performBase.name) && performBase.permissionWithPrivilegeBuy) {
                selectedPerfromBaseFind = true;
                mSelectedPerfromBase = performBase;
                break;
            }
        }
        if (!selectedPerfromBaseFind) {
            mSelectedPerfromBase = null;
            mSelectedPerform = null;
            return;
        }

        //时间列表
        List<SkuPerform> performs = mSelectedPerfromBase.performs;
        // A matched group with a null session list cannot hold the cached session, so both levels
        // are reset.
        if (performs == null) {
            mSelectedPerfromBase = null;
            mSelectedPerform = null;
            return;
        }
        boolean selectedPerfromFind = false;
        for (SkuPerform perform : performs) {
            if (mSelectedPerform.performId == perform.performId && perform.permissionWithPrivilegeBuy) {
                selectedPerfromFind = true;
                mSelectedPerform = perform;
                break;
            }
        }

        if (!selectedPerfromFind) {
            mSelectedPerfromBase = null;
            mSelectedPerform = null;
        }


    }


    /**
     * Sets the button label to "确定" and adjusts the bottom bar for the current session:
     * seat-selection sessions hide count and amount, and a performTagValue of 1 leaves the button
     * unclickable behind the overlay. Non-seat sessions show count and amount only once a tier is
     * selected; with no session nothing is changed.
     */
    private void initPerformBottomButton() {
        mBuyBtn.setText("确定");
        if (mSelectedPerform != null) {

            //选座
            if (mSelectedPerform.chooseSeatType == 1) {
                hideNumBottom();
                hidePriceBottom();
                if (mSelectedPerform.performTagValue == 1) {
                    mBuyBtn.setClickable(false);
                    mTranslucentView.setVisibility(View.VISIBLE);
                } else {
                    mBuyBtn.setClickable(true);
                    mBuyBtn.setBackgroundResource(R.drawable.sku_btn_bg);
                    mTranslucentView.setVisibility(View.GONE);
                }
            } else {
                if (mSelectedPerformPrice != null) {
                    mTranslucentView.setVisibility(View.GONE);
                    showNumBottom();
                    showPriceBottom();
                    mBuyBtn.setClickable(true);
                    mBuyBtn.setBackgroundResource(R.drawable.sku_btn_bg);
                }
            }
        }
    }


    /**
     * Returns true as soon as one date group has a type other than 1; null or empty lists return
     * false.
     */
    private boolean isContainSpecialPerform() {
        if (mPerformBases != null && mPerformBases.size() > 0) {
            for (SkuPerformBase performBase : mPerformBases) {
                if (performBase.type != 1) {
                    return true;
                }
            }
        }
        return false;
    }


    private void initPerformDateView() {
        // More than nine date groups switch to a month calendar with a 480dp minimum height; for
        // example 10 groups get the calendar and 9 get chips.
        if (mPerformBases.size() > 9) {
            mPerformAndPriceLinearLayout.setMinimumHeight(DensityUtil.dip2px(mActivity, 480));
            showCalendarPerformView();
        } else {
            showNormalPerformView();
        }
    }


    /**
     * Sets up the month calendar, whose range runs from the first session of the first group to
     * the first session of the last group. This relies on mPerformBases being in date order and
     * every group having at least one session.
     */
    private void showCalendarPerformView() {
        mPerformTimeLayout.setVisibility(View.GONE);
        mCalendarLayout = (LinearLayout) rootView.findViewById(R.id.project_calendar_view);
        mCalendarView = (MaterialCalendarView) rootView.findViewById(R.id.perform_date_calendar);
        // The built-in top bar is hidden; the custom title and left and right arrow buttons wired
        // here replace it.
        mCalendarView.setTopbarVisible(false);
        mRightBtn = (DMIconFontTextView) rootView.findViewById(R.id.project_perform_calendar_right_img);
        mLeftBtn = (DMIconFontTextView) rootView.findViewById(R.id.project_perform_calendar_left_img);
        mRightBtn.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mCalendarTitle = (TextView) rootView.findViewById(R.id.project_perform_calendar_topbar_text);
        mCalendarLayout.setVisibility(View.VISIBLE);
        mCalendarView.setVisibility(View.VISIBLE);
        mCalendarView.setDateTextAppearance(R.style.style_calendar_day_view_text);
        mCalendarView.setAllowClickDaysOutsideCurrentMonth(false);
        mCalendarView.setTitleAnimationOrientation(1);
        mCalendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getStringArray(R.array.custom_months)));

        mCalendarView.setShowOtherDates(5);
        mCalendarView.setTileHeightDp(45);
        long mindate = mPerformBases.get(0).performs.get(0).performDate;
        long maxdate = mPerformBases.get(mPerformBases.size() - 1).performs.get(0).performDate;
        mCalendarTitle.setText(formatCalendarTitle(mindate));
        // Each month change refreshes the arrows and rewrites the title from the new month's first
        // day.
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                handleCalendarTitleBtn(widget);
                mCalendarTitle.setText(formatCalendarTitle(date.getDate().getTime()));
            }
        });
        // Five decorators, applied in list order: selection background for every day, disabling of
        // days with no buyable group, then the unavailable, presale and promotion labels.
        List<DayViewDecorator> dayViewDecoratorList = new ArrayList<>();
        dayViewDecoratorList.add(new DayViewDecorator() {
            public boolean shouldDecorate(CalendarDay day) {
                return true;
            }

            public void decorate(DayViewFacade view) {
                view.setSelectionDrawable(getResources().getDrawable(R.drawable.calendar_day_bg));
            }

            public String updateFacadeDesc(CalendarDay calendarDay) {
                return null;
            }

            public boolean updateFacade() {
                return false;
            }
        });
        dayViewDecoratorList.add(new DayViewDecorator() {
            public boolean shouldDecorate(CalendarDay day) {
                // A day is disabled when its date key is not among the buyable dates collected by
                // handlePerforms.
                return handleCalendarDisableView(day.getDate().getTime());
            }

            public void decorate(DayViewFacade view) {
                view.setDaysDisabled(true);
            }

            public String updateFacadeDesc(CalendarDay calendarDay) {
                return null;
            }

            public boolean updateFacade() {
                return false;
            }
        });
        dayViewDecoratorList.add(new DayViewDecorator() {
            public boolean shouldDecorate(CalendarDay day) {
                // Unavailable days get a grey and a red label drawable and the text kept in
                // mSaleOffTipText.
                return handleUnenablePerform(day.getDate().getTime());
            }

            public void decorate(DayViewFacade view) {
                view.setLabelInfo(getResources().getDrawable(R.drawable.ic_day_view_grey_label),
                        getResources().getDrawable(R.drawable.ic_day_view_red_label), mSaleOffTipText);
            }

            public String updateFacadeDesc(CalendarDay calendarDay) {
                return null;
            }

            public boolean updateFacade() {
                return false;
            }
        });
        dayViewDecoratorList.add(new DayViewDecorator() {
            public boolean shouldDecorate(CalendarDay day) {
                return handlePreSalePerform(day.getDate().getTime());
            }

            public void decorate(DayViewFacade view) {
                view.setLabelInfo(getResources().getDrawable(R.drawable.ic_day_view_red_label), mPresaleTipText);
            }

            public String updateFacadeDesc(CalendarDay calendarDay) {
                return null;
            }

            public boolean updateFacade() {
                return false;
            }
        });
        dayViewDecoratorList.add(new DayViewDecorator() {
            public boolean shouldDecorate(CalendarDay day) {
                return handlePromotionPerform(day.getDate().getTime());
            }

            public void decorate(DayViewFacade view) {
                view.setLabelInfo(getResources().getDrawable(R.drawable.ic_day_view_red_label), "惠");
            }

            public String updateFacadeDesc(CalendarDay calendarDay) {
                return null;
            }

            public boolean updateFacade() {
                return false;
            }
        });
        mCalendarView.addDecorators(dayViewDecoratorList);
        // Preselects the day of the selected group's first session, for example a group restored
        // from the cache.
        if (mSelectedPerfromBase != null) {
            mCalendarView.setSelectedDate(new Date(mSelectedPerfromBase.performs.get(0).performDate));
        }
        Date minDate = new Date(mindate);
        Date maxDate = new Date(maxdate);
        // The committed state sets Sunday as the week start and clamps navigation to the session
        // date range.
        mCalendarView.state().edit().setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinimumDate(CalendarDay.from(minDate))
                .setMaximumDate(CalendarDay.from(maxDate))
                .setCalendarDisplayMode(CalendarMode.MONTHS_LABEL)
                .commit();
        // Runs after the commit because canGoBack and canGoForward depend on the new minimum and
        // maximum dates.
        handleCalendarTitleBtn(mCalendarView);
        // From here on a tapped day goes to onDateSelected.
        mCalendarView.setOnDateChangedListener(this);
    }

    /**
     * Builds the title in the "yyyy年MM月" pattern; this formatter uses the device's default time
     * zone, unlike the two pinned formats.
     */
    private String formatCalendarTitle(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        String formatDate = sdf.format(date);
        return formatDate;
    }


    /**
     * The arrows turn dark and clickable when the calendar can move that way, and light grey and
     * unclickable at the ends of the range.
     */
    private void handleCalendarTitleBtn(MaterialCalendarView widget) {
        if (widget.canGoBack()) {
            mLeftBtn.setTextColor(getResources().getColor(R.color.color_111111));
            mLeftBtn.setClickable(true);
        } else {
            mLeftBtn.setClickable(false);
            mLeftBtn.setTextColor(getResources().getColor(R.color.color_DDDDDD));
        }

        if (widget.canGoForward()) {
            mRightBtn.setTextColor(getResources().getColor(R.color.color_111111));
            mRightBtn.setClickable(true);
        } else {
            mRightBtn.setTextColor(getResources().getColor(R.color.color_DDDDDD));
            mRightBtn.setClickable(false);
        }
    }

    /**
     * Returns true, meaning disabled, when the day's "yyyy-MM-dd" key matches no buyable date; it
     * is a linear scan that runs for each day checked.
     */
    private boolean handleCalendarDisableView(long calendayDay) {
        String calenday = mSimpleDateFormat.format(calendayDay);
        for (String date : mPerformTimes) {
            if (date.equals(calenday)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断是否为不可用场次
     */
    private boolean handleUnenablePerform(long calendayDay) {
        // True when the day's key is among the unavailable dates.
        String calenday = mSimpleDateFormat.format(calendayDay);
        for (String date : mUnenablePerformTimes) {
            if (date.equals(calenday)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否预售
     */
    private boolean handlePreSalePerform(long calendayDay) {
        // True when the day's key is among the presale dates.
        String calenday = mSimpleDateFormat.format(calendayDay);
        for (String date : mPreSalePerformTimes) {
            if (date.equals(calenday)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否 有促销信息
     */
    private boolean handlePromotionPerform(long calendayDay) {
        // True when the day's key is among the promotion dates.
        String calenday = mSimpleDateFormat.format(calendayDay);
        for (String date : mPromotionPerformTimes) {
            if (date.equals(calenday)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one date chip per named group; groups with an empty name are skipped and never reach
     * performDateList. The minimum width gives three chips per row: on a 1080px screen at density
     * 3, 60dp is 180px, so (1080 - 180 - 1) / 3 = 299px.
     */
    private void showNormalPerformView() {
        PerformDateClickListener performDateClickListener = new PerformDateClickListener();
        DisplayMetrics dm = DensityUtil.getScreenInfo(getActivity());
        for (int i = 0; i < mPerformBases.size(); i++) {
            SkuPerformBase performBase = mPerformBases.get(i);
            // The position is recorded before the empty-name check, so positions count skipped
            // groups too.
            performBase.setPos(i);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.sku_perform_text, null);
            MinWidthLinearLayout performContainer = (MinWidthLinearLayout) view.findViewById(R.id.perform_textView_layout);
            TextView perform_date = (TextView) view.findViewById(R.id.perform_textView);
            performContainer.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 60) - 1) / 3);
            if (!TextUtils.isEmpty(performBase.name)) {
                view.setTag(performBase);
                performDateList.add(view);
                perform_date.setText(performBase.name);
                // Matching is by name, so a restored group is highlighted even when it came from
                // an earlier reply.
                if (mSelectedPerfromBase != null && performBase.name.equals(mSelectedPerfromBase.name)) {
                    performContainer.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                    perform_date.setTextColor(getResources().getColor(R.color.color_ff2d79));
                    performBase.setSelected(true);
                }

                // Groups that cannot be bought are shown in grey and get no click listener.
                if (performBase.permissionWithPrivilegeBuy) {
                    view.setOnClickListener(performDateClickListener);
                } else {
                    perform_date.setTextColor(getResources().getColor(R.color.color_DDDDDD));
                }
                if (mSelectedPerfromBase != null && performBase.name.equals(mSelectedPerfromBase.name)) {
                    initPerformTag(view, performBase, true);
                } else {
                    initPerformTag(view, performBase, false);
                }
                mPerformTimeLayout.addView(view);
            }
        }
    }

    /**
     * Lists every session of every date group as one flat chip list labeled by performName. Each
     * chip's click sets its own group as selected before switching, because no date row exists
     * here for choosing the group.
     */
    private void initSpecialPerformView() {
        mSelectTimeTv.setText("选择场次");
        mPerformLinearLayout.setVisibility(View.VISIBLE);
        DisplayMetrics dm = DensityUtil.getScreenInfo(getActivity());

        for (SkuPerformBase performBase : mPerformBases) {
            List<SkuPerform> performs = performBase.performs;
            for (SkuPerform perform : performs) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.sku_perform_text, null);
                MinWidthLinearLayout performContainer = (MinWidthLinearLayout) view.findViewById(R.id.perform_textView_layout);
                TextView perform_time = (TextView) view.findViewById(R.id.perform_textView);
                performContainer.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 60) - 1) / 3);
                perform_time.setText(perform.performName);
                view.setTag(perform);

                TextView seatTipTv = (TextView) view.findViewById(R.id.perform_seat_tip_tv);
                String seatTip = getPerformSeatTip(perform);
                seatTipTv.setText(seatTip);
                // The seat tip chip line is shown only when getPerformSeatTip returns text.
                seatTipTv.setVisibility(TextUtils.isEmpty(seatTip) ? View.GONE : View.VISIBLE);

                if (perform.permissionWithPrivilegeBuy) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSelectedPerfromBase = performBase;
                            switchPerform(perform);
                            // The analytics report follows switchPerform because it reads
                            // mSelectedPerform, which refreshPerformView has just set to this
                            // session.
                            performTimeUTReport(perform);
                        }
                    });
                } else {
                    perform_time.setTextColor(getResources().getColor(R.color.color_DDDDDD));
                }
                // All chips start unselected; refreshPerformView marks the selected one
                // afterwards.
                initPerformTag(view, perform, false);
                performTextList.add(view);
                mPerformLayout.addView(view);
            }
        }
    }

    /**
     * Rebuilds the session chips for one date group, labeled by performBeginTime; a null group
     * leaves the current chips untouched.
     */
    private void initPerformView(SkuPerformBase performBase) {
        if (performBase != null) {
            mSelectTimeTv.setText("选择时间");
            mPerformLinearLayout.setVisibility(View.VISIBLE);
            // Clears the old chips and selected flags first so sessions from a previously chosen
            // group do not remain.
            clearPerformTimeView(performBase);
            DisplayMetrics dm = DensityUtil.getScreenInfo(mActivity);
            List<SkuPerform> performs = performBase.performs;
            if (performs != null) {
                for (int i = 0; i < performs.size(); i++) {
                    SkuPerform perform = performs.get(i);
                    perform.setPos(i);
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.sku_perform_text, null);
                    MinWidthLinearLayout performContainer = (MinWidthLinearLayout) view.findViewById(R.id.perform_textView_layout);
                    TextView perform_time = (TextView) view.findViewById(R.id.perform_textView);
                    performContainer.setMinWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 60) - 1) / 3);
                    perform_time.setText(perform.performBeginTime);
                    view.setTag(perform);
                    TextView seatTipTv = (TextView) view.findViewById(R.id.perform_seat_tip_tv);
                    String seatTip = getPerformSeatTip(perform);
                    seatTipTv.setText(seatTip);
                    seatTipTv.setVisibility(TextUtils.isEmpty(seatTip) ? View.GONE : View.VISIBLE);
                    if (perform.permissionWithPrivilegeBuy) {
                        // Buyable sessions share mPerformClickListener; the others are greyed and
                        // get no listener.
                        view.setOnClickListener(mPerformClickListener);
                    } else {
                        perform_time.setTextColor(ContextCompat.getColor(mActivity, R.color.color_DDDDDD));
                    }
                    initPerformTag(view, perform, false);
                    performTextList.add(view);
                    mPerformLayout.addView(view);
                }
            }
        }
    }

    /**
     * Styles the promotion markers of a session chip: tag values 3 and 5 show the "惠" marker and
     * hide the text tag. Otherwise the first non-null promotion tag is shown in the text tag,
     * styled red when the chip is selected or the tag value is 2. With neither case both markers
     * keep their current visibility.
     */
    private void initPerformTag(View view, SkuPerform perform, boolean selected) {
        TextView huiTv = (TextView) view.findViewById(R.id.tv_hui);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.layout_yushou);
        TextView yushouTv = (TextView) view.findViewById(R.id.tv_yushou);
        TextView yushouSanjiaoTv = (TextView) view.findViewById(R.id.tv_yushou_sanjiao);
        if (perform.performTagValue == 3 || perform.performTagValue == 5) {
            huiTv.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.GONE);
        } else {
            if (StringUtil.getListSize(perform.promotionTags) > 0 && perform.promotionTags.get(0) != null) {
                huiTv.setVisibility(View.GONE);
                viewGroup.setVisibility(View.VISIBLE);
                yushouTv.setText(perform.promotionTags.get(0));
                if (selected || perform.performTagValue == 2) {
                    yushouTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    yushouTv.setBackgroundResource(R.drawable.sku_common_tag_bg);
                    yushouSanjiaoTv.setBackgroundColor(getResources().getColor(R.color.color_ff5f5f));
                } else {
                    yushouTv.setTextColor(getResources().getColor(R.color.color_333333));
                    yushouTv.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                    yushouSanjiaoTv.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                }
            }
        }
        // The seat tip is pink on the selected chip and grey otherwise; refreshPerformView sets
        // its own grey for unselected chips after this call.
        TextView seatTip = (TextView) view.findViewById(R.id.perform_seat_tip_tv);
        if (seatTip != null && mActivity != null) {
            int color1 = ContextCompat.getColor(mActivity, R.color.color_ff2d79);
            int color2 = ContextCompat.getColor(mActivity, R.color.color_666666);
            seatTip.setTextColor(selected ? color1 : color2);
        }

    }

    /**
     * Same marker rules as the session overload, read from the date group's performBaseTagValue
     * and promotionTags, without the seat tip.
     */
    private void initPerformTag(View view, SkuPerformBase perform, boolean selected) {
        TextView huiTv = (TextView) view.findViewById(R.id.tv_hui);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.layout_yushou);
        TextView yushouTv = (TextView) view.findViewById(R.id.tv_yushou);
        TextView yushouSanjiaoTv = (TextView) view.findViewById(R.id.tv_yushou_sanjiao);
        if (perform.performBaseTagValue == 3 || perform.performBaseTagValue == 5) {
            huiTv.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.GONE);
        } else {
            if (StringUtil.getListSize(perform.promotionTags) > 0 && perform.promotionTags.get(0) != null) {
                huiTv.setVisibility(View.GONE);
                viewGroup.setVisibility(View.VISIBLE);
                yushouTv.setText(perform.promotionTags.get(0));
                if (selected || perform.performBaseTagValue == 2) {
                    yushouTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    yushouTv.setBackgroundResource(R.drawable.sku_common_tag_bg);
                    yushouSanjiaoTv.setBackgroundColor(getResources().getColor(R.color.color_ff5f5f));
                } else {
                    yushouTv.setTextColor(getResources().getColor(R.color.color_333333));
                    yushouTv.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                    yushouSanjiaoTv.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                }

            }
        }
    }


    /**
     * Empties the session chip list and layout and resets the selected flag of this group's
     * sessions only; flags on other groups' sessions are left as they are.
     */
    private void clearPerformTimeView(SkuPerformBase performBase) {
        performTextList.clear();
        mPerformLayout.removeAllViews();
        List<SkuPerform> performs = performBase.performs;
        if (performs != null && performs.size() > 0) {
            for (SkuPerform perform : performs) {
                perform.setSelected(false);

            }
        }

    }

    /**
     * Handles a calendar pick by finding the group whose first session falls on the picked
     * "yyyy-MM-dd" date. Nothing happens when no group matches, when the match is already
     * selected, or when it has no sessions.
     */
    private void refreshCalendarTimeView(long selectedDate) {
        String date = mSimpleDateFormat.format(new Date(selectedDate));
        SkuPerformBase selectedPerformBase = null;
        for (SkuPerformBase performBase : mPerformBases) {
            List<SkuPerform> performs = performBase.performs;
            if (performs != null && performs.size() > 0) {
                String calenday = mSimpleDateFormat.format(new Date(performs.get(0).performDate));
                if (date.equals(calenday)) {
                    selectedPerformBase = performBase;
                    selectedPerformBase.setSelected(true);
                    break;
                }
            }
        }
        if (selectedPerformBase != null && (mSelectedPerfromBase == null || mSelectedPerfromBase != selectedPerformBase)) {
            if (selectedPerformBase.performs != null && !selectedPerformBase.performs.isEmpty()) {
                mSelectedPerfromBase = selectedPerformBase;
                mSelectedPerform = getFirstOnlyOneSkuPerform(mSelectedPerfromBase);
                initPerformView(selectedPerformBase);
                // With several sessions mSelectedPerform is null here, so the request falls back
                // to the first session of the first group. The reply then ends in
                // switchSelectPerform with no price chips, and the sheet asks for a time.
                switchPerform(mSelectedPerform);
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSkuSelectedDateClickBuild(mProjectId, selectedPerformBase));
            }
        }
    }

    /**
     * Restyles every date chip: the clicked one is pink with the selected background, and the rest
     * return to the plain background with grey or dark text depending on whether they can be
     * bought.
     */
    private void refreshPerformDateView(SkuPerformBase selectedPerformBase, View selectedPerformDateView) {
        if (selectedPerformBase == null || selectedPerformDateView == null) {
            return;
        }
        for (View dateView : performDateList) {
            TextView perform_time = (TextView) dateView.findViewById(R.id.perform_textView);
            View performLayout = dateView.findViewById(R.id.perform_textView_layout);
            SkuPerformBase performBase = (SkuPerformBase) dateView.getTag();
            if (dateView == selectedPerformDateView) {
                initPerformTag(dateView, performBase, true);
                performLayout.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                perform_time.setTextColor(ContextCompat.getColor(mActivity, R.color.color_ff2d79));

            } else {
                initPerformTag(dateView, performBase, false);
                if (!performBase.permissionWithPrivilegeBuy) {
                    perform_time.setTextColor(getResources().getColor(R.color.color_DDDDDD));
                } else {
                    perform_time.setTextColor(ContextCompat.getColor(mActivity, R.color.color_111111));
                }
                performLayout.setBackgroundResource(R.drawable.sku_perform_bg);
            }
        }
    }

    /**
     * Marks the chip whose performId equals the given session's and updates the time detail line.
     * It returns before touching mSelectedPerform when there are no chips or no session, so a
     * selection only sticks once chips exist.
     */
    private void refreshPerformView(SkuPerform selectedPerform) {
        if (performTextList == null || performTextList.size() == 0 || selectedPerform == null) {
            return;
        }
        mSelectedPerform = selectedPerform;
        for (View performView : performTextList) {
            TextView date = (TextView) performView.findViewById(R.id.perform_textView);
            View performContainer = performView.findViewById(R.id.perform_textView_layout);
            TextView seatTipTv = (TextView) performView.findViewById(R.id.perform_seat_tip_tv);
            SkuPerform perform = (SkuPerform) performView.getTag();
            if (perform.performId == selectedPerform.performId) {
                initPerformTag(performView, perform, true);
                performContainer.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                date.setTextColor(ContextCompat.getColor(mActivity, R.color.color_ff2d79));
                // The selected chip's seat tip uses the same pink as its label, while unselected
                // chips get the lighter 999999 grey below.
                seatTipTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_ff2d79));
            } else{
                initPerformTag(performView, perform, false);
                if (!perform.permissionWithPrivilegeBuy) {
                    date.setTextColor(ContextCompat.getColor(mActivity, R.color.color_DDDDDD));
                } else {
                    date.setTextColor(ContextCompat.getColor(mActivity, R.color.color_111111));
                }
                seatTipTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));
                performContainer.setBackgroundResource(R.drawable.sku_perform_bg);
            }
        }
        if (!TextUtils.isEmpty(selectedPerform.performTimeDetail)) {
            mPerformTimeDetailTv.setText(selectedPerform.performTimeDetail);
            mPerformTimeDetailTv.setVisibility(View.VISIBLE);
        } else {
            mPerformTimeDetailTv.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the session: marks its chip, drops the old tier and its chips, hides the
     * stock-register notice, then requests data for the new session. The tier is cleared before
     * the request so the reply's tier list starts from no selection.
     */
    private void switchPerform(SkuPerform selectedPerform) {
        refreshPerformView(selectedPerform);
        mSelectedPerformPrice = null;
        mPerformPriceLayout.setVisibility(View.GONE);
        if (mPriceLayout.getChildCount() > 0) {
            mPriceLayout.removeAllViews();
        }
        mGoodsRegesiterLayout.setVisibility(View.GONE);
        requestPerformData();
    }

    /**
     * After a reply swaps mSelectedPerform for the server instance, the matching chip is re-tagged
     * with it. This keeps the identity check in PerformClickListener treating that chip as the
     * current selection.
     */
    private void updateSelectedPerformTag() {
        if (mSelectedPerform == null || performTextList == null) {
            return;
        }
        for (View performView : performTextList) {
            SkuPerform perform = (SkuPerform) performView.getTag();
            if (perform.performId == mSelectedPerform.performId) {
                performView.setTag(mSelectedPerform);
                initPerformTag(performView, perform, true);
                break;
            }
        }
    }

    /**
     * Rebuilds the price-tier chips for the selected session and may auto-select a tier. An empty
     * list yields one disabled "no seat" chip. Otherwise each tier is styled by whether it can be
     * bought, whether it is in stock (skuEnable) and whether the session uses seat selection.
     */
    private void refreshPerformPriceView(List<SkuPrice> skuPrices) {
        if (mPriceLayout.getChildCount() > 0) {
            mPriceLayout.removeAllViews();
        }
        mPerformPriceLayout.setVisibility(View.VISIBLE);
        DisplayMetrics dm = DensityUtil.getScreenInfo(mActivity);
        if(StringUtil.getListSize(skuPrices)==0){
            View view = LayoutInflater.from(mActivity).inflate(R.layout.sku_price_text, null);
            View priceLayout = view.findViewById(R.id.layout_price);
            priceLayout.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
            TextView priceTv = (TextView) view.findViewById(R.id.perform_textView);
            priceTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_DDDDDD));
            priceTv.setText(R.string.project_perform_no_seat);
            priceTv.setGravity(Gravity.CENTER);
            mPriceLayout.addView(view);
            setSelectTip();
        }else{
            boolean isChooseSeat = mSelectedPerform != null && mSelectedPerform.chooseSeatType == 1;
            for (int i = 0; i < skuPrices.size(); i++) {
                SkuPrice price = skuPrices.get(i);
                if (price == null) {
                    continue;
                }
                View view = LayoutInflater.from(mActivity).inflate(R.layout.sku_price_text, null);
                View priceLayout = view.findViewById(R.id.layout_price);
                priceLayout.setMinimumWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 60) - 1) / 3);
                TextView priceTv = (TextView) view.findViewById(R.id.perform_textView);
                priceTv.setText(price.skuName);
                priceTv.setGravity(Gravity.CENTER);
                TextView preferentialTv = (TextView) view.findViewById(R.id.tv_preferential);
                ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.layout_quehuo);
                TextView quehuoTv = (TextView) view.findViewById(R.id.tv_quehuo);
                TextView quehuoSanjiaoTv = (TextView) view.findViewById(R.id.tv_quehuo_sanjiao);
                viewGroup.setVisibility(View.GONE);
                if (!price.permissionWithPrivilegeBuy) {
                    // For seat-selection sessions unavailable tiers use the lighter 999999 grey;
                    // for other sessions they use DDDDDD.
                    if (isChooseSeat) {
                        priceTv.setTextColor(getResources().getColor(R.color.color_999999));
                    } else {
                        priceTv.setTextColor(getResources().getColor(R.color.color_DDDDDD));
                    }
                } else {
                    if (!price.skuEnable) {
                        if (isChooseSeat) {
                            viewGroup.setVisibility(View.GONE);
                            priceTv.setTextColor(getResources().getColor(R.color.color_999999));
                        } else {
                            // Non-seat tiers that are out of stock show the out-of-stock tag and
                            // stay clickable so the user can register for stock; a sole such tier
                            // is auto-selected, which leads refreshPriceAndBottom into the
                            // register flow.
                            viewGroup.setVisibility(View.VISIBLE);
                            if (skuPrices.size() == 1) {
                                mSelectedPerformPrice = price;
                            }
                            quehuoTv.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                            quehuoTv.setTextColor(getResources().getColor(R.color.color_333333));
                            quehuoSanjiaoTv.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                        }
                    } else {
                        // A previous selection is swapped for the fresh instance with the same
                        // skuId; if no tier matches, the old object stays selected.
                        if (mSelectedPerformPrice != null) {
                            if (mSelectedPerformPrice.skuId == price.skuId) {
                                mSelectedPerformPrice = price;
                            }
                        } else if (skuPrices.size() == 1) {
                            // A sole in-stock tier is auto-selected except in seat-selection
                            // sessions, where tiers are only browsed.
                            if (!isChooseSeat) {
                                mSelectedPerformPrice = price;
                            }
                        } else {
                            mSelectedPerformPrice = null;
                        }
                        if (!TextUtils.isEmpty(price.skuPromotionText)) {
                            priceTv.setGravity(Gravity.LEFT);
                            preferentialTv.setVisibility(View.VISIBLE);
                            preferentialTv.setText(price.skuPromotionText);
                            //剩余宽度
                            if (price.skuName != null && price.skuPromotionText != null
                                    && price.skuName.length() >= price.skuPromotionText.length()) {
                                preferentialTv.setMaxWidth(dm.widthPixels - DensityUtil.dip2px(getActivity(), 60));
                            } else {
                                preferentialTv.setMaxWidth((dm.widthPixels - DensityUtil.dip2px(getActivity(), 90) - 1) / 2);
                            }

                        } else {
                            preferentialTv.setVisibility(View.GONE);
                        }
                    }
                }

                // Seat-selection sessions accept clicks only on tiers that can be bought and are
                // in stock; other sessions also accept out-of-stock tiers, which leads to stock
                // registration.
                if (isChooseSeat) {
                    if (price.permissionWithPrivilegeBuy && price.skuEnable) {
                        view.setOnClickListener(mPerformPriceClickListener);
                    }
                } else {
                    if (price.permissionWithPrivilegeBuy) {
                        view.setOnClickListener(mPerformPriceClickListener);
                    }
                }
                view.setTag(price);
                mPriceLayout.addView(view);
            }
            // Applies the tier chosen above to the chips and the bottom bar; the register flag is
            // then forced off when no tier is selected or the session uses seat selection.
            refreshPriceAndBottom(mSelectedPerformPrice);
            if (mSelectedPerformPrice == null) {
                mIsGoodsRegesiter = false;
            }
            if (isChooseSeat) {
                mIsGoodsRegesiter = false;
            }
        }
    }

    /**
     * Resets the bottom bar from the selection via setSelectTip, then refines it for the tier.
     * In-stock tiers get a purchase limit and a price for one ticket; out-of-stock tiers turn the
     * button into a stock-register button. A null tier in a non-seat session stops after the
     * reset.
     */
    private void refreshPriceAndBottom(SkuPrice skuPrice) {
        setSelectTip();
        hideNumBottom();
        boolean isChooseSeat = mSelectedPerform != null && mSelectedPerform.chooseSeatType == 1;
        if (isChooseSeat) {
            mIsGoodsRegesiter = false;
            mGoodsRegesiterLayout.setVisibility(View.GONE);
            refreshSelectedPriceView(skuPrice);
            // Seat-selection sessions have no count or amount here; initPerformBottomButton
            // re-enables the button that setSelectTip disabled.
            initPerformBottomButton();

        } else if (skuPrice != null) {

            refreshSelectedPriceView(skuPrice);
            if (skuPrice.skuEnable) {
                mIsGoodsRegesiter = false;
                mGoodsRegesiterLayout.setVisibility(View.GONE);
                // buyNum must be computed before calculateTicketPrice, which compares the count
                // against it.
                updateSkuInfo(skuPrice);
                initPerformBottomButton();
                // Choosing a tier always restarts the count at one ticket.
                calculateTicketPrice(1);
            } else {
                // From here the buy button calls goodsRegesiter instead of buying, until another
                // tier resets the flag.
                mIsGoodsRegesiter = true;
                mGoodsRegesiterLayout.setVisibility(View.VISIBLE);
                initGoodsRegisterTip(skuPrice);
                mTranslucentView.setVisibility(View.GONE);
                mBuyBtn.setClickable(true);
                mBuyBtn.setText(getString(R.string.commit_goods_register));
                mBuyBtn.setBackgroundResource(R.drawable.sku_btn_bg);
                hideNumBottom();
                hidePriceBottom();
                hideSelectTip();
            }
            DevicesUtil.hideSoftInputWindow(getActivity());
        }
    }

    /**
     * Highlights the chip whose skuId matches the given tier and sets each tier's selected flag,
     * then shows that tier's promotion copy and the session's limit text. For example, singleLimit
     * 6 shows "限购6张". It does nothing when the tier is null or no chips exist.
     */
    private void refreshSelectedPriceView(SkuPrice selectedPrice) {
        if (selectedPrice == null || mPriceLayout.getChildCount() == 0) {
            return;
        }
        boolean isChooseSeat = mSelectedPerform != null && mSelectedPerform.chooseSeatType == 1;
        int childViewCount = mPriceLayout.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View itemView = mPriceLayout.getChildAt(i);
            SkuPrice price = (SkuPrice) itemView.getTag();
            View priceLayout = itemView.findViewById(R.id.layout_price);
            TextView priceTv = (TextView) itemView.findViewById(R.id.perform_textView);
            ViewGroup group = (ViewGroup) itemView.findViewById(R.id.layout_quehuo);
            TextView quehuoTv = (TextView) itemView.findViewById(R.id.tv_quehuo);
            TextView quehuoSanjiaoTv = (TextView) itemView.findViewById(R.id.tv_quehuo_sanjiao);
            TextView preferentialTv = (TextView) itemView.findViewById(R.id.tv_preferential);
            // Tiers are matched by skuId, not identity, because the chip tags may be newer
            // instances than the selected tier.
            if (price.skuId == selectedPrice.skuId) {
                price.setSelected(true);
                priceLayout.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                priceTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_ff2d79));
                preferentialTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_ff2d79));
                if (!price.skuEnable) {
                    quehuoTv.setBackgroundResource(R.drawable.sku_common_tag_bg);
                    quehuoTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    quehuoSanjiaoTv.setBackgroundColor(getResources().getColor(R.color.color_ff5f5f));
                }
            } else {
                price.setSelected(false);
                if (!price.skuEnable) {
                    quehuoTv.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                    quehuoTv.setTextColor(getResources().getColor(R.color.color_333333));
                    quehuoSanjiaoTv.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                }
                preferentialTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));
                if (isChooseSeat) {
                    if (price.permissionWithPrivilegeBuy && price.skuEnable) {
                        priceTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_111111));
                    } else {
                        priceTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));
                    }
                } else {
                    if (!price.permissionWithPrivilegeBuy) {
                        priceTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_DDDDDD));
                    } else {
                        priceTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_111111));
                    }
                }
                priceLayout.setBackgroundResource(R.drawable.sku_perform_bg);
            }
        }
        if (!TextUtils.isEmpty(selectedPrice.promotionCopyWrite)) {
            mPreferentialTipTv.setText(selectedPrice.promotionCopyWrite);
            mPreferentialTipTv.setVisibility(View.VISIBLE);
        } else {
            mPreferentialTipTv.setVisibility(View.GONE);
        }
        if (mSelectedPerform != null) {
            mMaxNum.setText("限购" + mSelectedPerform.singleLimit + "张");
        }
    }


    /**
     * Shows the count, enables the minus button above one ticket, greys the plus icon at buyNum,
     * and prices the order. Promoted sessions ask the server via calcPrice and wait for
     * returnCalcPriceData; others compute the amount here. It expects a selected session and tier.
     */
    private void calculateTicketPrice(int ticketNum) {

        mTicketNumTv.setText(ticketNum + "");
        if (ticketNum == 1) {
            mNumSubIv.setImageResource(R.drawable.project_buynow_price_sub_default);
            mNumSubIv.setClickable(false);
        } else {
            mNumSubIv.setImageResource(R.drawable.project_buynow_price_sub_selected);
            mNumSubIv.setClickable(true);
        }
        // At the limit only the plus icon changes; the button stays clickable, and
        // refreshTicketPriceItemView shows the reason.
        if (ticketNum >= mSelectedPerform.buyNum) {
            mNumPlusIv.setImageResource(R.drawable.project_buynow_plus_default);
        } else {
            mNumPlusIv.setImageResource(R.drawable.project_buynow_plus_selected);
        }
        mSelectedPerformPrice.ticketNum = ticketNum;
        if (mSelectedPerformPrice != null) {
            if (mSelectedPerform.hasPromotion) {
                // The unit price is converted from yuan to fen and rounded to the nearest fen.
                // Example: 180.5 becomes 18050.
                int priceFen = (int) Math.round(mSelectedPerformPrice.getOriginPrice() * 100);
                Map<String, String> map = createCalcPriceParams(mProjectId, priceFen, ticketNum, mSelectedPerformPrice.skuId);
                mPresenter.calcPrice(map);
                startProgressDialog();
            } else {
                // For example an origin price of 180.5 for two tickets gives 361.0.
                double price = mSelectedPerformPrice.getOriginPrice() * mSelectedPerformPrice.ticketNum;
                if (price == 0) {
                    // When the origin price gives zero, the plain price is used instead; for
                    // example a price of 100 for two tickets gives 200.
                    price = mSelectedPerformPrice.price * mSelectedPerformPrice.ticketNum;
                }
                setAmount(price, 0, 0, null);
            }

        }

    }

    /**
     * The purchase limit is the smallest of the per-order limit, the sellable stock and the
     * privilege limit; for example 6, 4 and 10 give 4. The value is written onto the selected
     * session object.
     */
    private void updateSkuInfo(SkuPrice skuPrice) {
        if (skuPrice != null) {
            mSelectedPerform.buyNum = Math.min(mSelectedPerform.singleLimit, skuPrice.quantitySellAble);
            mSelectedPerform.buyNum = Math.min(mSelectedPerform.buyNum, mSelectedPerform.privilegeLimitBuy);
        }
    }

    /**
     * A holding quantity of 0 shows the plain register prompt; any other value shows the
     * holding-ticket variant.
     */
    private void initGoodsRegisterTip(SkuPrice skuPrice) {
        if (skuPrice.quantityWithHolding == 0) {
            mGoodsRegisterTipTv.setText(R.string.sku_goodregesiter_prompt);
        } else {
            mGoodsRegisterTipTv.setText(R.string.sku_goodregister_holding_ticket);
        }

    }


    /**
     * Shows the count row with the session's description, or an empty tip when there is none.
     */
    private void showNumBottom() {
        mBottomLine1.setVisibility(View.VISIBLE);
        mBottomNumLayout.setVisibility(View.VISIBLE);
        if (mSelectedPerform != null && !TextUtils.isEmpty(mSelectedPerform.performDesc)) {
            mSelectPerformTip.setText(mSelectedPerform.performDesc);
        } else {
            mSelectPerformTip.setText("");
        }
    }

    private void hideNumBottom() {
        mBottomLine1.setVisibility(View.GONE);
        mBottomNumLayout.setVisibility(View.GONE);
    }

    private void hidePriceBottom() {
        mBottomAmountLayout.setVisibility(View.GONE);
    }

    /**
     * The amount row replaces the select tip; both share the second divider line.
     */
    private void showPriceBottom() {
        mBottomAmountLayout.setVisibility(View.VISIBLE);
        mBottomLine2.setVisibility(View.VISIBLE);
        mSelectTipTv.setVisibility(View.GONE);
    }

    private void hideSelectTip() {
        mSelectTipTv.setVisibility(View.GONE);
        mBottomLine2.setVisibility(View.GONE);
    }

    /**
     * The tip replaces the amount row in the same slot.
     */
    private void showSelectTip(String tip) {
        mBottomAmountLayout.setVisibility(View.GONE);
        mSelectTipTv.setVisibility(View.VISIBLE);
        mBottomLine2.setVisibility(View.VISIBLE);
        mSelectTipTv.setText(tip);
    }

    /**
     * Handles the clicks registered with this fragment. The buy button first caches the selection,
     * then confirms on the region page, and elsewhere either registers for stock or buys depending
     * on mIsGoodsRegesiter.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_buy) {
            cacheLastSelectParams();
            if (mPageFrom.equals(FROM_CHOOSE_REGION)) {
                confirmButton();
            } else {
                if (mIsGoodsRegesiter) {
                    goodsRegesiter();
                } else {
                    buynowButton();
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

    private void goPrevious() {
        mCalendarView.goToPrevious();
    }

    private void goNext() {
        mCalendarView.goToNext();
    }

    /**
     * Reads the current count from the text view and steps it within 1 to buyNum; nothing happens
     * without a session and tier.
     */
    private void refreshTicketPriceItemView(int type) {
        if (mSelectedPerform == null || mSelectedPerformPrice == null) {
            return;
        }

        int num = Integer.parseInt(mTicketNumTv.getText().toString());
        if (type == TICKET_NUM_ADD) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsSelectedIncClickBuild(mProjectId, mSelectedPerform, mSelectedPerformPrice));
            if (num >= mSelectedPerform.buyNum) {
                int privilegeLimitBuy = mSelectedPerform.privilegeLimitBuy;
                int singleLimit = mSelectedPerform.singleLimit;
                int quantitySellAble = mSelectedPerformPrice.quantitySellAble;
                String tip;
                // Picks the reason for the limit: privilege 2, single 6, stock 10 gives the
                // privilege message; privilege 10, single 6, stock 4 gives the stock message;
                // privilege 10, single 4, stock 6 gives the per-order message.
                if (privilegeLimitBuy < singleLimit && privilegeLimitBuy < quantitySellAble) {
                    tip = "已达到特权限购上限";
                } else {
                    if (singleLimit > quantitySellAble) {
                        tip = "已达到库存上限";
                    } else {
                        tip = "已达到限购上限";
                    }
                }

                ToastUtil.getInstance().showCenterToast(mActivity, tip);
                return;
            }
            num++;
        } else if (type == TICKET_NUM_SUB) {
            // At one ticket minus leaves the count as is, but calculateTicketPrice still runs and
            // prices the order again.
            if (num > 1) {
                num--;
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsSelectedDescClickBuild(mProjectId, mSelectedPerform, mSelectedPerformPrice));
            }
        }
        // Both directions end here, so every change reprices, including another server call for
        // promoted sessions.
        calculateTicketPrice(num);

    }


    /**
     * Region-page confirm: a date group and a session are required, while the tier may still be
     * null when passed on.
     */
    private void confirmButton() {

        if (mSelectedPerfromBase == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_date), Toast.LENGTH_SHORT).show();
        } else if (mSelectedPerform == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_time), Toast.LENGTH_SHORT).show();
        } else {
            if (mOnPerformChangedListener != null) {
                mOnPerformChangedListener.performChanged(PERFORMCHANGED, mSelectedPerformPrice, mSelectedPerform, mSelectedPerfromBase);
            }
            confirmUtReport();
        }
    }

    /**
     * 选座页 确定按钮 UT打点
     */
    private void confirmUtReport() {
        // Builds the analytics label as the group name, "+&+" and the session time. For group
        // types 0 and 1 the session name is added in brackets, for example "A+&+19:30 (B)"; other
        // types use the session name in place of the time.
        String date = mSimpleTimeFormat.format(new Date(mSelectedPerform.performDate));
        StringBuffer utStringBuffer = new StringBuffer();
        utStringBuffer.append(mSelectedPerfromBase.getName());
        if (mSelectedPerfromBase.getType() == 0 || mSelectedPerfromBase.getType() == 1) {
            if (!TextUtils.isEmpty(mSelectedPerform.performName)) {
                utStringBuffer.append("+&+").append(date + " (" + mSelectedPerform.performName + ")");
            } else {
                utStringBuffer.append("+&+").append(date);
            }
        } else {
            utStringBuffer.append("+&+").append(mSelectedPerform.performName);
        }
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSkuPerformConfirmClickBuild(mProjectId, utStringBuffer.toString()));
    }

    /**
     * Sends a stock-register request for the selected tier's skuId; the reply comes back through
     * returnGoodsRegisterData or returnGoodsRegisterError.
     */
    private void goodsRegesiter() {
        if (mSelectedPerformPrice != null) {
            startProgressDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("operateType", "1");
            map.put("targetId", mSelectedPerformPrice.skuId + "");
            map.put("targetType", "8");
            mPresenter.outOfRegister(map);
        }
    }

    /**
     * Validates and hands off a purchase. Non-seat sessions need a tier and a count within buyNum;
     * seat-selection sessions go to the seat page only when they have tiers, and otherwise nothing
     * happens.
     */
    private void buynowButton() {

        if (mSelectedPerfromBase == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_date), Toast.LENGTH_SHORT).show();
        } else if (mSelectedPerform == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_time), Toast.LENGTH_SHORT).show();
        } else {
            if (mSelectedPerform.chooseSeatType != 1) {
                if (mSelectedPerformPrice == null) {
                    ToastUtil.getInstance().showToast(mActivity, getString(R.string.project_perform_choose_price));
                    return;
                }
                // The count is parsed back from the text view, which calculateTicketPrice keeps in
                // step with the last chosen number.
                if (Integer.parseInt(mTicketNumTv.getText().toString()) > mSelectedPerform.buyNum) {
                    ToastUtil.getInstance().showToast(mActivity, "购买数量超出限制,每单限购" + mSelectedPerform.buyNum + "件商品");
                    return;
                }
            }

            if (mOnPerformChangedListener != null) {
                if (mSelectedPerform.chooseSeatType == 1) {
                    if (StringUtil.getListSize(mSelectedPerform.skuList) > 0) {
                        //选座跳转到选座页面
                        mOnPerformChangedListener.performChanged(GOTO_CHOOSESEAT, mSelectedPerformPrice, mSelectedPerform, mSelectedPerfromBase);
                    }
                } else {
                    mOnPerformChangedListener.performChanged(GOTO_BUYNOW, mSelectedPerformPrice, mSelectedPerform, mSelectedPerfromBase);
                }

            }
        }
    }


    public void setOnPerformChangedListener(OnPerformChangedListener l) {
        mOnPerformChangedListener = l;
    }


    public void handleError(int errorType) {

    }

    /**
     * Opens the configured seat-map image full screen on a black background.
     */
    private void showSeatPic() {
        Intent intent = new Intent(mActivity, ZoomImageActivity.class);
        intent.putExtra("imageurl", mPerformDataConfigure.getSeatImg());
        intent.putExtra("page_background_color", "#000000");
        startActivity(intent);
    }

    @Override
    public void returnSkuPriceList(SkuPerformWrapper.SkuPerformData skuPerformData) {
        stopProgressDialog();
        // Replies without date groups are treated as a load failure: the error toast is shown and
        // the failure is reported.
        if (skuPerformData.itemSku == null || skuPerformData.itemSku.itemPerforms == null || skuPerformData.itemSku.itemPerforms.isEmpty()) {
            ToastUtil.getInstance().showCenterToast(mActivity, "数据获取异常");
            ProjectDetailXFlushUtil.reportPopLayerLoadFail(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_SKU_LOAD_FAIL, String.valueOf(mProjectId), "", "");
            return;
        }

        if (mSelectedPerform != null && skuPerformData.itemSku.performId != mSelectedPerform.performId) {
            return;
        }
        mPerformPriceLayout.setVisibility(View.GONE);
        if (mFirstInPage) {
            // The configuration stores the list as received, while the region page works on the
            // seat-selection-only copy below.
            mPerformDataConfigure.setSkuPerformBase(skuPerformData.itemSku.itemPerforms);

            if (mPageFrom.equals(FROM_CHOOSE_REGION)) {
                mPerformBases = filterChooseSeatPerforms(skuPerformData.itemSku.itemPerforms);
            } else {
                mPerformBases = skuPerformData.itemSku.itemPerforms;
            }
            if (isEmptyPerfrom(mPerformBases)) {
                showEmptyPerfromTip();
                return;
            }

            // Must run before handlePerforms and initPerformData because the chips built there
            // read isPerformsMixed for their seat tips.
            isPerformsMixed = checkIsPerformsMixed(mPerformBases);

            handlePerforms();
            initPerformData();
            mFirstInPage = false;
        }


        SkuPerform skuPerform = skuPerformData.itemSku;
        // A reply whose session cannot be bought leaves the price block hidden and the rest of the
        // sheet as it is.
        if (skuPerform.permissionWithPrivilegeBuy) {
            // 用接口返回的演出替换之前选中的演出
            if (mSelectedPerfromBase != null && mSelectedPerfromBase.performs != null) {
                // The fresh session object replaces the old one inside the group so later lookups
                // by identity find it; indexOf returns -1 when no session is selected.
                int index = mSelectedPerfromBase.performs.indexOf(mSelectedPerform);
                if (index >= 0) {
                    mSelectedPerfromBase.performs.set(index, skuPerform);
                }
            }

            if (mSelectedPerform != null) {
                mSelectedPerform = skuPerform;
            } else {
                // With no session selected, the group's only session is taken if there is exactly
                // one; otherwise the user is asked to choose a time.
                switchSelectPerform();
            }
            scrollUp();
            updateSelectedPerformTag();
            //商品大促
            TradeOrderUTHelper.getInstance().reportSkuPagePormotionInfo(mSelectedPerform);
            // Tier chips need both a group and a session; without them the sheet stays at the
            // "choose" tip.
            if (mSelectedPerfromBase == null || mSelectedPerform == null) {
                return;
            }
            refreshPerformPriceView(skuPerform.skuList);
        }
    }

    /**
     * 演出中是否混有选座和不选座的演出。
     */
    private boolean checkIsPerformsMixed(List<SkuPerformBase> performBases) {

        // Counts seat-selection and other sessions across all groups and returns true as soon as
        // both counts are non-zero; for example chooseSeatType values 1, 1, 0 return true on the
        // third session. Groups with empty session lists are skipped.
        if (!SetUtil.isEmpty(performBases)) {

            int chooseSeatCount = 0;
            int payFirstCount = 0;
            for (SkuPerformBase base : performBases) {
                List<SkuPerform> performs = base.performs;
                if (SetUtil.isEmpty(performs)) {
                    continue;
                }
                for (SkuPerform p : performs) {
                    boolean isChooseSeat = p.chooseSeatType == 1;
                    if (isChooseSeat) {
                        chooseSeatCount++;
                    } else {
                        payFirstCount++;
                    }

                    if (chooseSeatCount > 0 && payFirstCount > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Seat tips appear only when sessions are mixed: the detail page marks seat-selection sessions
     * "可选座", the seat page marks the others "不可选座", and the region page gets no tip.
     */
    private String getPerformSeatTip(SkuPerform perform) {
        String tip = "";
        if (isPerformsMixed) {
            if (mPageFrom.equals(FROM_PROJECTDETAIL)) {
                if (perform.chooseSeatType == 1) {
                    tip = "可选座";
                }
            } else if (mPageFrom.equals(FROM_CHOOSE_SEAT)) {
                if (perform.chooseSeatType != 1) {
                    tip = "不可选座";
                }
            }
        }
        return tip;
    }

    /**
     * Resets the bottom bar and auto-picks the group's only session if it has exactly one, then
     * refreshes the tip and the chips.
     */
    private void switchSelectPerform() {
        hideNumBottom();
        hidePriceBottom();
        if (mSelectedPerfromBase != null && StringUtil.getListSize(mSelectedPerfromBase.performs) == 1) {
            mSelectedPerform = mSelectedPerfromBase.performs.get(0);
        }
        setSelectTip();
        refreshPerformView(mSelectedPerform);
    }


    @Override
    public void returnSkuPriceListError(String errorCode, String errorMsg) {
        stopProgressDialog();
        ToastUtil.getInstance().showCenterToast(mActivity, "数据获取异常");
        ProjectDetailXFlushUtil.reportPopLayerLoadFail(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_SKU_LOAD_FAIL, String.valueOf(mProjectId), errorCode, errorMsg);
    }

    @Override
    public void returnGoodsRegisterData(FollowDataBean followDataBean) {
        stopProgressDialog();
        if (followDataBean.getStatus() != 1) {
            ToastUtil.getInstance().showCenterToast(mActivity, getString(R.string.damai_goodregesiter_out_stock_fail));
        } else {
            boolean isRegesiter = "trade_push_dialog_show".equals(DamaiShareperfence.getString("trade_push_permission_preference"));
            if (!isRegesiter && !PermissionsHelper.isNotificationEnabled(mActivity)) {
                if (mActivity != null) {
                    DamaiShareperfence.putString("trade_push_permission_preference", "trade_push_dialog_show");
                    PermissionsHelper.showTipOpenPermMessage(mActivity, "已成功登记", false, getResources().getString(R.string.trade_project_push), "打开通知", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().setPushPermissonCustom("pdt_dtl", "1"), "selectsuggestmessage", "message");
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // Opens this app's system settings page through a package URI.
                            intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                            startActivity(intent);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().setPushPermissonCustom("pdt_dtl", "0"), "selectsuggestmessage", "message");
                        }
                    });
                }
            } else {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                View layout = inflater.inflate(R.layout.sku_goods_register_toast_layout, null);
                ToastUtil.showCenterToast(layout, Toast.LENGTH_SHORT);
            }
        }
    }


    @Override
    public void returnGoodsRegisterError(String errorCode, String errorMsg) {
        stopProgressDialog();
        // Uses the server message when there is one, otherwise the generic register-failure text.
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtil.getInstance().showToast(mActivity, getString(R.string.damai_goodregesiter_out_stock_fail));
        } else {
            ToastUtil.getInstance().showToast(mActivity, errorMsg);
        }
    }

    @Override
    public void returnCalcPriceData(OrderPrice orderPrice) {
        stopProgressDialog();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (orderPrice != null && mSelectedPerformPrice != null) {
            double price = mSelectedPerformPrice.getOriginPrice() * mSelectedPerformPrice.ticketNum;
            setAmount(orderPrice.realAmount / 100.0, price, orderPrice.promotionAmount, orderPrice.promotionAmountTag);

        }
    }

    @Override
    public void returnCalcPriceError(String errorCode, String errorMsg) {
        stopProgressDialog();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mSelectedPerformPrice == null) {
            return;
        }

        double price = mSelectedPerformPrice.getOriginPrice() * mSelectedPerformPrice.ticketNum;
        setAmount(price, price, 0, "优惠以订单确认页为准");
        mPriceTip.setVisibility(View.VISIBLE);
        mPriceTip.setText("优惠以订单确认页为准");

    }

    /**
     * Sets the default bottom state: the button is disabled behind the overlay, and a tip names
     * the next missing choice (date, time or tier). Only a non-seat session with a tier re-enables
     * it here; seat-selection sessions keep "更多信息请前往选座页" until initPerformBottomButton runs.
     */
    private void setSelectTip() {
        mTranslucentView.setVisibility(View.VISIBLE);
        mBuyBtn.setClickable(false);
        if (mSelectedPerfromBase == null) {
            showSelectTip("请选择日期");
        } else {
            if (mSelectedPerform != null) {
                if (mSelectedPerform.chooseSeatType == 1) {
                    showSelectTip("更多信息请前往选座页");
                } else {
                    if (mSelectedPerformPrice != null) {
                        showPriceBottom();
                        mBuyBtn.setClickable(true);
                        mTranslucentView.setVisibility(View.GONE);
                    } else {
                        showSelectTip("请选择票档");
                    }
                }
            } else {
                showSelectTip("请选择时间");
            }
        }

    }

    /**
     * Prints the amount, showing the struck-through original price and the optional tip only when
     * promotionAmount is positive.
     */
    private void setAmount(double price, double originalPrice, long promotionAmount, String priceTip) {
        mPrice.setText(StringUtil.getFormatPriceText(price));
        if (promotionAmount > 0) {
            mOriginalPriceTv.setVisibility(View.VISIBLE);
            mOriginalPriceTv.setText("¥" + StringUtil.getFormatPriceText(originalPrice));
            if (!TextUtils.isEmpty(priceTip)) {
                mPriceTip.setVisibility(View.VISIBLE);
                mPriceTip.setText(priceTip);
            } else {
                mPriceTip.setVisibility(View.GONE);
            }
        } else {
            mOriginalPriceTv.setVisibility(View.GONE);
            mPriceTip.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNetError(String errorCode, String errorMsg, String exception) {
    }

    @Override
    public void onNetSuccess() {
    }

    @Override
    public void showLoading(String content) {
    }

    @Override
    public void stopLoading() {
    }

    public void showErrorTips(String errorTips) {
    }

    public void showEmptyView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Receives one of the type codes with the selected tier, session and date group; the tier may
     * be null for seat-selection and region-page calls.
     */
    public interface OnPerformChangedListener {
        void performChanged(int type, SkuPrice skuPrice, SkuPerform skuPerform, SkuPerformBase skuPerformBase);
    }

    /**
     * Selects the clicked price tier; clicking the tier object already selected is ignored.
     */
    class PerformPriceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof SkuPrice)) {
                return;
            }
            SkuPrice price = (SkuPrice) v.getTag();
            if (mSelectedPerformPrice != null && mSelectedPerformPrice == price) {
                return;
            }
            mSelectedPerformPrice = price;
            refreshPriceAndBottom(price);
            if (mSelectedPerform != null) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getGoodsSelectPriceClickBuild(mProjectId, price, mSelectedPerform.skuList));
            }
        }
    }

    /**
     * Selects a date chip: it ignores the current group and groups without sessions, auto-picks a
     * sole session, restyles the date row, rebuilds the session chips and requests data.
     */
    class PerformDateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof SkuPerformBase)) {
                return;
            }
            SkuPerformBase performBase = (SkuPerformBase) v.getTag();
            // The identity check works because checkoutSelectedData and the chips both use the
            // instances from the current list.
            if (mSelectedPerfromBase != null && mSelectedPerfromBase == performBase) {
                return;
            }
            if (performBase.performs == null || performBase.performs.isEmpty()) {
                return;
            }
            mSelectedPerfromBase = performBase;
            mSelectedPerform = getFirstOnlyOneSkuPerform(performBase);
            refreshPerformDateView(performBase, v);
            initPerformView(performBase);
            //只有一个演出时默认选中该演出
            switchPerform(mSelectedPerform);
            scrollUp();
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSkuSelectedDateClickBuild(mProjectId, performBase));
        }
    }

    /**
     * Selects a session chip; a date group must be selected first, and clicking the session
     * already selected does nothing.
     */
    class PerformClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mSelectedPerfromBase == null) {
                Toast.makeText(mActivity, mActivity.getString(R.string.project_perform_choose_date), Toast.LENGTH_SHORT).show();
                return;
            }
            if (v.getTag() == null || !(v.getTag() instanceof SkuPerform)) {
                return;
            }

            SkuPerform skuPerform = (SkuPerform) v.getTag();
            if (mSelectedPerform != null && mSelectedPerform == skuPerform) {
                return;
            }

            // The old tier's promotion copy is hidden before the new session's tiers load.
            mPreferentialTipTv.setVisibility(View.GONE);
            switchPerform(skuPerform);
            scrollUp();
            performTimeUTReport(skuPerform);
        }
    }

    /**
     * Scrolls 160dp when the selected session shows tiers to pick (non-seat with a non-empty
     * skuList), and 80dp otherwise.
     */
    private void scrollUp() {
        if (mPerformScrollView != null) {
            if (mSelectedPerform != null && StringUtil.getListSize(mSelectedPerform.skuList) > 0 && mSelectedPerform.chooseSeatType != 1) {
                mPerformScrollView.smoothScrollTo(0, DensityUtil.dip2px(mActivity, 160));
            } else {
                mPerformScrollView.smoothScrollTo(0, DensityUtil.dip2px(mActivity, 80));
            }
        }
    }

    public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay
            calendarDay, boolean selected) {
        // Scrolls only once the date layout has been laid out with a height, then reports the pick
        // with the group's index when a group is selected.
        refreshCalendarTimeView(calendarDay.getDate().getTime());
        if (mPerformDateLayout != null && mPerformDateLayout.getHeight() > 0) {
            scrollUp();
        }
        int pos = -1;
        if (mPerformBases != null && mSelectedPerfromBase != null) {
            pos = mPerformBases.indexOf(mSelectedPerfromBase);
        }
        if (pos != -1) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSkuSelectedDateClickBuild(mProjectId, mSimpleDateFormat.format(calendarDay.getDate().getTime()), pos));
        }
    }


    /**
     * Reports a session click using the time and name of mSelectedPerform, so callers run it after
     * switchPerform has set that field to the clicked session. Group types 0 and 1 send the time,
     * plus the name in brackets when present; other types send the name alone.
     */
    private void performTimeUTReport(SkuPerform perform) {
        String date = mSimpleTimeFormat.format(new Date(mSelectedPerform.performDate));
        if (mSelectedPerfromBase.type == 0 || mSelectedPerfromBase.type == 1) {
            if (!TextUtils.isEmpty(mSelectedPerform.performName)) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSKuSelectedTimeClickBuild(mProjectId, perform, date + " (" + mSelectedPerform.performName + ")"));
            } else {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSKuSelectedTimeClickBuild(mProjectId, perform, date));
            }
        } else {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSKuSelectedTimeClickBuild(mProjectId, perform, mSelectedPerform.performName));
        }
    }

    /**
     * Wraps one item in a list and serializes it with Gson under "itemsJson"; for example a
     * 18050-fen price for two tickets is sent as a single SeatItemParam.
     */
    public Map<String, String> createCalcPriceParams(long itemId, int orginalPriceCent, int quantity, long skuId) {
        List<SeatItemParam> params = new ArrayList<>();
        SeatItemParam seatItemParam = new SeatItemParam(itemId, orginalPriceCent, quantity, skuId);
        params.add(seatItemParam);
        Map<String, String> map = new HashMap<>();
        map.put("itemsJson", new Gson().toJson(params));
        return map;
    }

    private void startRequestUI() {
        startProgressDialog();
    }

    /**
     * Returns a group's session only when it has exactly one, so a group with three sessions
     * yields null and the user must pick a time.
     */
    private SkuPerform getFirstOnlyOneSkuPerform(SkuPerformBase performBase) {
        if (performBase != null) {
            return (StringUtil.getListSize(performBase.performs) == 1) ? performBase.performs.get(0) : null;
        } else {
            return null;
        }
    }


    /**
     * Saves the current selection for the next sheet when no session is chosen or the session uses
     * seat selection; non-seat sessions and a missing configuration skip it. Null levels do not
     * overwrite values cached earlier, and getLastPeform reads the result on later pages.
     */
    private void cacheLastSelectParams() {
        if ((mSelectedPerform != null && mSelectedPerform.chooseSeatType != 1) || mPerformDataConfigure == null) {
            return;
        }
        if (mSelectedPerfromBase != null) {
            mPerformDataConfigure.setLastClickedSkuPerformBase(mSelectedPerfromBase);
        }
        if (mSelectedPerform != null) {
            mPerformDataConfigure.setLastClickedSkuPerform(mSelectedPerform);
        }
        if (mSelectedPerformPrice != null) {
            mPerformDataConfigure.setLastClickedSkuPrice(mSelectedPerformPrice);
        }
    }
}
