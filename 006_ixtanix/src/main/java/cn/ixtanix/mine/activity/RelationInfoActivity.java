/*
 * Shows a paged follow list or follower list in a RecyclerView, chosen by the relationType extra.
 * onCreate reads the extras, starts the progress dialog and builds the views. initContentView then
 * fires the first page request and attaches the scroll listener that asks for later pages. Each
 * request takes mPageNo and advances it, and the failure path moves it back. showOnSuccess
 * replaces or appends rows and sets loadingMore from the response's hasNext flag, which gates
 * further loads together with mRequesting.
 */
package cn.ixtanix.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.adapter.RelationListAdapter;
import cn.ixtanix.mine.net.RelationInfoListRequest;
import cn.ixtanix.mine.net.RelationInfoListResponse;
import cn.ixtanix.mine.net.RelationSelfRequest;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

/**
 * 来源： 粉丝列表 关注列表
 */

public class RelationInfoActivity extends DamaiBaseActivity implements View.OnClickListener{
    private TextView tvTitle;
    private DMIconFontTextView back;
    private RecyclerView relationList;
    /**
     * Page number the next request will send; it is post-incremented when a request is built, so
     * after the first request it reads 2.
     */
    private int mPageNo = 1;
    /**
     * Whether the server reported more pages; the last response's hasNext decides it, and the
     * scroll listener loads only while it is true.
     */
    private boolean loadingMore;
    /**
     * True while a page request is awaiting its response.
     */
    private boolean mRequesting;
    private RelationListAdapter mAdapter;
    /**
     * "1" selects the follow list; any other value selects the follower list.
     */
    private String relationType = "1";
    private String userId = "";

    private String mTargetType;
    private String mTargetId;

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.relation_info_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealHeaderClick(int flag) {
          finish();
    }

    @Override
    protected String setTitle() {
        return TextFormatUtil.getTextFormat(this,R.string.relation_title);
    }

