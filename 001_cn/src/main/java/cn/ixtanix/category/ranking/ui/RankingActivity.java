/*
 * Shows one ranking list, whose id comes from the launching intent, and loads it through a model
 * whose live data this activity observes. The ranking is drawn as a header image, a title and a
 * subtitle above a pull-to-refresh list. initView runs setup in a fixed order: initBundle sets
 * mId, initTop binds the title bar and works out the resting top margin, initRanking builds the
 * list with its listeners, and initData sends the first request. Scroll and pull callbacks share
 * mScrollY, mMarginTop and mMohuBitmap to move the top image and switch the title bar background.
 * Each method first checks its class's static $ipChange and, when it is set, forwards the call
 * through ipc$dispatch instead of running its body.
 */
package cn.ixtanix.category.ranking.ui;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.category.common.listener.ShareImageCallback;
import cn.ixtanix.category.ranking.bean.ItemBean;
import cn.ixtanix.category.ranking.bean.RankingBean;
import cn.ixtanix.category.ranking.model.RankingModel;
import cn.ixtanix.category.ranking.request.RankingRequest;
import cn.ixtanix.common.app.AppConfig2;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.ImageRequestFactory;
import cn.ixtanix.common.image.ImageUtils;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage;
import cn.ixtanix.commonbusiness.base.SimpleBaseActivity;
import cn.ixtanix.commonbusiness.rank.RankInfo;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;

import com.ali.user.mobile.utils.ScreenUtil;
import com.android.alibaba.ip.runtime.IpChange;

import tb.RankingAdapter;
import tb.ShareTrackParamsFactory;
import tb.StatusBarHelper;

