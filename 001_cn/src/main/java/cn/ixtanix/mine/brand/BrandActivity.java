/*
 * Builds a paged profile screen: a header with a best-projects row, banner pager, photo album
 * strip, horizontally scrolling comment cards and a project list, followed by nearby shows loaded
 * page by page. onCreate wires the list, the nav bar and two view models, then refresh asks
 * UserIndexViewModel for user info through a HeaderObserver, while requestBrands and requestNearBy
 * return data observed by BrandObserver and the shared BrandNearbyObserver. updateBrand and
 * updateBrandNearby apply a result or error text, and they share emptyCount to decide when the
 * error page replaces everything, and pageIndex and hasMore with onLoadMore to drive paging. Every
 * click becomes a BrandViewModel.ClickEvent posted to one LiveData and handled in the observer
 * registered by observeClick. A scroll listener fades the nav bar in as the header scrolls off and
 * pauses the auto-scrolling comment lists.
 */
package cn.ixtanix.mine.brand;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixtanix.R;
import cn.ixtanix.common.app.AppInfo;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.SimpleBaseActivity;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.mine.activity.ModifyAvatarActivity;
import cn.ixtanix.mine.brand.bean.BrandCommentProjectDO;
import cn.ixtanix.mine.brand.bean.BrandInfoResult;
import cn.ixtanix.mine.brand.bean.BrandOptimizationDO;
import cn.ixtanix.mine.brand.bean.BrandWonderfulDO;
import cn.ixtanix.mine.brand.bean.NearbyShows;
import cn.ixtanix.mine.brand.bean.UdpBrandBannerDO;
import cn.ixtanix.mine.userprofile.UserProfileActivity;
import cn.ixtanix.mine.userprofile.UserIndexViewModel;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.widget.LoadMoreFooterView;
import cn.ixtanix.uikit.view.autoScroll.AutoScrollRecyclerView;
import cn.ixtanix.user.brand.AutoScrollTimer;
import cn.ixtanix.user.brand.BrandAlbumAdapter;
import cn.ixtanix.user.brand.BrandNearbyObserver;
import cn.ixtanix.user.brand.BrandObserver;
import cn.ixtanix.user.brand.BrandShowdapter;
import cn.ixtanix.user.brand.BrandViewBinding;
import cn.ixtanix.user.brand.HeaderObserver;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import tb.ProjectNav;
import tb.StatusBarHelper;
import tb.UserProfileUt;

public class BrandActivity extends SimpleBaseActivity implements OnLoadMoreListener {
    /**
     * When set, the methods here and in the inner classes pass their receiver and arguments to
     * ipc$dispatch and return its result instead of running their own bodies, so every body below
     * only runs while this is null.
     */
    public static transient IpChange $ipChange;
    /**
     * Type codes carried by BrandViewModel.ClickEvent and switched on in observeClick's handler;
     * some call sites pass the bare numbers 1 and 4 instead of these names, so the values must not
     * change.
     */
    public static final int CLICK_AVATAR = 2;
    public static final int CLICK_BACK = 1;
    public static final int CLICK_BG = 3;
    public static final int CLICK_FEEDS = 7;
    public static final int CLICK_PROJECT_ID = 4;
    public static final int CLICK_TOALBUM = 6;
    public static final int CLICK_TOURL = 5;
    /**
     * Page name used both for the tracking key builder in onCreate and as the page argument of
     * every click report.
     */
    public static final String PAGENAME = "brand";
    /**
     * Auto-scrolling lists returned by BrandViewBinding.bindTalk, one per comment card that has
     * one; rebuilt by initTalk and started or stopped together by startAnim and stopAnim.
     */
    public List<AutoScrollRecyclerView> autoPollViews;
    public BrandShowdapter showdapter;
    public BrandViewModel brandViewModel;
    /**
     * Time of the most recent scroll event in milliseconds; the scroll listener only stops the
     * animations and posts a timer message while this still holds 0.
     */
    public AtomicLong lastMarkTime = new AtomicLong(0);
    public View mEmptyFoot;
    public BrandNearbyObserver nearbyObserver;
    public RelativeLayout navBar;
    /**
     * Whether the server reported another nearby page; set from the last successful page and read
     * by onLoadMore.
     */
    public boolean hasMore = false;
    /**
     * One-based page number sent with requestNearBy; moves up by one after each page that has
     * items and down by one after each empty or failed page.
     */
    public int pageIndex = 1;
    /**
     * Number of empty sections: updateBrand resets it to 0 and adds one per empty header section
     * (at most 5), and updateBrandNearby adds one per empty nearby page, so 6 means nothing at all
     * could be shown.
     */
    public int emptyCount = 0;
    /**
     * Header view inflated in initRecycleView and added to the list; findViewById searches it
     * first, so header ids resolve even though it is not part of the activity layout.
     */
    public View header;
    public UserIndexViewModel headerModel;
    public IRecyclerView recycleView;
    public AutoScrollTimer scrollTimer;
    public HorizontalScrollView talkScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Registers the page name for tracking before any view work, so later reports carry the
        // same page.
        setDamaiUTKeyBuilder(new DamaiUTKey.Builder().PageName("brand"));
        this.hideBaseLayout();
        // A result other than 0 (PERMISSION_GRANTED) means fine location is not yet granted; the
        // request is made with code 200 and the rest of the setup does not run in this call.
        if (ContextCompat.checkSelfPermission(BrandActivity.this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            ActivityCompat.requestPermissions(BrandActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 200);
            return;
        }
        // Order matters: initNavBar adds its scroll listener to recycleView and reads navBar, and
        // setImmersionStyle resizes the navBar that initNavBar looked up.
        initRecycleView();
        initNavBar();
        setImmersionStyle();
        this.headerModel = ViewModelProviders.of(this).get(UserIndexViewModel.class);
        // initParams reads the launch intent into the model (userid, usertype, bid are read
        // later); when it returns false only a toast is shown and no data is requested.
        if (!this.headerModel.initParams(getIntent())) {
            ToastUtil.show((CharSequence) "\u8bf7\u6c42\u6570\u636e\u51fa\u9519.");
            return;
        }
        this.nearbyObserver = new BrandNearbyObserver(this);
        // Starts from the empty error state (errStr null selects the code-3 branch) so nothing
        // blank shows until data arrives and updateBrand hides the error page.
        headerError(null);
        this.refresh();
        // brandViewModel is obtained after refresh has started; observeClick and every request and
        // click handler below read it, so observeClick must run after this line.
        this.brandViewModel = ViewModelProviders.of(this).get(BrandViewModel.class);
        observeClick();
    }

