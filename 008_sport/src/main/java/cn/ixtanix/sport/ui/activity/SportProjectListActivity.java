/*
 * Shows the projects of one sport category, whose type arrives as an intent extra and is sent to
 * the presenter as the "type" request parameter. initView wires the header, the error and empty
 * views and the recycler, then posts a first refresh. Later requests come from pull-to-refresh or
 * the error page's reload button, all through executeSportProjectsRequest. The isLoading flag
 * blocks overlapping requests; it is set before each request and cleared only in stopLoading.
 * Results come back through onReturnSportsProjects or onError, which make exactly one of the list,
 * no-data or error views visible. Tapping an item reports the click and opens the trade screen
 * with that item converted by convertProject.
 */
package cn.ixtanix.sport.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.errorpage.ErrorViewHolder;
import cn.ixtanix.sport.R;
import cn.ixtanix.sport.bean.CategoryListItem;
import cn.ixtanix.sport.bean.Project;
import cn.ixtanix.sport.bean.ProjectItem;
import cn.ixtanix.sport.bean.SportProjectListBean;
import cn.ixtanix.sport.contract.SportProjectListContract;
import cn.ixtanix.sport.model.SportProjectListModel;
import cn.ixtanix.sport.presenter.SportProjectListPresenter;
import cn.ixtanix.sport.ui.adapter.SportProjectListAdapter;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.animation.SlideInLeftAnimation;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类下的项目列表页
 */
public class SportProjectListActivity extends DamaiBaseActivity<SportProjectListPresenter, SportProjectListModel> implements SportProjectListContract.View {
    private static final String TAG = SportProjectListActivity.class.getSimpleName();

    /**
     * Extra key for the category type; startSportsProjectListActivity writes it and initData reads
     * it back.
     */
    private static final String KEY_CATEGORY_TYPE = "type_category";

    //头部
    private LinearLayout ll_header_back, ll_layout_search;
    private TextView tv_search_text;
    //没有数据和错误
    private LinearLayout ll_error_view, ll_no_data;
    private ErrorViewHolder mErrorViewHolder;
    /**
     * True from the moment a request is sent until stopLoading runs; the refresh and reload paths
     * check it so they never send a second request while one is in flight.
     */
    private boolean isLoading;

    //recycleview
    private IRecyclerView irc_sports_projects;
    private SportProjectListAdapter mSportProjectListAdapter;
    /**
     * The same list instance is handed to the adapter, so results are copied into it rather than
     * assigned to the field.
     */
    private List<CategoryListItem> mSportsProjectBeanList;

    //传递进来的
    private String mSportsCategoryType;