public class RankingActivity extends SimpleBaseActivity implements OnRefreshListener {
    /**
     * When this is non-null, each method of this class passes its receiver and arguments to
     * ipc$dispatch under a signature string and returns that result in place of its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Extra key for the ranking id; initBundle reads the same literal, either as a long or as a
     * string.
     */
    public static final String KEY_RANK_ID = "rankId";
    /**
     * Ranking type codes as carried in RankingBean.type. getTopRes and setDefaultImage compare
     * mType against 3 and 2 directly, and any other value falls back to the popularity artwork.
     */
    private static final int POPULARITY = 1;
    private static final int PRAISE = 3;
    private static final int UPNEW = 2;
    private RankingAdapter mAdapter;
    private View mEmptyFoot;
    /**
     * Stays 0 when the intent has no extras and is -1 when the key is absent; it is sent as the
     * request id and used in share and tracking values.
     */
    private long mId;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Resting negative top margin of mTopView, so that only its lower part shows. For example, on
     * API 23+ at density 3 with a 72px status bar: -570 - 72 = -642.
     */
    private int mMarginTop;
    private RankingModel mModel;
    // Blurred copy of the top background, shown behind the title bar once the list scrolls
    private Bitmap mMohuBitmap;
    private ImageView mMohuImage;
    private IRecyclerView mRecyclerView;
    /**
     * One request object is reused for the first load, pull-to-refresh and error retry; initData
     * sets its id once.
     */
    private RankingRequest mRankingRequest = new RankingRequest();
    /**
     * Filled together with mShareLocalImageUrl by the adapter's ShareImageCallback. The share
     * button adds each one only when it is non-empty.
     */
    private String mShareImageUrl;
    private String mShareLocalImageUrl;
    private View mSubTitleLayout;
    private View mTitleLayout;
    private TextView mTitleSubTv;
    private TextView mTitleTv;
    /**
     * Starts at 1 (popularity artwork) and is replaced by rankingBean.type on each successful
     * load.
     */
    private int mType = 1;
    private ImageView mTopBgView;
    private ImageView mTopImage;
    private View mTopView;
    private FrameLayout mView;
    /**
     * Stays empty until the first successful response, so a share or item click before that sends
     * an empty title.
     */
    private String mTitle = "";
    /**
     * Running sum of vertical scroll in pixels from onScrolled. A pull movement resets it to 0
     * because the list is then back at its top.
     */
    private int mScrollY = 0;
    /**
     * Status bar height in pixels; it stays 0 below API 23.
     */
    private int mBarHeight = 0;

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? R.layout.ranking_activity : ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
    }

    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this});
        }
        // Supplies no base title; the visible title is tv_title in this layout, filled by
        // updateTop.
        return null;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        super.initView();
        // initBundle must run before initData because the request copies mId. initRanking must run
        // before initData because the observer uses mRecyclerView, mAdapter and mEmptyFoot.
        initBundle();
        initTop();
        initRanking();
        initData();
        // The tracking key uses mId as text; for example mId 123 gives "123".
        StringBuilder sb = new StringBuilder();
        sb.append(this.mId);
        sb.append("");
        setDamaiUTKeyBuilder(ShareTrackParamsFactory.getInstance().a(AppConfig2.getPageName(), sb.toString()));
    }

    private void initBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initBundle.()V", new Object[]{this});
            return;
        }
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            // getExtras can throw while unparcelling. The exception is dropped, which leaves
            // bundle null and mId at 0.
            try {
                bundle = intent.getExtras();
            } catch (Exception unused) {
            }
        }
        if (bundle != null) {
            this.mId = bundle.getLong("rankId", -1L);
            // getLong returns the -1 default both when the key is missing and when it holds a
            // non-long value, so the string form is tried next.
            if (this.mId == -1) {
                // The id may also be passed as a string
                String string = bundle.getString("rankId", "-1");
                if (string != null) {
                    // A decimal string such as "42" gives 42, and the "-1" default keeps -1.
                    this.mId = Long.valueOf(string).longValue();
                }
            }
        }
    }

    private void initTop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initTop.()V", new Object[]{this});
            return;
        }
        // The base head title is removed because this layout draws its own title bar over the top
        // image.
        removeHeadTitleView();
        this.mView = (FrameLayout) findViewById(R.id.layout_ranking);
        this.mTopView = findViewById(R.id.view_top);
        this.mTopBgView = (ImageView) findViewById(R.id.view_top_bg);
        this.mTopImage = (ImageView) findViewById(R.id.image_top);
        this.mMohuImage = (ImageView) findViewById(R.id.image_mohu);
        this.mTitleLayout = findViewById(R.id.layout_title);
        // The title bar starts transparent while the list sits at its top. The scroll listener
        // adds a background once the first item leaves full view.
        this.mTitleLayout.setBackgroundDrawable(null);
        View backButton = findViewById(R.id.btn_left);
        View shareButton = findViewById(R.id.btn_right);
        this.mTitleTv = (TextView) findViewById(R.id.tv_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    RankingActivity.this.finish();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    // Reports the click first, then builds the extras the share manager reads by
                    // key.
                    UTHelper.getInstance().reportClick(ShareTrackParamsFactory.getInstance().createShareParams(AppConfig2.getPageName(), RankingActivity.this.mTitle, "" + RankingActivity.this.mId));
                    Bundle bundle = new Bundle();
                    bundle.putString("title", RankingActivity.this.mTitle);
                    bundle.putString("projectName", RankingActivity.this.mTitle);
                    // The message is the subtitle text, or empty when getText returns null.
                    bundle.putString("message", RankingActivity.this.mTitleSubTv.getText() == null ? "" : RankingActivity.this.mTitleSubTv.getText().toString());
                    // The image keys are added only after the adapter's callback has supplied
                    // URLs, so a share before that carries none.
                    if (!TextUtils.isEmpty(RankingActivity.this.mShareImageUrl)) {
                        bundle.putString("imageurl", RankingActivity.this.mShareImageUrl);
                        bundle.putString("projectImage", RankingActivity.this.mShareImageUrl);
                    }
                    if (!TextUtils.isEmpty(RankingActivity.this.mShareLocalImageUrl)) {
                        bundle.putString("sinaSharePath", RankingActivity.this.mShareLocalImageUrl);
                    }
                    // The product link is a fixed page URL with mId appended as its id parameter.
                    bundle.putString("producturl", "https://m.shop.example/activity/performlist/index.html?id=" + RankingActivity.this.mId);
                    bundle.putBoolean("showGenerateImage", true);
                    bundle.putString("shareType", "chat_h5");
                    bundle.putString("shareImageStyle", "rankingImage");
                    ShareManager.getInstance().share(RankingActivity.this, bundle, R.layout.ranking_activity);
                }
            }
        });
        View statusBarSpace = findViewById(R.id.status_bar_space);
        // On API 23+ the status bar space is sized to the bar height and the layout reserves that
        // height. For example, at density 2 with a 48px bar, the blur strip becomes 88 + 48 =
        // 136px and the margin becomes -380 - 48 = -428px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.mBarHeight = StatusBarHelper.getStatusBarHeight(this);
            statusBarSpace.getLayoutParams().height = this.mBarHeight;
            statusBarSpace.setVisibility(View.VISIBLE);
            StatusBarHelper.setStatusBar(this, true, R.color.black);
            this.mMohuImage.getLayoutParams().height = ScreenUtil.dip2px(this, 44.0f) + this.mBarHeight;
            this.mMarginTop = (-ScreenUtil.dip2px(this, 190.0f)) - this.mBarHeight;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mTopView.getLayoutParams();
            layoutParams.setMargins(0, this.mMarginTop, 0, 0);
            return;
        }
        // Below API 23 the margin is only stored here. It reaches mTopView's layout params the
        // first time onMove or resetHeight runs.
        StatusBarHelper.setStatusBar(this, false, R.color.black);
        statusBarSpace.setVisibility(View.GONE);
        this.mMarginTop = -ScreenUtil.dip2px(this, 200.0f);
    }

    private void initRanking() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initRanking.()V", new Object[]{this});
            return;
        }
        this.mRecyclerView = (IRecyclerView) findViewById(R.id.irc);
        this.mLinearLayoutManager = new LinearLayoutManager(this);
        this.mRecyclerView.setLayoutManager(this.mLinearLayoutManager);
        // mProjectItemListener is a field initializer, so it is already set during construction,
        // before initView runs.
        this.mAdapter = new RankingAdapter(this, this.mProjectItemListener);
        // Each callback overwrites both share URLs, so the latest values the adapter reports are
        // the ones shared.
        this.mAdapter.a(new ShareImageCallback() {
            public static transient IpChange $ipChange;

            @Override
            public void callback(String imageUrl, String bitmapUrl) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    RankingActivity.this.mShareImageUrl = imageUrl;
                    RankingActivity.this.mShareLocalImageUrl = bitmapUrl;
                    return;
                }
                ipChange.ipc$dispatch("callback.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, imageUrl, bitmapUrl});
            }
        });
        this.mRecyclerView.setAdapter(this.mAdapter);
        // Only pull-to-refresh is used: load-more is off and its footer is hidden, and a pull can
        // move at most 200dp.
        this.mRecyclerView.setRefreshEnabled(true);
        this.mRecyclerView.setLoadMoreEnabled(false);
        this.mRecyclerView.setIsAutoToDefault(false);
        this.mRecyclerView.setOnRefreshListener(this);
        this.mRecyclerView.setMaxDownHeight(DensityUtil.dip2px(this.mContext, 200.0f));
        this.mRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        PullToRefreshHeaderView instance = PullToRefreshHeaderView.getInstance(this, true);
        this.mRecyclerView.setRefreshHeaderView(instance);
        instance.setPullToRefreshListener(new PullToRefreshHeaderView.PullToRefreshListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onMove(boolean finished, boolean automatic, int moved, boolean isRefreshing) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) RankingActivity.this.mTopView.getLayoutParams();
                    // Each move sets the margin to mMarginTop plus the pull distance. For example,
                    // -428 + 150 = -278 slides the top image down with the finger. Translation,
                    // mScrollY, the title background and the blur are reset because the list is at
                    // its top.
                    layoutParams.setMargins(0, RankingActivity.this.mMarginTop + moved, 0, 0);
                    RankingActivity.this.mTopView.setTranslationY(0.0f);
                    RankingActivity.this.mScrollY = 0;
                    RankingActivity.this.mTitleLayout.setBackgroundDrawable(null);
                    RankingActivity.this.mMohuImage.setImageBitmap(null);
                    return;
                }
                ipChange.ipc$dispatch("onMove.(ZZIZ)V", new Object[]{this, Boolean.valueOf(finished), Boolean.valueOf(automatic), Integer.valueOf(moved), Boolean.valueOf(isRefreshing)});
            }

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // When the pull ends, the top image goes back to its resting margin.
                    RankingActivity.this.resetHeight();
                } else {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }
        });
        this.mEmptyFoot = LayoutInflater.from(this).inflate(R.layout.grab_footer_empty, (ViewGroup) null);
        // The footer is full width (-1) and 110dp tall. It stays hidden until a load succeeds, so
        // it never shows under an empty list.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, DensityUtil.dip2px(this, 110.0f));
        ((TextView) this.mEmptyFoot.findViewById(R.id.tv_footer)).setText("只有这么多了╰(*°▽°*)╯");
        this.mEmptyFoot.setLayoutParams(layoutParams);
        this.mRecyclerView.addFooterView(this.mEmptyFoot);
        this.mEmptyFoot.setVisibility(View.GONE);
        // The subtitle header is created here rather than in initTop because it lives in the list;
        // updateTop and the share button both read mTitleSubTv.
        this.mSubTitleLayout = LayoutInflater.from(this).inflate(R.layout.ranking_activity_top, (ViewGroup) null);
        this.mTitleSubTv = (TextView) this.mSubTitleLayout.findViewById(R.id.tv_title_sub);
        this.mSubTitleLayout.setVisibility(View.GONE);
        this.mRecyclerView.addHeaderView(this.mSubTitleLayout);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // The top view moves up by the total scroll. For example, dy 30 then 45 gives
                    // mScrollY 75 and a translation of -75.
                    RankingActivity.this.mScrollY += dy;
                    RankingActivity.this.mTopView.setTranslationY((float) (-RankingActivity.this.mScrollY));
                    // While item 0 is fully visible the bar stays transparent. Once it scrolls
                    // away, the blurred bitmap is shown if one exists; otherwise the bar gets the
                    // solid artwork for the current type.
                    if (RankingActivity.this.mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        RankingActivity.this.mTitleLayout.setBackgroundDrawable(null);
                        RankingActivity.this.mMohuImage.setImageBitmap(null);
                    } else if (RankingActivity.this.mMohuBitmap == null) {
                        RankingActivity.this.mTitleLayout.setBackgroundResource(RankingActivity.this.getTopRes());
                        RankingActivity.this.mMohuImage.setImageBitmap(null);
                    } else {
                        RankingActivity.this.mMohuImage.setImageBitmap(RankingActivity.this.mMohuBitmap);
                    }
                } else {
                    ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
                }
            }
        });
    }

    private int getTopRes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getTopRes.()I", new Object[]{this})).intValue();
        }
        // Type 3 gives the praise background, 2 gives the new background, and any other value,
        // including the default 1, gives popularity.
        if (this.mType == 3) {
            return R.drawable.rank_top_praise_bg;
        }
        return this.mType == 2 ? R.drawable.rank_top_new_bg : R.drawable.rank_top_popularity_bg;
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        this.mModel = new RankingModel(this);
        // The progress dialog is started before the request; the observer stops it on both success
        // and error.
        startProgressDialog();
        this.mRankingRequest.id = this.mId;
        this.mModel.RankingRequest(this.mRankingRequest);
        // Observing with this activity as lifecycle owner limits delivery to while the activity is
        // active, and each refresh result comes back through this same observer.
        this.mModel.getRankingBean().observe(this, new Observer() {
            public static transient IpChange $ipChange;

            public void a(@Nullable RankingBean rankingBean) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    RankingActivity.this.stopProgressDialog();
                    RankingActivity.this.mRecyclerView.setRefreshing(false);
                    // A null bean, an empty item list or an empty name is each treated as a
                    // failure and shows the error page with empty code and message.
                    if (rankingBean == null || ListUtil.size(rankingBean.items) == 0 || TextUtils.isEmpty(rankingBean.name)) {
                        RankingActivity.this.onResponseError("", "", "");
                        return;
                    }
                    // The error page is removed before the header and items are filled. The footer
                    // is shown only after items exist.
                    RankingActivity.this.onResponseSuccess();
                    RankingActivity.this.updateTop(rankingBean);
                    RankingActivity.this.mAdapter.a(rankingBean.items);
                    RankingActivity.this.mEmptyFoot.setVisibility(View.VISIBLE);
                    return;
                }
                ipChange.ipc$dispatch("a.(Lcn/ixtanix/category/ranking/bean/RankingBean;)V", new Object[]{this, rankingBean});
            }

            @Override
            public void onChanged(@Nullable Object obj) {
                // The observer is raw, so the value is cast here and handed to a.
                a((RankingBean) obj);
            }
        });
    }

    private void updateTop(final RankingBean rankingBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("updateTop.(Lcn/ixtanix/category/ranking/bean/RankingBean;)V", new Object[]{this, rankingBean});
            return;
        }
        // The stored title is later read by the share button and by item clicks.
        this.mTitle = rankingBean.name;
        this.mTitleTv.setText(rankingBean.name);
        if (!TextUtils.isEmpty(rankingBean.description)) {
            this.mSubTitleLayout.setVisibility(View.VISIBLE);
            this.mTitleSubTv.setText(rankingBean.description);
        } else {
            this.mSubTitleLayout.setVisibility(View.GONE);
        }
        // mType is set before any image work, so that setDefaultImage and getTopRes pick artwork
        // for this ranking.
        this.mType = rankingBean.type;
        if (TextUtils.isEmpty(rankingBean.bgPic)) {
            setDefaultImage();
            return;
        }
        // The foreground badge is hidden while the remote picture loads. Success shows that
        // picture instead, and failure brings the badge back through setDefaultImage.
        this.mTopImage.setVisibility(View.GONE);
        ImageRequestFactory.getInstance().b(rankingBean.bgPic).succListener(new DMImageCreator.DMImageSuccListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    if (successEvent == null || successEvent.bitmap == null) {
                        // A success event without a bitmap is handled like a failure.
                        RankingActivity.this.setDefaultImage();
                        return;
                    }
                    RankingActivity.this.mTopBgView.setBackgroundDrawable(null);
                    RankingActivity.this.mTopBgView.setImageBitmap(successEvent.bitmap);
                    // A blurred copy at radius 20 is kept for the scroll listener, which shows it
                    // behind the title bar once the list scrolls.
                    RankingActivity.this.mMohuBitmap = ImageUtils.BlurBitmap(RankingActivity.this.mContext, successEvent.bitmap, 20);
                    return;
                }
                ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/common/image/DMImageCreator$c;)V", new Object[]{this, successEvent});
            }
        }).failListener(new DMImageCreator.DMImageFailListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFail(DMImageCreator.FailEvent failEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    RankingActivity.this.setDefaultImage();
                } else {
                    ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/common/image/DMImageCreator$b;)V", new Object[]{this, failEvent});
                }
            }
        }).fetch();
    }

    private void setDefaultImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setDefaultImage.()V", new Object[]{this});
            return;
        }
        this.mTopImage.setVisibility(View.VISIBLE);
        // The bitmap is cleared so that the background resource set next is not covered by an
        // earlier remote image.
        this.mTopBgView.setImageBitmap(null);
        if (this.mType == 3) {
            this.mTopBgView.setBackgroundResource(R.drawable.rank_top_praise_bg);
            this.mTopImage.setImageResource(R.drawable.rank_top_praise);
        } else if (this.mType == 2) {
            this.mTopBgView.setBackgroundResource(R.drawable.rank_top_new_bg);
            this.mTopImage.setImageResource(R.drawable.rank_top_new);
        } else {
            this.mTopBgView.setBackgroundResource(R.drawable.rank_top_popularity_bg);
            this.mTopImage.setImageResource(R.drawable.rank_top_popularity);
        }
    }

    private void resetHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("resetHeight.()V", new Object[]{this});
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mTopView.getLayoutParams();
        // Puts the top image back at its resting margin and makes the title bar transparent again.
        layoutParams.setMargins(0, this.mMarginTop, 0, 0);
        this.mTitleLayout.setBackgroundDrawable(null);
    }

    @Override
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Sends the same request again. The shared observer ends the refresh spinner when the
            // result arrives, so no progress dialog is started here.
            this.mModel.RankingRequest(this.mRankingRequest);
        } else {
            ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
        }
    }

    public void onResponseSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onResponseSuccess.()V", new Object[]{this});
            return;
        }
        try {
            // The page is removed and nulled so that a later error builds a fresh one. Any
            // exception while hiding is dropped, and in that case the list may stay hidden.
            if (this.mErrorPage != null) {
                this.mErrorPage.setVisibility(View.GONE);
                this.mView.removeView(this.mErrorPage);
                this.mErrorPage = null;
            }
            this.mRecyclerView.setVisibility(View.VISIBLE);
        } catch (Exception unused) {
        }
    }

    public void onResponseError(String errorCode, String errorMsg, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A new page is built only when none exists or the old one is neither shown nor
            // attached, so repeated errors do not stack pages.
            if (this.mErrorPage == null || (!this.mErrorPage.isShown() && this.mErrorPage.getParent() == null)) {
                this.mErrorPage = new ResponseErrorPage(this, errorCode, errorMsg, extra);
                this.mErrorPage.setRefreshListener(new ResponseErrorPage.ErrorRefreshListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void handleError(int i) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Retry restarts the dialog and resends the request. A successful
                            // result then removes this page in onResponseSuccess.
                            RankingActivity.this.startProgressDialog();
                            RankingActivity.this.mModel.RankingRequest(RankingActivity.this.mRankingRequest);
                            return;
                        }
                        ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, Integer.valueOf(i)});
                    }
                });
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                this.mView.addView(this.mErrorPage, layoutParams);
                this.mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            ipChange.ipc$dispatch("onResponseError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg, extra});
        }
    }

    private View.OnClickListener mProjectItemListener = new View.OnClickListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            } else {
                ItemBean itemBean = null;
                try {
                    // Adapter item views carry their ItemBean as the tag. A tag of another type
                    // fails the cast, which is dropped and leaves itemBean null.
                    itemBean = (ItemBean) view.getTag();
                } catch (Exception unused) {
                }
                // Clicks without an item id are ignored; there is no tracking and no navigation.
                if (itemBean != null && !TextUtils.isEmpty(itemBean.id)) {
                    UTHelper.getInstance().reportClick(ShareTrackParamsFactory.getInstance().a(itemBean.index, AppConfig2.getTrackArgument(), RankingActivity.this.mTitle, itemBean.id, RankingActivity.this.mId + ""));
                    Bundle bundle = new Bundle();
                    bundle.putString("ProjectID", itemBean.id);
                    bundle.putString("projectName", itemBean.name);
                    bundle.putString("projectImage", itemBean.verticalPic);
                    // The ranking context travels as strings. For example, mId 7 and order 2
                    // become "7" and "2", alongside the ranking title.
                    RankInfo rankInfo = new RankInfo();
                    rankInfo.setId(RankingActivity.this.mId + "");
                    rankInfo.setName(RankingActivity.this.mTitle);
                    rankInfo.setOrder(itemBean.order + "");
                    bundle.putParcelable("rankInfo", rankInfo);
                    DMNav.from(RankingActivity.this).withExtras(bundle).toUri(NavUri.page("projectdetail"));
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The share manager gets each result after the base class has handled it.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
