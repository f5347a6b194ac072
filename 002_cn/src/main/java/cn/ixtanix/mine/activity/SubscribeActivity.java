/*
 * Shows the signed-in user's subscriptions as an expandable list grouped by subscription type,
 * with a floating group header pinned to the top while scrolling. The list is fetched on create
 * and on pull-to-refresh. MyCallBack.OnNetFinish takes the result from typeStarTravelParser, hands
 * it to the adapter and writes it to the local subscription cache. A delete tapped in the adapter
 * comes back through onClickSubscribeDel, which remembers the item and its group and sends a
 * delete request. The reply is handled in setSubData, which removes the item locally, updates the
 * cache and switches to the empty-state scroll view when no subscriptions remain.
 */
package cn.ixtanix.mine.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.model.SearchTipModel;
import cn.ixtanix.commonbusiness.helper.StarCacheHelper;
import cn.ixtanix.util.ACache;
import cn.ixtanix.commonbusiness.model.SatrSubscribe;
import cn.ixtanix.commonbusiness.parser.SatrSubscribeParser;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.mine.adapter.SubExpandableListAdapter;
import cn.ixtanix.mine.model.Subscription;
import cn.ixtanix.mine.model.SubscriptionList;
import cn.ixtanix.mine.model.SubscriptionType;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DyHttpCallBack;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.callback.SubDataCallBack;
import cn.ixtanix.star.parser.StarTravelParser;
import cn.ixtanix.trade.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Listens to list scrolling to move the floating header, receives delete clicks from the adapter,
 * and receives the delete result through SubDataCallBack.
 */
public class SubscribeActivity extends BaseActivity implements AbsListView.OnScrollListener, SubExpandableListAdapter.ISubscribeDel, SubDataCallBack {

    /**
     * Its parsed result, field t, is read in MyCallBack.OnNetFinish once the list request
     * finishes.
     */
    private StarTravelParser<SubscriptionType> typeStarTravelParser = new StarTravelParser<SubscriptionType>(SubscriptionType.class);
    /**
     * Holds the delete response in satrSubscribe, which setSubData reads after the delete request
     * returns.
     */
    SatrSubscribeParser mSatrSubscribeParser = new SatrSubscribeParser();
    // 用于删除
    private Subscription subscription;
    /**
     * Group that held the subscription being deleted; setSubData removes the item from this
     * group's list.
     */
    private SubscriptionList subscriptionList;
    private SubExpandableListAdapter subExpandableListAdapter;
    /**
     * Last loaded list; it is null until a list request has finished, and again whenever the
     * parser produced nothing.
     */
    private SubscriptionType subscriptionType;
    private CommonScrollView my_scrollview;
    private FrameLayout indicatorGroup;
    private ExpandableListView el_sub;
    private TextView tv_group_name;
    PullToRefreshLayout pull_refresh_layout;

    // 订阅列表请求类型
    private static final int LOAD_STAR_INFO = 0;

    // 悬浮分组头的高度
    private int indicatorGroupHeight;

