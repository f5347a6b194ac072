/*
 * Loads one project's introduction sections and shows them as a vertical list, with a horizontal
 * tab bar of section titles when there is more than one section. initView runs setup in a fixed
 * order: read the intent, bind views, build listener objects, attach them, then send the request.
 * The presenter's reply arrives in onReturnProjectIntroduceDetail, which rebuilds the tabs and
 * refills the list the adapter was given. Tabs and list stay in step both ways: a tab click
 * scrolls the list to that index, and the scroll listener moves the selected tab to follow the
 * first visible section. A network error swaps the list for an error page whose reload button
 * sends the same request again, guarded by mIsLoading.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.errorpage.ErrorViewHolder;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectIntroduceDetailBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectIntroduceDetailContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.ProjectIntroduceDetailModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.ProjectIntroduceDetailPresent;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.ProjectIntroduceAdapter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.HorizontalSlidingTabBar;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.util.StringUtil;

import com.syreren.common.htmlview.HtmlView;

import java.util.ArrayList;
import java.util.List;

public class ProjectIntroduceDetailActivity
    extends DamaiBaseActivity<ProjectIntroduceDetailPresent, ProjectIntroduceDetailModel>
    implements ProjectIntroduceDetailContract.View {

    private static final String TAG = ProjectIntroduceDetailActivity.class.getSimpleName();

    /**
     * String form of the intent's long "projectId" extra; becomes "-1" when the extra is absent.
     */
    private String mProjectId;

    private LinearLayout mHeaderTitleView;
    private ImageView mIvTitleLeftBack; /**顶部左侧返回按钮*/

    private HorizontalSlidingTabBar mHorizontalSlidingTabBar;
    private View mTabBarDivider;//分隔线
    private RecyclerView mIrcProjectIntroduce; //项目介绍内容

    private LinearLayout mErrorPage;
    private ErrorViewHolder mErrorViewHolder;  //全局错误页面

    private LinearLayoutManager mLinearLayoutManager;
    private ProjectIntroduceAdapter mProjectIntroduceAdapter;
    private List<ProjectIntroduceDetailBean.ProjectIntroduceBean> mProjectIntroduceBeanList;
    private List<String> mTitleList;

    private int mFirstItemPosition; //第一个可见item位置
    /**
     * Index last passed to changeTab by the scroll listener; it lets small scrolls within one
     * section skip redundant tab updates.
     */
    private int mDisplayItemPosition; //显示的item位置

    /**
     * Set from each response's size; the tab bar is shown only when this is greater than 1.
     */
    private int mTabNum;//TabBar上Tab的个数

    /**
     * True from executeProjectIntroduceReq until stopLoading, and any request asked for in between
     * is dropped.
     */
    private boolean mIsLoading;

    @Override
    public int getLayoutId() {
        return R.layout.trade_project_introduce_detail_activity;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Order matters: initListeners must build the listener objects before setupListeners attaches
     * them, and the request goes last so every view it updates is already bound.
     */
    @Override
    public void initView() {
        hideBaseLayout();
        initData();
        initViews();
        initListeners();
        setupListeners();

        executeProjectIntroduceReq();
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void dealHeaderClick(int btnID) {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing extra yields -1, so the presenter is then asked for project "-1".
        mProjectId = String.valueOf(getIntent().getLongExtra("projectId", -1));
        mTitleList = new ArrayList<>();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mHeaderTitleView = (LinearLayout) findViewById(R.id.ll_title_layout);
        mIvTitleLeftBack = (ImageView) findViewById(R.id.iv_left_back);

        setStatusBar();

        mHorizontalSlidingTabBar = (HorizontalSlidingTabBar) findViewById(R.id.horizontal_sliding_tab);
        mTabBarDivider = findViewById(R.id.tab_bar_divider);
        // The divider stays hidden until a response with more than one section makes the tab bar
        // visible.
        mTabBarDivider.setVisibility(View.GONE);

        mIrcProjectIntroduce = (RecyclerView) findViewById(R.id.irc_project_introduce);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mIrcProjectIntroduce.setLayoutManager(mLinearLayoutManager);

        mProjectIntroduceBeanList = new ArrayList<>();
        // This list is never replaced: onReturnProjectIntroduceDetail clears and refills it in
        // place, then calls notifyDataSetChanged.
        mProjectIntroduceAdapter = new ProjectIntroduceAdapter(this, mProjectIntroduceBeanList);
        mIrcProjectIntroduce.setAdapter(mProjectIntroduceAdapter);
        // The real scroll listener is attached later in setupListeners, once initListeners has
        // created it.
        mIrcProjectIntroduce.setOnScrollListener(null);

        mErrorPage = (LinearLayout) findViewById(R.id.ll_error);
        mErrorPage.setVisibility(View.GONE);
        mErrorViewHolder = new ErrorViewHolder(this, mErrorPage);

    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        View statusBarSpace = mHeaderTitleView.findViewById(R.id.top_status_bar_space);
        // From API 23 the header's spacer is resized to the status bar height and shown, so header
        // content sits below the status bar; on older versions the spacer is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (statusBarSpace != null) {
                int statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
                LinearLayout.LayoutParams statusBarLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBarSpace.setLayoutParams(statusBarLp);
                statusBarSpace.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar(this, true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, this);
        } else {
            StatusBarCompat.translucentStatusBar(this, false, R.color.black);
            if (statusBarSpace != null){
                statusBarSpace.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener mOnTitleLeftClickListener;
    private HorizontalSlidingTabBar.OnTabItemClickListener mOnTabItemClickListener;
    private View.OnClickListener mOnErrorReloadClickListener;
    private RecyclerView.OnScrollListener mOnScrollListener;

    private void initListeners() {
        mOnTitleLeftClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };

        mOnTabItemClickListener = new HorizontalSlidingTabBar.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(View view, int position) {
                // Tab positions map one to one onto list indexes, so a tab beyond the loaded data
                // is ignored; offset 0 puts the section's top at the top of the list.
                if (mProjectIntroduceBeanList.size() > position) {
                    mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        };

        mOnErrorReloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeProjectIntroduceReq();
            }
        };

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //dy>0表示手指向上滑动，dy<0表示手指向下滑动
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mFirstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int mFirstItemCompletelyPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int mLastItemCompletelyPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();

                if (dy > 0) {
                    if (mLastItemCompletelyPosition == mProjectIntroduceBeanList.size() - 1) {
                        mDisplayItemPosition = mLastItemCompletelyPosition;
                        changeTab(mDisplayItemPosition);
                    } else if (dy >= 3) {
                        if (mDisplayItemPosition != mFirstItemPosition) {
                            mDisplayItemPosition = mFirstItemPosition;

                            changeTab(mDisplayItemPosition);
                        }
                    }
                } else {
                    if (mFirstItemCompletelyPosition == 0) {
                        mDisplayItemPosition = 0;
                        changeTab(mDisplayItemPosition);
                    } else if (Math.abs(dy) >= 3) {
                        if (mDisplayItemPosition != mFirstItemPosition) {
                            mDisplayItemPosition = mFirstItemPosition;
                            changeTab(mDisplayItemPosition);
                        }
                    }
                }
            }
        };

    }

    private void setupListeners() {
        mIvTitleLeftBack.setOnClickListener(mOnTitleLeftClickListener);
        mHorizontalSlidingTabBar.setOnTabItemClickListener(mOnTabItemClickListener);
        mErrorViewHolder.setCickListener(mOnErrorReloadClickListener);
        mIrcProjectIntroduce.setOnScrollListener(mOnScrollListener);
    }

    /**
     * 请求项目详情数据
     */
    private void executeProjectIntroduceReq() {
        // Guard against stacking requests, e.g. repeated reload taps while one is in flight.
        if (!mIsLoading) {
            mIsLoading = true;
            onLoadStart();
            // The reply comes back through the View callbacks below, and stopLoading clears the
            // guard again.
            mPresenter.getProjectIntroduceDetail("v1", mProjectId);
        }
    }


    public void showLoading(String loading) {

    }

    @Override
    public void stopLoading() {
        // Clearing the flag here re-enables executeProjectIntroduceReq, including the error page's
        // reload.
        this.mIsLoading = false;
        hideLoadingTip(mHeaderTitleView);
    }

    @Override
    public void showErrorTips(String tips) {

    }

    public void showEmptyView() {

    }

    @Override
    public void onNetSuccess() {

    }

    /**
     * 请求项目详情数据成功
     * @param projectIntroduceBeanList
     */
    @Override
    public void onReturnProjectIntroduceDetail(List<ProjectIntroduceDetailBean.ProjectIntroduceBean> projectIntroduceBeanList) {

        // Brings the list back after an earlier onNetError had replaced it with the error page.
        if (mIrcProjectIntroduce.getVisibility() == View.GONE) {
            mErrorPage.setVisibility(View.GONE);
            mIrcProjectIntroduce.setVisibility(View.VISIBLE);
        }

        // Tabs are built from the same list that then fills the adapter, so tab i and list item i
        // refer to the same section.
        addTabItems(projectIntroduceBeanList);
        mProjectIntroduceBeanList.clear();
        mProjectIntroduceBeanList.addAll(projectIntroduceBeanList);
        mProjectIntroduceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReturnNoData() {

    }

    /**
     * 添加TabBar上的Tab
     * @param projectIntroduceBeanList
     */
    private void addTabItems(List<ProjectIntroduceDetailBean.ProjectIntroduceBean> projectIntroduceBeanList) {
        // Cleared each time so a repeated response does not append its titles to the previous
        // ones.
        mTitleList.clear();

        mTabNum = projectIntroduceBeanList.size();
        // With zero or one section the bar is hidden, which also makes changeTab do nothing.
        if (mTabNum > 1) {
            for (int i = 0; i < mTabNum; i++) {
                // The inflated TextView only serves to render the HTML title to plain text, and
                // only that text is kept.
                TextView textView = initTabView(projectIntroduceBeanList.get(i));
                mTitleList.add(textView.getText().toString());
            }
            mHorizontalSlidingTabBar.setVisibility(View.VISIBLE);
            mTabBarDivider.setVisibility(View.VISIBLE);
            mHorizontalSlidingTabBar.addTabItems(mTitleList);
        }else{
            mHorizontalSlidingTabBar.setVisibility(View.GONE);
            mTabBarDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 根据data初始化Tab
     *
     * @param bean
     * @return
     */
    private TextView initTabView(ProjectIntroduceDetailBean.ProjectIntroduceBean bean) {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.trade_project_introduce_tab_item, null);
        String title = bean.getTitle();
        if (!StringUtil.isNullOrEmpty(title)) {
            HtmlView.parseHtml(title).into(textView);
            // Newlines from the rendered HTML are removed so each title shows as a single line in
            // its tab.
            textView.setText(textView.getText().toString().replace("\n","").trim());//去掉换行符及首尾空白
        } else {
            // A blank title still gets a two-space label, so its tab keeps a place and the titles
            // still line up with list indexes.
            textView.setText("  ");

        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//宽高均填满父控件
        params.weight = 1;
        textView.setLayoutParams(params);
        return textView;
    }

    private void changeTab(int position) {
        // No-op while the bar is hidden, since scroll events still arrive when there is no tab to
        // move.
        if ( mHorizontalSlidingTabBar.getVisibility() == View.VISIBLE) {
            mHorizontalSlidingTabBar.scrollToSelectedChild(position);
        }
    }

    @Override
    public void onNetError(String errorCode, String errorMsg) {

        // Only the first error in a row is shown; while the page is already visible, later errors
        // do not change its message.
        if (mErrorPage.getVisibility() == View.GONE) {
            mErrorPage.setVisibility(View.VISIBLE);
            mIrcProjectIntroduce.setVisibility(View.GONE);
            mErrorViewHolder.handleErrorView(errorMsg, errorCode, "");
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getProjectDetailBuilder(mProjectId));//UT埋点
    }

    @Override
    public void onLoadStart() {
        // The loading tip is placed inside the header layout at full width and wrap-content
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showLoadingTip(mHeaderTitleView, params);
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void handleError(int i) {

    }
}
