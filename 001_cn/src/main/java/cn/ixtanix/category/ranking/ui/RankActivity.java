/*
 * Shows a ranking page. It reads a rank id from the launching intent and builds a collapsing
 * header, a pull-to-refresh frame and a list. It then asks a RankingModel for data and renders
 * whatever that model's LiveData emits. initView fixes the order: the id is read first, views are
 * bound before the status bar is sized and the list is built, and data is loaded last because its
 * observer touches the adapter, footer and header views. One RankRequest is reused for the first
 * load, for pull-to-refresh and for the error page's retry. Each successful emission also stores
 * share URLs and a locally saved cover bitmap, which the share button later puts into the
 * ShareManager bundle. Every method, including those of the anonymous listeners, first checks a
 * static IpChange field and, when it is set, hands the call to ipc$dispatch and skips its own
 * body.
 */
package cn.ixtanix.category.ranking.ui;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.category.category.utils.ListUtils;
import cn.ixtanix.category.discountticket.ui.OnErrorClickListener;
import cn.ixtanix.category.ranking.bean.RankBean;
import cn.ixtanix.category.ranking.bean.RankItemBean;
import cn.ixtanix.category.ranking.model.RankingModel;
import cn.ixtanix.category.ranking.request.RankRequest;
import cn.ixtanix.common.app.AppConfig2;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.ImageRequestFactory;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.commonbusiness.base.SimpleBaseActivity;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.pulltorefresh.ptrheader.PtrUiHeader;
import cn.ixtanix.uikit.pulltorefresh.ptrheader.PullIndicator;

import com.android.alibaba.ip.runtime.IpChange;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import tb.RankAdapter;
import tb.ShareImageSaver;
import tb.ShareTrackParamsFactory;
import tb.StatusBarHelper;
import tb.UtParamsFactory;

public class RankActivity extends SimpleBaseActivity {
    /**
     * Shared by every method of this class: while it stays null, each method runs its own body
     * instead of dispatching.
     */
    public static transient IpChange $ipChange;
    /**
     * Same text as the literal key read in initBundle, so callers can use this constant when
     * filling the intent.
     */
    public static final String KEY_RANK_ID = "rankId";
    private RankAdapter mAdapter;
    private AppBarLayout mAppBar;
    private TextView mBackBtn;
    ImageView mBgImg;
    private TextView mDescTv;
    private View mEmptyFoot;
    private View mHeader;
    /**
     * Stays 0 if the intent has no extras, and becomes 751 if extras exist but lack the rank id
     * key.
     */
    private long mId;
    private ViewGroup mMainView;
    private RankingModel mModel;
    private PtrFrameLayout mPtr;
    /**
     * Created with the activity and reused for every load, so its id set in initData also applies
     * to refreshes and retries.
     */
    private RankRequest mRankRequest = new RankRequest();
    private IRecyclerView mRecyclerView;
    /**
     * Filled asynchronously after the cover image downloads and is saved, so it can still be null
     * when the share button is tapped.
     */
    private String mShareBitmapUrl;
    private TextView mShareBtn;
    private String mShareImageUrl;
    private String mShareUrl;
    private View mStatusBarSpace;
    private View mTitleBgLayout;
    private TextView mTitleTv;
    private TextView mTopTitleTv;