    // 是否展开二级的list数据，但是还没有展开过
    private boolean boo_is_collapseGroup = false;
    // 展开的二级数据
    private int the_group_expand_position = -1;
    // 当前悬浮头显示的分组位置
    private int indicatorGroupId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.subscribea_ctivity, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_my_subscription));
        loadTripListData();// 加载订阅列表数据
        pull_refresh_layout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);

        my_scrollview = (CommonScrollView) findViewById(R.id.my_scrollview);//没有订阅演出滚动条

        indicatorGroup = (FrameLayout) findViewById(R.id.ll_list_group_title);
        el_sub = (ExpandableListView) findViewById(R.id.el_sub);//订阅列表
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        subExpandableListAdapter = new SubExpandableListAdapter(this, this, el_sub);//适配器
        el_sub.setOnScrollListener(this);
        el_sub.setAdapter(subExpandableListAdapter);
        // Returning true marks the click as handled, so tapping a group header never expands or
        // collapses it.
        el_sub.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Pulling down reloads the whole list rather than a page of it.
        new ActionBarPullRefresh().init(this, pull_refresh_layout, el_sub, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                loadTripListData();
            }
        });
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getSubscribeMapBuild());
    }


    /**
     * 加载订阅列表
     *
     */
    private void loadTripListData() {
        startProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        // Passed as a request parameter so the list is fetched fresh instead of served from the
        // server's cache.
        params.put("useCache", "false");
        DMHttpConnection.getData(this, "https://mapi.tickets.example/Subscribe/list.aspx", params, typeStarTravelParser, new MyCallBack(LOAD_STAR_INFO));
    }

    /**
     * 删除订阅
     */
    @Override
    public void onClickSubscribeDel(Subscription subscription, SubscriptionList subscriptionList) {
        // Kept in fields because setSubData runs after the request returns and needs to know what
        // to remove.
        this.subscription = subscription;
        this.subscriptionList = subscriptionList;
        loadTripDelData(subscription, subscriptionList);
    }


    /**
     * 请求删除订阅
     */
    private void loadTripDelData(Subscription subscription, SubscriptionList subscriptionList) {
        long subscriptionId = subscription.getSubscriptionId();
        startProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("subId", String.valueOf(subscriptionId));
        // This activity and the open progress dialog are passed to DyHttpCallBack along with the
        // delete parser.
        DMHttpConnection.getData(this, "https://mapi.tickets.example/Subscribe/del.aspx", params, mSatrSubscribeParser, new DyHttpCallBack(this, this, progressDialog));
    }


    //删除
    @Override
    public void setSubData() {
        SatrSubscribe satrSubscribe = mSatrSubscribeParser.satrSubscribe;
        // When nothing was parsed, the local list and the cache stay as they are.
        if (satrSubscribe != null) {
            // A non-empty error from the server is only shown as a toast; the item stays in the
            // list.
            if (!TextUtils.isEmpty(satrSubscribe.error)) {
                ToastUtil.getInstance().showToast(this, satrSubscribe.error);
                return;
            }
            // The item is removed locally before the cache is touched. The cache then drops this
            // id for its type, and setUpDate rewrites the cache from the whole remaining list.
            subscriptionList.getSubscription().remove(subscription);
            subExpandableListAdapter.notifyDataSetChanged();
            if (subscription != null && subscriptionList != null) {
                StarCacheHelper.starPutCache("search", subscription.SubscriptionId, this, ACache.get(this), subscriptionList.SubscriptionTypeId);//删除订阅后更新订阅缓存
            }
            setUpDate();
            // Counts subscriptions across all groups; for example, groups holding 2 and 0 give 2,
            // so the list stays visible, and only a total of 0 switches to the empty-state view.
            int i = 0;
            for (int j = 0; j < subscriptionType.list.size(); j++) {
                i += subscriptionType.list.get(j).Subscription.size();
            }
            if (i == 0) {
                el_sub.setVisibility(View.GONE);
                indicatorGroup.setVisibility(View.GONE);
                my_scrollview.setVisibility(View.VISIBLE);
            } else {
                el_sub.setVisibility(View.VISIBLE);
                my_scrollview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setSearchData(SearchTipModel searchTip, int itemPosition) {

    }

    /**
     * 更新订阅缓存
     */
    public void setUpDate() {
        // The cache is only rewritten when at least one group exists, so an empty result never
        // overwrites it.
        if (subscriptionType != null && subscriptionType.list != null && subscriptionType.list.size() > 0) {
            StarCacheHelper.starModifyCache(this, ACache.get(this), subscriptionType);
        }
    }


    /**
     * 异步回调
     */

    public class MyCallBack extends HttpCallBack {
        int type;

        public MyCallBack(int type) {
            this.type = type;
        }


        @Override
        public void OnReadCacheSuccess(int httpCode, String errorMessage) {
            super.OnReadCacheSuccess(httpCode, errorMessage);

        }

        @Override
        public void OnNetFinish(int httpCode, String errorMessage) {
            super.OnNetFinish(httpCode, errorMessage);
            // Both the progress dialog and the pull-to-refresh spinner are ended before the result
            // is checked.
            stopProgressDialog();
            pull_refresh_layout.setRefreshComplete();
            subscriptionType = typeStarTravelParser.t;
            // A missing result or missing group list is treated the same as having no
            // subscriptions.
            if (subscriptionType != null && subscriptionType.list != null) {
                subExpandableListAdapter.setGroup(subscriptionType);
                setUpDate();
            } else {
                el_sub.setVisibility(View.GONE);
                indicatorGroup.setVisibility(View.GONE);
                my_scrollview.setVisibility(View.VISIBLE);
                return;
            }
            // Same total as in setSubData; a non-empty list also makes the floating header visible
            // again.
            int i = 0;
            for (int j = 0; j < subscriptionType.list.size(); j++) {
                i += subscriptionType.list.get(j).Subscription.size();

            }
            if (i == 0) {
                el_sub.setVisibility(View.GONE);
                indicatorGroup.setVisibility(View.GONE);
                my_scrollview.setVisibility(View.VISIBLE);
            } else {
                el_sub.setVisibility(View.VISIBLE);
                indicatorGroup.setVisibility(View.VISIBLE);
                my_scrollview.setVisibility(View.GONE);
            }
        }

        @Override
        public void OnNetFail(int httpCode, String errorMessage) {
            super.OnNetFail(httpCode, errorMessage);
            stopProgressDialog();
            // On failure the current list and its visibility are left unchanged; only a toast is
            // shown.
            toast();
        }

        @Override
        public void OnNetNotModifySuccess(int httpCode, String errorMessage) {
            super.OnNetNotModifySuccess(httpCode, errorMessage);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void dealHeaderClick(int type) {
        // Header action 4 closes the screen.
        switch (type) {
            case 4:
                finish();
                break;
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }


    /**
     * 滑动事件----------
     */

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Keeps a copy of the top group's header pinned above the list and pushes it up as the next
     * group arrives.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 列表悬浮头部显示
        ExpandableListView list = (ExpandableListView) view;
        // 获取起始位置的坐标
        int position = list.pointToPosition(0, DensityUtil.dip2px(this, 0));
        // The item under the list's top edge, y = 0, decides which group the floating header
        // stands for.
        if (position != ListView.INVALID_POSITION) {
            long packPosition = list.getExpandableListPosition(position);
            // 二级数据的位置
            int childPosition = ExpandableListView.getPackedPositionChild(packPosition);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packPosition);
            // No child position means a real group row sits at the top, so its height is measured
            // and the floating copy is hidden to avoid showing it twice.
            if (childPosition == ListView.INVALID_POSITION) {
                // 拿到头部的高度
                indicatorGroupHeight = list.getChildAt(position - list.getFirstVisiblePosition()).getHeight();
                indicatorGroup.setVisibility(View.GONE);
            } else {
                indicatorGroup.setVisibility(View.VISIBLE);
            }
            // Nothing else is done until a group row has been measured at least once.
            if (indicatorGroupHeight == 0) {
                return;
            }
            if (boo_is_collapseGroup) {
                the_group_expand_position = groupPosition;
            }
            // The adapter's group view is rebound into the header's first child only when the top
            // group changes, reusing that child as the convert view.
            if (groupPosition != indicatorGroupId) {
                subExpandableListAdapter.getGroupView(groupPosition, list.isGroupExpanded(groupPosition), indicatorGroup.getChildAt(0), null);
                indicatorGroupId = groupPosition;
            }
            // When the top group changes it is recorded and the header is hidden for this pass;
            // the next scroll event with the same group takes the else branch.
            if (the_group_expand_position != groupPosition) {
                the_group_expand_position = groupPosition;
                indicatorGroup.setVisibility(View.GONE);
            } else {
                // 展开二级数据的item停留在屏幕顶部的一级数据上
                boo_is_collapseGroup = false;
                // 当该一级数据处于展开的时候，屏幕顶部一直显示该一级数据
                if (list.isGroupExpanded(the_group_expand_position)) {
                    indicatorGroup.setVisibility(View.VISIBLE);
                    if (subscriptionType != null) {
                        List<SubscriptionList> groupList = subscriptionType.getList();
                        SubscriptionList grouda = groupList.get(the_group_expand_position);
                        if (grouda != null) {
                            tv_group_name.setText(grouda.getSubscriptionTypeName());
                        }else {
                            indicatorGroup.setVisibility(View.GONE);
                        }

                    }
                } else {
                    indicatorGroup.setVisibility(View.GONE);
                }
            }
            // Still -1 means no group has been bound into the header yet.
            if (indicatorGroupId == -1) {
                return;
            }
            int groupHeight = indicatorGroupHeight;
            // Looks at the row just below the header's bottom edge. If it belongs to a different
            // group, that row's top limits how far the header may reach. For example, with a
            // header height of 120 and the next group's top at 80, topMargin becomes -40 and the
            // header slides up 40 px. Within the same group the margin stays 0.
            int nextPosition = list.pointToPosition(0, groupHeight);
            if (nextPosition != ListView.INVALID_POSITION) {
                long nextPackPosition = list.getExpandableListPosition(nextPosition);
                int nextGroupPosition = ExpandableListView.getPackedPositionGroup(nextPackPosition);
                if (nextGroupPosition != indicatorGroupId) {
                    View nextGroupView = list.getChildAt(nextPosition - list.getFirstVisiblePosition());
                    groupHeight = nextGroupView.getTop();
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicatorGroup.getLayoutParams();
                layoutParams.topMargin = -(indicatorGroupHeight - groupHeight);
                indicatorGroup.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Same measurement as the end of onScroll, but it compares against the_group_expand_position.
     * It returns the next group row's top when that row is a different group, otherwise the header
     * height.
     */
    private int getHeight() {
        int groupHeight = indicatorGroupHeight;
        int nextPosition = el_sub.pointToPosition(0, groupHeight);
        if (nextPosition != ListView.INVALID_POSITION) {
            long nextPackPosition = el_sub.getExpandableListPosition(nextPosition);
            int nextGroupPosition = ExpandableListView.getPackedPositionGroup(nextPackPosition);
            if (nextGroupPosition != the_group_expand_position) {
                View nextGroupView = el_sub.getChildAt(nextPosition - el_sub.getFirstVisiblePosition());
                return groupHeight = nextGroupView.getTop();
            }
        }
        return groupHeight;
    }
}