    private void initRecycleView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initRecycleView.()V", new Object[]{this});
            return;
        }
        // Goes straight to the activity layout, since header and recycleView are still null here
        // and the overridden findViewById would fall through to the same lookup.
        this.recycleView = (IRecyclerView) findViewByIdx(R.id.brand_best_shows);
        this.recycleView.setHasFixedSize(true);
        this.recycleView.setLayoutManager(new LinearLayoutManager(this));
        this.showdapter = new BrandShowdapter(this, new ArrayList());
        this.recycleView.setAdapter(this.showdapter);
        // Load-more is enabled from the start; onLoadMore itself ignores the callback while the
        // adapter is empty and decides from hasMore whether to fetch.
        this.recycleView.setLoadMoreEnabled(true);
        this.recycleView.setOnLoadMoreListener(this);
        // Inflated without a parent and then attached as a list header, so its views scroll with
        // the list and are reached through this.header.
        this.header = LayoutInflater.from(this).inflate(R.layout.mine_layout_brand_header, null, false);
        this.recycleView.addHeaderView(this.header);
        // Footer of width -1 (MATCH_PARENT) and 110dp height shown when paging ends; headerError
        // and onLoadMore toggle it between GONE and VISIBLE.
        this.mEmptyFoot = LayoutInflater.from(this).inflate(R.layout.feeds_footer_empty, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, DensityUtil.dpToPx(this, 110.0f));
        this.mEmptyFoot.setLayoutParams(params);
        this.recycleView.addFooterView(this.mEmptyFoot);
    }

    /**
     * Shows progress, clears the header model and requests the user info again. The result goes to
     * a new HeaderObserver.
     */
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refresh.()V", new Object[]{this});
            return;
        }
        startProgressDialog();
        this.headerModel.reset();
        this.headerModel.requestUserInfo().observe(this, new HeaderObserver(this));
    }

    /**
     * Switches the page to its error state: hides the best-projects block (which also shrinks the
     * header background to its minimum height), shows the error page, hides the other header
     * sections and the end footer.
     */
    public void headerError(String errStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("headerError.(Ljava/lang/String;)V", new Object[]{this, errStr});
            return;
        }
        stopProgressDialog();
        hideBestProjes(8);
        findViewById(R.id.brand_errorpage).setVisibility(View.VISIBLE);
        // A non-empty message is passed as error type 1; null or empty falls back to type 3 with a
        // fixed message, which is how onCreate shows the initial empty state.
        if (!StringUtil.isEmpty(errStr)) {
            onResponseError(1, errStr, "", "", findViewById(R.id.brand_errorpage), true);
        } else {
            onResponseError(3, "\u6682\u65f6\u8fd8\u6ca1\u6709\u6f14\u51fa\u54e6(-.-)", "", "", findViewById(R.id.brand_errorpage), true);
        }
        findViewById(R.id.brand_headother).setVisibility(View.GONE);
        this.mEmptyFoot.setVisibility(View.GONE);
    }

    /**
     * Needs headerModel.userid to be filled and brandViewModel to exist, so it can only be called
     * after onCreate has created both.
     */
    public void requestBrands() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestBrands.()V", new Object[]{this});
            return;
        }
        // Each call observes the returned data with a new BrandObserver.
        this.brandViewModel.requestBrandInfo(this.headerModel.userid, AppInfo.getCityId()).observe(this, new BrandObserver(this));
    }

    /**
     * Applies the brand sections from result; with a null result or a non-empty errStr nothing in
     * the header changes and only the nearby request is made.
     */
    public void updateBrand(BrandInfoResult result, String errStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateBrand.(Lcn/ixtanix/mine/brand/bean/BrandInfoResult;Ljava/lang/String;)V", new Object[]{this, result, errStr});
        } else if (result != null && StringUtil.isEmpty(errStr)) {
            View talk;
            // Reset before counting so a repeated call counts only this result's empty sections,
            // from 0 up to 5.
            this.emptyCount = 0;
            // Fewer than three projects hides the whole block, because initBestProjects binds
            // exactly three cards and reads indices 0, 1 and 2.
            if (result.brandOptimization == null || result.brandOptimization.size() < 3) {
                hideBestProjes(8);
                this.emptyCount++;
            } else {
                hideBestProjes(0);
                initBestProjects(result.brandOptimization);
            }
            if (result.banner == null || result.banner.size() == 0) {
                // hideBanner already changes the indicator too; the indicator is then set again on
                // its own so a single banner shows no dots.
                hideBanner(8);
                hideIndicator(8);
                this.emptyCount++;
            } else {
                hideBanner(0);
                // One banner gets no page indicator; two or more show it, e.g. three banners give
                // a visible indicator with three circles from initBanner.
                if (result.banner.size() == 1) {
                    hideIndicator(8);
                } else {
                    hideIndicator(0);
                }
                initBanner(result.banner);
            }
            if (result.wonderfulMoment == null || result.wonderfulMoment.size() == 0) {
                hideAlbum(8);
                this.emptyCount++;
            } else {
                hideAlbum(0);
                initAblum(result.wonderfulMoment);
            }
            if (result.projectComments == null || result.projectComments.size() == 0) {
                hideTalk(8);
                this.emptyCount++;
            } else {
                hideTalk(0);
                initTalk(result.projectComments);
                // The show-more link is bound only when comments exist; its click posts
                // CLICK_FEEDS with the user id, and the handler opens the feeds page.
                talk = findViewById(R.id.brand_talk_showmore);
                talk.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        BrandActivity.this.brandViewModel.getClickEvent().setValue(new BrandViewModel.ClickEvent(BrandActivity.CLICK_FEEDS, BrandActivity.this.headerModel.userid));
                    }
                });
            }
            if (result.excellentRepresentation == null || result.excellentRepresentation.size() == 0) {
                hideBeseShowsList(8);
                this.emptyCount++;
            } else {
                hideBeseShowsList(0);
                initProjectList(result.excellentRepresentation);
            }
            // all five sections empty: keep the error page shown
            if (this.emptyCount != 5) {
                findViewById(R.id.brand_errorpage).setVisibility(View.GONE);
                findViewById(R.id.brand_headother).setVisibility(View.VISIBLE);
            }
            // Nearby shows are requested on both paths, so a failed brand request still leaves the
            // nearby list to load and updateBrandNearby to decide on the error page.
            requestNearBy();
        } else {
            requestNearBy();
        }
    }

    /**
     * Requests the page in pageIndex for the current user and city; every call observes with the
     * same nearbyObserver rather than creating a new one.
     */
    private void requestNearBy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestNearBy.()V", new Object[]{this});
        } else {
            this.brandViewModel.requestNearbyShows(this.headerModel.userid, AppInfo.getCityId(), this.pageIndex).observe(this, this.nearbyObserver);
        }
    }

    /**
     * Applies one page of nearby shows; the progress dialog started by refresh is stopped here on
     * every path.
     */
    public void updateBrandNearby(NearbyShows result, String errStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateBrandNearby.(Lcn/ixtanix/mine/brand/bean/NearbyShows;Ljava/lang/String;)V", new Object[]{this, result, errStr});
            return;
        }
        stopProgressDialog();
        // A page counts as failed when it has no items or errStr is non-empty. emptyCount
        // reaching 6 means all five header sections and the nearby list came back empty, so the
        // error page replaces everything and paging stops.
        if ((result == null || result.nearRepresentation == null || result.nearRepresentation.size() == 0) || !StringUtil.isEmpty(errStr)) {
            this.emptyCount++;
            if (this.emptyCount == 6) {
                headerError(errStr);
                this.hasMore = false;
            }
            // The failed page number is stepped back; e.g. starting at 1, a failed first page
            // leaves pageIndex at 0.
            this.pageIndex--;
            return;
        }
        List<ProjectItemBean> listBeans = result.nearRepresentation;
        // Appends the page through the adapter, then advances pageIndex so the next onLoadMore
        // asks for the following page, e.g. 1 becomes 2.
        this.showdapter.updateNearByData(listBeans);
        this.pageIndex++;
        hasMore = result.hasMore();
        // On the last page the end footer replaces the loading footer, the same state onLoadMore
        // sets when hasMore is false.
        if (!result.hasMore()) {
            this.mEmptyFoot.setVisibility(View.VISIBLE);
            this.recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            this.recycleView.getLoadMoreFooterView().setVisibility(View.GONE);
        }
    }

    /**
     * Binds the first three entries of beans to the three fixed project cards; the caller
     * guarantees at least three entries, and a null entry or a missing card view is skipped.
     */
    private void initBestProjects(List<BrandOptimizationDO> beans) {
        View header;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initBestProjects.(Ljava/util/List;)V", new Object[]{this, beans});
            return;
        }
        int[] viewids = new int[]{R.id.mine_brand_project_1, R.id.mine_brand_project_2, R.id.mine_brand_project_3};
        for (int i = 0; i < 3; i++) {
            header = findViewById(viewids[i]);
            if (!(header == null || beans.get(i) == null)) {
                final BrandOptimizationDO project = beans.get(i);
                BrandViewBinding.bindBestProject(header, project);
                // Copied to a final local so the click report can name the card as item_0, item_1
                // or item_2.
                final int position = i;
                header.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }
                        // Type 4 is CLICK_PROJECT_ID, so the handler opens the detail page for
                        // this project id before the click is reported.
                        BrandActivity.this.brandViewModel.getClickEvent().setValue(new BrandViewModel.ClickEvent(4, project.id));
                        Map<String, String> utMap = BrandActivity.this.headerModel.getUtArgs();
                        utMap.put("item_id", project.id);
                        DamaiUTKey.Builder event = new ManageUTHelper().getDamaiUTKeyBuilder(BrandActivity.PAGENAME, "best_select", "item_" + position, utMap, Boolean.valueOf(true));
                        UTHelper.getInstance().reportClick(event);
                    }
                });
            }
        }
        // spread the three 93dp project cards evenly across the row
        int divWidth = (findViewById(R.id.mine_brand_project).getWidth() - (dip2px(this, 93.0d) * 3)) / 2;
        header = findViewById(R.id.mine_brand_project_div1);
        header.getLayoutParams().width = divWidth;
        header = findViewById(R.id.mine_brand_project_div2);
        header.getLayoutParams().width = divWidth;
    }

    /**
     * The hide methods take an Android visibility value, 0 (VISIBLE) or 8 (GONE), and apply it to
     * every view of one section.
     */
    private void hideIndicator(int isHide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideIndicator.(I)V", new Object[]{this, new Integer(isHide)});
        } else {
            findViewById(R.id.brand_banner_indicator).setVisibility(isHide);
        }
    }

    private void hideAlbum(int isHide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideAlbum.(I)V", new Object[]{this, new Integer(isHide)});
            return;
        }
        findViewById(R.id.mine_brand_album_title).setVisibility(isHide);
        findViewById(R.id.mine_brand_album_scroll).setVisibility(isHide);
    }

    private void hideTalk(int isHide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideTalk.(I)V", new Object[]{this, new Integer(isHide)});
            return;
        }
        findViewById(R.id.mine_brand_talk_scroll).setVisibility(isHide);
        findViewById(R.id.mine_brand_talk_title).setVisibility(isHide);
    }

    /**
     * Also sets the indicator, so callers that want the indicator to differ from the banner must
     * call hideIndicator afterwards, as updateBrand does.
     */
    private void hideBanner(int isHide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideBanner.(I)V", new Object[]{this, new Integer(isHide)});
        } else {
            findViewById(R.id.brand_banner_indicator).setVisibility(isHide);
            findViewById(R.id.brand_banner).setVisibility(isHide);
        }
    }

    /**
     * Besides the three views, resizes the header background layers and the top margin of the
     * other sections to match whether the best-projects block is present.
     */
    private void hideBestProjes(int isHide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideBestProjes.(I)V", new Object[]{this, new Integer(isHide)});
            return;
        }
        findViewById(R.id.mine_brand_best_bg).setVisibility(isHide);
        findViewById(R.id.mine_brand_best_title).setVisibility(isHide);
        findViewById(R.id.mine_brand_best_projs).setVisibility(isHide);
        int otherId = R.dimen.brand_header_bg_h;
        int maginId = R.dimen.brand_other_margintop;
        // Only 8 (GONE) picks the smaller dimensions; 0 and any other value keep the full-height
        // ones.
        if (isHide == 8) {
            otherId = R.dimen.brand_header_bg_h_min;
            maginId = R.dimen.brand_other_margintop_min;
        }
        ((FrameLayout.LayoutParams) findViewById(R.id.brand_headother).getLayoutParams()).setMargins(0, getResources().getDimensionPixelOffset(maginId), 0, 0);
        ((FrameLayout.LayoutParams) findViewById(R.id.brand_header_bg).getLayoutParams()).height = getResources().getDimensionPixelOffset(otherId);
        ((FrameLayout.LayoutParams) findViewById(R.id.brand_header_bg_blur).getLayoutParams()).height = getResources().getDimensionPixelOffset(otherId);
        ((FrameLayout.LayoutParams) findViewById(R.id.brank_header_bgshadow).getLayoutParams()).height = getResources().getDimensionPixelOffset(otherId);
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        // Layout the base activity inflates for this screen unless the call is dispatched.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue() : R.layout.mine_layout_brand;
    }

    private void initProjectList(List<ProjectItemBean> shows) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initProjectList.(Ljava/util/List;)V", new Object[]{this, shows});
        } else {
            // The project list shares the adapter with the nearby shows, which updateBrandNearby
            // adds through updateNearByData.
            this.showdapter.updateData(shows);
        }
    }

    /**
     * Hides only the section title; the rows already given to the adapter are not removed here.
     */
    private void hideBeseShowsList(int isHide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideBeseShowsList.(I)V", new Object[]{this, new Integer(isHide)});
        } else {
            findViewById(R.id.brand_best_shows_title).setVisibility(isHide);
        }
    }

    @Override
    public void onLoadMore(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadMore.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (this.showdapter.getItemCount() != 0) {
            if (this.hasMore) {
                // Swaps the end footer for the loading footer before requesting the next page;
                // updateBrandNearby sets the end state again if that page is the last.
                this.mEmptyFoot.setVisibility(View.GONE);
                this.recycleView.getLoadMoreFooterView().setVisibility(View.VISIBLE);
                this.recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                requestNearBy();
                return;
            }
            this.mEmptyFoot.setVisibility(View.VISIBLE);
            this.recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            this.recycleView.getLoadMoreFooterView().setVisibility(View.GONE);
        }
    }

    private void initNavBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initNavBar.()V", new Object[]{this});
            return;
        }
        // Created here so the scroll listener can post to it; onDestroy clears its pending
        // messages.
        this.scrollTimer = new AutoScrollTimer(this);
        this.navBar = (RelativeLayout) findViewById(R.id.nav_bar);
        // The nav bar starts fully transparent and is only faded in by scrolling.
        this.navBar.setAlpha(0.0f);
        // 80dp in pixels is the scroll distance over which the nav bar fades in; e.g. at density 3
        // it is 240px.
        final int headerH = dip2px(this, 80.0d);
        // fades the nav bar in while the header scrolls away
        this.recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient IpChange $ipChange;
            private final BrandActivity activity = BrandActivity.this;
            private final int headerHeight = headerH;

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                this.activity.header.getLocationOnScreen(location);
                // Only the first scroll after lastMarkTime holds 0 stops the comment animations
                // and posts message 0 to scrollTimer after 1000ms; every later scroll just stamps
                // the time.
                if (this.activity.lastMarkTime.get() == 0) {
                    this.activity.stopAnim();
                    this.activity.scrollTimer.sendEmptyMessageDelayed(0, 1000);
                }
                this.activity.lastMarkTime.set(System.currentTimeMillis());
                Log.d("getScrollState", "lastMarkTime: " + this.activity.lastMarkTime.get());
                // Example: headerHeight 240px and the header's top at -120px on screen give alpha
                // 0.5, so the nav bar is half opaque and the inner header half transparent.
                float alpha = (((float) Math.abs(location[1])) * 1.0f) / ((float) this.headerHeight);
                Log.d("getScrollState", "top : " + location[1] + " , H: " + this.headerHeight + ", alpha:" + alpha + "< navBar.getAlpha() :" + this.activity.navBar.getAlpha());
                // Below Android M a header top below 0 on screen (a positive location) also resets
                // to the unscrolled look, as does a partly faded nav bar with alpha 0.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // A partly visible nav bar while alpha is 0 means the list has returned to the
                    // top, so the nav bar is cleared, the inner header restored and the background
                    // shown again.
                    if ((this.activity.navBar.getAlpha() < 1.0f && this.activity.navBar.getAlpha() > 0.0f && alpha == 0.0f) || location[1] > 0) {
                        this.activity.navBar.setAlpha(0.0f);
                        this.activity.findViewById(R.id.rl_header_b).setAlpha(1.0f);
                        this.activity.findViewById(R.id.brand_header_bg).setVisibility(View.VISIBLE);
                        this.activity.stopAnim();
                        return;
                    }
                } else if (this.activity.navBar.getAlpha() < 1.0f && this.activity.navBar.getAlpha() > 0.0f && alpha == 0.0f) {
                    this.activity.navBar.setAlpha(0.0f);
                    this.activity.findViewById(R.id.rl_header_b).setAlpha(1.0f);
                    this.activity.findViewById(R.id.brand_header_bg).setVisibility(View.VISIBLE);
                    this.activity.stopAnim();
                    return;
                }
                // Past 1.5 header heights (e.g. 360px at 240px) or exactly at the top nothing
                // changes, so the last alpha values stay in place.
                if (alpha > 1.5f || alpha == 0.0f) {
                    return;
                }
                this.activity.navBar.setAlpha(alpha);
                // The inner header fades out as the nav bar fades in, and the header background is
                // hidden while any fade is in progress.
                this.activity.findViewById(R.id.rl_header_b).setAlpha(1.0f - alpha);
                this.activity.findViewById(R.id.brand_header_bg).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds one pager page per banner and links a circle indicator with the same count to the
     * pager.
     */
    private void initBanner(List<UdpBrandBannerDO> beans) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initBanner.(Ljava/util/List;)V", new Object[]{this, beans});
            return;
        }
        final List<View> imageViews = new ArrayList();
        for (int i = 0; i < beans.size(); i++) {
            // Pages are inflated once up front and reused; the adapter below only adds and removes
            // these same views.
            imageViews.add(LayoutInflater.from(this).inflate(R.layout.mine_brand_banner_item, null));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.banner);
        final List<UdpBrandBannerDO> list = beans;
        viewPager.setAdapter(new PagerAdapter() {
            public static transient IpChange $ipChange;

            public int getCount() {
                IpChange ipChange = $ipChange;
                return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue() : imageViews.size();
            }

            public boolean isViewFromObject(View arg0, Object arg1) {
                IpChange ipChange = $ipChange;
                return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, arg0, arg1})).booleanValue() : arg0 == arg1;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
                    return;
                }
                // Removes the stored view for this position, which instantiateItem added, keeping
                // container children in step with imageViews.
                container.removeView(imageViews.get(position));
            }

            // Adds the prebuilt page and returns the view itself as the key, which
            // isViewFromObject matches by identity.
            public Object instantiateItem(ViewGroup container, final int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
                }
                container.addView(imageViews.get(position));
                // A null banner entry leaves its page unbound and without a click listener.
                if (list.get(position) != null) {
                    UdpBrandBannerDO banner = list.get(position);
                    BrandViewBinding.bindBanner(imageViews.get(position), banner);
                    imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                        public static transient IpChange $ipChange;

                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            // Posts CLICK_TOURL with this banner's url, which the click handler
                            // opens through DMNav, then reports the click with the url as content
                            // label.
                            BrandActivity.this.brandViewModel.getClickEvent().setValue(new BrandViewModel.ClickEvent(BrandActivity.CLICK_TOURL, list.get(position).url));
                            Map<String, String> utMap = BrandActivity.this.headerModel.getUtArgs();
                            utMap.put("contentlabel", list.get(position).url);
                            DamaiUTKey.Builder event = new ManageUTHelper().getDamaiUTKeyBuilder(BrandActivity.PAGENAME, "banner", "item_" + position, utMap, Boolean.valueOf(true));
                            UTHelper.getInstance().reportClick(event);
                        }
                    });
                }
                return imageViews.get(position);
            }
        });
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.brand_banner_indicator);
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(this);
        // One circle per banner, so the indicator matches getCount of the pager adapter.
        circleNavigator.setCircleCount(beans.size());
        circleNavigator.setNormalCircleColor(-3355444);
        circleNavigator.setSelectedCircleColor(-12303292);
        magicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Appends one 324dp-wide card per comment to the horizontal talk row, collects each card's
     * auto-scrolling list and wires the card click to the project detail page.
     */
    private void initTalk(List<BrandCommentProjectDO> beans) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTalk.(Ljava/util/List;)V", new Object[]{this, beans});
            return;
        }
        LinearLayout talkView = (LinearLayout) findViewById(R.id.mine_brand_talk);
        int position = 0;
        // Replaced on each call, so startAnim and stopAnim act only on the lists from the latest
        // comments.
        this.autoPollViews = new ArrayList();
        for (final BrandCommentProjectDO comment : beans) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.mine_brand_talk_item, null);
            // Width 324dp and height -1 (MATCH_PARENT) inside the row; the row's scroll view is
            // looked up after the loop.
            talkView.addView(itemView, new LinearLayout.LayoutParams(dip2px(this, 324.0d), -1));
            // bindTalk may return null, and only non-null lists are kept, so autoPollViews can be
            // shorter than beans.
            AutoScrollRecyclerView autoView = BrandViewBinding.bindTalk(itemView, comment);
            if (autoView != null) {
                this.autoPollViews.add(autoView);
            }
            // Index of this card, reported as item_0, item_1 and so on.
            final int i = position;
            itemView.findViewById(R.id.talk_item_click).setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    BrandActivity.this.brandViewModel.getClickEvent().setValue(new BrandViewModel.ClickEvent(4, comment.id));
                    Map<String, String> utMap = BrandActivity.this.headerModel.getUtArgs();
                    utMap.put("titlelabel", "\u5927\u5bb6\u8bf4");
                    utMap.put("item_id", comment.id);
                    DamaiUTKey.Builder event = new ManageUTHelper().getDamaiUTKeyBuilder(BrandActivity.PAGENAME, "brand_evaluate", "item_" + i, utMap, Boolean.valueOf(true));
                    UTHelper.getInstance().reportClick(event);
                }
            });
            position++;
        }
        this.talkScrollView = (HorizontalScrollView) findViewById(R.id.mine_brand_talk_scroll);
    }

    /**
     * Sets a horizontal list for the album with a new adapter over beans; a null list leaves the
     * album view unchanged.
     */
    private void initAblum(List<BrandWonderfulDO> beans) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initAblum.(Ljava/util/List;)V", new Object[]{this, beans});
        } else if (beans != null) {
            RecyclerView albumRecyclerView = (RecyclerView) findViewById(R.id.mine_brand_album_scroll);
            albumRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            albumRecyclerView.setLayoutManager(layoutManager);
            albumRecyclerView.setAdapter(new BrandAlbumAdapter(this, beans));
        }
    }

    /**
     * Restarts the comment lists only while the nav bar is not fully opaque and initTalk has
     * created the list; the loop ends at the first null entry.
     */
    public void startAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startAnim.()V", new Object[]{this});
        } else if (this.navBar.getAlpha() != 1.0f && this.autoPollViews != null) {
            for (int i = 0; i < this.autoPollViews.size() && this.autoPollViews.get(i) != null; i++) {
                this.autoPollViews.get(i).stop();
                // Start delays are staggered by 100ms per card: card 0 starts after 2000, card 1
                // after 2100, card 2 after 2200.
                this.autoPollViews.get(i).start((i * 100) + 2000);
            }
        }
    }

    /**
     * Stops every non-null comment list; safe to call before initTalk, when autoPollViews is still
     * null.
     */
    final void stopAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stopAnim.()V", new Object[]{this});
            return;
        }
        Log.d("scrolltag", "stopAnim!!!");
        if (this.autoPollViews != null) {
            for (int i = 0; i < this.autoPollViews.size(); i++) {
                if (this.autoPollViews.get(i) != null) {
                    this.autoPollViews.get(i).stop();
                }
            }
        }
    }

    /**
     * From Android M the status-bar gap takes the status bar's height, and the nav bar grows by
     * that height so its content stays below the status bar; earlier versions hide the gap.
     */
    private void setImmersionStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImmersionStyle.()V", new Object[]{this});
            return;
        }
        View statusView = findViewById(R.id.status_bar_gap);
        int statusHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (statusView != null) {
                statusView.getLayoutParams().height = StatusBarHelper.getStatusBarHeight(this);
                statusHeight = statusView.getLayoutParams().height;
                statusView.setVisibility(View.VISIBLE);
            }
            StatusBarHelper.setStatusBarColor(this, true, R.color.black);
            RelativeLayout.LayoutParams navLayout = (RelativeLayout.LayoutParams) this.navBar.getLayoutParams();
            // Example: a 72px status bar at density 3 gives 72 + 132 = 204px for the nav bar.
            navLayout.height = statusHeight + dip2px(this, 44.0d);
            navLayout.setMargins(0, 0, 0, 0);
            this.navBar.setLayoutParams(navLayout);
            return;
        }
        statusView.setVisibility(View.GONE);
    }

    /**
     * Converts dp to pixels with round-half-up: density 1.5 and 93dp give 139.5 + 0.5 = 140.0,
     * cast to 140.
     */
    public static int dip2px(Context context, double dpValue) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("dip2px.(Landroid/content/Context;D)I", new Object[]{context, new Double(dpValue)})).intValue() : (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5d);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Drops queued timer messages so none reach the timer after the activity is destroyed; the
        // null check covers an onCreate that returned before initNavBar.
        if (this.scrollTimer != null) {
            this.scrollTimer.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Does nothing beyond the dispatch check.
     */
    @Override
    public void dealHeaderClick(int which) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, new Integer(which)});
        }
    }

    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this}) : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The page reloads after a successful login.
        if (requestCode == UserProfileActivity.FLAG_LOGIN && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * Sets the back button listener and registers the single observer that turns each ClickEvent
     * posted to brandViewModel into navigation or tracking.
     */
    private void observeClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("observeClick.()V", new Object[]{this});
            return;
        }
        findViewByIdx(R.id.brand_back).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Type 1 is CLICK_BACK, which the handler answers by finishing the activity.
                BrandActivity.this.brandViewModel.getClickEvent().setValue(new BrandViewModel.ClickEvent(1, ""));
            }
        });
        findViewById(R.id.brand_back).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                BrandActivity.this.brandViewModel.getClickEvent().setValue(new BrandViewModel.ClickEvent(1, ""));
            }
        });
        // Observed with this activity as lifecycle owner, so events are handled only while the
        // activity is active and the observer is removed on destroy.
        this.brandViewModel.getClickEvent().observe(this, new Observer<BrandViewModel.ClickEvent>() {
            public static transient IpChange $ipChange;

            // Delegates to handleClick so the dispatch check applies to the handling code.
            public void onChanged(@Nullable BrandViewModel.ClickEvent clickEvent) {
                handleClick(clickEvent);
            }

            public void handleClick(@Nullable BrandViewModel.ClickEvent clickEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/mine/brand/BrandViewModel$a;)V", new Object[]{this, clickEvent});
                } else if (clickEvent.type.intValue() == 1) {
                    BrandActivity.this.finish();
                } else {
                    switch (clickEvent.type) {
                        case BrandActivity.CLICK_AVATAR /*2*/:
                            // The click report is only sent when user info is loaded; the avatar
                            // url is then built from headImg.
                            if (BrandActivity.this.headerModel.getUserInfoValue() != null) {
                                UTHelper.getInstance().reportClick(UserProfileUt.getInstance().avatarClick(BrandActivity.this.headerModel.userid, BrandActivity.this.headerModel.usertype, BrandActivity.this.headerModel.getUserInfoValue().mySelf));
                            }
                            String headImg = BrandActivity.this.headerModel.getUserInfoValue().headImg;
                            // random query parameter so the large avatar is not served from cache
                            String avatarUrl = headImg != null && headImg.contains("?")
                                    ? headImg + "&ran=" + new Random().nextInt()
                                    : headImg + "?ran=" + new Random().nextInt();
                            BrandActivity.this.showBigAvatar(avatarUrl);
                            return;
                        case BrandActivity.CLICK_BG /*3*/:
                            if (BrandActivity.this.headerModel.getUserInfoValue() != null) {
                            }
                            return;
                        case BrandActivity.CLICK_PROJECT_ID /*4*/:
                            // The value is converted with toString and passed as the ProjectID
                            // extra to the project detail uri; a null value does nothing.
                            if (clickEvent.value != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("ProjectID", clickEvent.value.toString());
                                DMNav.from(BrandActivity.this).withExtras(bundle).toUri(ProjectNav.detailUri());
                                return;
                            }
                            return;
                        case BrandActivity.CLICK_TOURL /*5*/:
                            // The value is the target uri as a string, e.g. a banner url from
                            // initBanner.
                            if (clickEvent.value != null) {
                                DMNav.from(BrandActivity.this).toUri(clickEvent.value.toString());
                                return;
                            }
                            return;
                        case BrandActivity.CLICK_TOALBUM /*6*/:
                            if (clickEvent.value != null) {
                                // For album clicks the value must be a Bundle, which becomes the
                                // extras of the video browse page; another type would throw
                                // ClassCastException.
                                DMNav.from(BrandActivity.this).withExtras((Bundle) clickEvent.value).toUri(NavUri.page("videobrowse"));
                                return;
                            }
                            return;
                        case BrandActivity.CLICK_FEEDS /*7*/:
                            // Passes the user's type, id and bid from headerModel to the feeds
                            // page and reports the click as brand_evaluate with the label all.
                            Bundle data = new Bundle();
                            data.putString("type", BrandActivity.this.headerModel.usertype);
                            data.putString("userId", BrandActivity.this.headerModel.userid);
                            data.putString("bid", BrandActivity.this.headerModel.bid);
                            DMNav.from(BrandActivity.this).withExtras(data).toUri(NavUri.page("feedspage"));
                            Map<String, String> utMap = BrandActivity.this.headerModel.getUtArgs();
                            utMap.put("titlelabel", "\u5927\u5bb6\u8bf4");
                            DamaiUTKey.Builder event = new ManageUTHelper().getDamaiUTKeyBuilder(BrandActivity.PAGENAME, "brand_evaluate", "all", utMap, Boolean.valueOf(true));
                            UTHelper.getInstance().reportClick(event);
                            return;
                        default:
                            return;
                    }
                }
            }
        });
    }

    /**
     * Opens the avatar page in gallery mode with the given url, then reports a portrait click
     * under account_info.
     */
    private void showBigAvatar(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showBigAvatar.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        Bundle data = new Bundle();
        data.putString(ModifyAvatarActivity.MODIFY_AVATAR, url);
        // The imggallery flag is passed to the modifyavatar page along with the url.
        data.putBoolean("imggallery", true);
        DMNav.from(this).withExtras(data).toUri(NavUri.page("modifyavatar"));
        DamaiUTKey.Builder event = new ManageUTHelper().getDamaiUTKeyBuilder(PAGENAME, "account_info", "portrait", this.headerModel.getUtArgs(), Boolean.valueOf(false));
        UTHelper.getInstance().reportClick(event);
    }

    // looks in the list header first, then the list, then the activity layout
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        IpChange ipChange = $ipChange;
        // Each successful match calls findViewById a second time on the same view to return it,
        // and falls back to the activity layout only when neither header nor list has the id.
        return ipChange != null ? (T) ipChange.ipc$dispatch("findViewById.(I)Landroid/view/View;", new Object[]{this, new Integer(id)}) : (this.header == null || this.header.findViewById(id) == null) ? (this.recycleView == null || this.recycleView.findViewById(id) == null) ? findViewByIdx(id) : this.recycleView.findViewById(id) : this.header.findViewById(id);
    }

    /**
     * Bypasses the header and list search above and asks the activity's delegate directly, which
     * finds only views in the activity layout.
     */
    public <T extends View> T findViewByIdx(@IdRes int id) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (T) ipChange.ipc$dispatch("findViewByIdx.(I)Landroid/view/View;", new Object[]{this, new Integer(id)}) : getDelegate().findViewById(id);
    }
}
