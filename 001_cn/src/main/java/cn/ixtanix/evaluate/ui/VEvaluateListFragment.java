/*
 * Shows a pull-to-refresh list of evaluations for one project, with a project card and a hidden
 * empty-view placeholder as list headers. initView parses the arguments first so the numeric id
 * exists before the adapter is built, builds the list, then asks the presenter to fetch. The
 * presenter calls back through the contract methods: one replaces the adapter data, one appends to
 * it, and others show or hide the empty placeholder, the "my evaluation" entry and the project
 * card. Praise changes arrive as "evaluate_praise" messages and are applied to the adapter.
 */
package cn.ixtanix.evaluate.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentPerformInfoBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.comment.util.CommentItemMoreUtil;
import cn.ixtanix.comment.view.DMCommentProjectCardView;
import cn.ixtanix.common.app.AppConfig2;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.evaluate.contract.VEvaluateListContract;
import cn.ixtanix.evaluate.presenter.VEvaluateListPresenter;
import cn.ixtanix.evaluate.ui.item.EvaluateItemDataBinder;
import cn.ixtanix.message.observer.Action;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;
import cn.ixtanix.uikit.view.DMActionButtonBgView;

import java.util.List;

import tb.DamaiUTKeyBuilder;
import tb.EvaluateItemBean;