    @Override
    public int getLayoutId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        }
        return R.layout.rank_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to ShareManager, so share flows started from the share button receive
        // the outcome of the screens they opened.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // The order of the following calls matters: initTop binds mAppBar before adjustStatusBar
        // resizes it, and initList creates mAdapter and mEmptyFoot before the observer in initData
        // can use them.
        super.initView();
        initBundle();
        initTop();
        adjustStatusBar();
        initList();
        initData();
        setDamaiUTKeyBuilder(UtParamsFactory.getInstance().createPageParams(AppConfig2.getPageName(), AppConfig2.getPageArgs()));
    }

    @Override
    public String setTitle() {
        IpChange change = $ipChange;
        // Returns null unless the call is dispatched.
        return change != null ? (String) change.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this}) : null;
    }

    private void initBundle() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initBundle.()V", new Object[]{this});
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            // getLong falls back to 751 only when the extras bundle exists but has no such key;
            // with no extras at all, mId keeps its default of 0.
            this.mId = getIntent().getExtras().getLong("rankId", 751);
        }
    }

    private void initTop() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initTop.()V", new Object[]{this});
            return;
        }
        this.mStatusBarSpace = findViewById(R.id.title_bar_space);
        this.mMainView = (ViewGroup) findViewById(R.id.main_view);
        this.mRecyclerView = (IRecyclerView) findViewById(R.id.discount_ticket_recycler);
        this.mAppBar = (AppBarLayout) findViewById(R.id.appbar);
        this.mHeader = findViewById(R.id.header);
        this.mTitleBgLayout = findViewById(R.id.title_bg_layout);
        this.mPtr = (PtrFrameLayout) findViewById(R.id.discount_ticket_ptr);
        this.mBgImg = (ImageView) findViewById(R.id.header_image);
        this.mTitleTv = (TextView) findViewById(R.id.title_tv);
        this.mTopTitleTv = (TextView) findViewById(R.id.tv_title);
        this.mDescTv = (TextView) findViewById(R.id.tv_desc);
        this.mBackBtn = (TextView) findViewById(R.id.title_back_btn);
        this.mShareBtn = (TextView) findViewById(R.id.title_share_btn);
        this.mBackBtn.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    // The back button only closes this activity.
                    RankActivity.this.finish();
                }
            }
        });
        this.mShareBtn.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Appending "" turns the title CharSequence and the long id into Strings for the
                // tracking parameters.
                UTHelper.getInstance().reportClick(ShareTrackParamsFactory.getInstance().createShareParams(AppConfig2.getPageName(), RankActivity.this.mTopTitleTv.getText() + "", RankActivity.this.mId + ""));
                Bundle bundle = new Bundle();
                bundle.putString("title", RankActivity.this.mTopTitleTv.getText() + "");
                bundle.putString("projectName", RankActivity.this.mTopTitleTv.getText() + "");
                bundle.putString("message", RankActivity.this.mDescTv.getText() + "");
                // The image, bitmap path and URL keys are added only when non-empty, so the share
                // screen sees those keys missing rather than empty.
                if (!TextUtils.isEmpty(RankActivity.this.mShareImageUrl)) {
                    bundle.putString("imageurl", RankActivity.this.mShareImageUrl);
                    bundle.putString("projectImage", RankActivity.this.mShareImageUrl);
                }
                if (!TextUtils.isEmpty(RankActivity.this.mShareBitmapUrl)) {
                    bundle.putString("sinaSharePath", RankActivity.this.mShareBitmapUrl);
                }
                if (!TextUtils.isEmpty(RankActivity.this.mShareUrl)) {
                    bundle.putString("producturl", RankActivity.this.mShareUrl);
                }
                bundle.putBoolean("showGenerateImage", true);
                bundle.putString("shareType", "chat_h5");
                bundle.putString("shareImageStyle", "rankingImage");
                // The activity's own layout id is passed along with the share bundle.
                ShareManager.getInstance().share(RankActivity.this, bundle, R.layout.rank_activity);
            }
        });
        PtrUiHeader header = new PtrUiHeader(this);
        this.mPtr.setHeaderView(header);
        this.mPtr.addPtrUIHandler(header);
        // Installs a custom indicator and a drag resistance of 1.7, which set how the pull
        // distance turns into header movement.
        this.mPtr.setPtrIndicator(new PullIndicator(100, this));
        this.mPtr.setResistance(1.7f);
        this.mPtr.setPtrHandler(new PtrHandler() {
            public static transient IpChange $ipChange;

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame2, View content, View header) {
                IpChange change = $ipChange;
                if (change != null) {
                    return ((Boolean) change.ipc$dispatch("checkCanDoRefresh.(Lin/srain/cube/views/ptr/PtrFrameLayout;Landroid/view/View;Landroid/view/View;)Z", new Object[]{this, frame2, content, header})).booleanValue();
                } else if (RankActivity.this.mAppBar.getTop() < 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame2) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onRefreshBegin.(Lin/srain/cube/views/ptr/PtrFrameLayout;)V", new Object[]{this, frame2});
                    return;
                }
                // Re-sends the same request; the LiveData observer in initData ends the refresh by
                // calling refreshComplete.
                RankActivity.this.mModel.rankRequest(RankActivity.this.mRankRequest);
            }
        });
        // Stretches the header image while the list is pulled down
        this.mPtr.addPtrUIHandler(new PtrClassicDefaultHeader(this) {
            public static transient IpChange $ipChange;

            @Override
            public void onUIPositionChange(PtrFrameLayout frame2, boolean isUnderTouch, byte status, PtrIndicator ptrUIHandler) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onUIPositionChange.(Lin/srain/cube/views/ptr/PtrFrameLayout;ZBLtb/amc;)V", new Object[]{this, frame2, Boolean.valueOf(isUnderTouch), Byte.valueOf(status), ptrUIHandler});
                    return;
                }
                super.onUIPositionChange(frame2, isUnderTouch, status, ptrUIHandler);
                // Example: a pull of 100 px at density 3 makes the base 215 dp equal 645 px, so
                // the height becomes 745 and scaleX becomes 745/645, about 1.155.
                int offset = ptrUIHandler.getCurrentPosY();
                ViewGroup.LayoutParams layoutParams = RankActivity.this.mBgImg.getLayoutParams();
                int refreshHeight = DensityUtil.dpToPx(getContext(), 215.0f) + Math.abs(offset);
                layoutParams.height = refreshHeight;
                // The pivot at half the width makes the horizontal stretch grow equally to both
                // sides, matching the extra height.
                RankActivity.this.mBgImg.setPivotX(((float) RankActivity.this.mBgImg.getWidth()) / 2.0f);
                RankActivity.this.mBgImg.setScaleX((((float) refreshHeight) * 1.0f) / ((float) DensityUtil.dpToPx(getContext(), 215.0f)));
                RankActivity.this.mBgImg.setLayoutParams(layoutParams);
            }
        });
        this.mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onOffsetChanged.(Landroid/support/design/widget/AppBarLayout;I)V", new Object[]{this, appBarLayout, Integer.valueOf(verticalOffset)});
                    return;
                }
                // Fraction of the app bar scrolled away. Example: a height of 400 and an offset of
                // -250 give 0.625, which selects the dark icons and black back button below.
                float offsetPrc = (((float) Math.abs(verticalOffset)) * 1.0f) / ((float) appBarLayout.getHeight());
                // At exactly half or less, the status bar icons are reset and the title buttons
                // use white styling.
                if (offsetPrc > 0.5f) {
                    StatusBarHelper.setStatusBar(RankActivity.this, true, R.color.black);
                    StatusBarHelper.setDarkIcons(true, RankActivity.this);
                    RankActivity.this.mBackBtn.setTextColor(Color.BLACK);
                    RankActivity.this.mShareBtn.setBackgroundResource(R.drawable.bg_share_pink);
                    RankActivity.this.mShareBtn.setTextColor(Color.parseColor("#FF2869"));
                } else {
                    StatusBarHelper.resetIcons(RankActivity.this);
                    RankActivity.this.mBackBtn.setTextColor(Color.WHITE);
                    RankActivity.this.mShareBtn.setBackgroundResource(R.drawable.bg_share_white);
                    RankActivity.this.mShareBtn.setTextColor(Color.WHITE);
                }
                // Clamped only after the color choice, because it is used next as an alpha, which
                // must stay between 0 and 1.
                if (offsetPrc > 1.0f) {
                    offsetPrc = 1.0f;
                }
                // The title background, status bar spacer and small title fade in together as the
                // header collapses.
                RankActivity.this.mTitleBgLayout.setAlpha(offsetPrc);
                RankActivity.this.mStatusBarSpace.setAlpha(offsetPrc);
                RankActivity.this.mTitleTv.setAlpha(offsetPrc);
                // verticalOffset is zero or negative, so scrolling the header by its negation
                // moves its content up by the collapsed distance.
                RankActivity.this.mHeader.scrollTo(0, -verticalOffset);
                // The white background is used only when the offset equals the full app bar
                // height, meaning the bar is fully collapsed; in every other state the list keeps
                // the discount background.
                RankActivity.this.mRecyclerView.setBackgroundResource(appBarLayout.getHeight() == Math.abs(verticalOffset) ? R.drawable.bg_white : R.drawable.discount_lv_bg);
            }
        });
    }

    public void adjustStatusBar() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("adjustStatusBar.()V", new Object[]{this});
            return;
        }
        removeHeadTitleView();
        View view = findViewById(R.id.title_bar_space);
        // From Android M on, the status bar call passes true; older versions pass false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.setStatusBar(this, true, R.color.black);
        } else {
            StatusBarHelper.setStatusBar(this, false, R.color.black);
        }
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The spacer takes the status bar height, so the title row sits below a status bar
                // drawn over the content.
                view.getLayoutParams().height = StatusBarHelper.getStatusBarHeight(this);
                // Example: at density 3 with a 72 px status bar, 600 - 132 - 72 gives an app bar
                // of 396 px.
                this.mAppBar.getLayoutParams().height = DensityUtil.dpToPx(this.mContext, 200.0f) - DensityUtil.dpToPx(this.mContext, 44.0f) - StatusBarHelper.getStatusBarHeight(this);
                view.setVisibility(View.VISIBLE);
                return;
            }
            // Below M the spacer is hidden, and the app bar keeps the height from its layout.
            view.setVisibility(View.GONE);
        }
    }

    private void initList() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initList.()V", new Object[]{this});
            return;
        }
        // Orientation 1 is vertical, not reversed.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.mAdapter = new RankAdapter(this, new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The clicked row's bean comes from its view tag; views without a tag are ignored.
                RankItemBean bean = (RankItemBean) v.getTag();
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("repertoireId", bean.id + "");
                    DMNav.from(RankActivity.this).withExtras(bundle).toUri(NavUri.page("repertoire"));
                    // Tracking uses the item's order field with the page name and the repertoire
                    // id.
                    UTHelper.getInstance().reportClick(UtParamsFactory.getInstance().createItemClickParams(bean.order, AppConfig2.getPageName(), bean.id + ""));
                }
            }
        });
        this.mRecyclerView.setAdapter(this.mAdapter);
        // The list's own refresh and load-more are turned off, because pull-down is handled by the
        // PtrFrameLayout and the list has no paging here.
        this.mRecyclerView.setRefreshEnabled(false);
        this.mRecyclerView.setLoadMoreEnabled(false);
        this.mRecyclerView.setIsAutoToDefault(false);
        this.mRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        // Inflated without a parent and hidden until the first successful load, so an empty or
        // failed page shows no footer.
        this.mEmptyFoot = LayoutInflater.from(this).inflate(R.layout.common_footer_empty_new, null);
        this.mRecyclerView.addFooterView(this.mEmptyFoot);
        this.mEmptyFoot.setVisibility(View.GONE);
    }

    private void initData() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        this.mModel = new RankingModel(this);
        // The progress dialog is stopped in the observer, which runs for both good and bad
        // results.
        startProgressDialog();
        this.mRankRequest.id = this.mId;
        this.mModel.rankRequest(this.mRankRequest);
        // The request goes out before observe is called; LiveData still hands its latest value to
        // a newly active observer, so an early result is not lost.
        this.mModel.getRankBean().observe(this, new Observer<RankBean>() {
            public static transient IpChange $ipChange;

            @Override
            public void onChanged(@Nullable RankBean rankBean) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Lcn/ixtanix/category/ranking/bean/RankBean;)V", new Object[]{this, rankBean});
                    return;
                }
                RankActivity.this.stopProgressDialog();
                // Both pull indicators are cleared on every emission, whether it came from the
                // first load, a pull or a retry.
                RankActivity.this.mPtr.refreshComplete();
                RankActivity.this.mRecyclerView.setRefreshing(false);
                // A missing bean, an empty list or an empty name all count as failure. This check
                // also guarantees that getShareData below can read the list's first item.
                if (rankBean == null || ListUtils.isEmpty(rankBean.list) || TextUtils.isEmpty(rankBean.name)) {
                    RankActivity.this.showErrorView(null, null, null, new OnErrorClickListener() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void handleError(int errorCode) {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("handleError.(I)V", new Object[]{this, Integer.valueOf(errorCode)});
                            } else {
                                // The retry re-sends the same request without restarting the
                                // progress dialog; its result returns through this same observer.
                                RankActivity.this.mModel.rankRequest(RankActivity.this.mRankRequest);
                            }
                        }
                    });
                    return;
                }
                RankActivity.this.hideErrorView();
                // Share data is set before the header and list, so the share button's visibility
                // matches the shareUrl of this bean.
                RankActivity.this.getShareData(rankBean);
                RankActivity.this.updateTop(rankBean);
                // The bean's type is passed along with the list so the adapter gets it too.
                RankActivity.this.mAdapter.setData(rankBean.list, rankBean.type);
                RankActivity.this.mEmptyFoot.setVisibility(View.VISIBLE);
            }
        });
    }

    private void updateTop(RankBean bean) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateTop.(Lcn/ixtanix/category/ranking/bean/RankBean;)V", new Object[]{this, bean});
            return;
        }
        // Only types 1 and 2 pick a header image; any other type leaves whatever image was already
        // shown.
        if (bean.type == 1) {
            this.mBgImg.setImageResource(R.drawable.rank_jour_top_bg);
        } else if (bean.type == 2) {
            this.mBgImg.setImageResource(R.drawable.rank_repertoire_top_bg);
        }
        this.mTitleTv.setText(bean.name);
        this.mTopTitleTv.setText(bean.name);
        String desc = "";
        // Example: a description "A" and an update text "B" give "A | B"; if only one is
        // non-empty, that one is shown alone, and if both are empty the text is cleared.
        if (!TextUtils.isEmpty(bean.description) && !TextUtils.isEmpty(bean.updateDesc)) {
            desc = bean.description + " | " + bean.updateDesc;
        } else if (!TextUtils.isEmpty(bean.description)) {
            desc = bean.description;
        } else if (!TextUtils.isEmpty(bean.updateDesc)) {
            desc = bean.updateDesc;
        }
        this.mDescTv.setText(desc);
    }

    private void getShareData(RankBean rankBean) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("getShareData.(Lcn/ixtanix/category/ranking/bean/RankBean;)V", new Object[]{this, rankBean});
            return;
        }
        // Without a share URL the share button is hidden, so the click handler is only reachable
        // when mShareUrl is non-empty.
        if (TextUtils.isEmpty(rankBean.shareUrl)) {
            this.mShareBtn.setVisibility(View.GONE);
        } else {
            this.mShareBtn.setVisibility(View.VISIBLE);
        }
        this.mShareUrl = rankBean.shareUrl;
        // The list is non-empty here because the observer rejects empty lists, and the first item
        // supplies the share cover.
        RankItemBean rankItem = rankBean.list.get(0);
        if (rankItem != null) {
            this.mShareImageUrl = rankItem.headPic;
            // The cover is requested at 111 x 148 dp, converted to pixels for this screen's
            // density.
            ImageRequestFactory.getInstance().load(rankItem.headPic, DensityUtil.dpToPx(this.mContext, 111.0f), DensityUtil.dpToPx(this.mContext, 148.0f)).addSuccListener(new DMImageCreator.DMImageSuccListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onSuccess.(Lcn/ixtanix/common/image/DMImageCreator$c;)V", new Object[]{this, successEvent});
                    } else if (successEvent != null && successEvent.bitmap != null) {
                        try {
                            // The saved path becomes the sina share path in the share bundle; if
                            // saving throws, the exception is dropped and the previous value
                            // stays.
                            RankActivity.this.mShareBitmapUrl = ShareImageSaver.save(RankActivity.this.mShareImageUrl, successEvent.bitmap, RankActivity.this.mContext);
                        } catch (Exception e) {
                        }
                    }
                }
            }).addFailListener(new DMImageCreator.DMImageFailListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onFail(DMImageCreator.FailEvent failEvent) {
                    // Unless dispatched, a failed download does nothing, and sharing goes on
                    // without a saved bitmap path.
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onFail.(Lcn/ixtanix/common/image/DMImageCreator$b;)V", new Object[]{this, failEvent});
                    }
                }
            }).fetch();
        }
    }

    /**
     * Does nothing when mMainView is not bound. The retry listener is attached only if the base
     * class has created mErrorPage during onResponseError.
     */
    public void showErrorView(String resImg, String resMsg, String resTip, OnErrorClickListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showErrorView.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcn/ixtanix/category/discountticket/ui/OnErrorClickListener;)V", new Object[]{this, resImg, resMsg, resTip, listener});
        } else if (this.mMainView != null) {
            onResponseError(resMsg, resImg, resTip, this.mMainView, true);
            if (this.mErrorPage != null) {
                this.mErrorPage.setRefreshListener(listener);
            }
        }
    }

    /**
     * Hands mMainView to the base class's success handler; like showErrorView, it does nothing
     * before the view is bound.
     */
    public void hideErrorView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("hideErrorView.()V", new Object[]{this});
        } else if (this.mMainView != null) {
            onResponseSuccess(this.mMainView);
        }
    }
}
