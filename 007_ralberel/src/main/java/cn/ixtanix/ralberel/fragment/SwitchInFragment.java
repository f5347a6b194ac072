/*
 * Lists ticket transfer records from the switching-in and switched-in group queries in a
 * pull-to-refresh list with two groups. A refresh resets page to 1 and requests the in-progress
 * group. That request's onFinish chains to the paged completed-group request, whose onFinish hands
 * the list to the adapter and toggles the no-data view. Load-more sends only the completed-group
 * request and appends the next page. Rows carry data type 1 or 2 for the two group headers and 3
 * or 4 for their entries, all kept in one list field that both requests fill in turn.
 */
package cn.ixtanix.ralberel.fragment;

import com.ralberel.utils.NetWorkUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.activity.IndexActivity;
import cn.ixtanix.ralberel.adapter.TicketSwitchAdapter;
import cn.ixtanix.ralberel.base.BaseFragment;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.model.SwitchOutModel;
import cn.ixtanix.ralberel.model.SwitchedOutTicketsModel;
import cn.ixtanix.ralberel.model.SwitchingOutTicketsModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.ralberel.utils.LogUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchInFragment extends BaseFragment {
    /**
     * Built with mode 2; it receives the same list instance each time the completed-group request
     * finishes.
     */
    TicketSwitchAdapter adapter;
    private IRecyclerView iRecycler;
    /**
     * Header rows and entries in display order; only the in-progress request's callbacks clear it,
     * so load-more pages are appended to what is already there.
     */
    private List<SwitchOutModel> list;
    private LinearLayout ll_no_data;
    /**
     * Cached host activity; loadDataView reads its getPosition() to decide whether to show the
     * offline toast.
     */
    private IndexActivity activity;

    public static SwitchInFragment newInstance() {
        return new SwitchInFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before setListeners, because the listeners are attached to the
        // recycler that initViews looks up.
        View view = inflater.inflate(R.layout.tw_fragment_switch_out, null);
        initViews(view);
        setListeners();
        return view;
    }

    /**
     * Next completed-group page to request; loadDataView resets it to 1, and it advances only when
     * a page returns at least one entry.
     */
    private int page = 1;
    private int pageSize = 5;

    private void setListeners() {
        iRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                iRecycler.setRefreshing(true);
                // A pull-to-refresh does a full reload of both groups from page 1.
                loadDataView();
            }
        });
        iRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Load-more skips the in-progress request and appends the next completed page
                // without clearing the list.
                requestSwitchedData();
            }
        });
        // Posted to the view's queue so the refreshing state is set after the view is attached
        // rather than during onCreateView.
        iRecycler.post(new Runnable() {

            @Override
            public void run() {
                iRecycler.setRefreshing(true);

            }
        });
    }

    private void loadDataView() {
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            page = 1;
            // The in-progress request runs first; the completed-group request is started from its
            // onFinish.
            requestSwitchingData();
            ((IndexActivity) getActivity()).initNumber();
        } else {
            // Before the first onResume, the offline toast appears only when the activity's
            // getPosition() returns 2; after that, every offline reload shows it.
            if (isFirst) {
                if (activity.getPosition() == 2) {
                    ToastUtils.showToast(getActivity(), R.string.tw_net_error);
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.tw_net_error);
            }
            iRecycler.post(new Runnable() {
                @Override
                public void run() {
                    iRecycler.setRefreshing(false);
                }
            });
            // Nothing is fetched offline, so the no-data view reflects whatever the list already
            // holds.
            if (list != null && list.size() > 0) {
                ll_no_data.setVisibility(View.GONE);
            } else {
                ll_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True until the first onResume; it both skips the reload on that first resume and limits the
     * offline toast in loadDataView.
     */
    private Boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume does not reload; later resumes reload only when the network is
        // available, so the offline branch of loadDataView is not reached from here.
        if (isFirst) {
            isFirst = false;
        } else {
            if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                loadDataView();
            }
        }
    }

    private void initViews(View view) {
        activity = (IndexActivity) getActivity();

        iRecycler = (IRecyclerView) (Object) view.findViewById(R.id.xRecycler);
        iRecycler.setRefreshHeaderView(PullToRefreshHeaderView.getInstance(getActivity()));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        iRecycler.setLayoutManager(manager);
        iRecycler.setRefreshEnabled(true);
        iRecycler.setLoadMoreEnabled(true);
        iRecycler.setIsAutoToDefault(false);
        // The load-more footer starts hidden.
        iRecycler.getLoadMoreFooterView().setVisibility(View.GONE);
        ll_no_data = (LinearLayout) (Object) view.findViewById(R.id.ll_no_data);

        adapter = new TicketSwitchAdapter(getActivity(), 2);
        iRecycler.setAdapter(adapter);

        // The adapter only receives this list in the completed-group onFinish, not here.
        list = new ArrayList<>();

    }

    // Adds a header row of the given data type to the list
    private void setData(int type) {
        SwitchOutModel model = new SwitchOutModel();
        model.setData_type(type);
        list.add(model);

    }

    private void requestSwitchingData() {
        HashMap<String, String> map = new HashMap<String, String>();
        HttpApi.get(getActivity(), Constant.QUERY_SWITCHING_IN_GROUP, map, new OnNetDialogFinish(getActivity(), false) {

            @Override
            public void onSuccess(String response) {
                Log.i("twdebug", "正在转入的：" + response);

                // Cleared before parsing, so an empty successful response also
                // empties the list.
                list.clear();
                LogUtils.d(response);
                SwitchingOutTicketsModel refObj = (SwitchingOutTicketsModel) JsonUtils.getModel(response,
                        SwitchingOutTicketsModel.class);
                if (refObj != null && refObj.getData() != null) {
                    // Each in-progress entry is tagged 3, and a single type-1 header goes in
                    // front, but only when there is at least one entry, so an empty group adds no
                    // header.
                    List<SwitchOutModel> infos = refObj.getData().getTransfer_list();
                    if (infos != null && infos.size() > 0) {
                        for (int i = 0; i < infos.size(); i++) {
                            infos.get(i).setData_type(3);
                        }
                        setData(1);
                        list.addAll(infos);
                    }
                }
            }

            @Override
            public void onFail(String exception) {
                // A failure also empties the list, so the completed group is rebuilt from page 1.
                list.clear();
                iRecycler.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Chaining from onFinish fetches the two groups in order, so the in-progress rows
                // always come before the completed rows in the list.
                requestSwitchedData();
            }
        });
    }

    private void requestSwitchedData() {
        Map<String, String> map = new HashMap<String, String>();
        // Both values are sent as decimal strings; pageSize is fixed at 5.
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");

        HttpApi.get(getActivity(), Constant.QUERY_SWITCHED_IN_GROUP, map, new OnNetDialogFinish(getActivity(), false) {

            @Override
            public void onSuccess(String response) {
                LogUtils.d(response);
                Log.i("twdebug", "已转入的：" + response);
                iRecycler.setRefreshing(false);
                SwitchedOutTicketsModel refObj = (SwitchedOutTicketsModel) JsonUtils.getModel(response,
                        SwitchedOutTicketsModel.class);
                if (refObj != null && refObj.getData() != null) {
                    List<SwitchOutModel> infos = refObj.getData();
                    if (infos != null && infos.size() > 0) {
                        for (int i = 0; i < infos.size(); i++) {
                            infos.get(i).setData_type(4);
                        }
                        // The type-2 header is added only for page 1. For example, five entries on
                        // page 1 add the header plus five rows and set page to 2; page 2 then
                        // appends its entries under the same header.
                        if (page == 1) {
                            setData(2);
                        }
                        list.addAll(infos);
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again.
                        page++;
                    }
                }
            }

            @Override
            public void onFail(String exception) {
                // On failure the list is left as it was; onFinish still redraws it.
                ToastUtils.showToast(SwitchInFragment.this.getActivity(), R.string.tw_net_error);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The same list reference is handed over every time, and the no-data view is shown
                // only when the list is empty.
                adapter.setData(list);
                iRecycler.setRefreshing(false);
                if (list != null && list.size() > 0) {
                    ll_no_data.setVisibility(View.GONE);
                } else {
                    ll_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
