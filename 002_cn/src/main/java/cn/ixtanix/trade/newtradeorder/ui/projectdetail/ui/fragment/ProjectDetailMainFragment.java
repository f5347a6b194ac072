/*
 * Drives a project detail screen that shows one project's header, tabbed content list and purchase
 * bar, and launches seat, region, buy and reminder flows from it. Loading is chained: the static
 * info response triggers the dynamic (status and performances) request, whose response triggers
 * the extended info request, while recommendations, evaluations and discussions arrive separately.
 * Every response rebuilds the shared mDatas list through ProjectDetailDataHolderManager, which
 * also gives the anchor positions the tab bar and scroll listener use to keep title alpha and tab
 * selection in step with the list. Bottom sheets (performances, buy, privilege code, refund,
 * contacts, promotions, notices) all replace into one popup layer and are dismissed through a
 * Handler that hides that layer shortly afterwards. Project data is mirrored into the
 * ProjectHelper singleton and the static sProject field, so both are rebuilt on resume from this
 * fragment's own beans.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.comment.bean.CommentPraiseInfoBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.trade.CommentsListActivity;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.OrangeConfigCenter;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.askpermission.OnGrantListener;
import cn.ixtanix.common.askpermission.PermissionUtil;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.common.util.LocationUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.artist.ArtistFollowResultBean;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.calendar.remind.CalendarsResolver;
import cn.ixtanix.commonbusiness.contacts.bean.IdCardTypes;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.commonbusiness.util.DMRGBUtil;
import cn.ixtanix.evaluate.ui.EvaluateListActivity;
import cn.ixtanix.im.AliMeUtil;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.net.retrofit.RequestUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.CustomerBean;
import cn.ixtanix.trade.newtradeorder.bean.CustomerListBean;
import cn.ixtanix.trade.newtradeorder.bean.OrderIdTypes;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectCouponBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsArtistInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsBasicInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsCredentialInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsVenue;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.ProjectRecommendResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.ProjectDetailDataHolderManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.ProjectExtendInfoParseHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.DMPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCompleteListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnEvaluateBrowseAllListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnEvaluateMineListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnExtendInfoImageItemClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnGroupChatListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectArtistListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectCommonProblemListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectDetailSummaryListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectSectionTitleListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnRecommendItemClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.ProjectDetailModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.ProjectDetailPresenter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.GoodsRegisterActivity;
import cn.ixtanix.trade.TradeMainActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailsMediaGalleryActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.TradeMainAdapter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.ProjectStatusHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.TabItemView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.TabLayout;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.util.ColorUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.util.LocationPermissionUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.util.ProjectDetailUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.util.ProjectIntentExtraParser;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailVenueDetailActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush.ProjectDetailXFlushUtil;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.dispatcher.RegionPageDispatcher;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.dispatcher.SeatPageDispatcher;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfoLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.SeatTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.irecycler.DamaiRootRecyclerView;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshArrowLoadingView;

import com.taobao.phenix.bitmap.BitmapProcessor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MVP view for the detail page: the presenter's callbacks (returnX, onReturnX, onXSuccess,
 * onXError) update the fields below, and the listener interfaces it implements receive results
 * from the child sheet fragments and the tab bar.
 */
public class ProjectDetailMainFragment extends DamaiBaseMvpFragment<ProjectDetailPresenter, ProjectDetailModel> implements ProjectDetailContract.View, OnCompleteListener, OnCompleteClickListener, OnContactsChangedListener, PrivilegeCodeVerifyFragment.OnPrivilegeCodeVerifyResultListener, ProjectDetailPerformFragment.OnPerformChangedListener, TabLayout.OnTabItemClickListener, OnRefreshListener {
    private static final int MAX_NUM_RECOMMEND = 10;
    /**
     * These three values equal the message codes that the dismiss methods post to
     * mFragmentContainerHandler, and its handler treats all three alike.
     */
    private static final int MSG_REMOVE_BUY_RIGHT_NOW_FRAGMENT = 103;
    private static final int MSG_REMOVE_INTRODUCE_FRAGMENT = 101;
    private static final int MSG_REMOVE_PERFORM_LIST_FRAGMENT = 102;
    private static final int TYPE_A_ORDER_TO_A_CERTIFICATE = 1;
    private static final int TYPE_A_TICKET_TO_A_CERTIFICATE = 2;
    private static final String TAG = ProjectDetailMainFragment.class.getSimpleName();
    /**
     * Shared across the app as a static; it is overwritten with ProjectHelper's project each time
     * static or dynamic data is converted and cleared in onResume before being rebuilt.
     */
    public static Project sProject;
    /**
     * Set when the user returns from the login started by the real-name prompt; it makes the next
     * purchaser-list result show a toast or open the contacts sheet, and that result always clears
     * it again.
     */
    private boolean isLoginForCredential;
    private AnimationDrawable mAnimationDrawable;
    private int mBackType;
    private BuyRightNowFragment mBuyRightNowFragment;
    private ProjectDetailsArtistInfo mClickedArtistInfo;
    /**
     * Position and bean of an artist whose follow tap needed a login; onActivityResult replays the
     * follow with them after the login succeeds.
     */
    private int mClickedArtistPosition;
    private String mClickedProblem;
    private ContactsManagerFragment mContactsManagerFragment;
    private FrameLayout mContentRootLayout;
    /**
     * Anchor type of the last tab chosen by a click or by scrolling; the group chat callback
     * compares it with 2, the type given to the notice tab.
     */
    private int mCurAnchorType;
    /**
     * Buy status passed with the last privilege-code request, such as 300 or 200.
     */
    private int mCurBuyType;
    /**
     * Last alpha applied to the title and tab bar by scrolling, reapplied after the static data
     * rebuilds the list.
     */
    private float mCurrentAlpha;
    private long mCurrentPerformId;
    private ImageView mDMIvProjectPoster;
    private DMPerformDataConfigure mDMPerformDataConfigure;
    private DMIconFontTextView mDMTvPromotionDetailIndicator;
    private TradeMainAdapter mDetailAdapter;
    private FrameLayout mFlNotExistPageContainer;
    private FrameLayout mFlProjectContentContainer;
    private FlowLayout mFlProjectCouponPromotionTag;
    private FrameLayout mFlPurchaseStatusBarContainer;
    private FrameLayout mFlvPopupLayer;
    /**
     * Receives the delayed messages the dismiss methods post and hides the popup layer when they
     * arrive.
     */
    private Handler mFragmentContainerHandler;
    /**
     * True until the first onResume, which skips reloading because initView has already started
     * the load.
     */
    private boolean mIsFirstEnter;
    /**
     * Together with mBackType decides whether the back icon opens the app's main activity before
     * finishing.
     */
    private boolean mIsFromPush;
    /**
     * True while the list is not idle; the scroll listener only updates title alpha and tabs when
     * this is set.
     */
    private boolean mIsScrolled;
    private ImageView mIvAtmospheric;
    private ImageView mIvProjectBlurPosterMask;
    private ImageView mIvProjectNotExist;
    private ImageView mIvProjectVenueIndicator;
    private LinearLayoutManager mLinearLayoutManager;
    private View mLvBottomBar;
    private LinearLayout mLvProjectBasicInfoLayout;
    private RelativeLayout mLvProjectPromotionDetail;
    private OnEvaluateBrowseAllListener mOnEvaluateBrowseAllListener;
    private OnEvaluateMineListener mOnEvaluateMineListener;
    private OnExtendInfoImageItemClickListener mOnExtendInfoImageItemClickListener;
    private OnGroupChatListener mOnGroupChatItemClickListener;
    private OnProjectArtistListener mOnProjectArtistListener;
    private OnProjectCommonProblemListener mOnProjectCommonProblemListener;
    private View.OnClickListener mOnProjectPosterClickListener;
    private OnProjectSectionTitleListener mOnProjectSectionTitleListener;
    private OnProjectDetailSummaryListener mOnProjectSummaryListener;
    private View.OnClickListener mOnProjectVenueInfoClickListener;
    private View.OnClickListener mOnPromotionDetailClickListener;
    private OnRecommendItemClickListener mOnRecommendItemClickListener;
    /**
     * Set in onStop and cleared in onResume; while set, results of region-data preloads are
     * discarded.
     */
    private boolean mPageStopped;
    private PerformDataManager mPerformDataManager;
    private ProjectDetailPerformFragment mPerformFragment;
    /**
     * Perform id whose region data was preloaded; getRegionData reuses cached data only for this
     * id, and onStop sets it to -1 so a later seat selection fetches again.
     */
    private long mPreLoadPerformId;
    private PrivilegeCodeVerifyFragment mPrivilegeCodeVerifyFragment;
    public TradeMainActivity mProjectDetailActivity;
    private ProjectDetailDataHolderManager mProjectDetailDataHolderManager;
    private ProjectDetailCommentBean mProjectDetailDiscussionBean;
    private ProjectDetailCommentBean mProjectDetailEvaluateBean;
    private ProjectDetailsStaticBean mProjectDetailStaticBean;
    private ProjectStatusHelper mProjectDetailStatusHelper;
    private ImageView mProjectDetailsBlurPoster;
    private ProjectDynamicDataBean mProjectDynamicDataBean;
    private ProjectExtendInfoBean mProjectExtendInfoBean;
    private ProjectIntentExtraParser.ProjectDetailExtrasData mProjectExtraData;
    /**
     * Project id from the launch extras, used in every request and every analytics event of this
     * page.
     */
    public long mProjectId;
    private List<ProjectItemBean> mRecommendItems;
    private DamaiRootRecyclerView mRecyclerView;
    private RefundTicketFragment mRefundTicketFragment;
    private DMRegionManager mRegionManager;
    private RelativeLayout mRvBasicInfo;
    private RelativeLayout mRvProjectDetailContent;
    private LinearLayout mRvProjectVenueInfo;
    private View mRvRealNamePromptView;
    private RelativeLayout mRvTitleContainer;
    /**
     * Timestamp that tags a seat-data load; it is renewed for each preload and whenever the
     * perform being opened differs from the preloaded one.
     */
    private long mSeatProcessId;
    private TabLayout mTabLayout;
    /**
     * Reused list that getValidTicketPurchasers clears and refills with purchasers whose id type
     * the project accepts.
     */
    private List<CustomerBean> mTicketPurchaserList;
    private View mTitleBarLayout;
    /**
     * Title text and icon colours read in initTitleView; updateTitleAlpha fades them in as the
     * header scrolls away.
     */
    private int mTitleIconColor;
    private ImageView mTitleImage;
    /**
     * Not read anywhere in this class.
     */
    private boolean mTitleImageIsGone;
    private int mTitleTextColor;
    private TextView mTvCustomerService;
    private DMIconFontTextView mTvIconFontBack;
    private DMIconFontTextView mTvIconFontShare;
    private TextView mTvProjectAgencyTag;
    private TextView mTvProjectName;
    private TextView mTvProjectPerformTime;
    private TextView mTvProjectPrice;
    private TextView mTvProjectPromotionDetail;
    private TextView mTvProjectVenueName;
    private TextView mTvProjectVenuePrompt;
    private TextView mTvRealNamePromptContent;
    private TextView mTvTitle;
    private TextView mTvWantToSee;
    private View mViewProjectBasicDividerLine;
    private View mViewPurchaseStatusContent;
    private ProjectDetailNoticeMainFragment noticeFragment;
    private ProjectDetailPromotionFragment promotionFragment;
    /**
     * Backing list of the adapter; it starts with one blank holder and is cleared and refilled by
     * updateDetailDataHoldersAndTab whenever any data source arrives.
     */
    private final List<DetailDataHolder> mDatas = new ArrayList<>();
    /**
     * Local path for the sina share image, filled only after the poster bitmap has loaded, so
     * sharing before that passes an empty string.
     */
    private String mSinaSharePath = "";
    /**
     * Read from remote config in onCreate; with the default value 1 the region image loader is
     * told to use OSS region images.
     */
    private boolean isOssImageEnable = true;
    /**
     * Source tag for the customer-service chat; it and mClickedProblem must be set through
     * setAliMeParams before getAliMeTokenAndEnter, and both are reset after each attempt.
     */
    private String mAliMeFrom = "";
    /**
     * Fades the title bar in as the header leaves the screen and moves the tab selection to follow
     * the list while the user scrolls.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // isClickEvent is a static flag on TabLayout; clearing it on any state change hands
            // control back to scroll-driven updates after a tab click's jump.
            TabLayout.isClickEvent = false;
            // newState 0 is the idle state, so scrolling counts as active during both drags and
            // settling flings.
            ProjectDetailMainFragment.this.mIsScrolled = newState != 0;
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Skips updates caused by a tab click's programmatic jump and any callback while the
            // list is idle.
            if (!TabLayout.isClickEvent && ProjectDetailMainFragment.this.mIsScrolled) {
                int position = ProjectDetailMainFragment.this.mLinearLayoutManager.findFirstVisibleItemPosition();
                View firstView = ProjectDetailMainFragment.this.mLinearLayoutManager.findViewByPosition(position);
                // Only while the first visible item is one of the first two positions is the alpha
                // derived from how far that item has moved; further down the title is always fully
                // opaque.
                if (position <= 1) {
                    int height = ProjectDetailMainFragment.this.getAlphaHeight();
                    // A missing view is treated as no offset, which makes the title transparent.
                    int distance = firstView == null ? 0 : Math.abs(firstView.getTop());
                    // A distance of 0 means the header sits at the very top. The title goes fully
                    // transparent here, and further down the tab bar is set to GONE.
                    if (distance <= 0) {
                        ProjectDetailMainFragment.this.mCurrentAlpha = 0.0f;
                        ProjectDetailMainFragment.this.mTabLayout.setTabAlpha(0.0f);
                        ProjectDetailMainFragment.this.updateTitleAlpha(0.0f);
                    } else if (distance <= height) {
                        // Linear fade between the two limits: with an alpha height of 300 px and
                        // the item moved 150 px, alpha is 150 / 300 = 0.5.
                        float alpha = (float) distance / height;
                        ProjectDetailMainFragment.this.mCurrentAlpha = alpha;
                        ProjectDetailMainFragment.this.mTabLayout.setTabAlpha(alpha);
                        ProjectDetailMainFragment.this.updateTitleAlpha(alpha);
                    } else {
                        ProjectDetailMainFragment.this.mCurrentAlpha = 1.0f;
                        ProjectDetailMainFragment.this.mTabLayout.setTabAlpha(1.0f);
                        ProjectDetailMainFragment.this.updateTitleAlpha(1.0f);
                    }
                    ProjectDetailMainFragment.this.mTabLayout.setVisibility(distance == 0 ? View.GONE : View.VISIBLE);
                } else {
                    ProjectDetailMainFragment.this.mCurrentAlpha = 1.0f;
                    ProjectDetailMainFragment.this.mTabLayout.setTabAlpha(1.0f);
                    ProjectDetailMainFragment.this.updateTitleAlpha(1.0f);
                }
                // dy > 0 means the content moved up, so the next tab becomes the candidate;
                // otherwise the previous one.
                ProjectDetailMainFragment.this.setTabSelection(dy > 0);
                // setTabSelection moves at most one tab per callback, so after a jump of more than
                // 100 px the tab is recomputed from the anchor positions directly.
                if (dy > 100) {
                    ProjectDetailMainFragment.this.fixTabSelection();
                }
            }
        }
    };

    /**
     * Without extras no arguments are set, and initExtraParams then finishes the activity.
     */
    public static ProjectDetailMainFragment newInstance(ProjectIntentExtraParser.ProjectDetailExtrasData projectDetailExtrasData) {
        ProjectDetailMainFragment projectDetailFragment = new ProjectDetailMainFragment();
        if (projectDetailExtrasData != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("projectExtraData", projectDetailExtrasData);
            projectDetailFragment.setArguments(bundle);
        }
        return projectDetailFragment;
    }

