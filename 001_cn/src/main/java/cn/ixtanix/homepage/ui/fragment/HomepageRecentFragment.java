/*
 * A fragment that shows one tab of a horizontal recycler list. Callers create it with newInstance
 * and then call setData, which stores the index, tab name and items in the arguments bundle.
 * onCreateView reads these back, builds the list with a horizontal layout manager, spacing and an
 * adapter, and gives the adapter the tab name and items. The top divider is hidden for index 0 and
 * shown for any other index.
 */
package cn.ixtanix.homepage.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.homepage.bean.HomePageRecentProject;

import java.util.ArrayList;
import java.util.List;

import tb.RecentProjectAdapter;
import tb.SpaceItemDecoration;

/**
 * 首页最近项目的横向列表
 */
public class HomepageRecentFragment extends Fragment {

    private View mRecentPageDivider;
    private RecyclerView mRecentRecyclerView;
    private String mTabName;
    private List<HomePageRecentProject.Labels.HomePageRecentItems> mData;
    private RecentProjectAdapter mRecentAdapter;
    /**
     * Position of this tab among its siblings, read from the arguments.
     */
    private int mIndex;

    /**
     * The arguments bundle starts empty. Tab data comes through setData, which keeps it in the
     * bundle, so a fragment the system recreates shows the same tab.
     */
    public static HomepageRecentFragment newInstance() {
        HomepageRecentFragment fragment = new HomepageRecentFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Call before onCreateView, which reads these arguments once. The list is kept by reference,
     * not copied.
     */
    public void setData(int index, String tabName, ArrayList<HomePageRecentProject.Labels.HomePageRecentItems> data) {
        // getArguments is null for a fragment made with the bare constructor, so setData needs the
        // bundle that newInstance sets.
        getArguments().putInt("index", index);
        getArguments().putString("tabName", tabName);
        getArguments().putSerializable("data", data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.homepage_recent_list, container, false);
        // If setData was never called, the bundle defaults apply: index 0, a null tab name and
        // null data. The divider is then hidden and the adapter gets nulls.
        mIndex = getArguments().getInt("index");
        mTabName = getArguments().getString("tabName");
        // The bundle holds the ArrayList passed to setData, so this unchecked cast to List matches
        // it.
        mData = (List<HomePageRecentProject.Labels.HomePageRecentItems>) getArguments().getSerializable("data");
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        mRecentPageDivider = rootView.findViewById(R.id.homepage_recent_page_divider);
        mRecentRecyclerView = (RecyclerView) rootView.findViewById(R.id.homepage_recent_recyclerview);
        // Built from the fragment's context, which the fragment has while onCreateView runs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecentRecyclerView.setLayoutManager(layoutManager);
        // 添加 RecyclerView 间距
        SpaceItemDecoration divider = new SpaceItemDecoration(12, 0);
        mRecentRecyclerView.addItemDecoration(divider);
        mRecentAdapter = new RecentProjectAdapter(getContext());
        mRecentRecyclerView.setAdapter(mRecentAdapter);
    }

    private void initData() {
        // Any exception thrown while setting the divider or the adapter data is printed and
        // swallowed. The root view is still returned, though the list may show no items.
        try {
            mRecentPageDivider.setVisibility(mIndex == 0 ? View.GONE : View.VISIBLE);
            mRecentAdapter.setData(mTabName, mData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
