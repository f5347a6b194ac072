/*
 * Shows an artist club page: a header with the VIP purchase and group-member panels, followed by a
 * list whose layout manager pins a sticky index title. updateInfo stores the VIP bean and calls
 * requestArtistVip, whose observer builds the adapter's modules and then calls requestContents.
 * The content observer passes each page to responseContents, which adds the first page through one
 * adapter call and later pages through another. The scroll listener requests the next page near
 * the end of the list, fades the title bar, keeps the sticky title in sync, and finishes two-step
 * anchor scrolls. mUserStatus records login and VIP state so that onResume can start a refresh,
 * and the tracking methods add the same "area" rule to every event.
 */
package cn.ixtanix.user.star;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixtanix.R;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.message.MessageBus;
import cn.ixtanix.uikit.irecycler.widget.LoadMoreFooterView;
import cn.ixtanix.user.star.bean.ArtistVO;
import cn.ixtanix.user.star.bean.StarInfo;
import cn.ixtanix.user.star.club.adapter.FullWidthVirtualLayoutManager;
import cn.ixtanix.user.star.club.adapter.Star4ClubAdapter;
import cn.ixtanix.user.star.club.bean.ArtistVipBean;
import cn.ixtanix.user.star.club.bean.UserStatus;
import cn.ixtanix.user.star.club.item.content.ContentModuleBean;
import cn.ixtanix.user.star.club.item.fans.FansLoveViewHolder;
import cn.ixtanix.user.star.club.item.index.Star4ClubIndexViewHolder;
import cn.ixtanix.user.star.club.item.member.ArtistMembersPanel;
import cn.ixtanix.user.star.club.net.ArtistVipContentResponse;
import cn.ixtanix.user.star.club.net.ArtistVipResponse;
import cn.ixtanix.user.star.club.net.ArtistVipViewModel;
import cn.ixtanix.user.star.club.view.UserVipPanel;
import cn.ixtanix.user.star.ut.IUTHandler;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.taobao.phenix.request.c;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Star4ClubFragment extends StarIndexFragment implements FansLoveViewHolder.ITaskHandler, Star4ClubIndexViewHolder.OnTitleClickListener, IUTHandler {
    /**
     * onCreate registers the same text as a literal rather than through this constant, so the two
     * must be kept equal by hand.
     */
    public static final String ACTION_NEED_REFRESH = "ACTION_NEED_REFRESH";
    /**
     * Built on the first requestArtistVip call and reused on later calls, so a refresh adds no
     * second observer instance.
     */
    private Observer<ArtistVipResponse> artistVipObserver;
    private StarInfo mStarInfo;
    private Star4ClubAdapter mAdapter;
    private ArtistVipBean mArtistVipBean;
    private ArtistVipViewModel mArtistVipViewModel;
    /**
     * mShouldScroll and mToPosition hold the second step of an off-screen anchor scroll; the
     * scroll listener uses them once scrolling goes idle.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Stays null until the first non-null updateInfo. onRefresh sets it back to null, so the next
     * updateInfo reads the login flag again.
     */
    private UserStatus mUserStatus;
    private Observer<ArtistVipContentResponse> mVipContentObserver;
    /**
     * Chooses between addFirstVipContent and addNoFirstVipContent. Only reset sets it back to
     * true.
     */
    private boolean isFirstRequest = true;
    /**
     * Page numbers start at 1; the scroll listener increments this before each next-page request.
     */
    private int feedPageNo = 1;
    private boolean mHasNext = false;
    /**
     * Set when a content request is sent and cleared by the content observer. Calls to
     * requestContents made in between are dropped.
     */
    private boolean mLoading = false;
    /**
     * Starts at -1 so the first setCurrentIndex(0) counts as a change and triggers a sticky
     * update.
     */
    public int mCurrentIndex = -1;

    @Override
    public void onRefresh() {
        // Clearing the status differs from the resume path with needRefresh set, which calls only
        // super.onRefresh and keeps the status.
        mUserStatus = null;
        reset();
        super.onRefresh();
    }

    /**
     * Returns paging to page 1 with no next page, hides both footers and clears the adapter's
     * content.
     */
    private void reset() {
        this.mHasNext = false;
        this.isFirstRequest = true;
        this.feedPageNo = 1;
        this.recyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        this.recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        this.mEmptyFoot.setVisibility(View.GONE);
        if (this.mAdapter != null) {
            this.mAdapter.reset();
        }
    }

    @Override
    public void initLayoutManager() {
        // Other methods cast this field to VirtualLayoutManager and FullWidthVirtualLayoutManager,
        // so it must keep this type.
        this.mLinearLayoutManager = new FullWidthVirtualLayoutManager(getContext());
    }

    @Override
    public void initRecycleview() {
        super.initRecycleview();
        // Reads mLinearLayoutManager, so initLayoutManager must already have stored the
        // FullWidthVirtualLayoutManager.
        this.mAdapter = new Star4ClubAdapter(this, (FullWidthVirtualLayoutManager) this.mLinearLayoutManager, this.mStarClubUTHelper, false, this);
        this.recyclerView.setAdapter(this.mAdapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.d("StarClubAnchor", "onScrollStateChanged : " + newState);
                // Paging and the deferred second scroll step run only after a scroll or fling has fully
                // stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && Star4ClubFragment.this.mLinearLayoutManager != null) {
                    // Load the next page once the list comes to rest near its end
                    if (Star4ClubFragment.this.mLinearLayoutManager.findLastVisibleItemPosition() >= Star4ClubFragment.this.mLinearLayoutManager.getItemCount() - 3 && Star4ClubFragment.this.mHasNext) {
                        Star4ClubFragment.this.feedPageNo++;
                        Star4ClubFragment.this.requestContents(Star4ClubFragment.this.mArtistVipBean);
                        // Cleared right after the request so further idle events cannot ask for
                        // the same page again; only responseContents sets it back, from the
                        // server's hasNext or after a failed page. With 20 items, paging starts once item 17 or later is
                        // visible.
                        Star4ClubFragment.this.mHasNext = false;
                    }
                    // A scroll to an off-screen target has ended, so the target is now likely laid
                    // out and can be aligned below the nav bar and anchor. The flag is cleared
                    // first; if the target is still off-screen, the call sets it again.
                    if (Star4ClubFragment.this.mShouldScroll) {
                        Star4ClubFragment.this.mShouldScroll = false;
                        Star4ClubFragment.this.scrollToPositionSmoothly(Star4ClubFragment.this.mToPosition);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isScrolling = false;
                int position = Star4ClubFragment.this.mLinearLayoutManager.findFirstVisibleItemPosition();
                Log.d("StarClubAnchor", "onScrolled : dy : " + dy + "; position: " + position);
                // Fade the title bar in while the header scrolls away
                if (Star4ClubFragment.this.scrollAlphaListener != null) {
                    // Item 0 means the header is still on screen, so the bar stays clear. Position
                    // 2 or above means the header is gone, so the bar is opaque. Only item 1 gets
                    // a partial value.
                    if (position == 0) {
                        Star4ClubFragment.this.scrollAlphaListener.onAlphaChanged(0.0f);
                    } else if (position > 1) {
                        Star4ClubFragment.this.scrollAlphaListener.onAlphaChanged(1.0f);
                    } else {
                        View itemView = Star4ClubFragment.this.mLinearLayoutManager.findViewByPosition(position);
                        // With a nav bar 150 px tall and item 1's top at -60, alpha is 60 / 150 =
                        // 0.4. A top of -20 gives about 0.13, which is under 0.2 and so is sent as
                        // 0.
                        float alpha = ((float) (itemView == null ? 0 : Math.abs(itemView.getTop()))) * 1.0f / Star4ClubFragment.this.getOffset();
                        if (alpha < 0.2f) {
                            Star4ClubFragment.this.scrollAlphaListener.onAlphaChanged(0.0f);
                        } else {
                            Star4ClubFragment.this.scrollAlphaListener.onAlphaChanged(alpha);
                        }
                    }
                }
                // No pinned view means the index title is not sticking, so the index falls back to
                // 0.
                List<View> fixedViews = ((VirtualLayoutManager) Star4ClubFragment.this.mLinearLayoutManager).getFixedViews();
                if (fixedViews == null || fixedViews.isEmpty()) {
                    Star4ClubFragment.this.setCurrentIndex(0);
                    return;
                }
                // Keep the sticky index title in sync with the first item below it
                View stickyView = fixedViews.get(0);
                if (stickyView != null) {
                    RecyclerView.ViewHolder groupViewHolder = recyclerView.getChildViewHolder(stickyView);
                    if (groupViewHolder instanceof Star4ClubIndexViewHolder) {
                        // Walks forward from the first visible item to the first one whose bottom
                        // lies more than 10 px below the sticky title. That position goes to
                        // changeTitle together with the scroll direction (dy > 0), and the loop
                        // then ends. Items that are not laid out return null and are skipped.
                        for (int i = position; i < recyclerView.getAdapter().getItemCount(); i++) {
                            View itemView2 = Star4ClubFragment.this.mLinearLayoutManager.findViewByPosition(i);
                            if (itemView2 != null && itemView2.getBottom() > stickyView.getBottom() + 10) {
                                Star4ClubIndexViewHolder star4ClubIndexViewHolder = (Star4ClubIndexViewHolder) groupViewHolder;
                                if (dy != 0) {
                                    isScrolling = true;
                                }
                                star4ClubIndexViewHolder.changeTitle(i, isScrolling, dy > 0);
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getHeaderLayoutId(StarInfo info) {
        return R.layout.mine_starindex_fragment_header_star4club;
    }

    @Override
    public void handleHeaderViewEx(StarInfo info) {
        // buyVipVisible becomes true only when the container exists and info.artistVip is
        // non-null. The VIP UI and the bottom decoration are then shown or hidden as opposites.
        FrameLayout container = (FrameLayout) this.header.findViewById(R.id.buy_vip_container);
        View vipUi = this.header.findViewById(R.id.star_club_vip_ui);
        View headBottomDecor = this.header.findViewById(R.id.star_club_head_bottom_decor);
        boolean buyVipVisible = false;
        if (container != null) {
            UserVipPanel panel = new UserVipPanel(getActivity(), container, this.mStarClubUTHelper);
            ArtistVipBean artistVip = info.artistVip;
            if (artistVip != null) {
                buyVipVisible = true;
            }
            // Runs even when artistVip is null, so the panel receives the empty state as well.
            panel.updateUi(artistVip);
        }
        if (vipUi != null) {
            vipUi.setVisibility(buyVipVisible ? View.VISIBLE : View.GONE);
        }
        if (headBottomDecor != null) {
            headBottomDecor.setVisibility(buyVipVisible ? View.GONE : View.VISIBLE);
        }
        View membersRoot = this.header.findViewById(R.id.member_root);
        if (membersRoot != null) {
            // This is the last step, so returning early here skips nothing else.
            if (info.groupArtist == null || info.groupArtist.isEmpty()) {
                membersRoot.setVisibility(View.GONE);
                return;
            }
            membersRoot.setVisibility(View.VISIBLE);
            FrameLayout container2 = (FrameLayout) membersRoot.findViewById(R.id.member_container);
            if (container2 != null) {
                new ArtistMembersPanel(getActivity(), container2, this.mStarClubUTHelper).updateUi(info.groupArtist);
            }
        }
    }

    @Override
    public void handlePerformViewEx() {
        // showType 1 marks the page with area "ace". The share and tracking methods apply the same
        // rule.
        if (this.performView != null && this.showType == 1) {
            this.performView.setArea("ace");
        }
    }

    /**
     * Left empty: the list's content comes from requestContents rather than from the base feed.
     */
    @Override
    public void requestFeeds() {
    }

    /**
     * Left empty: the title bar's alpha is driven by onScrolled instead.
     */
    @Override
    public void updateAlphaChange() {
    }

    @Override
    public void updateInfo(StarInfo info, String errorMsg) {
        if (info == null) {
            super.updateInfo(info, errorMsg);
        } else {
            if (!(info == null || info.artistVO == null)) {
                // Cleared before super.updateInfo reads the info.
                info.artistVO.makeComment = false;
            }
            super.updateInfo(info, errorMsg);
            this.mArtistVipBean = info != null ? info.artistVip : null;
            // The login flag is captured only when the status is first created. A later login
            // change is detected on resume through updateLoginStatus.
            if (this.mUserStatus == null) {
                this.mUserStatus = new UserStatus();
                this.mUserStatus.isLogin = LoginManager.getInstance().isLogin();
            }
            if (this.mArtistVipBean != null) {
                this.mUserStatus.isDamaiVip = this.mArtistVipBean.damaiVip;
                this.mUserStatus.isArtistVip = this.mArtistVipBean.artistVip;
                // When updateVipStatus reports a change, reset drops the loaded pages, so content
                // is fetched again from page 1.
                if (this.mUserStatus.updateVipStatus(this.mArtistVipBean.damaiVip, this.mArtistVipBean.artistVip)) {
                    reset();
                }
            }
            // Runs for every non-null info, including after each refresh.
            requestArtistVip(info);
        }
    }

    public void requestArtistVip(final StarInfo info) {
        // ViewModelProviders.of(this) returns the same ViewModel for this fragment, so
        // requestContents and this method share one instance.
        this.mArtistVipViewModel = ViewModelProviders.of(this).get(ArtistVipViewModel.class);
        this.mStarInfo = info;
        if (this.artistVipObserver == null) {
            this.artistVipObserver = new Observer<ArtistVipResponse>() {

                @Override
                public void onChanged(@Nullable ArtistVipResponse artistVipResponse) {
                    handleResponse(artistVipResponse);
                }

                public void handleResponse(@Nullable ArtistVipResponse data) {
                    // When there is no data, the error text is shown as a toast if present, and
                    // the content request below still runs.
                    if (data.data == null) {
                        if (!ListUtil.isEmpty(data.errorMsg)) {
                            ToastUtil.show((CharSequence) data.errorMsg);
                        }
                    } else {
                        // The VIP bean comes from the profile info, not from this response, and is
                        // attached before the adapter builds its modules.
                        data.data.artistVipBean = Star4ClubFragment.this.mArtistVipBean;
                        Star4ClubFragment.this.mAdapter.initModuleList(data.data, Star4ClubFragment.this, Star4ClubFragment.this.getOffset());
                    }
                    // Content is requested unless the config hides paid VIP content.
                    // requestContents also does nothing while mArtistVipBean is null.
                    if (Star4ClubFragment.this.mStarInfo.config == null || !Star4ClubFragment.this.mStarInfo.config.hidPaidVipContent) {
                        Star4ClubFragment.this.requestContents(Star4ClubFragment.this.mArtistVipBean);
                    }
                }
            };
        }
        this.mArtistVipViewModel.getArtistVip(this.id + "").observe(this, this.artistVipObserver);
    }

    /**
     * A null bean means no content request, so the list gets no pages and no paging.
     */
    private void requestContents(final ArtistVipBean artistVipBean) {
        if (artistVipBean != null) {
            if (this.mArtistVipViewModel == null) {
                this.mArtistVipViewModel = ViewModelProviders.of(this).get(ArtistVipViewModel.class);
            }
            if (this.mVipContentObserver == null) {
                this.mVipContentObserver = new Observer<ArtistVipContentResponse>() {

                    @Override
                    public void onChanged(@Nullable ArtistVipContentResponse artistVipContentResponse) {
                        handleContentResponse(artistVipContentResponse);
                    }

                    public void handleContentResponse(@Nullable ArtistVipContentResponse data) {
                        Star4ClubFragment.this.mLoading = false;
                        Star4ClubFragment.this.responseContents(data, Star4ClubFragment.this.mArtistVipBean);
                    }
                };
            }
            // Only one page can be in flight at a time. The caller has already advanced
            // feedPageNo, and it is not rolled back if this call is dropped.
            if (!this.mLoading) {
                this.mLoading = true;
                this.recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                this.mArtistVipViewModel.getArtistVipContent(this.id + "", 2, this.feedPageNo).observe(this, this.mVipContentObserver);
            }
        }
    }

    private void responseContents(ArtistVipContentResponse data, ArtistVipBean bean) {
        // Both footers are hidden before any branch, so a failure also clears the loading state.
        this.recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        this.recyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        if (data == null || data.data == null) {
            // Step the page back so the failed page is requested again
            int i = this.feedPageNo;
            // If page 3 fails, feedPageNo becomes 2 and mHasNext true, so the next idle scroll
            // near the end raises it to 3 again. A failed page 1 leaves mHasNext as it was, so
            // nothing retries until a refresh.
            if (i > 1) {
                this.feedPageNo = i - 1;
                this.mHasNext = true;
                return;
            }
            return;
        }
        ContentModuleBean contentData = data.data;
        // An empty page stops paging and shows the empty footer even if the server reports
        // hasNext.
        if (ListUtil.isEmpty(contentData.contents)) {
            this.mHasNext = false;
            this.mEmptyFoot.setVisibility(View.VISIBLE);
        } else {
            this.mHasNext = contentData.hasNext;
            this.mEmptyFoot.setVisibility(View.GONE);
        }
        // Only the first page receives the VIP bean; later pages are appended.
        if (this.isFirstRequest) {
            this.mAdapter.addFirstVipContent(contentData, bean);
        } else {
            this.mAdapter.addNoFirstVipContent(contentData);
        }
        this.isFirstRequest = false;
    }

    /**
     * Gives the nav bar's height, used as the top inset for scroll alignment and as the alpha
     * divisor. It is 0 outside StarIndexActivity, without a nav bar, or before layout.
     */
    private int getOffset() {
        if (!(getActivity() instanceof StarIndexActivity)) {
            return 0;
        }
        View navBar = getActivity().findViewById(R.id.nav_bar);
        if (navBar != null) {
            return navBar.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * Prefers the pinned sticky view. Otherwise it uses the index module's view when its position
     * is above 0 and laid out, and gives 0 when neither exists.
     */
    private int getAnchorViewHeight() {
        View anchorView = null;
        if (this.mLinearLayoutManager != null) {
            List<View> fixedViews = ((VirtualLayoutManager) this.mLinearLayoutManager).getFixedViews();
            if (fixedViews != null && !fixedViews.isEmpty()) {
                anchorView = fixedViews.get(0);
            }
            if (anchorView == null) {
                int position = this.mAdapter.getIndexModulePosition();
                if (position > 0) {
                    anchorView = this.mLinearLayoutManager.findViewByPosition(position);
                }
            }
        }
        if (anchorView == null) {
            return 0;
        }
        return anchorView.getMeasuredHeight();
    }

    @Override
    public void doShareTask() {
        fansLoveShare();
    }

    private void fansLoveShare() {
        // Does nothing until star data with an artistVO has been loaded.
        if (this.starViewModel.getStarValue() != null && this.starViewModel.getStarValue().artistVO != null) {
            Bundle bundle = new Bundle();
            ArtistVO vo = this.starViewModel.getStarValue().artistVO;
            String artistName = vo.nickname;
            bundle.putString("title", artistName + "在大麦");
            bundle.putString("message", "关注TA，第一时间获取演出动态");
            // Prefers the head image and falls back to the background image. If both are empty,
            // projectImage below uses the default drawable.
            String imageUrl = TextUtils.isEmpty(vo.headImg) ? vo.artistBgImg : vo.headImg;
            bundle.putString("imageurl", imageUrl);
            // The link names the artist by bid when it is positive and by userId otherwise.
            bundle.putString("producturl", "https://m.tickets.example/activity/passport/index.html?userId=" + (vo.bid > 0 ? vo.bid : vo.userId) + "&userType=" + vo.type);
            bundle.putString("fromWhere", "brand");
            bundle.putBoolean("showGenerateImage", false);
            bundle.putString("sinaSharePath", this.starViewModel.sinapath);
            bundle.putString("shareImageStyle", "artistImage");
            bundle.putString("projectName", artistName + "在大麦");
            if (!ListUtil.isEmpty(imageUrl)) {
                bundle.putString("projectImage", imageUrl);
            } else {
                bundle.putString("projectImage", c.a(R.drawable.c_default_bg));
            }
            ShareManager.getInstance().initShareData(getActivity(), bundle, this.parent);
            ShareManager.getInstance().initChannels();
            ShareManager.getInstance().initActions();
            ShareManager.getInstance().setExtraView(ShareManager.getInstance().createExtraView(getContext(), 2, vo.bid != 0 ? vo.bid + "" : vo.userId + "", 1));
            ShareManager.getInstance().showSharePanel();
            // The page's tracking arguments, with area "ace" added for showType 1 as elsewhere.
            Map map = this.starViewModel.getUtArgs();
            if (this.showType == 1 && (this instanceof Star4ClubFragment)) {
                map.put("area", "ace");
            }
            UserTrackManager.getInstance().track(new ManageUTHelper().getDamaiUTKeyBuilder(this.PAGENAME, "top", "share", map, (Boolean) true));
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Every external scroll request uses the two-step smooth path.
     */
    @Override
    public void scrollToPosition(int position) {
        scrollToPositionSmoothly(position);
    }

    /**
     * Action 3 is MotionEvent.ACTION_CANCEL, which ends any touch in progress before the list
     * jumps. The target then sits below the nav bar plus the sticky anchor.
     */
    private void scrollToPositionDirectly(int position) {
        if (this.recyclerView != null && this.mLinearLayoutManager != null) {
            this.recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0));
            this.mLinearLayoutManager.scrollToPositionWithOffset(position, getOffset() + getAnchorViewHeight());
        }
    }

    private void scrollToPositionSmoothly(int position) {
        if (this.recyclerView != null && this.mLinearLayoutManager != null) {
            int firstVisibleItemPosition = this.mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = this.mLinearLayoutManager.findLastVisibleItemPosition();
            // Targets that are not on screen have no view to measure, so they are brought into
            // view first.
            if (position < firstVisibleItemPosition || position > lastVisibleItemPosition) {
                // Scroll the target into view first, then align it once scrolling stops
                this.recyclerView.smoothScrollToPosition(position);
                this.mShouldScroll = true;
                this.mToPosition = position;
                return;
            }
            View child = this.mLinearLayoutManager.findViewByPosition(position);
            if (child != null) {
                // With the target's top at 800, a 150 px nav bar and a 120 px anchor, the list
                // scrolls 530 px, leaving the item's top at 270, just under the sticky title.
                this.recyclerView.smoothScrollBy(0, child.getTop() - getOffset() - getAnchorViewHeight());
            }
        }
    }

    @Override
    public void onTitleChanged() {
        if (this.mAdapter != null && this.recyclerView != null) {
            // Posting defers the sticky update to a later message-loop pass, after the scroll
            // callback that changed the index has returned.
            this.recyclerView.post(new Runnable() {

                @Override
                public final void run() {
                    Star4ClubFragment.this.mAdapter.forceStickyLayoutUpdate();
                }
            });
        }
    }

    @Override
    public int getCurrentIndex() {
        return this.mCurrentIndex;
    }

    @Override
    public void setCurrentIndex(int index) {
        // Repeated calls with the same index are ignored, so scrolling within one section posts no
        // updates.
        if (this.mCurrentIndex != index) {
            this.mCurrentIndex = index;
            onTitleChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mDMMessage = new MessageBus();
        // The handler only flags the status; the refresh itself waits for onResume.
        this.mDMMessage.register("ACTION_NEED_REFRESH", message -> onNeedRefresh(message));
    }

    public final void onNeedRefresh(Object message) {
        // Ignored while mUserStatus is null, that is before the first updateInfo or right after
        // onRefresh.
        if (this.mUserStatus != null) {
            this.mUserStatus.needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mAdapter != null) {
            // Pairs with the cancelTimer calls in onPause and onDestroyView, so the adapter's
            // timer runs only while the fragment is resumed.
            this.mAdapter.recoverTimer();
        }
        checkAndDoRefreshIfNeeded();
    }

    private void checkAndDoRefreshIfNeeded() {
        if (this.mUserStatus != null) {
            // A login change calls this class's onRefresh, which clears the status and paging. A
            // pending refresh flag calls only the base refresh, which keeps both.
            if (this.mUserStatus.updateLoginStatus()) {
                onRefresh();
            } else if (this.mUserStatus.needRefresh) {
                super.onRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        if (this.mAdapter != null) {
            this.mAdapter.cancelTimer();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (this.mAdapter != null) {
            this.mAdapter.cancelTimer();
        }
        super.onDestroyView();
    }

    @Override
    public void reportUTClick(String moduleId, String itemId, Map<String, String> args, boolean isPageSkip) {
        // biz_type is removed and area added for showType 1, then the caller's args are applied
        // last, so they override any key with the same name.
        Map params = this.starViewModel.getUtArgs();
        params.remove("biz_type");
        if (this.showType == 1) {
            params.put("area", "ace");
        }
        if (args != null) {
            params.putAll(args);
        }
        UserTrackManager.getInstance().track(new ManageUTHelper().getDamaiUTKeyBuilder(this.PAGENAME, moduleId, itemId, params, Boolean.valueOf(isPageSkip)));
    }

    @Override
    public void setExposure(View exposureView, String moduleId, String itemId, Map<String, String> args) {
        // Builds its parameters the same way as reportUTClick, then records an exposure rather
        // than a click.
        Map params = this.starViewModel.getUtArgs();
        params.remove("biz_type");
        if (this.showType == 1) {
            params.put("area", "ace");
        }
        if (args != null) {
            params.putAll(args);
        }
        UserTrackManager.getInstance().trackExposure(exposureView, itemId, moduleId, this.PAGENAME, params);
    }

    @Override
    public void reportProjectClick(String projectId, int position) {
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("item_id", projectId);
        // Position 3 gives item "more_item_3" in module "center", reported as a page skip with the
        // project id as item_id.
        reportUTClick("center", "more_item_" + position, trackMap, true);
    }
}