    /**
     * Registers the two config namespaces read later (region image source and seat preload
     * switch); onDestroy unregisters them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrangeConfigCenter.getInstance().register("damai_venue_image_url");
        OrangeConfigCenter.getInstance().register("damai_seat_data_preload_switch");
        // The flag defaults to 1, so OSS region images stay enabled unless the config says
        // otherwise.
        this.isOssImageEnable = OrangeConfigCenter.getInstance().getConfig("damai_venue_image_url", "venue_image_new_url_enable", 1) == 1;
        this.mRegionManager = new DMRegionManager();
        RegionImageLoader.getInstance().setOSSRegionImageEnable(this.isOssImageEnable);
        this.mIsFirstEnter = true;
    }

    protected int getLayoutResource() {
        return R.layout.trade_project_detail_layout;
    }

    public void initPresenter() {
        this.mPresenter.setVM(this, this.mModel);
    }

    /**
     * Order matters: extras give mProjectId and the activity reference used everywhere, the
     * recycler must exist before the header is added to it, the adapter must exist before
     * listeners are attached to it, and the blank holder is added before getData starts the first
     * requests.
     */
    protected void initView() {
        initExtraParams();
        initPopFragmentHandler();
        initProjectDataHolderManager();
        // Clears the request util's default URL before this page issues its own requests.
        RequestUtil.getInstance().clearDefaultRequestUrl();
        initTitleView();
        initRecyclerView();
        initProjectDetailView();
        initBottomButtonView();
        initListeners();
        initExtraData();
        getData();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectBuilder(this.mProjectId));
    }

    /**
     * Finishes the host activity when there are no arguments or the project id is not positive;
     * otherwise it fills the project id, push flags, purchaser list and the per-project perform
     * configuration.
     */
    private void initExtraParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mProjectExtraData = (ProjectIntentExtraParser.ProjectDetailExtrasData) bundle.getParcelable("projectExtraData");
            if (this.mProjectExtraData == null || this.mProjectExtraData.projectId <= 0) {
                getActivity().finish();
                return;
            }
            this.mProjectId = this.mProjectExtraData.projectId;
            this.mIsFromPush = this.mProjectExtraData.isFromPush;
            this.mBackType = this.mProjectExtraData.backType;
            this.mProjectDetailActivity = (TradeMainActivity) getActivity();
            this.mTicketPurchaserList = new ArrayList<>();
            this.mPerformDataManager = PerformDataManager.getInstance();
            // The perform configuration is keyed by project id and removed again for that id in
            // onDestroy.
            this.mDMPerformDataConfigure = this.mPerformDataManager.getDMPerformDataConfigure(this.mProjectId);
            return;
        }
        getActivity().finish();
    }

    private void initPopFragmentHandler() {
        // Messages 101, 102 and 103 are posted 200 ms after a sheet's removal is committed; hiding
        // the layer only then lets the removal play in a layer that is still visible.
        this.mFragmentContainerHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 101:
                    case 102:
                    case 103:
                        if (ProjectDetailMainFragment.this.mFlvPopupLayer != null && ProjectDetailMainFragment.this.mFlvPopupLayer.getVisibility() == View.VISIBLE) {
                            ProjectDetailMainFragment.this.mFlvPopupLayer.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
    }

    private void initProjectDataHolderManager() {
        this.mProjectDetailDataHolderManager = new ProjectDetailDataHolderManager(this.mProjectDetailActivity);
    }

    /**
     * initTabBar must run before the final updateTitleAlpha(0) because that call sets the tab
     * layout's alpha.
     */
    private void initTitleView() {
        this.mTitleTextColor = getResources().getColor(R.color.color_222222);
        this.mTitleIconColor = getResources().getColor(R.color.color_111111);
        this.mTitleBarLayout = this.rootView.findViewById(R.id.trade_project_detail_title_layout);
        this.mRvTitleContainer = (RelativeLayout) this.rootView.findViewById(R.id.project_detail_title_rv);
        this.mTvTitle = (TextView) this.rootView.findViewById(R.id.title_bar_title);
        this.mTitleImage = (ImageView) this.rootView.findViewById(R.id.project_detail_title_image);
        this.mTitleImage.setVisibility(View.GONE);
        this.mTvIconFontShare = (DMIconFontTextView) this.rootView.findViewById(R.id.project_details_black_share);
        this.mTvIconFontShare.setOnClickListener(this);
        // The share icon stays hidden and inert until static data arrives in
        // returnProjectStaticInfo.
        this.mTvIconFontShare.setVisibility(View.INVISIBLE);
        this.mTvIconFontShare.setClickable(false);
        this.mTvIconFontBack = (DMIconFontTextView) this.rootView.findViewById(R.id.project_details_black_back);
        this.mTvIconFontBack.setOnClickListener(this);
        this.mContentRootLayout = (FrameLayout) this.rootView.findViewById(R.id.project_details_root_layout);
        this.mRvProjectDetailContent = (RelativeLayout) this.rootView.findViewById(R.id.project_detail_content_rv);
        setImmersionStyle();
        initTabBar();
        updateTitleAlpha(0.0f);
    }

    /**
     * From Android M the status bar is made translucent with dark icons and a gap view sized to
     * the status bar height fills its space; on older versions the gap is hidden.
     */
    private void setImmersionStyle() {
        View view = this.rootView.findViewById(R.id.status_bar_gap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (view != null) {
                view.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(this.mProjectDetailActivity);
                view.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar(this.mProjectDetailActivity, true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, this.mProjectDetailActivity);
            return;
        }
        StatusBarCompat.translucentStatusBar(this.mProjectDetailActivity, false, R.color.black);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Maps scroll progress 0..1 onto the title bar: the white background (-1 is opaque white) and
     * title text get an alpha of 255 * alpha, for example 0.5 gives 127.5; icons stay white at 0,
     * take the title icon colour at 1 and fade in between.
     */
    private void updateTitleAlpha(float alpha) {
        LogUtil.d(TAG, "updateTitleAlpha(), alpha = " + alpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and above the status bar becomes transparent at 0 and translucent with dark
            // icons from 0.5; values between leave it as it was.
            if (alpha <= 0.0f) {
                StatusBarCompat.setStatusbarTransparent(this.mProjectDetailActivity);
            } else if (((double) alpha) >= 0.5d) {
                StatusBarCompat.translucentStatusBar(this.mProjectDetailActivity, true, R.color.black);
                StatusBarCompat.setStatusBarDarkMode(true, this.mProjectDetailActivity);
            }
        }
        this.mTitleBarLayout.setBackgroundColor(ColorUtil.setAlphaComponent(255.0f * alpha, -1));
        this.mTvTitle.setTextColor(ColorUtil.setAlphaComponent(255.0f * alpha, this.mTitleTextColor));
        if (alpha <= 0.0f) {
            this.mTvIconFontShare.setTextColor(Color.WHITE);
            this.mTvIconFontBack.setTextColor(Color.WHITE);
        } else if (alpha >= 1.0f) {
            this.mTvIconFontShare.setTextColor(this.mTitleIconColor);
            this.mTvIconFontBack.setTextColor(this.mTitleIconColor);
        } else {
            this.mTvIconFontShare.setTextColor(ColorUtil.setAlphaComponent(255.0f * alpha, this.mTitleIconColor));
            this.mTvIconFontBack.setTextColor(ColorUtil.setAlphaComponent(255.0f * alpha, this.mTitleIconColor));
        }
        this.mTabLayout.setAlpha(alpha);
    }

    /**
     * Pull-to-refresh calls onRefresh; load-more is turned off and its footer hidden because the
     * page has no paging.
     */
    private void initRecyclerView() {
        this.mRecyclerView = (DamaiRootRecyclerView) this.rootView.findViewById(R.id.project_detail_recyclerview);
        this.mDetailAdapter = new TradeMainAdapter(this.mProjectDetailActivity, this.mDatas);
        this.mDetailAdapter.setProjectId(this.mProjectId);
        this.mLinearLayoutManager = new LinearLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(this.mLinearLayoutManager);
        this.mRecyclerView.setAdapter(this.mDetailAdapter);
        this.mRecyclerView.setRefreshEnabled(true);
        this.mRecyclerView.setOnRefreshListener(this);
        this.mRecyclerView.setIsAutoToDefault(false);
        this.mRecyclerView.setLoadMoreEnabled(false);
        this.mRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        this.mRecyclerView.setRefreshHeaderView(PullToRefreshArrowLoadingView.getInstance(this.mProjectDetailActivity));
        this.mRecyclerView.addOnScrollListener(this.mOnScrollListener);
    }

    /**
     * Tab clicks come back to onTabItemClick with the list position and anchor type of the tab.
     */
    private void initTabBar() {
        this.mTabLayout = (TabLayout) this.rootView.findViewById(R.id.layout_navbar);
        this.mTabLayout.setSelectedColor(getResources().getColor(R.color.main_color));
        this.mTabLayout.setNormalColor(getResources().getColor(R.color.color_111111));
        this.mTabLayout.setBgColor(getResources().getColor(R.color.color_F1FFFFFF));
        this.mTabLayout.setTabItemIcon(getResources().getString(R.string.iconfont_dingwei12));
        this.mTabLayout.setOnTabItemClickListener(this);
    }

    /**
     * The title bar height, used as the offset for anchoring sections just below the title.
     */
    private int getOffset() {
        return this.mTitleBarLayout.getHeight();
    }

    /**
     * Scroll distance over which the title fades in: header height less the time line, the venue
     * block, the title bar and 1 px; for example 900 − 60 − 80 − 120 − 1 gives 639 px.
     */
    private int getAlphaHeight() {
        return this.mLvProjectBasicInfoLayout.getHeight() - this.mTvProjectPerformTime.getHeight() - this.mRvProjectVenueInfo.getHeight() - getOffset() - 1;
    }

    /**
     * Moves the selection by at most one tab: scrolling down selects the next tab once its
     * section's top has reached the title bar offset, and scrolling up selects the previous tab
     * once the current tab's section has dropped below that offset.
     */
    private void setTabSelection(boolean down) {
        int selectPosition = this.mTabLayout.getCurrentTabItemPosition();
        if (down) {
            // Stops at the last tab, since getChildCount() − 1 is its index.
            if (selectPosition < this.mTabLayout.getChildCount() - 1) {
                selectPosition++;
            }
        } else if (selectPosition > 0) {
            selectPosition--;
        } else {
            selectPosition = 0;
        }
        if (down) {
            TabItemView saveView = (TabItemView) this.mTabLayout.getChildAt(selectPosition);
            if (saveView != null) {
                View targetView = this.mLinearLayoutManager.findViewByPosition(saveView.getListItemPosition());
                // Only switch when the next section is laid out and its top is within the title
                // bar height, for example a top of −40 with a 120 px offset.
                if (targetView != null && Math.abs(targetView.getTop()) <= getOffset()) {
                    this.mTabLayout.setSelectPosition(selectPosition);
                    this.mCurAnchorType = this.mTabLayout.getCurrentPositionType(selectPosition);
                    return;
                }
                return;
            }
            return;
        }
        TabItemView curSaveView = (TabItemView) this.mTabLayout.getChildAt(this.mTabLayout.getCurrentTabItemPosition());
        if (curSaveView != null) {
            View curTargetView = this.mLinearLayoutManager.findViewByPosition(curSaveView.getListItemPosition());
            // The current section has moved below the title bar, so the selection steps back to
            // the previous tab.
            if (curTargetView != null && Math.abs(curTargetView.getTop()) > getOffset()) {
                this.mTabLayout.setSelectPosition(selectPosition);
                this.mCurAnchorType = this.mTabLayout.getCurrentPositionType(selectPosition);
            }
        }
    }

    /**
     * Picks the tab from the anchor ranges of the first visible item: with the detail anchor at 5,
     * notice at 9 and recommend at 14, position 7 selects the detail tab and position 15 the
     * recommend tab.
     */
    private void fixTabSelection() {
        int position = this.mLinearLayoutManager.findFirstVisibleItemPosition();
        View item = this.mLinearLayoutManager.findViewByPosition(position);
        // Only acts when that item's top is within the title bar height, so a half-visible item
        // does not flip the tab.
        if (item != null && Math.abs(item.getTop()) <= getOffset()) {
            if (position < this.mProjectDetailDataHolderManager.sAnchorDetail) {
                this.mTabLayout.setSelectPosition(this.mProjectDetailDataHolderManager.sTabIntroduce);
            } else if (position >= this.mProjectDetailDataHolderManager.sAnchorDetail && position < this.mProjectDetailDataHolderManager.sAnchorNotice) {
                this.mTabLayout.setSelectPosition(this.mProjectDetailDataHolderManager.sTabDetail);
            } else if (position >= this.mProjectDetailDataHolderManager.sAnchorNotice && position < this.mProjectDetailDataHolderManager.sAnchorRecommend) {
                this.mTabLayout.setSelectPosition(this.mProjectDetailDataHolderManager.sTabNotice);
            } else if (position >= this.mProjectDetailDataHolderManager.sAnchorRecommend) {
                this.mTabLayout.setSelectPosition(this.mProjectDetailDataHolderManager.sTabRecommend);
            }
        }
    }

    /**
     * Dispatches ACTION_CANCEL to the list first, so any drag or fling in progress stops
     * before the jump. Otherwise the jump could be overridden by the ongoing motion.
     */
    public void onTabItemClick(TabItemView tabItemView, int position, int type) {
        if (this.mLinearLayoutManager != null && this.mTabLayout != null) {
            this.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
            // Offsetting by the title bar height places the section's top just below the title
            // instead of under it.
            this.mLinearLayoutManager.scrollToPositionWithOffset(position, getOffset());
            this.mCurAnchorType = type;
            // Position 0 is the introduction anchor, where the header is back on screen and the
            // title must be transparent again.
            if (position == 0) {
                updateTitleAlpha(0.0f);
            } else {
                updateTitleAlpha(1.0f);
            }
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectAnchorClickBuilder(tabItemView.getPosition(), this.mProjectId));
        }
    }

    private void initBottomButtonView() {
        this.mLvBottomBar = this.rootView.findViewById(R.id.project_detail_bottom_bar_lv);
        this.mTvWantToSee = (TextView) this.rootView.findViewById(R.id.trade_project_detail_project_want_to_see_tv);
        this.mTvCustomerService = (TextView) this.rootView.findViewById(R.id.trade_project_detail_project_customer_service_tv);
        this.mFlPurchaseStatusBarContainer = (FrameLayout) this.rootView.findViewById(R.id.trade_project_detail_purchase_status_bar_container_fl);
        // Opens the chat without a preset question; the source tag is set first because
        // getAliMeTokenAndEnter reads it.
        this.mTvCustomerService.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectServiceClickBuild(ProjectDetailMainFragment.this.mProjectId));
                ProjectDetailMainFragment.this.setAliMeParams("damai_itemdetail", "");
                ProjectDetailMainFragment.this.getAliMeTokenAndEnter();
            }
        });
        // Favourite taps go to onClick, which calls doOrUndoFavorite.
        this.mTvWantToSee.setOnClickListener(this);
    }

    /**
     * Creates the callbacks the adapter's list items report to and hands them to the adapter at
     * the end; mDetailAdapter must already exist.
     */
    private void initListeners() {
        // Reports the tap differently for the header poster view and for other views sharing this
        // listener, then opens the gallery with only the poster image.
        this.mOnProjectPosterClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                String posterUrl = ProjectDetailMainFragment.this.getProjectPosterImageUrl();
                if (view.getId() == R.id.project_detail_poster_image) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectPosterClickBuild(ProjectDetailMainFragment.this.mProjectId));
                } else {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectAnchorPosterClickBuild(ProjectDetailMainFragment.this.mProjectId));
                }
                if (!TextUtils.isEmpty(posterUrl)) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(posterUrl);
                    ProjectDetailMainFragment.this.startImageBrowseActivity(images, 0);
                }
            }
        };
        // Coupons take precedence: with coupons the sheet opens only for logged-in users
        // (otherwise login with request 4098), while promotions alone open it without login.
        this.mOnPromotionDetailClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (ProjectDetailMainFragment.this.mProjectExtendInfoBean != null) {
                    List<ProjectCouponBean> couponsBeen = ProjectDetailMainFragment.this.mProjectExtendInfoBean.getCoupons();
                    List<ProjectExtendInfoBean.PromotionsBean> promotionsBeen = ProjectDetailMainFragment.this.mProjectExtendInfoBean.getPromotions();
                    if (couponsBeen != null && !couponsBeen.isEmpty()) {
                        if (ProjectDetailMainFragment.this.isLogin()) {
                            ProjectDetailMainFragment.this.showPromotionsFragment();
                        } else {
                            ProjectDetailMainFragment.this.startLoginActivityForResult(4098);
                        }
                    } else if (promotionsBeen != null && !promotionsBeen.isEmpty()) {
                        ProjectDetailMainFragment.this.showPromotionsFragment();
                    }
                }
            }
        };
        this.mOnProjectVenueInfoClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                if (ProjectDetailMainFragment.this.mProjectDetailStaticBean != null) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectAddressItemClickBuild(ProjectDetailMainFragment.this.mProjectId));
                    ProjectDetailsVenue venueInfo = ProjectDetailMainFragment.this.mProjectDetailStaticBean.getVenueInfo();
                    // A venue name that is empty or contains the "to be decided" resource text
                    // does not open the venue page.
                    if (venueInfo != null && !TextUtils.isEmpty(venueInfo.getVenueName()) && !venueInfo.getVenueName().contains(TextFormatUtil.getTextFormat(ProjectDetailMainFragment.this.mProjectDetailActivity, R.string.damai_projectdetail_tbd))) {
                        Intent intent = new Intent(ProjectDetailMainFragment.this.mProjectDetailActivity, ProjectDetailVenueDetailActivity.class);
                        intent.putExtra("name", venueInfo.getVenueName());
                        intent.putExtra("venueid", Long.valueOf(venueInfo.getVenueId()));
                        intent.putExtra("projectId", ProjectDetailMainFragment.this.mProjectId);
                        ProjectDetailMainFragment.this.startActivity(intent);
                    }
                }
            }
        };
        // Opens the repertoire page for the tapped id, naming it with the subtitle when present
        // and the title otherwise; taps with an empty id do nothing.
        this.mOnProjectSummaryListener = new OnProjectDetailSummaryListener() {
            public void onClick(String ipId) {
                String currentId;
                String displayName;
                if (!TextUtils.isEmpty(ipId)) {
                    if (!TextUtils.isEmpty(ipId)) {
                        currentId = ipId;
                    } else {
                        currentId = "";
                    }
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectSummaryClickBuild(ProjectDetailMainFragment.this.mProjectId, currentId));
                    if (ProjectDetailMainFragment.this.mProjectDetailStaticBean != null) {
                        ProjectDetailsBasicInfo basicInfo = ProjectDetailMainFragment.this.mProjectDetailStaticBean.getBasicInfo();
                        if (basicInfo != null) {
                            String name = basicInfo.getTitle();
                            String projectName = basicInfo.getSubTitle();
                            String imgUrl = basicInfo.getPoster();
                            Bundle params = new Bundle();
                            params.putString("repertoireId", ipId);
                            params.putString("projectId", String.valueOf(ProjectDetailMainFragment.this.mProjectId));
                            if (TextUtils.isEmpty(projectName)) {
                                displayName = name;
                            } else {
                                displayName = projectName;
                            }
                            params.putString("projectName", displayName);
                            params.putString("projectImage", imgUrl);
                            DMNav.from(ProjectDetailMainFragment.this.mProjectDetailActivity).withExtras(params).toUri(NavUri.page("repertoire"));
                        }
                    }
                }
            }

            public void onSummaryExposure(View v, String ipId) {
                TradeOrderUTHelper.getInstance().setProjectSummaryExposure(v, String.valueOf(ProjectDetailMainFragment.this.mProjectId), ipId);
            }
        };
        // Follow taps go through executeArtistFollowStatusReq, whose boolean tells the item
        // whether a request was sent.
        this.mOnProjectArtistListener = new OnProjectArtistListener() {
            public boolean onFollowClick(View view, int position, ProjectDetailsArtistInfo bean) {
                return ProjectDetailMainFragment.this.executeArtistFollowStatusReq(position, bean);
            }

            public void onArtistInfoClick(View view, int position, ProjectDetailsArtistInfo bean) {
                if (bean != null) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectArtistBuilder(ProjectDetailMainFragment.this.mProjectId, bean, position));
                    String artist_type = bean.getType();
                    String art_id = String.valueOf(bean.getArt_id());
                    // Type "5" opens the profile page with a brand id; every other type opens it
                    // with an artist id and name.
                    if ("5".equals(artist_type)) {
                        ProjectDetailMainFragment.this.startBrandAccountActivity(art_id);
                    } else {
                        ProjectDetailMainFragment.this.startArtistAccountActivity(art_id, bean.getArt_name());
                    }
                }
            }

            public void onArtistExposure(View view, int position, String artistId) {
                TradeOrderUTHelper.getInstance().setProjectArtistExposure(view, String.valueOf(ProjectDetailMainFragment.this.mProjectId), artistId, position);
            }
        };
        this.mOnGroupChatItemClickListener = new OnGroupChatListener() {
            public void onGroupChatItemClickListener(int position, String id) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectGroupChatItemClickBuild(ProjectDetailMainFragment.this.mProjectId, position, id));
            }

            public void onGroupChatVisible() {
                ProjectDetailMainFragment.this.onProjectDetailGroupChatVisible();
            }
        };
        // The position is checked against mRecommendItems so a stale or out-of-range tap is
        // ignored.
        this.mOnRecommendItemClickListener = new OnRecommendItemClickListener() {
            public void onRecommendItemClick(int position) {
                if (ProjectDetailMainFragment.this.mRecommendItems != null && !ProjectDetailMainFragment.this.mRecommendItems.isEmpty() && position >= 0 && position < ProjectDetailMainFragment.this.mRecommendItems.size()) {
                    ProjectDetailMainFragment.this.onClickRecommendItem(position, ProjectDetailMainFragment.this.mRecommendItems.get(position));
                }
            }
        };
        this.mOnExtendInfoImageItemClickListener = new OnExtendInfoImageItemClickListener() {
            public void onExtendInfoImageItemClick(View v, String href, String srcUrl) {
                ProjectDetailMainFragment.this.onExtendInfoItemClick(v, href, srcUrl);
            }

            public void onExtendInfoMoreBtnClick() {
                ProjectDetailMainFragment.this.onMoreExtendInfoBtnClickListener();
            }

            public ProjectExtendInfoParseHelper getProjectExtendInfoManager() {
                return ProjectDetailMainFragment.this.mProjectDetailDataHolderManager.getProjectExtendInfoManager();
            }
        };
        // Module 4 opens the customer-service chat and module 2 the comments list; other modules
        // do nothing.
        this.mOnProjectSectionTitleListener = new OnProjectSectionTitleListener() {
            public void onMainMoreClick(int module) {
                if (module == 4) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectCommonProblemMoreClickBuild(ProjectDetailMainFragment.this.mProjectId));
                    ProjectDetailMainFragment.this.setAliMeParams("damai_itemdetail", "");
                    ProjectDetailMainFragment.this.getAliMeTokenAndEnter();
                } else if (module == 2) {
                    ProjectDetailMainFragment.this.startCommentsListActivity();
                }
            }

            // Tab type 0 opens the notice sheet on its first page and 1 on its second; the page
            // index is passed to the sheet.
            public void onSubMoreClick(int tabType) {
                if (tabType == 0) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectNoticeMoreClickBuild(ProjectDetailMainFragment.this.mProjectId));
                    ProjectDetailMainFragment.this.showNoticeFragment(0);
                } else if (tabType == 1) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectWarmPromptMoreClickBuild(ProjectDetailMainFragment.this.mProjectId));
                    ProjectDetailMainFragment.this.showNoticeFragment(1);
                }
            }
        };
        // Opens the chat with a fixed source tag and the tapped question as the preset problem.
        this.mOnProjectCommonProblemListener = new OnProjectCommonProblemListener() {
            public void onProblemItemClick(int position, String problem) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectCommonProblemItemClickBuild(ProjectDetailMainFragment.this.mProjectId, position));
                ProjectDetailMainFragment.this.setAliMeParams("2HoHjCkg7r", problem);
                ProjectDetailMainFragment.this.getAliMeTokenAndEnter();
            }
        };
        this.mOnEvaluateBrowseAllListener = new OnEvaluateBrowseAllListener() {
            public void onClick(View v) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectEvaluateBrowseAllClickBuild(ProjectDetailMainFragment.this.mProjectId));
                ProjectDetailMainFragment.this.startEvaluateListActivity();
            }
        };
        this.mOnEvaluateMineListener = new OnEvaluateMineListener() {
            public void onClick(View v, String id, String url) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectEvaluateMineClickBuild(ProjectDetailMainFragment.this.mProjectId, DamaiShareperfence.getUserCode(), id));
                ProjectDetailMainFragment.this.startEvaluateDetailActivity(url);
            }
        };
        this.mDetailAdapter.setOnGroupChatItemClickListener(this.mOnGroupChatItemClickListener);
        this.mDetailAdapter.setOnProjectSummaryListener(this.mOnProjectSummaryListener);
        this.mDetailAdapter.setOnProjectArtistListener(this.mOnProjectArtistListener);
        this.mDetailAdapter.setOnRecommendItemClickListener(this.mOnRecommendItemClickListener);
        this.mDetailAdapter.setOnExtendInfoImageItemClickListener(this.mOnExtendInfoImageItemClickListener);
        this.mDetailAdapter.setOnProjectSectionTitleListener(this.mOnProjectSectionTitleListener);
        this.mDetailAdapter.setOnProjectCommonProblemListener(this.mOnProjectCommonProblemListener);
        this.mDetailAdapter.setOnEvaluateBrowseAllListener(this.mOnEvaluateBrowseAllListener);
        this.mDetailAdapter.setOnEvaluateMineListener(this.mOnEvaluateMineListener);
    }

    /**
     * Shows the name, price and image passed in the launch extras so the header is filled before
     * the network returns, then shows a single blank holder in the list.
     */
    private void initExtraData() {
        if (this.mProjectExtraData != null) {
            String projectImageUrl = this.mProjectExtraData.projectImage;
            String projectName = this.mProjectExtraData.projectName;
            String projectPrice = this.mProjectExtraData.projectPrice;
            if (!TextUtils.isEmpty(projectImageUrl)) {
                loadProjectImage(projectImageUrl);
            }
            updateProjectName(projectName);
            setProjectPrice(projectPrice);
        }
        this.mDatas.add(this.mProjectDetailDataHolderManager.getBlankDataHolder());
        this.mDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Brand, artist and user pages all go to the same profile page and differ only in the extra
     * key that carries the id.
     */
    private void startBrandAccountActivity(String brandId) {
        Bundle bundle = new Bundle();
        bundle.putString("brandid", brandId);
        DMNav.from(this.mProjectDetailActivity).withExtras(bundle).toUri(NavUri.page("userprofile"));
    }

    private void startArtistAccountActivity(String artistId, String artistName) {
        Bundle bundle = new Bundle();
        bundle.putString("artistid", artistId);
        bundle.putString("artistname", artistName);
        DMNav.from(this.mProjectDetailActivity).withExtras(bundle).toUri(NavUri.page("userprofile"));
    }

    private void startUserAccountCenterActivity(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        DMNav.from(this.mProjectDetailActivity).withExtras(bundle).toUri(NavUri.page("userprofile"));
    }

    /**
     * The request code comes back in onActivityResult, which resumes some of the actions (4097,
     * 4099, 4112, 4115) after a successful login.
     */
    private void startLoginActivityForResult(int requestCode) {
        LoginManager.getInstance().notifyLoginForResult(this, new Intent(), requestCode);
    }

    private void startImageBrowseActivity(ArrayList<String> images, int position) {
        Intent intent = new Intent();
        intent.setClass(this.mProjectDetailActivity, ProjectDetailsMediaGalleryActivity.class);
        intent.putExtra("images", images);
        // Type 2 and the start index are read by the gallery activity.
        intent.putExtra("type", 2);
        intent.putExtra("location", position);
        startActivity(intent);
    }

    /**
     * Builds the gallery list from the map's keys in insertion order and looks up the tapped
     * image's index; an image with its own link navigates to that link instead of opening the
     * gallery.
     */
    public void onExtendInfoItemClick(View v, String href, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            LinkedHashMap<String, Integer> imgUrls = this.mProjectDetailDataHolderManager.getProjectExtendInfoManager().getItemImagesMap();
            if (imgUrls != null) {
                // The index defaults to 0 when the URL is not in the map, so the gallery starts at
                // the first image.
                Integer currentPos = 0;
                try {
                    currentPos = imgUrls.get(imgUrl);
                    if (currentPos == null) {
                        currentPos = 0;
                    }
                } catch (Exception e) {
                    currentPos = 0;
                }
                ArrayList<String> urls = new ArrayList<>();
                // Keys keep the map's insertion order, so index values line up with gallery
                // positions only while no empty key is skipped ahead of them.
                for (Map.Entry<String, Integer> entry : imgUrls.entrySet()) {
                    String url = entry.getKey();
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(url);
                    }
                }
                if (!TextUtils.isEmpty(href)) {
                    DMNav.from(this.mActivity).toUri(href);
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectExtendInfoImageClickBuilder(this.mProjectId, currentPos.intValue()));
                    return;
                }
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectExtendInfoImageClickBuilder(this.mProjectId, currentPos.intValue()));
                startImageBrowseActivity(urls, currentPos.intValue());
            }
        }
    }

    private void initProjectDetailView() {
        initProjectDetailHeaderInfoView();
        this.mFlProjectContentContainer = (FrameLayout) this.rootView.findViewById(R.id.project_detail_error_page_container);
        this.mFlProjectContentContainer.setVisibility(View.GONE);
        this.mProjectDetailsBlurPoster = (ImageView) this.rootView.findViewById(R.id.project_details_blur_poster);
        this.mIvProjectBlurPosterMask = (ImageView) this.rootView.findViewById(R.id.project_detail_poster_mask_iv);
        this.mRvRealNamePromptView = this.rootView.findViewById(R.id.project_detail_real_name_prompt_rv);
        this.mTvRealNamePromptContent = (TextView) this.rootView.findViewById(R.id.project_detail_real_name_prompt_content_tv);
        this.mFlvPopupLayer = (FrameLayout) this.rootView.findViewById(R.id.trade_project_detail_popup_layer_container_flv);
    }

    /**
     * The header is inflated without a parent and added as the list's header view, so it scrolls
     * with the content; the coupon row, divider, venue prompt and indicator stay hidden until data
     * arrives.
     */
    private void initProjectDetailHeaderInfoView() {
        this.mLvProjectBasicInfoLayout = (LinearLayout) LayoutInflater.from(this.mProjectDetailActivity).inflate(R.layout.trade_project_detail_project_basic_info, (ViewGroup) null);
        this.mRvBasicInfo = (RelativeLayout) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_project_basic_info_rl);
        this.mDMIvProjectPoster = (ImageView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_poster_image);
        initPosterShadow();
        this.mIvAtmospheric = (ImageView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_atmospheric_image);
        this.mIvAtmospheric.setVisibility(View.GONE);
        this.mTvProjectAgencyTag = (TextView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_agency_tag_tv);
        this.mTvProjectName = (TextView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_project_name);
        this.mTvProjectPrice = (TextView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_project_price_tv);
        this.mViewProjectBasicDividerLine = this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_basic_info_divider);
        this.mViewProjectBasicDividerLine.setVisibility(View.GONE);
        this.mFlProjectCouponPromotionTag = (FlowLayout) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_coupon_promotion_tags_fl);
        // Keeps the coupon and promotion tags on a single line.
        this.mFlProjectCouponPromotionTag.setSingleLine(true);
        this.mLvProjectPromotionDetail = (RelativeLayout) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_project_promotion_detail_lv);
        this.mTvProjectPromotionDetail = (TextView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_project_promotion_detail_tv);
        this.mDMTvPromotionDetailIndicator = (DMIconFontTextView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_project_mark_iv);
        this.mLvProjectPromotionDetail.setVisibility(View.GONE);
        this.mTvProjectPerformTime = (TextView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_perform_time_tv);
        this.mRvProjectVenueInfo = (LinearLayout) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_venue_info_rv);
        this.mTvProjectVenueName = (TextView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_project_venue_name_tv);
        this.mTvProjectVenuePrompt = (TextView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_project_venue_prompt_tv);
        this.mIvProjectVenueIndicator = (ImageView) this.mLvProjectBasicInfoLayout.findViewById(R.id.project_detail_venue_indicator_iv);
        this.mTvProjectVenuePrompt.setVisibility(View.GONE);
        this.mIvProjectVenueIndicator.setVisibility(View.INVISIBLE);
        setProjectBasicLayoutPadding();
        this.mRecyclerView.addHeaderView(this.mLvProjectBasicInfoLayout);
    }

    /**
     * Adds the title bar height plus the status bar height to the header's top padding so its
     * content starts below the overlaid title bar.
     */
    private void setProjectBasicLayoutPadding() {
        int addHeight = getResources().getDimensionPixelSize(R.dimen.main_title_height) + StatusBarCompat.getStatusBarHeight(this.mProjectDetailActivity);
        int paddingLeft = this.mLvProjectBasicInfoLayout.getPaddingLeft();
        int paddingTop = this.mLvProjectBasicInfoLayout.getPaddingTop();
        this.mLvProjectBasicInfoLayout.setPadding(paddingLeft, paddingTop + addHeight, this.mLvProjectBasicInfoLayout.getPaddingRight(), this.mLvProjectBasicInfoLayout.getPaddingBottom());
    }

    /**
     * Gives the poster a rectangular outline and a 40 px elevation so it casts a shadow on
     * Lollipop and later; older versions get no shadow.
     */
    private void initPosterShadow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mDMIvProjectPoster.setOutlineProvider(new ViewOutlineProvider() {
                public void getOutline(View view, Outline outline) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.setElevation(40.0f);
                        outline.setRect(new Rect(0, 0, view.getWidth(), view.getHeight()));
                    }
                }
            });
        }
    }

    /**
     * Back finishes the activity, first opening the app's main activity when the page was opened
     * from a push and the back type is not 1.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.project_details_black_back) {
            if (this.mIsFromPush && this.mBackType != 1) {
                Intent intent = new Intent();
                intent.setClassName(this.mProjectDetailActivity, AppBundle.MainActivity());
                startActivity(intent);
            }
            this.mProjectDetailActivity.finish();
        } else if (viewId == R.id.trade_project_detail_project_want_to_see_tv) {
            doOrUndoFavorite();
        } else if (viewId == R.id.project_details_black_share) {
            shareProjectInfo();
        }
    }

    /**
     * Any error reported through this hook reloads the page as a pull-to-refresh would.
     */
    public void handleError(int operaTag) {
        onRefresh();
    }

    /**
     * Creates a fresh notice sheet for the requested page, shows it in the popup layer and makes a
     * tap on the layer close it.
     */
    private void showNoticeFragment(int displayPage) {
        this.noticeFragment = ProjectDetailNoticeMainFragment.newInstance(this.mProjectId, displayPage, this.mProjectDetailStaticBean);
        FragmentTransaction transaction = getFragmentTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        transaction.replace(R.id.trade_project_detail_popup_layer_container_flv, this.noticeFragment);
        transaction.commitAllowingStateLoss();
        this.mFlvPopupLayer.setVisibility(View.VISIBLE);
        this.mFlvPopupLayer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProjectDetailMainFragment.this.dismissNoticeFragment();
            }
        });
    }

    /**
     * Removes the notice sheet with the slide-out animation and posts message 101 so the handler
     * hides the layer 200 ms later; nothing happens when the sheet was never shown or the fragment
     * is detached.
     */
    public void dismissNoticeFragment() {
        if (this.noticeFragment != null && getActivity() != null) {
            if (!(this.noticeFragment == null || getActivity().isFinishing())) {
                FragmentTransaction transaction = getFragmentTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                transaction.remove(this.noticeFragment);
                transaction.commitAllowingStateLoss();
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectNoticeCloseClickBuilder(this.mProjectId));
            }
            Message message = this.mFragmentContainerHandler.obtainMessage();
            message.what = 101;
            this.mFragmentContainerHandler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Results of pages started from here. 2000 with result 1000 (seat or region page) closes the
     * detail page. The other codes resume the action that needed login first, each only on
     * RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share manager see every result first, as the sina login flow returns through
        // here.
        ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == 1000) {
            this.mProjectDetailActivity.finish();
        } else if (requestCode == 4097 && resultCode == Activity.RESULT_OK) {
            updateProjectFollowRelation(1);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (this.mContactsManagerFragment != null && this.mContactsManagerFragment.isVisible()) {
                // Request 1 returns a contact from the contacts flow; it is only forwarded while
                // the contacts sheet is showing.
                this.mContactsManagerFragment.refreshContactsView((OrderSecurityId.IdInfosEntity) data.getExtras().get("contacts"));
            }
        } else if (requestCode == 4112 && resultCode == Activity.RESULT_OK) {
            // The purchaser-list request started by updateProjectRealNamePromptInfoView will see
            // this flag and show a toast or the contacts sheet.
            this.isLoginForCredential = true;
        } else if (requestCode == 4099 && resultCode == Activity.RESULT_OK) {
            if (this.mClickedArtistInfo != null) {
                executeArtistFollowStatusReq(this.mClickedArtistPosition, this.mClickedArtistInfo);
            }
        } else if (requestCode == 4115 && resultCode == Activity.RESULT_OK) {
            getAliMeTokenAndEnter();
        }
    }

    /**
     * Entry point after static info loads: it stores the bean, mirrors it into ProjectHelper,
     * fills the header, rebuilds the list and tabs, reapplies the scroll alpha, enables sharing,
     * and starts the evaluation, discussion and dynamic-data requests; a null bean only stops the
     * refresh spinner.
     */
    public void returnProjectStaticInfo(ProjectDetailsStaticBean staticBean) {
        this.mRecyclerView.setRefreshing(false);
        if (staticBean != null) {
            this.mProjectDetailStaticBean = staticBean;
            convertProjectDetailStaticData();
            updateProjectStaticBasicInfo();
            updateProjectTimeAndVenueInfo();
            updateDetailDataHoldersAndTab();
            updateTitleAlpha(this.mCurrentAlpha);
            this.mTabLayout.setTabAlpha(this.mCurrentAlpha);
            this.mTvIconFontShare.setVisibility(View.VISIBLE);
            this.mTvIconFontShare.setClickable(true);
            executeProjectDetailEvaluatesRequest();
            executeProjectDetailDiscussionRequest();
            executeProjectDynamicDataRequest(0);
        }
    }

    /**
     * Formats the static bean inside ProjectHelper and copies the resulting project into the
     * shared sProject.
     */
    private void convertProjectDetailStaticData() {
        if (this.mProjectDetailStaticBean != null) {
            ProjectHelper.getInstance().formatStaticInfo(this.mProjectDetailStaticBean);
            sProject = ProjectHelper.getInstance().getProject();
        }
    }

    /**
     * Handles dynamic data delivered for a page switch: it ignores null, updates the price, bottom
     * status bar and real-name prompt, preloads region data for the first perform and then
     * requests the extended info.
     */
    public void onReturnProjectDynamicPageSwitch(ProjectDynamicDataBean bean) {
        if (bean != null) {
            this.mProjectDynamicDataBean = bean;
            LogUtil.d(TAG, "privilegeId = " + this.mProjectDynamicDataBean.getPrivilegeId());
            convertProjectDynamicInfo();
            updateProjectPrice();
            initBottomProjectStatusBarView(this.mProjectDynamicDataBean);
            this.mLvBottomBar.setVisibility(View.VISIBLE);
            updateProjectRealNamePromptInfoView();
            preloadRegionData();
            stopProgressDialog();
            executeProjectExtendDataRequest();
        }
    }

    /**
     * Same steps as onReturnProjectDynamicPageSwitch without the null guard, with the price
     * updated before conversion.
     */
    public void returnProjectDynamicInfo(ProjectDynamicDataBean bean) {
        this.mProjectDynamicDataBean = bean;
        LogUtil.d(TAG, "privilegeId = " + this.mProjectDynamicDataBean.getPrivilegeId());
        updateProjectPrice();
        convertProjectDynamicInfo();
        initBottomProjectStatusBarView(this.mProjectDynamicDataBean);
        this.mLvBottomBar.setVisibility(View.VISIBLE);
        updateProjectRealNamePromptInfoView();
        preloadRegionData();
        stopProgressDialog();
        executeProjectExtendDataRequest();
    }

    /**
     * Besides updating the shared project, it gives the perform configuration the performance list
     * that the perform sheet and seat flow read.
     */
    private void convertProjectDynamicInfo() {
        if (this.mProjectDynamicDataBean != null) {
            ProjectHelper.getInstance().convertProjectDynamicData(this.mProjectDynamicDataBean);
            sProject = ProjectHelper.getInstance().getProject();
            this.mDMPerformDataConfigure.setPerformBases(this.mProjectDynamicDataBean.performBases);
        }
    }

    /**
     * Falls back to the resource price placeholder when the range is empty, contains the "to be
     * decided" text or already contains that placeholder.
     */
    private void updateProjectPrice() {
        if (this.mProjectDynamicDataBean != null) {
            String priceStr = this.mProjectDynamicDataBean.getPriceRange();
            if (TextUtils.isEmpty(priceStr) || priceStr.contains(TextFormatUtil.getTextFormat(this.mProjectDetailActivity, R.string.damai_projectdetail_tbd)) || priceStr.contains(TextFormatUtil.getTextFormat(this.mProjectDetailActivity, R.string.damai_search_prize))) {
                priceStr = getResources().getString(R.string.damai_search_prize);
            }
            setProjectPrice(priceStr);
            return;
        }
        this.mTvProjectPrice.setText(R.string.damai_search_prize);
    }

    private void setProjectPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            this.mTvProjectPrice.setText("");
        } else {
            this.mTvProjectPrice.setText(price);
        }
    }

    /**
     * The status helper and its view are created once; later calls only refresh its data. Either
     * path switches to the not-exist page and stops the countdown when the helper reports the
     * project as invalid.
     */
    private void initBottomProjectStatusBarView(ProjectDynamicDataBean projectDynamicDataBean) {
        if (projectDynamicDataBean == null) {
            this.mFlPurchaseStatusBarContainer.setVisibility(View.GONE);
        } else if (this.mProjectDetailStatusHelper == null) {
            this.mProjectDetailStatusHelper = new ProjectStatusHelper(this.mProjectDetailActivity, projectDynamicDataBean);
            if (!this.mProjectDetailStatusHelper.isProjectValid()) {
                this.mProjectDetailStatusHelper.cancelCountDown();
                displayProjectNotExistPage();
                return;
            }
            this.mViewPurchaseStatusContent = this.mProjectDetailStatusHelper.getProjectStatusView();
            this.mFlPurchaseStatusBarContainer.addView(this.mViewPurchaseStatusContent);
            initStatusBarViewListeners();
            this.mFlPurchaseStatusBarContainer.setVisibility(View.VISIBLE);
        } else {
            this.mFlPurchaseStatusBarContainer.setVisibility(View.VISIBLE);
            this.mProjectDetailStatusHelper.updateProjectData(projectDynamicDataBean);
            if (!this.mProjectDetailStatusHelper.isProjectValid()) {
                this.mProjectDetailStatusHelper.cancelCountDown();
                displayProjectNotExistPage();
            }
        }
    }

    /**
     * The ViewStub can only be inflated once, so the inflated container is cached and later calls
     * reuse it; the title is made opaque, the tab bar and share icon are hidden and the content is
     * replaced by the animated not-exist view.
     */
    private void displayProjectNotExistPage() {
        if (this.mFlNotExistPageContainer == null) {
            View projectNotExistView = ((ViewStub) this.mContentRootLayout.findViewById(R.id.project_not_exist_view_stub)).inflate();
            this.mFlNotExistPageContainer = (FrameLayout) projectNotExistView.findViewById(R.id.trade_project_detail_not_exist_page_fl);
            this.mIvProjectNotExist = (ImageView) projectNotExistView.findViewById(R.id.iv_ticket_tip);
            this.mAnimationDrawable = (AnimationDrawable) this.mIvProjectNotExist.getDrawable();
        }
        updateTitleAlpha(1.0f);
        this.mTabLayout.setTabAlpha(0.0f);
        this.mTvIconFontShare.setVisibility(View.INVISIBLE);
        this.mTvIconFontShare.setClickable(false);
        this.mRvProjectDetailContent.setVisibility(View.GONE);
        this.mAnimationDrawable.start();
        this.mFlNotExistPageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The calendar reminder is only added after the write-calendar permission is granted.
     */
    private void checkCalendarPermissionAddRemind() {
        PermissionUtil.askPermission((Fragment) this, true, "android.permission.WRITE_CALENDAR", "才能设置开售提醒", new OnGrantListener() {
            public void onGranted() {
                ProjectDetailMainFragment.this.addCalendarRemind();
            }
        });
    }

    /**
     * Parses the sale start time with the pattern yyyy-MM-dd HH:mm:ss and adds a calendar event
     * with a 5-unit lead time only when no event with that title and start already exists and the
     * countdown is above 300; an existing event just shows the toast, and an unparsable date does
     * nothing.
     */
    private void addCalendarRemind() {
        if (this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getBasicInfo() != null && this.mProjectDynamicDataBean != null) {
            String name = this.mProjectDetailStaticBean.getBasicInfo().getTitle();
            StringBuilder append = new StringBuilder().append("优先订座：");
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            String title = append.append(name).toString();
            String dateStr = this.mProjectDynamicDataBean.getStartTicketTimeStr();
            String shiDate = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat formatter = new SimpleDateFormat(shiDate);
            try {
                long beginTime = formatter.parse(dateStr).getTime();
                boolean haveRemind = CalendarsResolver.getsInstance().isRemindmeEventExist(this.mProjectDetailActivity, title, beginTime);
                long countDown = this.mProjectDynamicDataBean.getCountDown();
                if (!haveRemind && countDown > 300) {
                    CalendarsResolver.getsInstance().setRemindMeListener(new CalendarsResolver.RemindMeListener() {
                        public void candelRemindmeSuccess() {
                        }

                        public void addRemindmeSuccess() {
                            ToastUtil.getInstance().showToast(ProjectDetailMainFragment.this.mProjectDetailActivity, "已为您在手机日历添加了一条行程提醒");
                        }
                    });
                    CalendarsResolver.getsInstance().withPreTime(5).addCalendarEvent(this.mProjectDetailActivity, title, "", beginTime);
                } else if (haveRemind) {
                    ToastUtil.getInstance().showToast(this.mProjectDetailActivity, "已为您在手机日历添加了一条行程提醒");
                }
            } catch (ParseException e) {
            }
        }
    }

    /**
     * Connects the purchase bar's buttons and timer to this page's flows;
     * mProjectDetailStatusHelper must exist before this is called.
     */
    private void initStatusBarViewListeners() {
        this.mProjectDetailStatusHelper.setOnButtomViewClickListener(new ProjectStatusHelper.OnBottomViewClickListener() {
            public void onRemindSchedule() {
                ProjectDetailMainFragment.this.invokeYudingRemind();
            }

            // VIP users get a calendar reminder; everyone else goes to the sale reminder
            // registration page.
            public void onRemindSale() {
                boolean isVip = ProjectDetailMainFragment.this.mProjectDetailStatusHelper.isVip();
                if (isVip) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVipRemindmeClickButton(ProjectDetailMainFragment.this.mProjectId));
                    ProjectDetailMainFragment.this.checkCalendarPermissionAddRemind();
                    return;
                }
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectRemindMeClickButton(ProjectDetailMainFragment.this.mProjectId));
                ProjectDetailMainFragment.this.invokeSaleRemind();
            }

            // The buy status is kept in mCurBuyType and passed to the privilege-code sheet, whose
            // success callback routes 300 to buying and 200 to seat selection.
            public void onNeedPrivilege(int buyStatus) {
                ProjectDetailMainFragment.this.mCurBuyType = buyStatus;
                if (ProjectDetailMainFragment.this.mCurBuyType == 300) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVipBuyBtnClickButton(ProjectDetailMainFragment.this.mProjectId));
                } else if (ProjectDetailMainFragment.this.mCurBuyType == 200) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVipSelectClickButton(ProjectDetailMainFragment.this.mProjectId));
                }
                ProjectDetailMainFragment.this.showPrivilegeCodeVerifyFragment(buyStatus);
            }

            public void onRefundTicket() {
                ProjectDetailMainFragment.this.showRefundTicketFragment();
            }

            // Buy status 300 is reported as a VIP, privileged or normal buy depending on the user;
            // 400 and 500 have their own events; every case opens the buy sheet.
            public void onBuyRightNow(int buyStatus) {
                boolean isVip = ProjectDetailMainFragment.this.mProjectDetailStatusHelper.isVip();
                boolean isPrivilegeCustomer = ProjectDetailMainFragment.this.mProjectDetailStatusHelper.isPrivilegeCustomer();
                if (buyStatus == 300) {
                    if (isVip) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVipBuyClickButton(ProjectDetailMainFragment.this.mProjectId));
                    } else if (isPrivilegeCustomer) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectPrivilegedBuyClickButton(ProjectDetailMainFragment.this.mProjectId));
                    } else {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectBuyClickBuild(ProjectDetailMainFragment.this.mProjectId));
                    }
                } else if (buyStatus == 400) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectAwayBuyClickBuild(ProjectDetailMainFragment.this.mProjectId));
                } else if (buyStatus == 500) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectAwayReserveClickBuild(ProjectDetailMainFragment.this.mProjectId));
                }
                ProjectDetailMainFragment.this.showBuyRightNowFragment();
            }

            public void onSelectSeat() {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectSelectClickBuild(ProjectDetailMainFragment.this.mProjectId));
                ProjectDetailMainFragment.this.handleChooseSeatPage();
            }

            // Opens the server-given link only for logged-in users; an empty link is reported as a
            // purchase-button error instead.
            public void onLinkClick() {
                if (ProjectDetailMainFragment.this.mProjectDynamicDataBean != null) {
                    String link = ProjectDetailMainFragment.this.mProjectDynamicDataBean.getLink();
                    if (!TextUtils.isEmpty(link)) {
                        if (ProjectDetailMainFragment.this.isLogin()) {
                            DMNav.from(ProjectDetailMainFragment.this.mActivity).toUri(link);
                        } else {
                            LoginManager.getInstance().notifyLogin(ProjectDetailMainFragment.this.mActivity);
                        }
                    } else {
                        ProjectDetailXFlushUtil.reportBuyBtnStatusError(ProjectDetailXFlushUtil.BuyBtnErrorType.TYPE_LINK_NULL_ERROR, String.valueOf(ProjectDetailMainFragment.this.mProjectId));
                    }
                }
            }
        });
        // When the sale countdown ends the dynamic data is fetched again so the bar can switch to
        // its next state.
        this.mProjectDetailStatusHelper.setOnTimeCountFinishedListener(new ProjectStatusHelper.OnTimeCountFinishedListener() {
            public void onTimeCountFinish() {
                ProjectDetailMainFragment.this.executeProjectDynamicDataRequest(0);
            }
        });
        this.mProjectDetailStatusHelper.setOnReportStatusErrorListener(new ProjectStatusHelper.OnReportStatusErrorListener() {
            public void onReportError() {
                ProjectDetailXFlushUtil.reportBuyBtnStatusError(ProjectDetailXFlushUtil.BuyBtnErrorType.TYPE_COUNT_DOWN_ERROR, String.valueOf(ProjectDetailMainFragment.this.mProjectId));
            }
        });
        this.mProjectDetailStatusHelper.setOnProjectNotExistsListener(new ProjectStatusHelper.OnProjectNotExistsListener() {
            public void onProjectNotExists() {
                ProjectDetailMainFragment.this.reportProjectNotExitsFromHome();
            }
        });
    }

    /**
     * Without a login key the user is sent to log in (request 4102); otherwise the sheet is shown,
     * and a tap on the layer hides the keyboard before closing it.
     */
    private void showPrivilegeCodeVerifyFragment(int buyStatus) {
        if (StringUtil.isNullOrEmpty(DamaiShareperfence.getLoginKey())) {
            startLoginActivityForResult(4102);
        } else if (this.mProjectDynamicDataBean != null) {
            this.mPrivilegeCodeVerifyFragment = PrivilegeCodeVerifyFragment.newInstance(this.mProjectId, buyStatus);
            FragmentTransaction transaction = getFragmentTransaction();
            transaction.replace(R.id.trade_project_detail_popup_layer_container_flv, this.mPrivilegeCodeVerifyFragment);
            transaction.commitAllowingStateLoss();
            this.mFlvPopupLayer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DevicesUtil.hideSoftInputWindow(ProjectDetailMainFragment.this.mProjectDetailActivity);
                    ProjectDetailMainFragment.this.dismissBuyRightNowFragment(ProjectDetailMainFragment.this.mPrivilegeCodeVerifyFragment);
                }
            });
            this.mFlvPopupLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A login key of "0" is also treated as logged out. With exactly one performance group holding
     * exactly one performance, that performance is selected and the seat flow starts directly; any
     * other shape shows the perform list.
     */
    private void handleChooseSeatPage() {
        if (DamaiShareperfence.getLoginKey().equals("0") || StringUtil.isNullOrEmpty(DamaiShareperfence.getLoginKey())) {
            startLoginActivityForResult(4103);
        } else if (this.mProjectDynamicDataBean == null || this.mProjectDynamicDataBean.performBases == null || this.mProjectDynamicDataBean.performBases.size() != 1 || this.mProjectDynamicDataBean.performBases.get(0).getPerforms() == null || this.mProjectDynamicDataBean.performBases.get(0).getPerforms().size() != 1) {
            showPerformListFragment();
        } else {
            this.mDMPerformDataConfigure.setSelectedPerformBase(this.mProjectDynamicDataBean.performBases.get(0));
            this.mDMPerformDataConfigure.setSelectedPerform(this.mProjectDynamicDataBean.performBases.get(0).getPerforms().get(0));
            gotoChooseseat();
        }
    }

    /**
     * Requires a login key (request 4101 otherwise) plus static basic info and dynamic data,
     * because getBuyRightNowFragment reads all three.
     */
    private void showBuyRightNowFragment() {
        if (StringUtil.isNullOrEmpty(DamaiShareperfence.getLoginKey())) {
            startLoginActivityForResult(4101);
        } else if (this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getBasicInfo() != null && this.mProjectDynamicDataBean != null) {
            this.mBuyRightNowFragment = getBuyRightNowFragment();
            if (this.mFlvPopupLayer.getVisibility() != View.VISIBLE) {
                FragmentTransaction transaction = getFragmentTransaction();
                transaction.replace(R.id.trade_project_detail_popup_layer_container_flv, this.mBuyRightNowFragment);
                transaction.commitAllowingStateLoss();
            } else {
                FragmentTransaction transaction2 = getFragmentTransaction();
                transaction2.replace(R.id.trade_project_detail_popup_layer_container_flv, this.mBuyRightNowFragment);
                transaction2.commitAllowingStateLoss();
            }
            this.mFlvPopupLayer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ProjectDetailMainFragment.this.dismissBuyRightNowFragment(ProjectDetailMainFragment.this.mBuyRightNowFragment);
                }
            });
            this.mFlvPopupLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the buy sheet's inputs: privilege id, VIP flag, open-purchase flag, seat map image,
     * buy type from the status helper and city id.
     */
    private BuyRightNowFragment getBuyRightNowFragment() {
        String privilegeCode = String.valueOf(this.mProjectDynamicDataBean.getPrivilegeId());
        boolean isCertificate = this.mProjectDetailStatusHelper.isVip();
        boolean isOpenPurchase = this.mProjectDynamicDataBean.isB2b2cFlag();
        String seatUrl = this.mProjectDetailStaticBean.getBasicInfo().getSeatimg();
        int buyRightNow = this.mProjectDetailStatusHelper.getBuyRightNowType();
        int area = this.mProjectDynamicDataBean.getCityId();
        BuyRightNowFragment buyRightNowFragment = BuyRightNowFragment.newInstance(this.mProjectId, seatUrl, isOpenPurchase, buyRightNow, isCertificate, privilegeCode, area);
        return buyRightNowFragment;
    }

    /**
     * Rebuilds the header tag row: the first coupon wins and shows its amount, for example 20
     * becomes "20元优惠券"; otherwise the first promotion's tag is shown, and with neither the
     * promotion row, its click handler and the divider are removed.
     */
    private void updateProjectPromotionTag() {
        this.mFlProjectCouponPromotionTag.removeAllViews();
        if (this.mProjectExtendInfoBean != null) {
            List<ProjectCouponBean> couponsBean = this.mProjectExtendInfoBean.getCoupons();
            List<ProjectExtendInfoBean.PromotionsBean> promotionsBean = this.mProjectExtendInfoBean.getPromotions();
            if (couponsBean != null && !couponsBean.isEmpty()) {
                ProjectCouponBean promotion = couponsBean.get(0);
                int amount = promotion.getAmount();
                this.mViewProjectBasicDividerLine.setVisibility(View.VISIBLE);
                this.mLvProjectPromotionDetail.setVisibility(View.VISIBLE);
                this.mFlProjectCouponPromotionTag.addView(getCouponTagView(amount + "元优惠券", this.mFlProjectCouponPromotionTag));
                this.mFlProjectCouponPromotionTag.setVisibility(View.VISIBLE);
                this.mLvProjectPromotionDetail.setOnClickListener(this.mOnPromotionDetailClickListener);
                this.mTvProjectPromotionDetail.setText("领取");
            } else if (promotionsBean == null || promotionsBean.isEmpty()) {
                this.mLvProjectPromotionDetail.setVisibility(View.GONE);
                this.mLvProjectPromotionDetail.setOnClickListener((View.OnClickListener) null);
                this.mViewProjectBasicDividerLine.setVisibility(View.GONE);
            } else {
                String tagText = promotionsBean.get(0).tag;
                this.mFlProjectCouponPromotionTag.addView(getCouponTagView(tagText, this.mFlProjectCouponPromotionTag));
                // The promotion row stays visible even when its tag text is empty; only the tag
                // strip is hidden.
                if (!StringUtil.isNullOrEmpty(tagText)) {
                    this.mFlProjectCouponPromotionTag.setVisibility(View.VISIBLE);
                } else {
                    this.mFlProjectCouponPromotionTag.setVisibility(View.GONE);
                }
                this.mViewProjectBasicDividerLine.setVisibility(View.VISIBLE);
                this.mLvProjectPromotionDetail.setVisibility(View.VISIBLE);
                this.mLvProjectPromotionDetail.setOnClickListener(this.mOnPromotionDetailClickListener);
                this.mTvProjectPromotionDetail.setText("详情");
            }
        } else {
            this.mLvProjectPromotionDetail.setVisibility(View.GONE);
            this.mLvProjectPromotionDetail.setOnClickListener((View.OnClickListener) null);
            this.mViewProjectBasicDividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one tag without attaching it; the caller adds it to the flow layout. Horizontal
     * padding is 6 dp converted to pixels.
     */
    private LinearLayout getCouponTagView(String text, ViewGroup parent) {
        LinearLayout couponTagView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.project_promotion_coupon_tag, parent, false);
        TextView tv_coupon_tag = (TextView) couponTagView.findViewById(R.id.project_coupon_promotion_tag_tv);
        int padding = DensityUtil.dip2px(this.mActivity, 6.0f);
        tv_coupon_tag.setPadding(padding, tv_coupon_tag.getPaddingTop(), padding, tv_coupon_tag.getPaddingBottom());
        tv_coupon_tag.setGravity(Gravity.CENTER_VERTICAL);
        tv_coupon_tag.setText(text);
        return couponTagView;
    }

    /**
     * Logged-in users of a project that supports credentials trigger a purchaser-list request
     * whose callbacks decide the prompt; refreshCredentialsPolicyView then sets the click handler
     * and the logged-out visibility.
     */
    private void updateProjectRealNamePromptInfoView() {
        if (isLogin() && this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getCredentialsInfo() != null && this.mProjectDetailStaticBean.getCredentialsInfo().isSupportCredential()) {
            HashMap<String, String> queryPageParam = new HashMap<>();
            queryPageParam.put("loginkey", DamaiShareperfence.getLoginKey());
            this.mPresenter.getTicketPurchaserList(queryPageParam);
        }
        refreshCredentialsPolicyView();
    }

    public void onReturnProjectDynamicInfoError(String errorCode, String errorMsg, String api) {
        displayErrorPage(errorCode, errorMsg, api);
        ProjectDetailXFlushUtil.reportProjectDetailLoadFailure("mtop.damai.wireless.projectinfo", String.valueOf(this.mProjectId), errorCode, errorMsg, getProjectName());
    }

    public void returnProjectExtendInfo(ProjectExtendInfoBean bean) {
        if (bean != null) {
            this.mProjectExtendInfoBean = bean;
            updateDetailDataHoldersAndTab();
            ProjectHelper.getInstance().setPromotionBeanList(this.mProjectExtendInfoBean.promotions);
            updateProjectVenueTip();
            updateProjectPosterCornerTip();
            updateProjectPromotionTag();
            updateWantToSeeStatus();
        }
    }

    private void updateWantToSeeStatus() {
        if (this.mProjectExtendInfoBean != null) {
            if (this.mProjectExtendInfoBean.getSubProjectFlag() == 1) {
                this.mTvWantToSee.setSelected(true);
                this.mTvWantToSee.setTag("unDoFavorite");
                return;
            }
            this.mTvWantToSee.setSelected(false);
            this.mTvWantToSee.setTag("doFavorite");
            return;
        }
        this.mTvWantToSee.setSelected(false);
        this.mTvWantToSee.setTag("doFavorite");
    }

    public void onReturnProjectExtendInfoError(String errorCode, String errorMsg, String api) {
        ProjectDetailXFlushUtil.reportProjectDetailLoadFailure("mtop.damai.wireless.projectexinfo", String.valueOf(this.mProjectId), errorCode, errorMsg, getProjectName());
    }

    /**
     * For real types 1 and 2 outside open purchase, the prompt is hidden when the user has at
     * least one purchaser with an accepted id type and shown otherwise; after a credential login
     * this also shows a toast or opens the contacts sheet. The credential-login flag is cleared in
     * every case.
     */
    public void onReturnTicketPurchaseListSuccess(CustomerListBean bean) {
        if (!(this.mProjectDetailStaticBean == null || this.mProjectDetailStaticBean.getCredentialsInfo() == null)) {
            ProjectDetailsCredentialInfo credentialsInfo = this.mProjectDetailStaticBean.getCredentialsInfo();
            int realType = credentialsInfo.getRealType();
            if (realType == 1 || realType == 2) {
                boolean isPresale = this.mProjectDetailStatusHelper.isOpenPurchase();
                if (!isPresale) {
                    this.mTicketPurchaserList = getValidTicketPurchasers(bean);
                    if (this.mTicketPurchaserList.size() > 0) {
                        this.mRvRealNamePromptView.setVisibility(View.GONE);
                        if (this.isLoginForCredential) {
                            ToastUtil.getInstance().showToast(this.mProjectDetailActivity, "已有购票人信息");
                        }
                    } else {
                        setRealNamePromptViewVisible(credentialsInfo.getDescription());
                        if (this.mRvRealNamePromptView.getVisibility() == View.VISIBLE && this.isLoginForCredential) {
                            showContactsFragment();
                        }
                    }
                } else {
                    this.mRvRealNamePromptView.setVisibility(View.GONE);
                }
            } else {
                this.mRvRealNamePromptView.setVisibility(View.GONE);
            }
        }
        this.isLoginForCredential = false;
    }

    /**
     * Keeps only purchasers whose identity type is in the project's supported list: with supported
     * types [1, 2] and purchasers of types "1" and "3", only the first is kept. Any missing input
     * leaves the list empty.
     */
    private List<CustomerBean> getValidTicketPurchasers(CustomerListBean customerListBean) {
        this.mTicketPurchaserList.clear();
        if (!(this.mProjectDetailStaticBean == null || this.mProjectDetailStaticBean.getCredentialsInfo() == null || this.mProjectDetailStaticBean.getCredentialsInfo().getSupportTypeList() == null || this.mProjectDetailStaticBean.getCredentialsInfo().getSupportTypeList().isEmpty() || customerListBean == null || customerListBean.getResult() == null || customerListBean.getResult().isEmpty())) {
            List<Integer> supportTypeList = this.mProjectDetailStaticBean.getCredentialsInfo().getSupportTypeList();
            Map<String, String> supportTypeMap = new HashMap<>();
            for (Integer id : supportTypeList) {
                // Ids are turned into strings so they can be matched against the purchaser's
                // identity type with containsKey.
                supportTypeMap.put(id + "", "");
            }
            List<CustomerBean> allOptTicketPurchaserList = customerListBean.getResult();
            int count = allOptTicketPurchaserList.size();
            for (int i = 0; i < count; i++) {
                CustomerBean purchaserBean = allOptTicketPurchaserList.get(i);
                if (purchaserBean != null && supportTypeMap.containsKey(purchaserBean.getIdentityType())) {
                    this.mTicketPurchaserList.add(purchaserBean);
                }
            }
        }
        return this.mTicketPurchaserList;
    }

    /**
     * On a failed purchaser lookup the prompt is shown for real types 1 and 2 outside open
     * purchase, as if the user had no purchasers.
     */
    public void onReturnTicketPurchaseListError(String errorCode, String errorMsg) {
        if (this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getCredentialsInfo() != null) {
            ProjectDetailsCredentialInfo credentialsInfo = this.mProjectDetailStaticBean.getCredentialsInfo();
            int realType = credentialsInfo.getRealType();
            if (realType != 1 && realType != 2) {
                this.mRvRealNamePromptView.setVisibility(View.GONE);
            } else if (!this.mProjectDetailStatusHelper.isOpenPurchase()) {
                setRealNamePromptViewVisible(credentialsInfo.getDescription());
            } else {
                this.mRvRealNamePromptView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs both a login key and a user code; otherwise it starts a login with request 4115, and
     * onActivityResult calls this method again after a successful login.
     */
    private void getAliMeTokenAndEnter() {
        String userId = DamaiShareperfence.getUserCode();
        if (!isLogin() || TextUtils.isEmpty(userId)) {
            startLoginActivityForResult(4115);
            return;
        }
        // The stored user code is converted to an int for the token request.
        int int_userId = StringUtil.str2Int(userId);
        startProgressDialog();
        AliMeUtil.getAliMeToken(int_userId, this.mAliMeFrom, new AliMeUtil.OnAliMeTokenListener() {
            public void onSuccess(String token) {
                ProjectDetailMainFragment.this.stopProgressDialog();
                if (!StringUtil.isNullOrEmpty(token)) {
                    ProjectDetailMainFragment.this.launchAliMe(token);
                    return;
                }
                // An empty token is handled like a failure: an error toast and the click data
                // cleared.
                AliMeUtil.toastError();
                ProjectDetailMainFragment.this.resetAliMeClickData();
            }

            public void onFailed(String errorCode, String errorMsg) {
                ProjectDetailMainFragment.this.stopProgressDialog();
                AliMeUtil.toastError();
                ProjectDetailMainFragment.this.resetAliMeClickData();
                ProjectDetailXFlushUtil.reportAliMeTokenLoadFail(String.valueOf(ProjectDetailMainFragment.this.mProjectId), errorCode, errorMsg);
            }
        });
    }

    /**
     * Builds the chat URL from the source tag and preset problem set by setAliMeParams, opens it
     * when non-empty and then clears both.
     */
    private void launchAliMe(String token) {
        String url = AliMeUtil.getAliMeUrl(this.mAliMeFrom, token, String.valueOf(this.mProjectId), this.mClickedProblem);
        if (!StringUtil.isNullOrEmpty(url)) {
            AliMeUtil.entryAliMe(this.mActivity, url);
        }
        resetAliMeClickData();
    }

    private void setAliMeParams(String from, String problem) {
        this.mAliMeFrom = from;
        this.mClickedProblem = problem;
    }

    private void resetAliMeClickData() {
        this.mClickedProblem = "";
        this.mAliMeFrom = "";
    }

    /**
     * The boolean is true for the preload started by preloadRegionData and false for the request
     * made when the user picks seats; preload results are dropped while the page is stopped.
     */
    public void returnRegionData(RegionDataNew newRegionData, boolean performChanged, long performId) {
        if (!performChanged || !this.mPageStopped) {
            RegionData regionData = this.mRegionManager.parseRegionStaticData(newRegionData, performId);
            // ZW b2b2c regions also get their price lists merged before use.
            if (regionData != null && regionData.ri != null && regionData.ri.isZWB2b2c) {
                regionData.concatTaoPiao2SeatPriceList();
            }
            RegionImageLoader.getInstance().loadRegionImage(regionData);
            // A preload records the perform id so getRegionData can reuse this data, then starts a
            // seat-data preload without leaving the page.
            if (performChanged) {
                this.mCurrentPerformId = performId;
                this.mPreLoadPerformId = performId;
                preloadSeatData(performId, regionData);
                return;
            }
            onGetRegionData();
        }
    }

    /**
     * Picks the next page from the cached region data of the selected perform: with no regions it
     * opens the region page; ZW b2b2c data goes to the ZW seat page unless it is a single-seat
     * case; otherwise the seat page opens directly when the region manager allows it, else the
     * region page.
     */
    private void onGetRegionData() {
        stopProgressDialog();
        dismissPerformFragment(this.mPerformFragment);
        Perform selectedPerform = this.mDMPerformDataConfigure.getSelectedPerform();
        if (selectedPerform != null) {
            RegionData currentRegionData = null;
            // b2b2c projects cache region data under the calculated perform id, other projects
            // under the plain perform id.
            if (this.mProjectDynamicDataBean.isB2b2cFlag()) {
                currentRegionData = this.mRegionManager.getRegionData(PerformDataManager.calculationPerformId(selectedPerform));
            } else {
                currentRegionData = this.mRegionManager.getRegionData(selectedPerform.getPerformId());
            }
            if (currentRegionData == null || currentRegionData.ri == null || currentRegionData.ri.regionList == null || currentRegionData.ri.regionList.isEmpty()) {
                jumpToChooseRegionPage();
            } else if (currentRegionData.ri.isZWB2b2c) {
                currentRegionData.concatTaoPiao2SeatPriceList();
                if (!this.mRegionManager.isSingletonSeat(currentRegionData)) {
                    jumpToChooseZWSeatPage(currentRegionData, currentRegionData.ri);
                } else {
                    jumpToChooseRegionPage();
                }
            } else if (this.mRegionManager.gotoChooseSeatDirectly(currentRegionData)) {
                jumpToChooseSeatPage(currentRegionData);
            } else {
                jumpToChooseRegionPage();
            }
        }
    }

    /**
     * Only the user-started request is handled; a failed preload is ignored. The failure is
     * reported under the API name that matches the project kind and the region page opens anyway.
     */
    public void returnRegionDataError(boolean performChanged, String errorCode, String errorMsg) {
        if (!performChanged) {
            Perform selectedPerform = this.mDMPerformDataConfigure.getSelectedPerform();
            if (selectedPerform != null) {
                stopProgressDialog();
                dismissPerformFragment(this.mPerformFragment);
                if (this.mProjectDynamicDataBean == null || !this.mProjectDynamicDataBean.isB2b2cFlag()) {
                    SeatXFlushHelper.reportInvalidRegionData("mtop.damai.wireless.project.getSeatInfo", errorCode, errorMsg, selectedPerform, "" + this.mProjectId);
                } else {
                    SeatXFlushHelper.reportInvalidRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", errorCode, errorMsg, selectedPerform, "" + this.mProjectId);
                }
                jumpToChooseRegionPage();
            }
        }
    }

    /**
     * Keeps the performance name of the current selection, replaces the selection with the priced
     * perform and continues with the region data; without a selection nothing happens.
     */
    public void returnPerformPriceList(Perform performPrices) {
        Perform perform = this.mDMPerformDataConfigure.getSelectedPerform();
        if (perform != null) {
            performPrices.setPerformName(perform.getPerformName());
            this.mDMPerformDataConfigure.setSelectedPerform(performPrices);
            getRegionData();
        }
    }

    /**
     * Price failure does not stop the flow; region data is loaded with the existing selection.
     */
    public void returnPerformPriceListError() {
        getRegionData();
    }

    public void onReturnRecommendProjectLis(ProjectRecommendResultBean.ProjectRecommendDataBean bean) {
        if (bean != null) {
            this.mRecommendItems = bean.getProjectInfo();
            updateDetailDataHoldersAndTab();
        }
    }

    /**
     * Rebuilds every holder from the five sources, any of which may still be null, and rebuilds
     * the tabs from the manager's anchors; an anchor of -1 means that section is absent and its
     * tab is left out, while the introduction tab is always present.
     */
    private void updateDetailDataHoldersAndTab() {
        this.mDatas.clear();
        this.mDatas.addAll(this.mProjectDetailDataHolderManager.getProjectDetailDataList(this.mProjectDetailStaticBean, this.mProjectExtendInfoBean, this.mProjectDetailEvaluateBean, this.mProjectDetailDiscussionBean, this.mRecommendItems));
        this.mDetailAdapter.notifyDataSetChanged();
        if (this.mTabLayout != null) {
            Map<String, Integer> tabs = new HashMap<>();
            Map<String, Integer> anchors = new HashMap<>();
            tabs.put("简介", Integer.valueOf(this.mProjectDetailDataHolderManager.sAnchorIntroduce));
            // The anchor map holds the type per tab: 0 introduction, 1 detail, 2 notice, 3
            // recommend.
            anchors.put("简介", 0);
            if (this.mProjectDetailDataHolderManager.sAnchorDetail != -1) {
                tabs.put("详情", Integer.valueOf(this.mProjectDetailDataHolderManager.sAnchorDetail));
                anchors.put("详情", 1);
            }
            if (this.mProjectDetailDataHolderManager.sAnchorNotice != -1) {
                tabs.put("须知", Integer.valueOf(this.mProjectDetailDataHolderManager.sAnchorNotice));
                anchors.put("须知", 2);
            }
            if (this.mProjectDetailDataHolderManager.sAnchorRecommend != -1) {
                tabs.put("推荐", Integer.valueOf(this.mProjectDetailDataHolderManager.sAnchorRecommend));
                anchors.put("推荐", 3);
            }
            this.mTabLayout.initTabLayout(tabs, anchors);
        }
    }

    /**
     * When the group chat item becomes visible while the list is idle and the notice tab was the
     * last one chosen, the list is scrolled back to the notice anchor so the section stays under
     * the title bar.
     */
    private void onProjectDetailGroupChatVisible() {
        if (this.mRecyclerView.getScrollState() == 0 && this.mCurAnchorType == 2) {
            this.mLinearLayoutManager.scrollToPositionWithOffset(this.mProjectDetailDataHolderManager.sAnchorNotice, getOffset());
        }
    }

    public void onReturnRecommendProjectListError(String errorCode, String errorMsg) {
        ProjectDetailXFlushUtil.reportRecommendLoadFail(String.valueOf(this.mProjectId), errorCode, errorMsg);
    }

    /**
     * Static-info failure: stops the spinner, reports the failure with the project name known so
     * far and shows the error page.
     */
    public void onNetError(String errorCode, String errorMsg, String api) {
        this.mRecyclerView.setRefreshing(false);
        LogUtil.d(TAG, "loadProjectStaticInfo(), errorCode = " + errorCode + ", errorMsg = " + errorMsg);
        ProjectDetailXFlushUtil.reportProjectDetailLoadFailure("mtop.damai.wireless.project.detail", String.valueOf(this.mProjectId), errorCode, errorMsg, getProjectName());
        displayErrorPage(errorCode, errorMsg, api);
    }

    /**
     * Hides the bottom bar, shows the error container, makes the title opaque and disables
     * sharing; the title shows the project name only when static data had already loaded.
     */
    private void displayErrorPage(String errorCode, String errorMsg, String api) {
        this.mLvBottomBar.setVisibility(View.GONE);
        this.mFlProjectContentContainer.setVisibility(View.VISIBLE);
        onResponseError(errorMsg, errorCode, api, this.mFlProjectContentContainer, true);
        updateTitleAlpha(1.0f);
        this.mTabLayout.setTabAlpha(0.0f);
        this.mTvIconFontShare.setVisibility(View.INVISIBLE);
        this.mTvIconFontShare.setClickable(false);
        if (!(this.mProjectDetailStaticBean == null || this.mProjectDetailStaticBean.getBasicInfo() == null)) {
            String projectTitle = this.mProjectDetailStaticBean.getBasicInfo().getTitle();
            if (!TextUtils.isEmpty(projectTitle)) {
                this.mTvTitle.setText(projectTitle);
            } else {
                this.mTvTitle.setText("");
            }
        }
    }

    public void onNetSuccess() {
        onResponseSuccess(this.mContentRootLayout);
    }

    public void onRetrieveDiscussionSuccess(ProjectDetailCommentBean bean) {
        this.mProjectDetailDiscussionBean = bean;
        updateDetailDataHoldersAndTab();
    }

    public void onRetrieveDiscussionError(String errorCode, String errorMsg) {
        ProjectDetailXFlushUtil.reportDiscussionLoadFail(String.valueOf(this.mProjectId), errorCode, errorMsg);
    }

    public void showLoading(String loadingMethed) {
    }

    public void stopLoading() {
    }

    public void showErrorTips(String msg) {
    }

    public void showEmptyView() {
    }

    /**
     * Operation tag 4 from the contacts sheet closes it; non-positive tags are ignored.
     */
    public void onCompleteClick(int operaTag) {
        if (operaTag <= 0) {
            return;
        }
        if (operaTag == 4) {
            dismissContactsFragment();
        }
    }

    public void showCredentialLayout(boolean flag) {
        if (this.mRvRealNamePromptView != null) {
            if (flag) {
                this.mRvRealNamePromptView.setVisibility(View.VISIBLE);
            } else {
                this.mRvRealNamePromptView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Continues the action that needed the code: 300 opens the buy sheet and 200 the seat flow.
     */
    public void onPrivilegeCodeVerifySuccess(int buyType, String privilegeCode) {
        if (buyType == 300) {
            showBuyRightNowFragment();
        } else if (buyType == 200) {
            handleChooseSeatPage();
        }
    }

    /**
     * Called by the perform sheet. The selection is stored first because every follow-up reads it:
     * 1 closes the buy sheet, 2 starts seat selection, 4 and 5 open the reserve and sale reminder
     * pages, 6 the refund sheet; other types only change the selection.
     */
    public void performChanged(int performChangeType, Perform perform, PerformBase performBase) {
        this.mDMPerformDataConfigure.setSelectedPerform(perform);
        this.mDMPerformDataConfigure.setSelectedPerformBase(performBase);
        if (performChangeType == 1) {
            dismissBuyRightNowFragment(this.mBuyRightNowFragment);
        } else if (performChangeType == 2) {
            gotoChooseseat();
        } else if (performChangeType == 4) {
            invokeYudingRemind();
            dismissPerformFragment(this.mPerformFragment);
        } else if (performChangeType == 5) {
            invokeSaleRemind();
            dismissPerformFragment(this.mPerformFragment);
        } else if (performChangeType == 6) {
            showRefundTicketFragment();
            dismissPerformFragment(this.mPerformFragment);
        }
    }

    private void gotoChooseseat() {
        getPerformPriceInfo();
    }

    /**
     * Shows progress and asks for the selected perform's price list; returnPerformPriceList or its
     * error continues with region data.
     */
    private void getPerformPriceInfo() {
        Perform perform = this.mDMPerformDataConfigure.getSelectedPerform();
        if (perform != null) {
            startProgressDialog();
            this.mPresenter.getPerformPriceList(String.valueOf(perform.getPerformId()));
        }
    }

    /**
     * Preloads region data only when the remote switch is on (default 1) and the first performance
     * of the first group allows seat picking, so a later seat selection of that performance can
     * skip the wait.
     */
    private void preloadRegionData() {
        boolean isSeatDataPreLoadOpen = false;
        if (OrangeConfigCenter.getInstance().getConfig("damai_seat_data_preload_switch", "damai_seat_data_preload", 1) == 1) {
            isSeatDataPreLoadOpen = true;
        }
        if (isSeatDataPreLoadOpen && this.mProjectDynamicDataBean != null && this.mProjectDynamicDataBean != null && this.mProjectDynamicDataBean.performBases != null && !this.mProjectDynamicDataBean.performBases.isEmpty() && this.mProjectDynamicDataBean.performBases.get(0).getPerforms() != null && !this.mProjectDynamicDataBean.performBases.get(0).getPerforms().isEmpty()) {
            Perform performBase = this.mProjectDynamicDataBean.performBases.get(0).getPerforms().get(0);
            if (performBase.isSeatPickFlag()) {
                long performId = performBase.getPerformId();
                if (this.mProjectDynamicDataBean.isB2b2cFlag()) {
                    performId = PerformDataManager.calculationPerformId(performBase);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("cityId", "" + this.mProjectDynamicDataBean.getCityId());
                params.put("loginkey", DamaiShareperfence.getLoginKey());
                params.put("pfId", "" + performId);
                // The region manager is told the current perform id before the request so the
                // response can be matched to it.
                this.mRegionManager.setCurrentPerformId(performId);
                if (this.mProjectDynamicDataBean.isB2b2cFlag()) {
                    this.mPresenter.getB2B2CRegionData(true, params, performId);
                    return;
                }
                // Only the non-b2b2c request carries excludestatus.
                params.put("excludestatus", "true");
                this.mPresenter.getRegionData(true, params, performId);
            }
        }
    }

    /**
     * Loads region data for the selected perform, or continues straight to onGetRegionData when
     * the preloaded data for the same id is still cached; missing dynamic data or selection just
     * stops the progress dialog.
     */
    private void getRegionData() {
        if (this.mProjectDynamicDataBean == null) {
            stopProgressDialog();
            return;
        }
        Perform performBase = this.mDMPerformDataConfigure.getSelectedPerform();
        if (performBase == null) {
            stopProgressDialog();
            return;
        }
        long performId = performBase.getPerformId();
        if (this.mProjectDynamicDataBean.isB2b2cFlag()) {
            performId = PerformDataManager.calculationPerformId(performBase);
        }
        // A preload for id 42 followed by selecting perform 42 reuses the cache; selecting 43, or
        // any selection after onStop reset the preload id to -1, fetches again.
        if (performId != this.mPreLoadPerformId || this.mRegionManager.getRegionData(performId) == null) {
            startProgressDialog();
            this.mCurrentPerformId = performId;
            HashMap<String, String> params = new HashMap<>();
            params.put("cityId", "" + this.mProjectDynamicDataBean.getCityId());
            params.put("loginkey", DamaiShareperfence.getLoginKey());
            params.put("pfId", "" + performId);
            this.mRegionManager.setCurrentPerformId(performId);
            if (this.mProjectDynamicDataBean.isB2b2cFlag()) {
                this.mPresenter.getB2B2CRegionData(false, params, performId);
                return;
            }
            params.put("excludestatus", "true");
            this.mPresenter.getRegionData(false, params, performId);
            return;
        }
        onGetRegionData();
    }

    /**
     * Starts the seat-data load for a preloaded region: the capture scale is 1 for SVG region
     * images and 2 otherwise, and the compressed resource path is used when present.
     */
    private void preloadSeatData(final long performId, final RegionData regionData) {
        boolean isSeatDataPreLoadOpen = false;
        if (OrangeConfigCenter.getInstance().getConfig("damai_seat_data_preload_switch", "damai_seat_data_preload", 1) == 1) {
            isSeatDataPreLoadOpen = true;
        }
        if (isSeatDataPreLoadOpen && regionData != null && regionData.ri != null && regionData.ri.regionList != null && !regionData.ri.regionList.isEmpty() && regionData.regionSeatData != null) {
            // A new timestamp tags this load; the jump methods pass the same id on when the
            // selected perform matches the preload.
            this.mSeatProcessId = System.currentTimeMillis();
            boolean isSvgData = RegionImageLoader.getInstance().isSVGRegion(regionData);
            final int captureScale = isSvgData ? 1 : 2;
            String path = null;
            boolean useCompressSeatData = false;
            if (!TextUtils.isEmpty(regionData.regionSeatData.resourcesCompressPath)) {
                path = regionData.regionSeatData.resourcesCompressPath;
                useCompressSeatData = true;
            } else {
                path = regionData.regionSeatData.resourcesPath;
            }
            if (!TextUtils.isEmpty(path)) {
                final boolean useDataCompress = useCompressSeatData;
                // A failed or limited compressed request falls back to the uncompressed seat data
                ZWSeatInfoLoader.SeatDataRequestCallback seatDataRequestCallback = new ZWSeatInfoLoader.SeatDataRequestCallback() {
                    public void onLoadSeatDataError(String errorMsg) {
                        if (useDataCompress && !TextUtils.isEmpty(regionData.regionSeatData.resourcesPath)) {
                            ZWSeatInfoLoader.getInstance().fetchZWSeatInfo(ProjectDetailMainFragment.this.mSeatProcessId, captureScale, performId, regionData.regionSeatData.resourcesPath, false, null, ProjectDetailMainFragment.this.mActivity);
                        }
                    }

                    public void onLoadSeatDataSuccess(ZWSeatInfo seatInfo) {
                    }

                    public void onRequestLimited() {
                        if (useDataCompress && !TextUtils.isEmpty(regionData.regionSeatData.resourcesPath)) {
                            ZWSeatInfoLoader.getInstance().fetchZWSeatInfo(ProjectDetailMainFragment.this.mSeatProcessId, captureScale, performId, regionData.regionSeatData.resourcesPath, false, null, ProjectDetailMainFragment.this.mActivity);
                        }
                    }
                };
                // The last flag tells the loader whether the path points to compressed data.
                ZWSeatInfoLoader.getInstance().requestZWSeatInfo(this.mSeatProcessId, captureScale, performId, path, useCompressSeatData, seatDataRequestCallback, this.mActivity);
            }
        }
    }

    /**
     * Opens the region page with request code 2000; a new seat process id is created when the
     * selected perform is not the preloaded one.
     */
    private void jumpToChooseRegionPage() {
        if (this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getBasicInfo() != null && this.mProjectDynamicDataBean != null) {
            Perform performBase = this.mDMPerformDataConfigure.getSelectedPerform();
            if (performBase != null) {
                if (this.mPreLoadPerformId != PerformDataManager.calculationPerformId(performBase)) {
                    this.mSeatProcessId = System.currentTimeMillis();
                }
                RegionPageDispatcher.gotoRegionPageFromDMProject(this.mProjectDetailActivity, this.mProjectDetailStaticBean.getBasicInfo().getTitle(), this.mProjectDynamicDataBean.getCityId(), this.mProjectId, String.valueOf(this.mProjectDynamicDataBean.getPrivilegeId()), this.mSeatProcessId, 2000);
            }
        }
    }

    /**
     * Opens the seat page for the first region of the data with request code 2000, passing an
     * order preview, city, perform id and the selected perform's seat-pick limit.
     */
    private void jumpToChooseSeatPage(RegionData regionData) {
        Perform performBase = this.mDMPerformDataConfigure.getSelectedPerform();
        if (performBase != null && this.mProjectDynamicDataBean != null) {
            Intent intent = new Intent();
            intent.setClass(this.mProjectDetailActivity, SeatTradeActivity.class);
            long performId = performBase.getPerformId();
            Globals.isOrderSeat = false;
            if (this.mProjectDynamicDataBean.isB2b2cFlag()) {
                intent.putExtra("isbbc", true);
                performId = PerformDataManager.calculationPerformId(performBase);
            }
            OrderPreview orderPreview = new OrderPreview();
            if (performBase.isPrePayFlag()) {
                // Pre-pay performances mark the preview with sub-business type "4".
                orderPreview.subBusinessType = "4";
            }
            if (this.mProjectId != 0) {
                orderPreview.projectId = this.mProjectId;
            }
            orderPreview.privilegeId = String.valueOf(this.mProjectDynamicDataBean.getPrivilegeId());
            regionData.performanceMaxSum = this.mDMPerformDataConfigure.getSelectedPerform().getSeatPickSum();
            Region region = regionData.ri.regionList.get(0);
            intent.putExtra(OrderPreview.class.getName(), orderPreview);
            intent.putExtra("cityid", (long) this.mProjectDynamicDataBean.getCityId());
            intent.putExtra("changCiId", performId);
            intent.putExtra("kanTaiId", region.id);
            intent.putExtra("kanTaiName", region.name);
            intent.putExtra("is_over_select_region", true);
            startActivityForResult(intent, 2000);
        }
    }

    /**
     * Fills the region info with the city and the perform id matching the project kind, then opens
     * the ZW seat page with request code 2000.
     */
    private void jumpToChooseZWSeatPage(RegionData regionData, RegionInfo zwRegionInfo) {
        if (zwRegionInfo.regionList != null && this.mProjectDynamicDataBean != null) {
            Perform performBase = this.mDMPerformDataConfigure.getSelectedPerform();
            if (performBase != null) {
                if (this.mPreLoadPerformId != PerformDataManager.calculationPerformId(performBase)) {
                    this.mSeatProcessId = System.currentTimeMillis();
                }
                regionData.performanceMaxSum = performBase.getSeatPickSum();
                zwRegionInfo.cityId = this.mProjectDynamicDataBean.getCityId();
                if (this.mProjectDynamicDataBean.isB2b2cFlag()) {
                    zwRegionInfo.performanceId = PerformDataManager.calculationPerformId(performBase);
                } else {
                    zwRegionInfo.performanceId = performBase.getPerformId();
                }
                SeatPageDispatcher.gotoZWSeatPageSkipSelectRegion(this.mProjectDetailActivity, regionData, this.mProjectId, 0L, String.valueOf(this.mProjectDynamicDataBean.getPrivilegeId()), this.mSeatProcessId, 2000);
            }
        }
    }

    /**
     * Pull-to-refresh resets the anchor bookkeeping and reloads static info and recommendations;
     * dynamic and extended data follow from the static response.
     */
    public void onRefresh() {
        this.mProjectDetailDataHolderManager.resetProjectDetailHolderManager();
        executeProjectDetailData();
    }

    private void executeProjectDetailData() {
        this.mPresenter.loadProjectStaticInfo(String.valueOf(this.mProjectId));
        executeRecommendedProjectRequest();
    }

    /**
     * First load: clears the ProjectHelper singleton as well as the holder manager before
     * requesting data.
     */
    private void getData() {
        ProjectHelper.getInstance().resetData();
        if (this.mProjectDetailDataHolderManager != null) {
            this.mProjectDetailDataHolderManager.resetProjectDetailHolderManager();
        } else {
            initProjectDataHolderManager();
            this.mProjectDetailDataHolderManager.resetProjectDetailHolderManager();
        }
        executeProjectDetailData();
    }

    /**
     * Shows the perform list only when there are performance groups; its selections return through
     * performChanged.
     */
    private void showPerformListFragment() {
        List<PerformBase> performBases = this.mDMPerformDataConfigure.getPerformBases();
        if (performBases != null && performBases.size() != 0) {
            this.mPerformFragment = getProjectDetailPerformFragment();
            if (this.mFlvPopupLayer.getVisibility() != View.VISIBLE) {
                FragmentTransaction transaction = getFragmentTransaction();
                transaction.replace(R.id.trade_project_detail_popup_layer_container_flv, this.mPerformFragment);
                transaction.commitAllowingStateLoss();
            } else {
                FragmentTransaction transaction2 = getFragmentTransaction();
                transaction2.replace(R.id.trade_project_detail_popup_layer_container_flv, this.mPerformFragment);
                transaction2.commitAllowingStateLoss();
            }
            this.mFlvPopupLayer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ProjectDetailMainFragment.this.dismissPerformFragment(ProjectDetailMainFragment.this.mPerformFragment);
                }
            });
            this.mFlvPopupLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the VIP flag, source tag and project id to the sheet and registers this fragment as
     * its listener; the field is set here as well as by the caller.
     */
    private ProjectDetailPerformFragment getProjectDetailPerformFragment() {
        this.mPerformFragment = new ProjectDetailPerformFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("vip_status", this.mProjectDetailStatusHelper.isVip());
        bundle.putString("from", "from_projectdetail");
        bundle.putLong("project_id", this.mProjectId);
        this.mPerformFragment.setArguments(bundle);
        this.mPerformFragment.setOnPerformChangedListener(this);
        return this.mPerformFragment;
    }

    /**
     * Same removal as the other dismiss methods but posts message 102.
     */
    private void dismissPerformFragment(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            if (!(fragment == null || fragment.getActivity().isFinishing())) {
                FragmentTransaction transaction = getFragmentTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
            Message message = this.mFragmentContainerHandler.obtainMessage();
            message.what = 102;
            this.mFragmentContainerHandler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Passes the current coupons and promotions to a new promotion sheet; a tap on the layer
     * closes it and reports the close.
     */
    private void showPromotionsFragment() {
        if (this.mProjectExtendInfoBean != null) {
            this.promotionFragment = ProjectDetailPromotionFragment.newInstance(this.mProjectId, this.mProjectExtendInfoBean.getCoupons(), this.mProjectExtendInfoBean.getPromotions());
            FragmentTransaction transaction = getFragmentTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
            transaction.replace(R.id.trade_project_detail_popup_layer_container_flv, this.promotionFragment);
            transaction.commitAllowingStateLoss();
            this.mFlvPopupLayer.setVisibility(View.VISIBLE);
            this.mFlvPopupLayer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ProjectDetailMainFragment.this.dismissPromotionFragment();
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectCouponCloseClickBuilder(ProjectDetailMainFragment.this.mProjectId));
                }
            });
            projectPromotionsUTClick();
        }
    }

    public void dismissPromotionFragment() {
        if (this.promotionFragment != null && getActivity() != null) {
            if (!(this.promotionFragment == null || getActivity().isFinishing())) {
                FragmentTransaction transaction = getFragmentTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                transaction.remove(this.promotionFragment);
                transaction.commitAllowingStateLoss();
            }
            Message message = this.mFragmentContainerHandler.obtainMessage();
            message.what = 101;
            this.mFragmentContainerHandler.sendMessageDelayed(message, 200);
        }
    }

    private void projectPromotionsUTClick() {
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectPromtionClickBuilder(this.mProjectId));
    }

    /**
     * Used for the refund sheet; it removes the fragment and posts message 101.
     */
    private void dismissIntroduceFragment(Fragment fragment) {
        if (fragment != null && getActivity() != null) {
            if (!(fragment == null || getActivity().isFinishing())) {
                FragmentTransaction transaction = getFragmentTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
            Message message = this.mFragmentContainerHandler.obtainMessage();
            message.what = 101;
            this.mFragmentContainerHandler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Shares only once at least one of the static or dynamic beans is loaded; every missing field
     * becomes an empty string.
     */
    private void shareProjectInfo() {
        if (this.mProjectDetailStaticBean != null || this.mProjectDynamicDataBean != null) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectShareClickBuild(this.mProjectId));
            String shareUrlToBuild = "https://m.shop.example/perform/item.html?projectId=";
            String title = "";
            String show_time = "";
            String venueName = "";
            String cityName = "";
            String imageUrl = "";
            String priceRange = "";
            if (this.mProjectDetailStaticBean != null) {
                ProjectDetailsBasicInfo basicInfo = this.mProjectDetailStaticBean.getBasicInfo();
                ProjectDetailsVenue projectDetailsVenue = this.mProjectDetailStaticBean.getVenueInfo();
                if (basicInfo != null) {
                    imageUrl = basicInfo.getPoster();
                    title = basicInfo.getTitle();
                    show_time = basicInfo.getTime();
                    cityName = basicInfo.getCity();
                }
                if (projectDetailsVenue != null) {
                    venueName = projectDetailsVenue.getVenueName();
                }
            }
            if (this.mProjectDynamicDataBean != null) {
                priceRange = this.mProjectDynamicDataBean.getPriceRange();
            }
            // The share bundle is built from the loaded fields and the sina image path, and
            // nothing is shown when the helper returns null.
            Bundle params = ProjectDetailUtil.getProjectShareInfo(this.mProjectId, shareUrlToBuild, title, show_time, cityName, venueName, imageUrl, priceRange, this.mSinaSharePath);
            if (params != null) {
                ShareManager.getInstance().init(this.mProjectDetailActivity, params, R.layout.trade_project_detail_layout);
            }
        }
    }

    /**
     * The button's tag holds its state: "unDoFavorite" unfollows (operation 0), "doFavorite" or no
     * tag follows (operation 1). Logged-out users go to login with request 4097, which follows
     * after success.
     */
    private void doOrUndoFavorite() {
        if (isLogin()) {
            if (this.mTvWantToSee == null || this.mTvWantToSee.getTag() == null) {
                updateProjectFollowRelation(1);
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectCollectClickBuild(this.mProjectId, true));
            } else if (this.mTvWantToSee.getTag().equals("unDoFavorite")) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectCollectClickBuild(this.mProjectId, false));
                updateProjectFollowRelation(0);
            } else if (this.mTvWantToSee.getTag().equals("doFavorite")) {
                updateProjectFollowRelation(1);
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectCollectClickBuild(this.mProjectId, true));
            }
        } else {
            startLoginActivityForResult(4097);
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectCollectClickBuild(this.mProjectId, false));
        }
    }

    /**
     * Logged-in users open the registration page in sale-reminder state with request 6001; others
     * are sent to login with request 10006.
     */
    private void invokeSaleRemind() {
        if (this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getBasicInfo() != null) {
            if (LoginManager.getInstance().isLogin()) {
                String projectName = this.mProjectDetailStaticBean.getBasicInfo().getTitle();
                Intent intent = new Intent();
                intent.setClass(this.mProjectDetailActivity, GoodsRegisterActivity.class);
                intent.putExtra("state", GoodsRegisterActivity.SaleRemind);
                intent.putExtra("title", projectName);
                intent.putExtra("id", this.mProjectId);
                startActivityForResult(intent, 6001);
                return;
            }
            LoginManager.getInstance().notifyLoginForResult(this, new Intent(), 10006);
        }
    }

    /**
     * Same as invokeSaleRemind in reserve-reminder state, with login request 4100 and the click
     * reported first.
     */
    private void invokeYudingRemind() {
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectRegisterRemindClickBuild(this.mProjectId));
        if (this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getBasicInfo() != null) {
            if (LoginManager.getInstance().isLogin()) {
                String projectName = this.mProjectDetailStaticBean.getBasicInfo().getTitle();
                Intent intent = new Intent();
                intent.setClass(this.mProjectDetailActivity, GoodsRegisterActivity.class);
                intent.putExtra("state", GoodsRegisterActivity.YuyueRemind);
                intent.putExtra("title", projectName);
                intent.putExtra("id", this.mProjectId);
                startActivityForResult(intent, 6001);
                return;
            }
            LoginManager.getInstance().notifyLoginForResult(this, new Intent(), 4100);
        }
    }

    /**
     * Shows progress until onUpdateProjectFollowStatusSuccess or its error callback stops it; 6 is
     * passed unchanged to the presenter.
     */
    private void updateProjectFollowRelation(int operationType) {
        startProgressDialog();
        this.mPresenter.updateProjectFollowRelation(operationType, this.mProjectId, 6);
    }

    /**
     * Closes the first visible sheet in a fixed order (perform, buy, refund, privilege code,
     * contacts, promotion, notice) and returns true; returns false when none is showing so the
     * activity handles back itself.
     */
    public boolean handlerBack() {
        boolean handle = true;
        if (this.mPerformFragment == null || !this.mPerformFragment.isVisible() || this.mFlvPopupLayer.getVisibility() != View.VISIBLE) {
            if (this.mBuyRightNowFragment == null || !this.mBuyRightNowFragment.isVisible() || this.mFlvPopupLayer.getVisibility() != View.VISIBLE) {
                if (this.mRefundTicketFragment == null || !this.mRefundTicketFragment.isVisible() || this.mFlvPopupLayer.getVisibility() != View.VISIBLE) {
                    if (this.mPrivilegeCodeVerifyFragment == null || !this.mPrivilegeCodeVerifyFragment.isVisible() || this.mFlvPopupLayer.getVisibility() != View.VISIBLE) {
                        if (this.mContactsManagerFragment == null || !this.mContactsManagerFragment.isVisible() || this.mFlvPopupLayer.getVisibility() != View.VISIBLE) {
                            if (this.promotionFragment == null || !this.promotionFragment.isVisible() || this.mFlvPopupLayer.getVisibility() != View.VISIBLE) {
                                if (this.noticeFragment == null || !this.noticeFragment.isVisible() || this.mFlvPopupLayer.getVisibility() != View.VISIBLE) {
                                    handle = false;
                                } else {
                                    dismissNoticeFragment();
                                }
                            } else {
                                dismissPromotionFragment();
                            }
                        } else {
                            dismissContactsFragment();
                        }
                    } else {
                        dismissBuyRightNowFragment(this.mPrivilegeCodeVerifyFragment);
                    }
                } else {
                    dismissIntroduceFragment(this.mRefundTicketFragment);
                }
            } else {
                dismissBuyRightNowFragment(this.mBuyRightNowFragment);
            }
        } else {
            dismissPerformFragment(this.mPerformFragment);
        }
        return handle;
    }

    /**
     * Shared by the buy and privilege-code sheets; it removes the fragment and posts message 103.
     */
    private void dismissBuyRightNowFragment(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            if (!(fragment == null || fragment.getActivity().isFinishing())) {
                FragmentTransaction transaction = getFragmentTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
            Message message = this.mFragmentContainerHandler.obtainMessage();
            message.what = 103;
            this.mFragmentContainerHandler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * loadType 0 is used for the first load and after the countdown ends, 1 when the page resumes.
     */
    public void executeProjectDynamicDataRequest(int loadType) {
        Map<String, String> params = new HashMap<>();
        params.put("loginKey", DamaiShareperfence.getLoginKey());
        this.mPresenter.getProjectDynamicData(loadType, String.valueOf(this.mProjectId), params);
    }

    /**
     * Asks for one location update before requesting the extended info; the ip id falls back to
     * "0" when static basic info is missing.
     */
    public void executeProjectExtendDataRequest() {
        LogUtil.d(TAG, "request location updates");
        LocationUtil.requestLocationSingleUpdates(this.mProjectDetailActivity);
        HashMap<String, String> params = new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        if (this.mProjectDetailStaticBean == null || this.mProjectDetailStaticBean.getBasicInfo() == null) {
            params.put("ipId", "0");
        } else {
            params.put("ipId", String.valueOf(this.mProjectDetailStaticBean.getBasicInfo().getIpId()));
        }
        this.mPresenter.getProjectExtendData(String.valueOf(this.mProjectId), params);
    }

    /**
     * The adapter receives the subtitle when present and the title otherwise, while the header and
     * title bar show the title.
     */
    private void updateProjectStaticBasicInfo() {
        ProjectDetailsBasicInfo basicInfo = this.mProjectDetailStaticBean.getBasicInfo();
        if (basicInfo != null) {
            String projectImageUrl = basicInfo.getPoster();
            String projectName = basicInfo.getTitle();
            String subProjectName = basicInfo.getSubTitle();
            String projectTime = basicInfo.getTime();
            this.mDetailAdapter.setProjectInfo(TextUtils.isEmpty(subProjectName) ? projectName : subProjectName, projectImageUrl);
            loadProjectImage(projectImageUrl);
            updateProjectName(projectName);
            if (!TextUtils.isEmpty(projectTime)) {
                this.mTvProjectPerformTime.setText(projectTime);
            } else {
                this.mTvProjectPerformTime.setText("");
            }
        }
    }

    /**
     * An empty name clears both the header name and the title bar text.
     */
    private void updateProjectName(String projectName) {
        if (!TextUtils.isEmpty(projectName)) {
            this.mTvProjectName.setText(projectName);
            this.mTvTitle.setText(projectName);
            return;
        }
        this.mTvProjectName.setText("");
        this.mTvTitle.setText("");
    }

    /**
     * Shows the venue row with its click handler and indicator when the venue exists; the distance
     * prompt is hidden here and set later by updateProjectVenueTip.
     */
    private void updateProjectTimeAndVenueInfo() {
        ProjectDetailsVenue venueInfo = this.mProjectDetailStaticBean.getVenueInfo();
        if (venueInfo != null) {
            SpannableStringBuilder projectVenueName = getFormattedProjectVenueName(venueInfo);
            if (!StringUtil.isNullOrEmpty(projectVenueName.toString())) {
                this.mTvProjectVenueName.setText(projectVenueName);
                this.mRvProjectVenueInfo.setVisibility(View.VISIBLE);
                this.mRvProjectVenueInfo.setOnClickListener(this.mOnProjectVenueInfoClickListener);
                this.mTvProjectVenuePrompt.setVisibility(View.GONE);
                this.mIvProjectVenueIndicator.setVisibility(View.VISIBLE);
                return;
            }
            this.mRvProjectVenueInfo.setVisibility(View.GONE);
            return;
        }
        this.mRvProjectVenueInfo.setVisibility(View.GONE);
    }

    /**
     * Shows the extended info's venue tip only with location permission and non-empty text;
     * otherwise the prompt is hidden.
     */
    private void updateProjectVenueTip() {
        boolean isReceived;
        if (this.mProjectExtendInfoBean != null) {
            if (LocationPermissionUtil.hasLocationPermission(this.mActivity)) {
                isReceived = true;
            } else {
                isReceived = false;
            }
            if (!isReceived) {
                this.mTvProjectVenuePrompt.setVisibility(View.GONE);
                return;
            }
            this.mTvProjectVenuePrompt.setVisibility(View.VISIBLE);
            String venueTip = this.mProjectExtendInfoBean.getVenueTip();
            if (!TextUtils.isEmpty(venueTip)) {
                this.mTvProjectVenuePrompt.setVisibility(View.VISIBLE);
                this.mTvProjectVenuePrompt.setText(venueTip);
                return;
            }
            this.mTvProjectVenuePrompt.setText("");
            this.mTvProjectVenuePrompt.setVisibility(View.GONE);
            return;
        }
        this.mTvProjectVenuePrompt.setVisibility(View.GONE);
    }

    private void updateProjectPosterCornerTip() {
        if (this.mProjectExtendInfoBean != null) {
            String posterCornerTip = this.mProjectExtendInfoBean.getPosterCornerTip();
            if (!TextUtils.isEmpty(posterCornerTip)) {
                this.mTvProjectAgencyTag.setVisibility(View.VISIBLE);
                this.mTvProjectAgencyTag.setText(posterCornerTip);
                return;
            }
            this.mTvProjectAgencyTag.setVisibility(View.GONE);
            return;
        }
        this.mTvProjectAgencyTag.setVisibility(View.GONE);
    }

    /**
     * The poster's click listener is attached only after a successful load, and the same bitmap
     * feeds the blurred background and the share image; failures are reported with the loader's
     * result code.
     */
    private void loadProjectImage(final String imageUrl) {
        DMImageLoader.instance().load(imageUrl).processBitmap(new BitmapProcessor[]{new DMRoundedCornersBitmapProcessor(6, 0)}).placeholder(R.drawable.commonbusiness_image_default).error(R.drawable.commonbusiness_image_default).succListener(new DMImageCreator.DMImageSuccListener() {
            public void onSuccess(DMImageCreator.SuccessEvent event) {
                if (event != null && event.bitmap != null) {
                    Bitmap origin = event.bitmap;
                    ProjectDetailMainFragment.this.mDMIvProjectPoster.setImageBitmap(origin);
                    ProjectDetailMainFragment.this.mDMIvProjectPoster.setOnClickListener(ProjectDetailMainFragment.this.mOnProjectPosterClickListener);
                    ProjectDetailMainFragment.this.setProjectDetailMaskLayerImage(imageUrl, origin);
                }
            }
        }).failListener(new DMImageCreator.DMImageFailListener() {
            public void onFail(DMImageCreator.FailEvent failEvent) {
                String code = "";
                if (failEvent != null) {
                    code = String.valueOf(failEvent.resultCode);
                }
                ProjectDetailXFlushUtil.reportProjectDetailRenderFail(code, imageUrl, String.valueOf(ProjectDetailMainFragment.this.mProjectId));
            }
        }).fetch();
    }

    /**
     * Blurs the poster for the page background, tints the mask with a colour derived from the
     * bitmap at 0.7 and stores the share image path.
     */
    private void setProjectDetailMaskLayerImage(String imageUrl, Bitmap backupImage) {
        Bitmap blurImage = ProjectDetailUtil.blurProjectImage(backupImage);
        this.mProjectDetailsBlurPoster.setImageBitmap(blurImage);
        this.mIvProjectBlurPosterMask.setBackgroundColor(DMRGBUtil.getRGB(0.7f, backupImage));
        this.mSinaSharePath = ProjectDetailUtil.getSinaSharePath(imageUrl, backupImage, this.mProjectDetailActivity);
    }

    /**
     * Prefixes the venue with the city and a separator in bold black: for city "Paris" the first
     * cityName2.length() characters are styled and the venue name follows unstyled.
     */
    private SpannableStringBuilder getFormattedProjectVenueName(ProjectDetailsVenue dMVenues) {
        int cityLength;
        SpannableStringBuilder builder;
        String venueName = getVenueName(dMVenues.getVenueName());
        String cityName = dMVenues.getVenueCityName();
        builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(cityName)) {
            String cityName2 = cityName + getResources().getString(R.string.str_venue_name_dot);
            builder.append(cityName2);
            cityLength = cityName2.length();
        } else {
            cityLength = 0;
        }
        builder.append(venueName);
        if (cityLength > 0) {
            // 1 is Typeface.BOLD and 18 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
            builder.setSpan(new StyleSpan(1), 0, cityLength, 18);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, cityLength, 18);
        }
        return builder;
    }

    /**
     * Empty names and names containing the "to be decided" resource text are replaced by a fixed
     * placeholder.
     */
    private String getVenueName(String venueName) {
        if (TextUtils.isEmpty(venueName) || venueName.contains(TextFormatUtil.getTextFormat(this.mProjectDetailActivity, R.string.damai_projectdetail_tbd))) {
            return "场馆待定";
        }
        return venueName;
    }

    /**
     * Opens the refund sheet only when static data holds a refund notice; the layer tap closes it
     * through dismissIntroduceFragment.
     */
    private void showRefundTicketFragment() {
        if (this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getRefundNotice() != null) {
            this.mRefundTicketFragment = new RefundTicketFragment();
            Bundle params = new Bundle();
            params.putSerializable("key_refund_ticket", this.mProjectDetailStaticBean.getRefundNotice());
            this.mRefundTicketFragment.setArguments(params);
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            fragmentTransaction.replace(R.id.trade_project_detail_popup_layer_container_flv, this.mRefundTicketFragment);
            fragmentTransaction.commitAllowingStateLoss();
            this.mFlvPopupLayer.setVisibility(View.VISIBLE);
            this.mFlvPopupLayer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ProjectDetailMainFragment.this.dismissIntroduceFragment(ProjectDetailMainFragment.this.mRefundTicketFragment);
                }
            });
        }
    }

    /**
     * Without credential info the stored credential flag is cleared and the prompt hidden.
     * Otherwise the flag is set and the prompt opens the contacts sheet, or login with request
     * 4112; visibility is decided here only for logged-out users, as logged-in users get it from
     * the purchaser-list callbacks.
     */
    private void refreshCredentialsPolicyView() {
        if (this.mProjectDetailStaticBean == null || this.mProjectDetailStaticBean.getCredentialsInfo() == null) {
            DamaiShareperfence.setYpyzNeed(false);
            this.mRvRealNamePromptView.setVisibility(View.GONE);
            return;
        }
        ProjectDetailsCredentialInfo credentialsInfo = this.mProjectDetailStaticBean.getCredentialsInfo();
        DamaiShareperfence.setYpyzNeed(true);
        this.mRvRealNamePromptView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ProjectDetailMainFragment.this.isLogin()) {
                    ProjectDetailMainFragment.this.startLoginActivityForResult(4112);
                    return;
                }
                ProjectDetailMainFragment.this.showContactsFragment();
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectRealNameUpdate(ProjectDetailMainFragment.this.mProjectId));
            }
        });
        if (!isLogin()) {
            int realType = credentialsInfo.getRealType();
            if (realType == 1 || realType == 2) {
                boolean isPresale = this.mProjectDetailStatusHelper.isOpenPurchase();
                if (!isPresale) {
                    setRealNamePromptViewVisible(credentialsInfo.getDescription());
                } else {
                    this.mRvRealNamePromptView.setVisibility(View.GONE);
                }
            } else {
                this.mRvRealNamePromptView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logged in means a non-empty login key; handleChooseSeatPage additionally treats "0" as
     * logged out.
     */
    private boolean isLogin() {
        return !StringUtil.isNullOrEmpty(DamaiShareperfence.getLoginKey());
    }

    private void setRealNamePromptViewVisible(String credentialsNotice) {
        if (StringUtil.isNullOrEmpty(credentialsNotice)) {
            this.mTvRealNamePromptContent.setText("");
        } else {
            this.mTvRealNamePromptContent.setText(credentialsNotice);
        }
        this.mRvRealNamePromptView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the contacts sheet only when the project lists accepted credential names; an empty
     * description is passed as "".
     */
    private void showContactsFragment() {
        if (this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getCredentialsInfo() != null) {
            ProjectDetailsCredentialInfo credentialsInfo = this.mProjectDetailStaticBean.getCredentialsInfo();
            List<OrderIdTypes> credentialNamesList = credentialsInfo.getCredentials_name_list();
            if (credentialNamesList != null && !credentialNamesList.isEmpty()) {
                String credentialsNotice = credentialsInfo.getDescription();
                if (StringUtil.isNullOrEmpty(credentialsNotice)) {
                    credentialsNotice = "";
                }
                this.mContactsManagerFragment = getContactsManagerFragment(credentialsNotice, credentialNamesList);
                FragmentTransaction transaction = getFragmentTransaction();
                transaction.replace(R.id.trade_project_detail_popup_layer_container_flv, this.mContactsManagerFragment);
                transaction.commitAllowingStateLoss();
                this.mFlvPopupLayer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ProjectDetailMainFragment.this.dismissContactsFragment();
                    }
                });
                this.mFlvPopupLayer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the child fragment manager so the sheets belong to this fragment, and commits allow
     * state loss because sheets may be changed right after a result or login return.
     */
    private FragmentTransaction getFragmentTransaction() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        return transaction;
    }

    /**
     * Copies each credential's id and name into IdCardTypes for the sheet and registers this
     * fragment for contact changes.
     */
    private ContactsManagerFragment getContactsManagerFragment(String credentialsNotice, List<OrderIdTypes> credentialNamesList) {
        ArrayList<OrderIdTypes> orderIdTypes = new ArrayList<>();
        orderIdTypes.addAll(credentialNamesList);
        ArrayList<IdCardTypes> idCardTypes = new ArrayList<>();
        for (OrderIdTypes utilIdTypes : orderIdTypes) {
            IdCardTypes tIdTypes = new IdCardTypes();
            tIdTypes.id = utilIdTypes.id;
            tIdTypes.name = utilIdTypes.name;
            idCardTypes.add(tIdTypes);
        }
        ContactsManagerFragment fragment = new ContactsManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", String.valueOf(this.mProjectId));
        bundle.putSerializable("contacts", idCardTypes);
        bundle.putString("subtitle", credentialsNotice);
        fragment.setArguments(bundle);
        fragment.setOnContactsChangedListener(this);
        return fragment;
    }

    private void dismissContactsFragment() {
        if (this.mContactsManagerFragment != null && getActivity() != null) {
            if (!(this.mContactsManagerFragment == null || getActivity().isFinishing())) {
                FragmentTransaction transaction = getFragmentTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                transaction.remove(this.mContactsManagerFragment);
                transaction.commitAllowingStateLoss();
            }
            Message message = this.mFragmentContainerHandler.obtainMessage();
            message.what = 101;
            this.mFragmentContainerHandler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Requests the first page of 10 recommendations for the user's stored city and location,
     * excluding nothing but passing this project as "[id]", for example "[1234]".
     */
    private void executeRecommendedProjectRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(DamaiShareperfence.getUserCode()));
        params.put("cityId", String.valueOf(DamaiShareperfence.getCityId()));
        params.put("longitude", String.valueOf(DamaiShareperfence.getLocationLng()));
        params.put("latitude", String.valueOf(DamaiShareperfence.getLocationLat()));
        params.put("pageIndex", "1");
        params.put("pageSize", String.valueOf(10));
        params.put("projectIdList", "[" + this.mProjectId + "]");
        params.put("returnDefault", String.valueOf(true));
        params.put("type", String.valueOf(1));
        this.mPresenter.getRecommendProjectList(params);
    }

    /**
     * Pauses and resumes page analytics around the jump, then opens another detail page with the
     * item's id, name, image and formatted price.
     */
    public void onClickRecommendItem(int position, ProjectItemBean bean) {
        if (bean != null) {
            String alg = bean.alg;
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectRecClickButton(bean.id, String.valueOf(this.mProjectId), alg, position));
            UTHelper.getInstance().onFragmentyPause(getActivity());
            UTHelper.getInstance().onFragmentResume(getActivity(), TradeOrderUTHelper.getInstance().getProjectBuilder(this.mProjectId));
            Bundle bundle = new Bundle();
            bundle.putString("ProjectID", bean.id);
            bundle.putString("projectName", bean.name);
            bundle.putString("projectImage", bean.verticalPic);
            bundle.putString("projectPrice", getRecommendProjectPrice(bean.formattedPriceStr));
            DMNav.from(this.mProjectDetailActivity).withExtras(bundle).toUri(NavUri.page("projectdetail"));
        }
    }

    /**
     * Prefixes a non-empty price with the yuan sign: "128" becomes "￥128"; an empty price stays
     * "".
     */
    private String getRecommendProjectPrice(String priceStr) {
        if (!TextUtils.isEmpty(priceStr)) {
            return String.format("%1$s%2$s", new Object[]{"￥", priceStr});
        }
        return "";
    }

    /**
     * The adapter is only refreshed while the fragment is attached and not being removed.
     */
    public void onMoreExtendInfoBtnClickListener() {
        if (!isRemoving() && !isDetached() && this.mDetailAdapter != null) {
            this.mDetailAdapter.notifyDataSetChanged();
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectExtendInfoMoreClickBuilder(this.mProjectId));
        }
    }

    /**
     * Needs static basic info for the category and ip id; the numeric arguments are passed
     * unchanged to the presenter.
     */
    private void executeProjectDetailEvaluatesRequest() {
        if (this.mProjectDetailStaticBean != null) {
            ProjectDetailsBasicInfo basicInfo = this.mProjectDetailStaticBean.getBasicInfo();
            if (basicInfo != null) {
                long parentCategory = basicInfo.getParentCategoryId();
                this.mPresenter.getProjectDetailEvaluates(this.mProjectId, parentCategory, basicInfo.getIpId(), 3, 32, 1, 3, false);
            }
        }
    }

    private void executeProjectDetailDiscussionRequest() {
        DamaiShareperfence.getLoginKey();
        if (this.mProjectDetailStaticBean != null) {
            ProjectDetailsBasicInfo basicInfo = this.mProjectDetailStaticBean.getBasicInfo();
            if (basicInfo != null) {
                this.mPresenter.getProjectDetailDiscussion(this.mProjectId, basicInfo.getParentCategoryId(), basicInfo.getIpId());
            }
        }
    }

    /**
     * Evaluations and discussions each trigger a full list and tab rebuild when they arrive.
     */
    public void onReturnProjectDetailCommentSuccess(ProjectDetailCommentBean bean) {
        this.mProjectDetailEvaluateBean = bean;
        updateDetailDataHoldersAndTab();
    }

    public void onReturnProjectDetailCommentError(String errorCode, String errorMsg) {
        ProjectDetailXFlushUtil.reportEvaluateLoadFail(String.valueOf(this.mProjectId), errorCode, errorMsg);
    }

    public void startCommentsListActivity() {
        Intent intent = new Intent();
        intent.setClass(this.mProjectDetailActivity, CommentsListActivity.class);
        if (this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getProjectSummary() != null) {
            String currentId = this.mProjectDetailStaticBean.getProjectSummary().getIp_id();
            if (TextUtils.isEmpty(currentId)) {
                currentId = "";
            }
            intent.putExtra("ipId", currentId);
        }
        intent.putExtra("projectId", this.mProjectId);
        startActivityForResult(intent, 4113);
    }

    public void startEvaluateListActivity() {
        Intent intent = new Intent();
        intent.setClass(this.mProjectDetailActivity, EvaluateListActivity.class);
        if (this.mProjectDetailStaticBean != null && this.mProjectDetailStaticBean.getProjectSummary() != null) {
            String currentId = this.mProjectDetailStaticBean.getProjectSummary().getIp_id();
            if (TextUtils.isEmpty(currentId)) {
                currentId = "";
            }
            intent.putExtra("ipId", currentId);
        }
        intent.putExtra("itemId", this.mProjectId);
        startActivity(intent);
    }

    /**
     * Appends a query parameter, so the URL is expected to already contain a query string:
     * "x?id=1" becomes "x?id=1&focus=true".
     */
    public void startEvaluateDetailActivity(String url) {
        DMNav.from(this.mActivity).toUri(url + "&focus=true");
    }

    /**
     * Status 0 marks the project as not followed and 1 or more as followed; negative values leave
     * the button unchanged.
     */
    public void onUpdateProjectFollowStatusSuccess(FollowDataBean bean) {
        stopProgressDialog();
        if (bean != null) {
            int status = bean.getStatus();
            if (status == 0) {
                this.mTvWantToSee.setSelected(false);
                this.mTvWantToSee.setTag("doFavorite");
            } else if (status >= 1) {
                this.mTvWantToSee.setSelected(true);
                this.mTvWantToSee.setTag("unDoFavorite");
            }
        }
    }

    public void onUpdateProjectFollowStatusError(String errorCode, String errorMsg) {
        stopProgressDialog();
        ToastUtil.getInstance().showToast(this.mActivity, errorMsg);
        ProjectDetailXFlushUtil.reportFollowRelationLoadFail(String.valueOf(this.mProjectId), errorCode, errorMsg);
    }

    /**
     * Returns true once a follow or unfollow request is sent; a logged-out tap stores the artist
     * and returns false after starting login with request 4099. The new state is broadcast before
     * the server answers.
     */
    private boolean executeArtistFollowStatusReq(int position, ProjectDetailsArtistInfo bean) {
        boolean handled = false;
        if (bean != null) {
            if (!isLogin()) {
                this.mClickedArtistPosition = position;
                this.mClickedArtistInfo = bean;
                startLoginActivityForResult(4099);
            } else {
                boolean isSubFlag = bean.isSubFlag();
                // An already followed artist is unfollowed (0), others followed (1); type "5" uses
                // target type 4 and every other type 2.
                int operationType = isSubFlag ? 0 : 1;
                long targetId = bean.getArt_id();
                String artistName = bean.getArt_name();
                int targetType;
                if ("5".equals(bean.getType())) {
                    targetType = 4;
                } else {
                    targetType = 2;
                }
                this.mPresenter.updateArtistFollowRelation(position, artistName, operationType, targetId, targetType);
                int newFollowStatus = isSubFlag ? 0 : 1;
                postArtistFollowStatus(targetId, newFollowStatus);
                handled = true;
            }
        }
        return handled;
    }

    private void postArtistFollowStatus(long artistId, int artistStatus) {
        // Other screens listening on "artist_follow_status" receive the id as a string and the new
        // status.
        this.mRxManager.post("artist_follow_status", new ArtistFollowResultBean(artistId + "", artistStatus));
    }

    /**
     * Statuses above 1 are reported as 1.
     */
    public void onUpdateArtistFollowStatusSuccess(int position, long artistId, String artistName, int operateType, FollowDataBean bean) {
        if (bean != null) {
            int status = bean.getStatus();
            if (status >= 1) {
                status = 1;
            }
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectArtistSubscribeClickBuild(this.mProjectId, position, String.valueOf(artistId), artistName, status));
        }
    }

    /**
     * A failed request reports the state the artist stays in: a failed unfollow (0) reports 1 and
     * a failed follow (1) reports 0.
     */
    public void onUpdateArtistFollowStatusError(String errorCode, String errorMsg, int position, long artistId, String artistName, int operateType) {
        if (operateType == 0) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectArtistSubscribeClickBuild(this.mProjectId, position, String.valueOf(artistId), artistName, 1));
        } else if (operateType == 1) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectArtistSubscribeClickBuild(this.mProjectId, position, String.valueOf(artistId), artistName, 0));
        }
        ProjectDetailXFlushUtil.reportFollowArtistRelationLoadFail(String.valueOf(this.mProjectId), String.valueOf(artistId), operateType, errorCode, errorMsg);
    }

    /**
     * Only comment changes for this project reload the discussion module.
     */
    public void onRefreshComments(long itemId) {
        if (itemId == this.mProjectId) {
            executeProjectDetailDiscussionRequest();
        }
    }

    /**
     * Copies the praised flag and count from the changed comment onto the matching evaluation item
     * and refreshes the list; only the first matching id is updated.
     */
    public void onPraiseViewOnClick(CommentsItemBean bean) {
        if (bean != null && this.mProjectDetailEvaluateBean != null) {
            List<CommentsItemBean> commentsItemBeanList = this.mProjectDetailEvaluateBean.getModuleComments();
            int size = StringUtil.getListSize(commentsItemBeanList);
            for (int i = 0; i < size; i++) {
                CommentsItemBean itemBean = commentsItemBeanList.get(i);
                if (itemBean != null && bean.getCommentId().equals(itemBean.getCommentId())) {
                    CommentPraiseInfoBean praiseBean = bean.getPraiseInfo();
                    CommentPraiseInfoBean praiseInfoBean = itemBean.getPraiseInfo();
                    if (praiseBean.isHasPraised() != praiseInfoBean.isHasPraised()) {
                        praiseInfoBean.setHasPraised(praiseBean.isHasPraised());
                        praiseInfoBean.setPraiseCount(praiseBean.getPraiseCount());
                    }
                    this.mDetailAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Later resumes rebuild the shared project data and either reload everything (static data
     * never arrived) or refresh the dynamic data and evaluations.
     */
    public void onResume() {
        super.onResume();
        this.mPageStopped = false;
        if (!this.mIsFirstEnter) {
            resetConvertedProjectData();
            resetPerformBasesAndPromotions();
            if (this.mProjectDetailStaticBean == null) {
                executeProjectDetailData();
            } else {
                executeProjectDynamicDataRequest(1);
                executeProjectDetailEvaluatesRequest();
            }
        } else {
            this.mIsFirstEnter = false;
        }
    }

    /**
     * Rebuilds the shared ProjectHelper project and sProject from this fragment's stored beans,
     * because both are shared and may hold another page's data.
     */
    private void resetConvertedProjectData() {
        sProject = null;
        ProjectHelper.getInstance().setProject((Project) null);
        convertProjectDetailStaticData();
        convertProjectDynamicInfo();
    }

    /**
     * Restores this project's performance list and promotions into the shared holders, or clears
     * them when they were never loaded.
     */
    private void resetPerformBasesAndPromotions() {
        if (this.mProjectDynamicDataBean != null) {
            this.mDMPerformDataConfigure.setPerformBases(this.mProjectDynamicDataBean.performBases);
        } else {
            this.mDMPerformDataConfigure.setPerformBases((ArrayList<PerformBase>) null);
        }
        if (this.mProjectExtendInfoBean != null) {
            ProjectHelper.getInstance().setPromotionBeanList(this.mProjectExtendInfoBean.promotions);
        } else {
            ProjectHelper.getInstance().setPromotionBeanList((List<ProjectExtendInfoBean.PromotionsBean>) null);
        }
    }

    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause().");
    }

    /**
     * Resetting the preload id forces getRegionData to fetch again after the user returns.
     */
    public void onStop() {
        super.onStop();
        this.mPreLoadPerformId = -1;
        this.mPageStopped = true;
    }

    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView().");
    }

    /**
     * Stops the countdown, drops the cached region data of the selected perform under the id
     * matching the project kind, and removes this project's perform data.
     */
    public void onDestroy() {
        super.onDestroy();
        OrangeConfigCenter.getInstance().unRegister("damai_venue_image_url");
        OrangeConfigCenter.getInstance().unRegister("damai_seat_data_preload_switch");
        if (this.mProjectDetailStatusHelper != null) {
            this.mProjectDetailStatusHelper.cancelCountDown();
        }
        Perform performBase = this.mDMPerformDataConfigure.getSelectedPerform();
        if (performBase != null) {
            if (this.mProjectDynamicDataBean == null || !this.mProjectDynamicDataBean.isB2b2cFlag()) {
                this.mRegionManager.reset(performBase.getPerformId());
            } else {
                this.mRegionManager.reset(PerformDataManager.calculationPerformId(performBase));
            }
        }
        if (this.mPerformDataManager != null) {
            this.mPerformDataManager.removeDMPerformData(this.mProjectId);
        }
    }

    /**
     * Request 1 from a child closes the notice sheet.
     */
    public void onComplete(int requestId) {
        if (requestId == 1) {
            dismissNoticeFragment();
        }
    }

    /**
     * Reports a missing project only for visits whose extras say they came from "homepage".
     */
    private void reportProjectNotExitsFromHome() {
        if (isFromHomePage()) {
            String projectName = "";
            if (!(this.mProjectDetailStaticBean == null || this.mProjectDetailStaticBean.getBasicInfo() == null)) {
                projectName = this.mProjectDetailStaticBean.getBasicInfo().getTitle();
            }
            LogUtil.d(TAG, "reportProjectNotExitsFromHome()");
            ProjectDetailXFlushUtil.reportProjectNotExist(String.valueOf(this.mProjectId), projectName, "mtop.damai.wireless.projectinfo", "", "");
        }
    }

    private boolean isFromHomePage() {
        String from;
        if (this.mProjectExtraData != null) {
            from = this.mProjectExtraData.fromWhere;
        } else {
            from = "";
        }
        return "homepage".equals(from);
    }

    private String getProjectName() {
        return (this.mProjectDetailStaticBean == null || this.mProjectDetailStaticBean.getBasicInfo() == null) ? "" : this.mProjectDetailStaticBean.getBasicInfo().getTitle();
    }

    /**
     * Falls back to the image passed in the launch extras when static data has no poster yet.
     */
    private String getProjectPosterImageUrl() {
        String posterUrl = "";
        if (!(this.mProjectDetailStaticBean == null || this.mProjectDetailStaticBean.getBasicInfo() == null)) {
            posterUrl = this.mProjectDetailStaticBean.getBasicInfo().getPoster();
        }
        if (TextUtils.isEmpty(posterUrl) && this.mProjectExtraData != null) {
            return this.mProjectExtraData.projectImage;
        }
        return posterUrl;
    }
}