public class VEvaluateListFragment extends DamaiBaseMvpFragment<VEvaluateListPresenter, VEvaluateListContract.Model>
    implements VEvaluateListContract.View, OnLoadMoreListener,
    OnRefreshListener {

    /**
     * Created once in initRecycleView; the contract callbacks that touch headers or refreshing
     * read it after that.
     */
    private IRecyclerView irc;

    private EvaluateListAdapter mEvaluateListAdapter;
    private DMCommentProjectCardView mProjectCardView;
    private long mItemId;
    private String mIpId;
    private EvaluateItemDataBinder.EvaluateItemUTReportListener mUtDataConfiger;

    private View line;
    private DMActionButtonBgView vMyEvaluateEntry;
    /**
     * Mirrors the visibility of the empty header so that show and hide only change the view when
     * its state really flips.
     */
    private boolean                     mShowEmptyView;

    /**
     * Stores both ids as strings under "projectId" and "ipId", the keys initExtras reads back.
     */
    public static VEvaluateListFragment getInstance(String projectId, String ipId) {
        VEvaluateListFragment fragment = new VEvaluateListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putString("ipId", ipId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.v_evaluate_list_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the page tracking key from the parsed numeric id, so a missing or unparsable id
        // is reported as "0".
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().createPageBuilder("0", String.valueOf(mItemId), AppConfig2.getTrackArgument()));
    }

    @Override
    public void initView() {
        mActivity = getActivity();
        // Must run before initRecycleView, because the adapter is built with the text of mItemId
        // and never gets it again.
        initExtras();
        initRecycleView();
        initViewData();
        // Fetching comes after the list exists, because the presenter's callbacks write into
        // mEvaluateListAdapter and irc.
        fetchVEvaluateList();
        onPraiseViewOnClick();
    }

    private void initExtras() {
        Bundle extras = getArguments();
        // With no arguments, the presenter gets no ids and mItemId keeps its default of 0.
        if (extras != null) {
            // Stays 0 when the key is absent or parsing fails: "abc" or a null string both throw,
            // and the catch keeps 0.
            long itemId = 0;
            if (extras.containsKey("projectId")) {
                String projectId = extras.getString("projectId");
                try {
                    itemId = Long.parseLong(projectId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            mItemId = itemId;
            mIpId = extras.getString("ipId");
            mPresenter.initExtras(mItemId, mIpId);
        }
    }

    private void initRecycleView() {
        // Guarding on irc keeps a second initView from adding the headers twice, which would break
        // the last-header rule used by the empty view.
        if (irc == null) {
            irc = (IRecyclerView) rootView.findViewById(R.id.v_evaluate_recyclerview);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            irc.setLayoutManager(mLayoutManager);
            irc.setRefreshEnabled(true);
            irc.setLoadMoreEnabled(true);
            irc.setIsAutoToDefault(false);
            irc.setOnRefreshListener(this);
            irc.setOnLoadMoreListener(this);

            mEvaluateListAdapter = new EvaluateListAdapter((DamaiBaseActivity)mActivity, "" + mItemId);
            // The listener is read only here, so setEvalutateItemClickUTData has to be called
            // before initView for the items to get it.
            mEvaluateListAdapter.setUTReportListener(mUtDataConfiger);
            irc.setAdapter(mEvaluateListAdapter);
            irc.setRefreshHeaderView(PullToRefreshHeaderView.getInstance(getActivity()));
            // The load-more footer starts hidden.
            irc.getLoadMoreFooterView().setVisibility(View.GONE);
            // The card header is added before the empty view so the empty view stays the last
            // child of the header container.
            initProjectHeaderView();
            addEmptyView();
        }
    }

    private void initViewData(){
        line = rootView.findViewById(R.id.evaluate_v_my_line);
        vMyEvaluateEntry = (DMActionButtonBgView) rootView.findViewById(R.id.evaluate_v_my_action);
        // The fragment itself handles the click; onClick tells the source apart by view id.
        vMyEvaluateEntry.setOnClickListener(this);
        vMyEvaluateEntry.update(getResources().getString(R.string.evaluate_my_entry));
    }

    private void initProjectHeaderView() {
        mProjectCardView = new DMCommentProjectCardView(getActivity(), true);
        irc.addHeaderView(mProjectCardView);
    }

    private void gotoProjectDetailPage(){
        if (mActivity != null && !mActivity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("ProjectID", String.valueOf(mItemId));
            // The project id goes to the detail page as a string under "ProjectID", which is a
            // different key from the "projectId" argument.
            DMNav.from(mActivity).withExtras(bundle).toUri(NavUri.page("projectdetail"));
        }
    }

    // The empty view is added as the last header; show/hideEmptyView rely on that position.
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_layout, null);
        TextView tip = (TextView) emptyView.findViewById(R.id.tv_tip);
        tip.setText("暂时没有评价哦");
        emptyView.setVisibility(View.GONE);
        irc.addHeaderView(emptyView);
    }

    private void fetchVEvaluateList(){
        mPresenter.fetchData();
    }

    public void setEvalutateItemClickUTData(EvaluateItemDataBinder.EvaluateItemUTReportListener listener){
        mUtDataConfiger = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.evaluate_v_my_action){
            // Both beans come from the presenter's loaded data and feed the openMyEvaluate
            // arguments, so clicks before loading finishes do nothing.
            if (mPresenter.getPerformInfo() == null || mPresenter.getProjectInfoBean() == null) {
                return;
            }

            String utArgs1 = "0";
            String utArgs2 = String.valueOf(mItemId);
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().createMyEvaluateClickBuilder(utArgs1, utArgs2));

            CommentItemMoreUtil.openMyEvaluate(mActivity,
                mPresenter.getPerformInfo().getPerformId(),
                mPresenter.getProjectInfoBean().getProjectId(),
                mPresenter.getProjectInfoBean().getProjectName(),
                mPresenter.getProjectInfoBean().getProjectPoster(),
                mPresenter.getPerformInfo().getPerformValidTime());
        }
    }

    @Override
    public void handleError(int responseCode) {

    }

    @Override
    public void stopRefreshing() {
        if (irc != null) {
            irc.setRefreshing(false);
        }
    }

    @Override
    public void hideEmptyView(){
        if (mActivity != null && !mActivity.isFinishing()) {
            // Hides the header only when the flag says it is shown, so repeated calls are cheap
            // and cannot hide the project card by mistake.
            if(mShowEmptyView && irc != null && irc.getHeaderContainer() != null) {
                LinearLayout linearLayout = irc.getHeaderContainer();
                // The last header child is taken to be the empty view; adding any header after
                // addEmptyView would change what this hides.
                linearLayout.getChildAt(linearLayout.getChildCount() - 1).setVisibility(View.GONE);
                mShowEmptyView = false;
            }
        }
    }

    @Override
    public void showTip(String tip) {
        if (mActivity != null && !mActivity.isFinishing()) {
            ToastUtil.getInstance().showToast(mActivity,tip);
        }
    }

    /**
     * A non-null perform bean shows both the divider line and the entry button, and null hides
     * both together.
     */
    @Override
    public void showEntryView(CommentPerformInfoBean bean) {
        if (bean != null) {
            line.setVisibility(View.VISIBLE);
            vMyEvaluateEntry.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            vMyEvaluateEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public void renturnVEvaluateList(List<EvaluateItemBean> list) {
        // Replaces the whole list, for the first load and for pull-to-refresh results.
        mEvaluateListAdapter.setData(list);
    }

    @Override
    public void addAndRefreshVEvaluateList(List<EvaluateItemBean> list) {
        // Appends a load-more page to the rows already shown.
        mEvaluateListAdapter.addData(list);
    }

    @Override
    public void refreshCommentProjectHeader(CommentsResultBean data) {
        // The card takes the project info from the result plus the locally parsed id, not an id
        // from the response.
        mProjectCardView.setData(data.getProjectInfo(), mItemId);
    }

    @Override
    public void returnVEvaluateListError(String code, String error) {

    }

    @Override
    public void onNetError(String requestId, String apiName, String errorCode) {

    }

    @Override
    public void onNetSuccess() {

    }

    @Override
    public void showLoading(String What) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void showEmptyView(){
        if (mActivity != null && !mActivity.isFinishing()) {
            // When the flag is already set the call returns at once, so the flag and the header's
            // visibility stay in step.
            if(!mShowEmptyView) {
                LinearLayout linearLayout = irc.getHeaderContainer();
                linearLayout.getChildAt(linearLayout.getChildCount() - 1).setVisibility(View.VISIBLE);
                mShowEmptyView = true;
            }
        }
    }

    @Override
    public void onLoadMore(View v) {
        // Paging state is kept by the presenter; the fragment only passes the gesture on.
        mPresenter.loadMore();
    }

    @Override
    public void onRefresh() {
        mPresenter.refresh();
    }

    private void onPraiseViewOnClick(){
        // The message payload is cast to CommentsItemBean, so any other payload type on this key
        // throws ClassCastException inside the callback.
        mDMMessage.register("evaluate_praise", new Action<Object>() {
            @Override
            public void call(Object obj) {
                CommentsItemBean bean = (CommentsItemBean)obj;
                mEvaluateListAdapter.updatePraise(bean);
            }
        });
    }
}
