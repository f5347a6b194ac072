/*
 * Shows tickets in adapter mode 1 as a vertical IRecyclerView, paging through
 * MainDataContraller.getNormalData five items at a time. Pull-to-refresh resets page to 1 and
 * snapshots the time, and load-more reuses that snapshot with the advanced page. The loadData
 * callback clears list_data on request type 1, appends any non-empty result and toggles the
 * empty-state layout. Two first-time flags tie the first refresh's no-network toast to activity
 * position 1 and hold back notifyDataSetChanged until that refresh has run.
 */
package cn.ixtanix.ralberel.fragment;

import com.ralberel.utils.NetWorkUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.activity.IndexActivity;
import cn.ixtanix.ralberel.adapter.TicketAdapter;
import cn.ixtanix.ralberel.base.BaseFragment;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.impl.OnHttpDbDataLinistener;
import cn.ixtanix.ralberel.model.PerformModel;
import cn.ixtanix.ralberel.utils.DateUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

public class NoUseFragment extends BaseFragment {
    private View view;
    private IRecyclerView iRecycler;
    private LinearLayout ll_no_data;
    private List<PerformModel> list_data;
    private TicketAdapter adapter;
    int page = 1;
    int pageSize = 5;
    private long currentTime = 0l;
    private IndexActivity activity;
    private Boolean isFirst = true;
    private Boolean isFirstLoad = true;
    public static NoUseFragment newInstance() {
        return new NoUseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only while the cached view is null, so listeners and the list are created
        // once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.tw_fragment_no_use, null);
            initView(view);
            setListeners();
            page = 1;
        }
        return view;
    }

    private void initView(View view) {
        activity = (IndexActivity) getActivity();
        iRecycler =  view.findViewById(R.id.xRecycler);
        iRecycler.setRefreshHeaderView(PullToRefreshHeaderView.getInstance(getActivity()));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        iRecycler.setLayoutManager(manager);
        iRecycler.setRefreshEnabled(true);
        iRecycler.setLoadMoreEnabled(true);
        iRecycler.setIsAutoToDefault(false);
        iRecycler.getLoadMoreFooterView().setVisibility(View.GONE);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        list_data = new ArrayList<>();
        adapter = new TicketAdapter(getActivity(),1);
        adapter.setData(list_data);
        iRecycler.setAdapter(adapter);
    }

    private void setListeners() {
        iRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike a plain refresh handler that first turns the indicator on, this one goes
                // straight to the toast check; on the first call the toast needs position 1 to be
                // current.
                if (isFirst) {
                    isFirst = false;
                    if (activity.getPosition() == 1) {
                        if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
                            ToastUtils.showToast(getActivity(), R.string.tw_net_show_db_info);
                        }
                    }
                } else {
                    if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtils.showToast(getActivity(), R.string.tw_net_show_db_info);
                    }
                }
                page = 1;
                currentTime = DateUtils.getCurrentTimeMillis();
                // The first refresh passes isFirstLoad as true and then clears it, so every later
                // call, including load-more, passes false.
                getNormalData(isFirstLoad);
                isFirstLoad =  false;
            }
        });
        iRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Uses the page left by the last non-empty result and the last refresh's time, or
                // page 1 and time 0 if no refresh has run.
                getNormalData(false);
            }
        });
        iRecycler.post(new Runnable() {
            @Override
            public void run() {
                iRecycler.setRefreshing(true);
            }
        });
    }

    public void getNormalData(Boolean isLoad) {
        MainDataContraller.getNormalData(getActivity(), isLoad, page, pageSize, currentTime, new OnHttpDbDataLinistener() {
            @Override
            public void loadData(List<PerformModel> arrayList, int request_type,Boolean isAddData) {
                // Type 1 marks a first page: the list is emptied and page reset so a refresh
                // result replaces stale items instead of appending.
                if (request_type == 1) {
                    list_data.clear();
                    page = 1;
                }
                // Example: after a refresh of 5 items page is 2; a load-more returning 0 items
                // keeps page at 2 and the 5 items, so the same page is requested next time.
                if (arrayList.size() > 0) {
                    page++;
                    list_data.addAll(arrayList);
                    adapter.setData(list_data);
                }
                iRecycler.setRefreshing(false);
                // The empty-state layout depends on the accumulated list, so an empty load-more
                // page keeps earlier items visible.
                if(list_data.size() == 0){
                    ll_no_data.setVisibility(View.VISIBLE);
                }else {
                    ll_no_data.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads page 1 with a new time only after the first refresh; before that, calls are
        // ignored.
        if(!isFirstLoad){
            page = 1;
            currentTime = DateUtils.getCurrentTimeMillis();
            getNormalData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
