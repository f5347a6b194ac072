/*
 * Shows a paged list of comments for one special column passed in the launching Intent, with
 * pull-to-refresh, load-more, liking and a header action for writing a comment. pageIndex is the
 * page being requested and failpageIndex the page to fall back to. Refresh and load-more save the
 * current page before changing it, and onNetError restores it. isRequest, set by showLoading and
 * cleared by stopLoading, blocks overlapping requests. Page 1 replaces the adapter's contents,
 * later pages are appended, and likes are recorded in ACache by comment id.
 */
package cn.ixtanix.discover.findcomment.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.discover.FindPageManager.FindPageManager;
import cn.ixtanix.discover.R;
import cn.ixtanix.discover.findcomment.contract.FindCommentContract;
import cn.ixtanix.discover.findcomment.model.Comments;
import cn.ixtanix.discover.findcomment.model.FindCommentModel;
import cn.ixtanix.discover.findcomment.presenter.FindCommentPresenter;
import cn.ixtanix.discover.findcomment.ui.adapter.FindCommentAdapter;
import cn.ixtanix.discover.model.DiscoveryItem;
import cn.ixtanix.discover.ui.activity.FindReleaseCommentActivity;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.animation.AlphaInAnimation;
import cn.ixtanix.util.ACache;
import cn.ixtanix.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FindHotCommentActivity extends DamaiBaseActivity<FindCommentPresenter, FindCommentModel>
        implements FindCommentContract.View, FindCommentAdapter.FindCommentClickListener, OnLoadMoreListener,
        OnRefreshListener {
    private IRecyclerView irc;
    private FindCommentAdapter mAdapter;
    private ArrayList<Comments.CommentsDetail> mCommentsDetail;
    private DiscoveryItem.VerticalItem verticalItem;
    private View rootView;
    /**
     * The page to request. It starts at 1, and page 1 also selects replaceAll over addAll when
     * results arrive.
     */
    private int pageIndex = 1;
    /**
     * Total comment count from the last list response; load-more stops once the list holds this
     * many.
     */
    private int total;
    private int mPageSize = 10;
    /**
     * True from showLoading until stopLoading; loadData, onRefresh and onLoadMore check it before
     * starting a request.
     */
    private boolean isRequest;
    private ACache mACache;
    /**
     * The page restored by onNetError. Example: on page 2, load-more saves 2 and asks for 3; if
     * page 3 fails, pageIndex goes back to 2.
     */
    private int failpageIndex = 1;

    private void loadData() {
        // A request is still running, so undo the caller's page change and drop this load.
        if (isRequest) {
            pageIndex = failpageIndex;
            return;
        }
        // Without a column from the Intent there is nothing to ask for, so no request is made and
        // the list stays empty.
        if (verticalItem == null) {
            return;
        }
        // showLoading sets isRequest before the request goes out, so a second refresh or load-more
        // is ignored until stopLoading.
        showLoading("");
        mPresenter.getFindCommentListRequest(initCommentListParams());
    }

    private Map<String, String> initCommentListParams() {
        // All values are sent as strings, with pageSize fixed at 10. loginkey can be the empty
        // string, which turanToReleaseActivity treats as not logged in.
        Map<String, String> params = new HashMap<String, String>();
        params.put("specialColId", verticalItem.specialColId + "");
        params.put("pageSize", mPageSize + "");
        params.put("pageIndex", pageIndex + "");
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        return params;
    }

    private Map<String, String> initCommentAdmireParams(Comments.CommentsDetail mCommentsDetail) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", mCommentsDetail.commentId + "");
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_comment;
    }

    @Override
    public void onNetError(String status, String message) {
        // Undo the page change from refresh or load-more, so the next attempt asks for the same
        // page again.
        pageIndex = failpageIndex;
        stopLoading();
    }

    @Override
    public void onNetSuccess() {
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setRightTitle(TextFormatUtil.getTextFormat(mContext, R.string.find_comment_writer_comment));
        // The column arrives as a Serializable extra keyed by the VerticalItem class name, the
        // same key used when opening the release page.
        if (getIntent() != null
                && getIntent().getSerializableExtra(DiscoveryItem.VerticalItem.class.getName()) != null) {
            verticalItem = (DiscoveryItem.VerticalItem) getIntent()
                    .getSerializableExtra(DiscoveryItem.VerticalItem.class.getName());
        }
        rootView = findViewById(R.id.find_comment_progressbar);
        initIRecycleView();
        // Runs after initIRecycleView because returnFindCommentList writes into mAdapter.
        loadData();

    }

    private void initIRecycleView() {
        irc = (IRecyclerView) findViewById(R.id.find_comment_irc);
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        // This same list instance is handed to the adapter and later compared with total in
        // onLoadMore.
        mCommentsDetail = new ArrayList<Comments.CommentsDetail>();
        mACache = ACache.get(mContext);
        mAdapter = new FindCommentAdapter(mContext, mCommentsDetail, this, mACache);
        mAdapter.openLoadAnimation(new AlphaInAnimation());
        irc.setAdapter(mAdapter);
        irc.setRefreshEnabled(true);
        irc.setOnRefreshListener(this);
        irc.setIsAutoToDefault(true);
        irc.setLoadMoreEnabled(true);
        irc.setOnLoadMoreListener(this);
        irc.getLoadMoreFooterView().setVisibility(View.GONE);
    }

    private void turanToReleaseActivity() {
        Intent mIntent = new Intent();
        // With no login key, go through FindPageManager for a result instead of opening the
        // release page.
        if (DamaiShareperfence.getLoginKey().equals("")) {
            FindPageManager.findJumpPageForResult(this, 1, 0l, "", "", 2000);
        } else {
            mIntent.setClass(mContext, FindReleaseCommentActivity.class);
            mIntent.putExtra(DiscoveryItem.VerticalItem.class.getName(), verticalItem);
            startActivity(mIntent);
        }
    }

    @Override
    protected String setTitle() {
        return TextFormatUtil.getTextFormat(this, R.string.find_comment_title);
    }

    @Override
    public void dealHeaderClick(int action) {
        switch (action) {
            case 10002:
                // 发表热评
                turanToReleaseActivity();
                break;
            case 10003:
                // 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void returnFindCommentList(Comments.CommentData mCommentData) {
        // Saved before the null check, so total updates even when comments is null.
        total = mCommentData.total;
        // Clears isRequest so refresh and load-more work again.
        stopLoading();
        if (mCommentData.comments != null) {
            // Page 1 comes from the first load or a refresh and replaces what was shown. Example:
            // with total 25, pages 2 and 3 then append 10 and 5 more.
            if (pageIndex == 1) {
                mAdapter.replaceAll(mCommentData.comments);
            } else {
                mAdapter.addAll(mCommentData.comments);
            }
        }
    }

    @Override
    public void returnFindCommentAdmire(Comments.CommentsDetail mCommentsDetail) {
        // favourCount is a numeric string, so "12" becomes "13"; a null count, which the list
        // does not show, counts as 0. parseInt throws if the value is not a number.
        int favourCount = (mCommentsDetail.favourCount == null ? 0 : Integer.parseInt(mCommentsDetail.favourCount)) + 1;
        mCommentsDetail.favourCount = favourCount + "";
        mCommentsDetail.isPraised = true;
        // Stores "true" under the comment id in the ACache instance that was also handed to the
        // adapter.
        mACache.put(mCommentsDetail.commentId + "", mCommentsDetail.isPraised + "");
        // Full refresh, since the position of the changed item is not known here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Ignored while a request runs, so pageIndex is not reset under a page that is still
        // loading.
        if (isRequest) {
            return;
        }
        // Remember the current page so a failed refresh goes back to it rather than staying on
        // page 1.
        failpageIndex = pageIndex;
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Example: total 25 and 20 comments after two pages, so failpageIndex becomes 2 and page 3
        // is requested; at 25 of 25 nothing happens.
        if (mCommentsDetail.size() < total && !isRequest) {
            failpageIndex = pageIndex;
            pageIndex++;
            loadData();
        }
    }

    @Override
    public void admireClick(Comments.CommentsDetail mCommentsDetail) {
        // The clicked detail goes along so the presenter can return it for an in-place update on
        // success.
        mPresenter.getFindCommentAdmireRequest(initCommentAdmireParams(mCommentsDetail), mCommentsDetail);
    }

    @Override
    public void showErrorTips(String tips) {

    }

    @Override
    public void showLoading(String message) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The loading tip is placed inside rootView, the progress container found in initView.
        this.showLoadingTip((ViewGroup) rootView, p);
        isRequest = true;
    }

    @Override
    public void stopLoading() {
        this.hideLoadingTip((ViewGroup) rootView);
        isRequest = false;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void handleError(int type) {

    }

}