    /**
     * A null category type is stored as null, and initParams later sends it as the string "null",
     * because String.valueOf on a null reference returns that text.
     */
    public static void startSportsProjectListActivity(Context context, String category_type) {
        Intent intent = new Intent();
        intent.putExtra(KEY_CATEGORY_TYPE, category_type);
        intent.setClass(context, SportProjectListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBaseLayout();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getSportsCategoryPageBuilder());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sports_native_project_list;
    }

    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter, so the presenter's results come back to
        // the callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Order matters: initData must run before anything reads the category type. initListeners
        // must run before setupListeners and initIRecycleView, because both hand over the listener
        // fields, which stay null until initListeners assigns them. startRefreshAnimation comes
        // last because it uses the recycler that initIRecycleView finds.
        initData();
        initViews();
        initListeners();
        setupListeners();
        initIRecycleView();
        startRefreshAnimation();
    }

    private void initData() {
        //获取传递进来的分类类型
        mSportsCategoryType = getIntent().getStringExtra(KEY_CATEGORY_TYPE);
    }

    private void initViews() {
        //头部
        ll_header_back = (LinearLayout) findViewById(R.id.ll_sports_header_left);
        ll_layout_search = (LinearLayout) findViewById(R.id.ll_layout_search);
        tv_search_text = (TextView) findViewById(R.id.tv_search_text);
        //加载错误
        ll_error_view = (LinearLayout) findViewById(R.id.ll_error);
        mErrorViewHolder = new ErrorViewHolder(this, ll_error_view);
        ll_error_view.setVisibility(View.GONE);

        //没有数据
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        ll_no_data.setVisibility(View.GONE);
    }

    private void initIRecycleView() {
        irc_sports_projects = (IRecyclerView) findViewById(R.id.irc_sports_projects);
        irc_sports_projects.setLayoutManager(new LinearLayoutManager(this));
        mSportsProjectBeanList = new ArrayList<>();
        mSportProjectListAdapter = new SportProjectListAdapter(this, mSportsProjectBeanList, mOnItemClickListener);
        mSportProjectListAdapter.openLoadAnimation(new SlideInLeftAnimation());
        irc_sports_projects.setAdapter(mSportProjectListAdapter);
        irc_sports_projects.setRefreshEnabled(true);
        irc_sports_projects.setIsAutoToDefault(false);
        irc_sports_projects.setOnRefreshListener(mOnRefreshListener);
        // Load-more is off and its footer is hidden, because each request returns the whole list
        // in one response.
        irc_sports_projects.setLoadMoreEnabled(false);
        irc_sports_projects.getLoadMoreFooterView().setVisibility(View.GONE);
        irc_sports_projects.setRefreshHeaderView(PullToRefreshHeaderView.getInstance(this));
    }

    private void startRefreshAnimation() {
        //下拉刷新动画
        irc_sports_projects.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    irc_sports_projects.setRefreshing(true);
                    executeSportProjectsRequest();
                }
            }
        });
    }

    private void initListeners() {
        mOnHeaderBackClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };

        mOnSearchClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索点击事件
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsCategorySearchClickBuild());

                Intent searchIntent = new Intent();
                // The current search-bar text goes to the search screen as its starting keywords.
                searchIntent.putExtra("keywords", tv_search_text.getText().toString());
                searchIntent.setClassName(SportProjectListActivity.this, AppBundle.SearchMainActivity());
                startActivity(searchIntent);
            }
        };

        mOnItemClickListener = new SportProjectListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view) {
                // Each item view carries its adapter position as a tag. A tag that is not an
                // integer fails the cast and is only logged. A position outside the adapter's list
                // is ignored: with 3 items, a tag of 3 returns without doing anything.
                if (view.getTag() != null) {
                    int position = 0;
                    try {
                        position = (int) view.getTag();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    if (position < 0 || position >= mSportProjectListAdapter.getAll().size()) {
                        return;
                    }


                    CategoryListItem currentProjectBean = mSportProjectListAdapter.getAll().get(position);
                    //项目点击
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsCategoryProjectClickBuild(mSportsCategoryType, String.valueOf(currentProjectBean.i), position));

                    Intent intent = new Intent();
                    intent.setClassName(SportProjectListActivity.this, AppBundle.TradeMainActivity());
                    // The trade screen receives the project id and a Project wrapper built from
                    // the tapped item.
                    intent.putExtra("ProjectID", currentProjectBean.i);
                    intent.putExtra("project", convertProject(currentProjectBean));
                    startActivity(intent);
                }
            }
        };


        /***
         * 刷新监听
         */
        mOnRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isFinishing()) {
                    Log.d(TAG, "onRefresh()");
                    // The request goes through executeSportProjectsRequest, so a pull made while a
                    // request is still running sends nothing new.
                    executeSportProjectsRequest();
                }
            }
        };

        mOnBtnReloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading from the error page is also skipped while a request is running.
                if (!isLoading) {
                    executeSportProjectsRequest();
                }
            }
        };
    }

    @Override
    public void stopLoading() {
        // isLoading is cleared only while the activity is not finishing, and only here, so a
        // further request can start only after this has been called.
        if (!isFinishing()) {
            irc_sports_projects.setRefreshing(false);
            isLoading = false;
        }
    }

    private void setupListeners() {
        ll_header_back.setOnClickListener(mOnHeaderBackClickListener);
        ll_layout_search.setOnClickListener(mOnSearchClickListener);
        mErrorViewHolder.setCickListener(mOnBtnReloadClickListener);
    }

    private Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // The only request parameter is the category type under the key "type".
        params.put("type", String.valueOf(mSportsCategoryType));
        return params;
    }

    private void executeSportProjectsRequest() {
        // Sets the flag before calling the presenter, so any refresh or reload that arrives before
        // stopLoading is dropped.
        if (!isLoading) {
            isLoading = true;
            mPresenter.getSportsProjectList(initParams());
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showErrorTips(String errorCode) {

    }

    @Override
    public void showEmptyView() {

    }

    /**
     * 获取到了数据。直接更新列表数据
     *
     * @param projectListBean
     */
    @Override
    public void onReturnSportsProjects(SportProjectListBean projectListBean) {
        // A null response and an empty list are treated the same. In both cases the adapter's old
        // items are left in place but hidden behind the no-data view.
        if (projectListBean == null) {
            //数据不存在，更新已经获取到数据，但是数据不存在的页面视图
            displayNoDataInfoView();
        } else {
            List<CategoryListItem> projectBeanList = projectListBean.getData();
            if (projectBeanList == null || projectBeanList.size() <= 0) {
                //数据不存在，更新已经获取到数据，但是数据不存在的页面视图
                displayNoDataInfoView();
            } else {
                //正常获取数据了
                //更新视图
                displayDataListView();
                //更新adapter
                mSportsProjectBeanList.clear();
                // The list is cleared and refilled in place, and the adapter is then notified,
                // because the adapter holds this same list instance.
                mSportsProjectBeanList.addAll(projectBeanList);
                mSportProjectListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String errorCode, String message, String uricode) {
        displayErrorInfoView();
        // The error layout is shown first; the holder then fills it with content that depends on
        // the error code, message and uricode.
        mErrorViewHolder.handleErrorView(errorCode, message, uricode);
    }

    /**
     * This and the next two methods each make one of the three areas visible and hide the other
     * two, so the page never shows two of them at once.
     */
    private void displayNoDataInfoView() {
        irc_sports_projects.setVisibility(View.GONE);
        ll_error_view.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
    }

    private void displayErrorInfoView(){
        irc_sports_projects.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_error_view.setVisibility(View.VISIBLE);
    }

    private void displayDataListView(){
        irc_sports_projects.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_error_view.setVisibility(View.GONE);
    }

    /**
     * These listeners are built in initListeners and are null until it runs; setupListeners and
     * initIRecycleView attach them to the views.
     */
    private SportProjectListAdapter.OnItemClickListener mOnItemClickListener;
    private OnRefreshListener mOnRefreshListener;
    private View.OnClickListener mOnHeaderBackClickListener;
    private View.OnClickListener mOnSearchClickListener;
    private View.OnClickListener mOnBtnReloadClickListener;

    @Override
    public void dealHeaderClick(int tag) {

    }

    @Override
    public void handleError(int delFlag) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    /**
     * Copies the fields the trade screen uses from a list item into a ProjectItem and wraps it in
     * a Project. Two fields are renamed on the way: priceName becomes p, and IsOnlyXuanZuo becomes
     * IsXuanZuo. Fields not listed here keep their defaults.
     */
    public static Project convertProject(CategoryListItem itemBean) {
        Project itemProject = new Project();
        ProjectItem projectItem = new ProjectItem();
        projectItem.CityId = itemBean.CityId;
        projectItem.CityName = itemBean.CityName;
        projectItem.IsGeneralAgent = itemBean.IsGeneralAgent;
        projectItem.p = itemBean.priceName;
        projectItem.i = itemBean.i;
        projectItem.n = itemBean.n;
        projectItem.Seating = itemBean.Seating;
        projectItem.isSellOut = itemBean.isSellOut;
        projectItem.s = itemBean.s;
        projectItem.t = itemBean.t;
        projectItem.IsToBeAboutTo = itemBean.IsToBeAboutTo;
        projectItem.VenId = itemBean.VenId;
        projectItem.VenName = itemBean.VenName;
        projectItem.IsXuanZuo = itemBean.IsOnlyXuanZuo;
        projectItem.showTag = itemBean.showTag;

        // The trade screen reads the project details from the wrapper's p field.
        itemProject.p = projectItem;

        return itemProject;
    }
}
