/*
 * Lists ticket transfer records from the switching-out and switched-out group queries in a
 * pull-to-refresh list with two groups. A refresh sets page to 1 and requests the in-progress
 * group, whose onFinish chains to the paged completed-group request. That second request's
 * onFinish gives the shared list to the adapter, stops the refresh indicator and toggles the
 * no-data view. Load-more sends only the completed-group request, which appends the next page.
 * Headers use data types 1 and 2 and entries 3 and 4, all held in one list field.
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

public class SwitchOutFragment extends BaseFragment {
    /**
     * Built with mode 1; it is given the same list instance after each completed-group request.
     */
    TicketSwitchAdapter adapter;
    private IRecyclerView iRecycler;
    private View foot;
    /**
     * Rows in display order, headers included; only the in-progress request's callbacks clear it.
     */
    private List<SwitchOutModel> list;
    private LinearLayout ll_load_more;
    private LinearLayout ll_no_more;
    private LinearLayout ll_no_data;

    /**
     * Cached host activity, used by loadDataView's getPosition() check.
     */
    private IndexActivity activity;
    public static SwitchOutFragment newInstance() {
        return new SwitchOutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs first because setListeners attaches to the recycler that it finds.
        View view = inflater.inflate(R.layout.tw_fragment_switch_out, null);
        initViews(view);
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears isFirst; later resumes reload when the network is
        // available.
        if (isFirst) {
            isFirst = false;
        } else {
            if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                loadDataView();
            }
        }
    }

    /**
     * Next completed-group page number. loadDataView resets it to 1, and each non-empty page
     * advances it by one.
     */
    private int page = 1;
    private int pageSize = 5;

    private void setListeners() {
        iRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                iRecycler.setRefreshing(true);
                // A pull-to-refresh reloads both groups from page 1.
                loadDataView();
            }
        });
        iRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Load-more fetches only the next completed page and appends it.
                requestSwitchedData();
            }
        });
        // Queued on the view so the refreshing state is set once the view is attached.
        iRecycler.post(new Runnable() {

            @Override
            public void run() {
                iRecycler.setRefreshing(true);

            }
        });
    }

    private void loadDataView() {
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // Resetting page here makes the chained completed-group request start again from page
            // 1.
            page = 1;
            requestSwitchingData();
        } else {
            // While isFirst is still true, the offline toast appears only if the activity's
            // getPosition() returns 3.
            if (isFirst) {
                if (activity.getPosition() == 3) {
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
            // Offline, nothing is fetched, so the no-data view follows the list's current
            // contents.
            if (list != null && list.size() > 0) {
                ll_no_data.setVisibility(View.GONE);
            } else {
                ll_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True until the first onResume; it also gates the offline toast in loadDataView.
     */
    private Boolean isFirst = true;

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
        // The load-more footer is hidden from the start.
        iRecycler.getLoadMoreFooterView().setVisibility(View.GONE);
        ll_no_data = (LinearLayout) (Object) view.findViewById(R.id.ll_no_data);

        adapter = new TicketSwitchAdapter(getActivity(), 1);
        iRecycler.setAdapter(adapter);

        // The adapter first receives this list in the completed-group onFinish.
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
        HttpApi.get(getActivity(), Constant.QUERY_SWITCHING_OUT_GROUP, map, new OnNetDialogFinish(getActivity(), false) {

            @Override
            public void onSuccess(String response) {
                Log.i("twdebug", "正在转出的：" + response);

                // Cleared before parsing, so an empty successful response also
                // empties the list.
                list.clear();
                LogUtils.d(response);
                SwitchingOutTicketsModel refObj = (SwitchingOutTicketsModel) JsonUtils.getModel(response,
                        SwitchingOutTicketsModel.class);
                if (refObj != null && refObj.getData() != null) {
                    // Entries are read from getData().getTransfer_list() and tagged 3; a type-1
                    // header is inserted first only when at least one entry arrived.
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
                // The list is cleared on failure as well, so a refresh that fails here still shows
                // only completed rows.
                list.clear();
                iRecycler.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The completed-group request always follows from onFinish, so the in-progress
                // rows precede the completed rows.
                requestSwitchedData();
            }
        });
    }

    private void requestSwitchedData() {
        Map<String, String> map = new HashMap<String, String>();
        // page and pageSize go out as strings; pageSize stays 5.
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        Log.i("twdebug", "url：" + Constant.QUERY_SWITCHED_OUT_GROUP);

        HttpApi.get(getActivity(), Constant.QUERY_SWITCHED_OUT_GROUP, map, new OnNetDialogFinish(getActivity(), false) {

            @Override
            public void onSuccess(String response) {

                LogUtils.d(response);
                Log.i("twdebug", "已转出的：" + response);
                SwitchedOutTicketsModel refObj = (SwitchedOutTicketsModel) JsonUtils.getModel(response,
                        SwitchedOutTicketsModel.class);
                if (refObj != null && refObj.getData() != null) {
                    List<SwitchOutModel> infos = refObj.getData();
                    if (infos != null && infos.size() > 0) {
                        for (int i = 0; i < infos.size(); i++) {
                            infos.get(i).setData_type(4);
                        }
                        // Only page 1 gets the type-2 header. For example, three entries on page 1
                        // add the header plus three rows and move page to 2; a later page 2 adds
                        // rows only.
                        if (page == 1) {
                            setData(2);
                        }
                        list.addAll(infos);
                        // page does not move on an empty result, so repeated load-more keeps
                        // asking for the same page.
                        page++;
                    }
                }
            }

            @Override
            public void onFail(String exception) {
                // The list is kept as it was; the toast is the only reaction, and onFinish still
                // refreshes the view.
                ToastUtils.showToast(SwitchOutFragment.this.getActivity(), R.string.tw_net_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The refresh indicator is stopped only here, after the adapter gets the list, and
                // the no-data view shows when the list is empty.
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
