/*
 * Shows tickets in adapter mode 0 as a vertical IRecyclerView with pull-to-refresh and load-more,
 * paging through MainDataContraller.getData five items at a time. A refresh resets page to 1 and
 * takes a time snapshot. Later load-more calls reuse that snapshot with the advanced page. The
 * shared loadData callback either replaces or extends list_data. Two first-time flags gate the
 * no-network toast and hold back external reloads until the first refresh has run.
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

public class AllFragment extends BaseFragment {
    private View view;
    private IRecyclerView iRecycler;
    private LinearLayout ll_no_data;
    private List<PerformModel> list_data;
    private final int TYPE_START = 1;
    private final int TYPE_END = 2;
    private int request_type = 1;
    private TicketAdapter adapter;
    int page = 1;
    int pageSize = 5;
    /**
     * Taken at each refresh and sent with every request of that paging run, so load-more pages
     * share page 1's time; it is 0 until the first refresh.
     */
    private long currentTime = 0l;
    private IndexActivity activity;
    /**
     * isFirst limits the first refresh's no-network toast to activity position 0; isFirstLoad is
     * true only for the first refresh's getData call, then lets notifyDataSetChanged reload.
     */
    private Boolean isFirst = true;
    private Boolean isFirstLoad = true;

    public static AllFragment newInstance() {
        return new AllFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached in a field, so the list, adapter and listeners are set up once per
        // fragment instance even if onCreateView runs again.
        if (view == null) {
            view = inflater.inflate(R.layout.tw_fragment_all, null);
            initView(view);
            setListeners();
        }
        return view;
    }

    private void initView(View view) {
        activity = (IndexActivity) getActivity();
        iRecycler = view.findViewById(R.id.iRecycler);
        iRecycler.setRefreshHeaderView(PullToRefreshHeaderView.getInstance(getActivity()));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        iRecycler.setLayoutManager(manager);
        iRecycler.setRefreshEnabled(true);
        iRecycler.setLoadMoreEnabled(true);
        iRecycler.setIsAutoToDefault(false);
        iRecycler.getLoadMoreFooterView().setVisibility(View.GONE);
        ll_no_data =  view.findViewById(R.id.ll_no_data);
        list_data = new ArrayList<>();
        adapter = new TicketAdapter(getActivity(), 0);
        adapter.setData(list_data);
        iRecycler.setAdapter(adapter);
    }

    private void setListeners() {
        iRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                iRecycler.setRefreshing(true);
                // On the first refresh the toast appears only when position 0 is current;
                // afterwards it appears whenever no network is available, and the request is sent
                // either way.
                if (isFirst) {
                    isFirst = false;
                    if (activity.getPosition() == 0) {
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
                // isFirstLoad is cleared only after getData has read it, so exactly the first
                // refresh passes true.
                getData(isFirstLoad);
                isFirstLoad =  false;
            }
        });
        iRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Sends the page already advanced by earlier non-empty results and the last
                // refresh's time; before any refresh that is page 1 and time 0.
                getData(false);
            }
        });
        iRecycler.post(new Runnable() {
            @Override
            public void run() {
                iRecycler.setRefreshing(true);
            }
        });
    }

    private void getData(Boolean isLoad) {
        MainDataContraller.getData(getActivity(), isLoad, page, pageSize, currentTime, new OnHttpDbDataLinistener() {
            @Override
            public void loadData(List<PerformModel> arrayList, int request_type, Boolean isUpdate) {
                // Example: a refresh returns 5 items with type 1, so the list is cleared, page
                // becomes 2 and 5 items show; a load-more of 5 more with another type appends,
                // page becomes 3 and 10 show.
                if (request_type == TYPE_START) {
                    list_data.clear();
                    page = 1;
                }
                // An empty result leaves page unchanged, so the next load-more asks for the same
                // page again.
                if (arrayList.size() > 0) {
                    page++;
                    list_data.addAll(arrayList);
                    adapter.setData(list_data);
                }
                iRecycler.setRefreshing(false);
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
        // Does nothing before the first refresh; afterwards it reloads page 1 with a fresh time
        // and isLoad false, without switching the refresh indicator on.
        if(!isFirstLoad){
            page = 1;
            currentTime = DateUtils.getCurrentTimeMillis();
            getData(false);
        }
    }
}