    @Override
    public void handleError(int flag) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent){
           relationType = intent.getStringExtra("relationType");
            userId = intent.getStringExtra("userId");
            mTargetType = intent.getStringExtra("targetType");
            mTargetId = intent.getStringExtra("targetId");
        }
        // A missing or empty extra falls back to the follow list.
        if (TextUtils.isEmpty(relationType)){
            relationType = "1";
        }
        // The dialog is stopped on failure, on any page response, or while scrolling once no
        // more pages remain.
        startProgressDialog();
        // The analytics page name follows the same "1" test used for the title and the request
        // type.
        if ("1".equals(relationType)){
            setDamaiUTKeyBuilder(new DamaiUTKey.Builder().PageName("follow_list"));
        } else {
            setDamaiUTKeyBuilder(new DamaiUTKey.Builder().PageName("follower_list"));
        }
        initContentView();
    }

    public void initContentView() {
        removeHeadTitleView();
        back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        // The first page request starts before the RecyclerView and adapter are set up; mAdapter
        // must exist before the response reaches showOnSuccess.
        if (relationType.equals("1")) {
            requestRelationInfoList();
            tvTitle.setText("关注");
        } else {
            requestRelationSelfList();
            tvTitle.setText("粉丝");
        }
        relationList = findViewById(R.id.relation_list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        relationList.setLayoutManager(linearLayoutManager);
        if ("1".equals(relationType)) {
            // The boolean passed to the adapter is true only for the follow list; userId is passed
            // on as well.
            mAdapter = new RelationListAdapter(mContext, true, userId);
        } else {
            mAdapter = new RelationListAdapter(mContext, false, userId);
        }
        relationList.setAdapter(mAdapter);
        relationList.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager= (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page once scrolling settles with the final item fully visible,
                // but only if more pages exist and no request is pending.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItem==(totalItemCount-1)&&loadingMore&&!mRequesting){
                        if (relationType.equals("1")) {
                            requestRelationInfoList();
                        } else {
                            requestRelationSelfList();
                        }
                        stopProgressDialog();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int x, int y) {
                super.onScrolled(recyclerView, x, y);
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            // A zero vertical delta with the last visible position below 6 also requests the next
            // page, so a short first page can load more without the user scrolling.
            if (y == 0 && loadingMore && lastItem < 6 && !mRequesting) {
                if (relationType.equals("1")) {
                    requestRelationInfoList();
                } else {
                    requestRelationSelfList();
                }
                stopProgressDialog();
            }
            if (!loadingMore) {
                stopProgressDialog();
            }
            }
        });

    }

    private void requestRelationSelfList(){
        RelationSelfRequest relationSelfRequest = new RelationSelfRequest();
        // Takes the current page number and advances mPageNo; onFail moves it back so the same
        // page is retried next time.
        relationSelfRequest.pageNo = mPageNo++;
        relationSelfRequest.pageSize = 10;
        // The follower request is keyed by the targetId and targetType extras, parsed to numbers
        // here.
        relationSelfRequest.targetId = Long.parseLong(mTargetId);
        relationSelfRequest.targetType = Integer.parseInt(mTargetType);
        DMMtopRequestListener<RelationInfoListResponse> RelationInfoListListener = new DMMtopRequestListener<RelationInfoListResponse>(RelationInfoListResponse.class) {
            @Override
            public void onSuccess(RelationInfoListResponse relationInfoResponse) {
                showOnSuccess(relationInfoResponse);
            }

            @Override
            public void onFail(String errorcode, String errormsg) {
                stopProgressDialog();
                mRequesting = false;
                mPageNo--;
                ToastUtil.getInstance().getToast(mContext, errormsg).show();
            }
        };
        mRequesting = true;
        relationSelfRequest.request(RelationInfoListListener);
    }
    private void requestRelationInfoList(){
        RelationInfoListRequest subscribeRequest = new RelationInfoListRequest();
        subscribeRequest.pageNo = mPageNo++;
        subscribeRequest.pageSize = 10;
        // A fixed list of target types is sent as a string with every follow-list request.
        subscribeRequest.targetTypeList = "[1,2,3,4,9]";
        // sourceId is set only when a userId extra is present; otherwise the request goes without
        // it.
        if (!TextUtils.isEmpty(userId)) {
            subscribeRequest.sourceId = Long.parseLong(userId);
        }
        DMMtopRequestListener<RelationInfoListResponse> RelationInfoListListener = new DMMtopRequestListener<RelationInfoListResponse>(RelationInfoListResponse.class) {
            @Override
            public void onSuccess(RelationInfoListResponse relationInfoResponse) {
                showOnSuccess(relationInfoResponse);
            }

            @Override
            public void onFail(String errorcode, String errormsg) {
                stopProgressDialog();
                mRequesting = false;
                mPageNo--;
                ToastUtil.getInstance().getToast(mContext, errormsg).show();
            }
        };
        mRequesting = true;
        subscribeRequest.request(RelationInfoListListener);
    }

    /**
     * mPageNo already points past the page just received, so 2 means page 1 came back and replaces
     * the rows. Any later page is appended only while loadingMore is still true from the previous
     * response. Example: after page 1, mPageNo is 2 and setRelationList runs; after page 2 it is 3
     * and addRelationList runs.
     */
    private void showOnSuccess(RelationInfoListResponse relationInfoResponse){
        mRequesting = false;
        if(relationInfoResponse != null){
            if (relationInfoResponse.getDataList() != null) {
                int size = relationInfoResponse.getDataList().size();
                if (size > 0) {
                    if (loadingMore && mPageNo != 2) {
                        mAdapter.addRelationList(relationInfoResponse.getDataList());

                    } else if (mPageNo == 2) {
                        mAdapter.setRelationList(relationInfoResponse.getDataList());
                    }
                    stopProgressDialog();
                } else {
                    stopProgressDialog();
                    loadingMore = false;
                }
            } else {
                stopProgressDialog();
                loadingMore = false;
            }
            // This assignment overrides the false set above whenever the response is not null, so
            // hasNext alone decides whether more pages load.
            loadingMore = relationInfoResponse.isHasNext();
        } else {
            stopProgressDialog();
            loadingMore = false;
        }
    }

}
