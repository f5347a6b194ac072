package cn.ixtanix.ticklet.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.PerformTable;
import cn.ixtanix.ticklet.bean.QueryPerformListResultEntryData;
import cn.ixtanix.ticklet.manager.DataHelper;
import cn.ixtanix.ticklet.net.TickletPerformListRequest;
import cn.ixtanix.ticklet.ui.adapter.TickletListAdapter;
import cn.ixtanix.ticklet.utils.TickletXFlushHelper;
import cn.ixtanix.ticklet.view.ErrorPageView;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;

import java.util.List;

/**
 * My tickets (route AppBundle.TickletPerformListActivity()): the performances the user holds
 * tickets for (ticklet.performs.get), kept in the local store so they show without network; a
 * card opens its tickets, the entry on top the past performances.
 */
public class TickletListActivity extends DamaiBaseActivity implements OnRefreshListener, OnLoadMoreListener,
        ErrorPageView.onErrorBtnClickListener {
    private IRecyclerView mRecyclerView;
    private TickletListAdapter mAdapter;
    private ErrorPageView mErrorPageView;
    private String mPagingKey = "";
    private boolean mHasMore;

    @Override
    public int getLayoutId() {
        return R.layout.ticklet_list_layout;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        TextView history = (TextView) findViewById(R.id.ticklet_list_history_entry);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TickletListActivity.this, TickletHistoryListActivity.class));
            }
        });
        mErrorPageView = (ErrorPageView) findViewById(R.id.errorPageView);
        mErrorPageView.setOnErrorBtnClickListener(this);
        mRecyclerView = (IRecyclerView) findViewById(R.id.ticklet_list_irecyclerview);
        mAdapter = new TickletListAdapter(this, "list");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mAdapter.setData(DataHelper.getInstance().getPerformList());
        requestPerforms();
    }

    private void requestPerforms() {
        TickletPerformListRequest request = new TickletPerformListRequest();
        request.loginKey = DamaiShareperfence.getLoginKey();
        request.pagingKey = mPagingKey;
        final boolean firstPage = mPagingKey == null || mPagingKey.length() == 0;
        request.request(new DMMtopRequestListener<QueryPerformListResultEntryData>(QueryPerformListResultEntryData.class) {
            @Override
            public void onSuccess(QueryPerformListResultEntryData data) {
                mRecyclerView.setRefreshing(false);
                List<PerformTable> performs = data == null ? null : data.getPerformCardInfoList();
                if (firstPage) {
                    mAdapter.setData(performs);
                } else {
                    mAdapter.addData(performs);
                }
                DataHelper.getInstance().savePerformList(performs);
                mPagingKey = data == null ? "" : data.getPagingKey();
                mHasMore = data != null && "1".equals(data.getHasMore());
                showEmptyIfNone();
            }

            @Override
            public void onFail(String code, String msg) {
                mRecyclerView.setRefreshing(false);
                TickletXFlushHelper.XFlushTicketUtil(TickletXFlushHelper.failArg("票夹场次接口",
                        "mtop.damai.wireless.ticklet.performs.get", code, msg, ""), "-5000", "票夹场次列表接口失败");
                if (mAdapter.getItemCount() == 0) {
                    mErrorPageView.setVisibility(View.VISIBLE);
                    mErrorPageView.showErrorPage(R.drawable.ticklet_error_bg,
                            getString(R.string.ticklet_history_list_network_errotips), true);
                }
            }
        });
    }

    private void showEmptyIfNone() {
        if (mAdapter.getItemCount() == 0) {
            mErrorPageView.setVisibility(View.VISIBLE);
            mErrorPageView.showErrorPage(R.drawable.ticklet_error_bg, getString(R.string.ticklet_list_empty_tips), false);
        } else {
            mErrorPageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        mPagingKey = "";
        requestPerforms();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (mHasMore) {
            requestPerforms();
        }
    }

    @Override
    public void onErrorBtnClick(View v) {
        onRefresh();
    }

    @Override
    protected String setTitle() {
        return getString(R.string.ticklet_list_title);
    }

    @Override
    public void dealHeaderClick(int id) {
        if (id == HEADER_LEFT) {
            finish();
        }
    }

    @Override
    public void handleError(int id) {
        onRefresh();
    }
}
