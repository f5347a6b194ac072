/*
 * Shows the user's subscriptions grouped in an expandable list, loaded on create and on every
 * pull-to-refresh, and lets the adapter report a delete click that sends a second request. The
 * parsed list lands in the shared subscriptionType field, which is handed to the adapter, written
 * to cache and counted to choose between the list and an empty-state scroll view. A delete stores
 * the chosen item and its group in fields before the request, so the later argument-less
 * setSubData callback can remove that item locally once the response has no error. While
 * scrolling, a floating group header overlay mirrors the group at the top of the list and slides
 * up as the next group's row reaches it.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.adapter.SubExpandableListAdapter;
import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.model.Subscription;
import cn.ixtanix.model.SubscriptionList;
import cn.ixtanix.model.SubscriptionType;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DyHttpCallBack;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.SatrSubscribeParser;
import cn.ixtanix.parser.StarTravelParser;
import cn.ixtanix.utils.CacheUtils;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.SubDataCallBack;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class SubscribeActivity extends BaseActivity implements AbsListView.OnScrollListener,
        SubExpandableListAdapter.ISubscribeDel, SubDataCallBack {

    private SubExpandableListAdapter subExpandableListAdapter;
    @SuppressWarnings("rawtypes")
    private StarTravelParser typeStarTravelParser = new StarTravelParser<SubscriptionType>(SubscriptionType.class);
    /**
     * Tag passed to MyCallBack; the shown callback stores it but never branches on it.
     */
    private static final int LOAD_STAR_INFO = 0;

    PullToRefreshLayout pull_refresh_layout;

    private CommonScrollView my_scrollview;
    private SubscriptionType subscriptionType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.subscribea_ctivity, 1);
        setTitle("我的订阅");
        // The initial load uses the same request that the pull-to-refresh listener reruns below.
        loadTripListData();
        pull_refresh_layout = (PullToRefreshLayout) this.findViewById(R.id.pull_refresh_layout);
        my_scrollview = (CommonScrollView) this.findViewById(R.id.my_scrollview);


        indicatorGroup = (FrameLayout) findViewById(R.id.ll_list_group_title);
        el_sub = (ExpandableListView) findViewById(R.id.el_sub);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        subExpandableListAdapter = new SubExpandableListAdapter(this, this, el_sub);
        el_sub.setOnScrollListener(this);
        el_sub.setAdapter(subExpandableListAdapter);
        el_sub.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                /**
                 * 禁止分组默认折叠
                 */
                return true;
            }
        });
        ActionBarPullRefresh actionBarPullRefresh = new ActionBarPullRefresh();
        // Binds the pull gesture to el_sub; each pull reloads the list, and MyCallBack.OnNetFinish
        // calls setRefreshComplete to end the indicator.
        actionBarPullRefresh.init(this,pull_refresh_layout,el_sub,new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                loadTripListData();
            }
        });
    }

    private void loadTripListData() {
        startProgressDialog();
        HashMap<String, String> querys = new HashMap<String, String>();
        querys.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
        querys.put("useCash", "false");
        DMHttpConnection.getData(this, "https://mapi.tickets.example/Subscribe/list.aspx", querys, typeStarTravelParser,
                new MyCallBack(LOAD_STAR_INFO));

    }
    /**
     * 取消订阅
     */
    @Override
    public void onClickSubscribeDel(Subscription subscription, SubscriptionList subscriptionList) {
        // Kept in fields because setSubData takes no arguments and must know which item and group
        // to update after the server answers.
        this.subscription = subscription;
        this.subscriptionList = subscriptionList;
        loadTripDelData(subscription, subscriptionList);

    }
    /**
     * 发送请求
     */
    private void loadTripDelData(Subscription subscription,SubscriptionList subscriptionList) {
        long subid=subscription.getSubscriptionId();
        startProgressDialog();
        HashMap<String, String> querys = new HashMap<String, String>();
        querys.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
        querys.put("subId", String.valueOf(subid));

        // Uses the shared mSatrSubscribeParser and passes this activity, which implements
        // SubDataCallBack; setSubData later reads its result from that same parser instance.
        DMHttpConnection.getData(this, "https://mapi.tickets.example/Subscribe/del.aspx", querys, mSatrSubscribeParser,
               new DyHttpCallBack(this, this, progressDialog));

    }

    /**
     * Holds the delete response; setSubData reads its satrSubscribe field, so request and callback
     * must share this one instance.
     */
    SatrSubscribeParser mSatrSubscribeParser = new SatrSubscribeParser();
    private Subscription subscription;
    private SubscriptionList subscriptionList;
    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    public void setSubData() {
        // A null result leaves the list untouched; a non-empty error is only toasted, and the item
        // stays in place.
        SatrSubscribe starTravelInfo=mSatrSubscribeParser.satrSubscribe;
        if (starTravelInfo!=null) {
            if (!TextUtils.isEmpty(starTravelInfo.error)) {
                Toastutil.showToast(this,starTravelInfo.error);
            } else {
                List<Subscription> subList=subscriptionList.getSubscription();
                // List.remove drops the first element equal to the stored subscription; if it is
                // absent, the list is unchanged but the view is still refreshed and re-cached.
                subList.remove(subscription);
                subExpandableListAdapter.notifyDataSetChanged();

                setUpDate();
                // Sums children across all groups, for example groups of 2 and 0 give 2, so the
                // list stays visible; only a total of 0 switches to the empty-state view.
                int size = 0;
                for (int i = 0; i < subscriptionType.list.size(); i++) {
                    size = size + subscriptionType.list.get(i).Subscription.size();
                }
                if(size==0){
                    el_sub.setVisibility(View.GONE);
                    indicatorGroup.setVisibility(View.GONE);
                    my_scrollview.setVisibility(View.VISIBLE);
                }else{
                    el_sub.setVisibility(View.VISIBLE);
                    my_scrollview.setVisibility(View.GONE);
                }
            }

        }

    }
    /**
     * Writes the current subscriptionType to cache through the inherited aCache, so a deletion is
     * persisted; does nothing before the first successful load.
     */
    public void setUpDate() {
        if (subscriptionType != null) {
            CacheUtils.starModifyCache(this, aCache, subscriptionType);
        }
    }

    /**
     * Completion handler for the list request; the delete request uses DyHttpCallBack instead.
     */
    public class MyCallBack extends HttpCallBack {
        int type;

        public MyCallBack(int type) {
            this.type = type;
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            // The dialog and the pull indicator are stopped before parsing is checked, so they end
            // on every finished load, whether empty or not.
            stopProgressDialog();
            pull_refresh_layout.setRefreshComplete();
            // A null result means nothing parsed; the else branch then hides the list and header
            // and shows the empty-state view.
            subscriptionType = (SubscriptionType) typeStarTravelParser.t;
            if (subscriptionType != null) {
                subExpandableListAdapter.setGroup(subscriptionType);
                setUpDate();
                int size = 0;
                for (int i = 0; i < subscriptionType.list.size(); i++) {
                    size = size + subscriptionType.list.get(i).Subscription.size();
                }
                if(size==0){
                    el_sub.setVisibility(View.GONE);
                    indicatorGroup.setVisibility(View.GONE);
                    my_scrollview.setVisibility(View.VISIBLE);
                }else{
                    el_sub.setVisibility(View.VISIBLE);
                    indicatorGroup.setVisibility(View.VISIBLE);
                    my_scrollview.setVisibility(View.GONE);
                }

            }else{
                el_sub.setVisibility(View.GONE);
                indicatorGroup.setVisibility(View.GONE);
                my_scrollview.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);
            // On failure only the dialog is closed and a toast shown; the previous list and its
            // visibility stay as they were.
            stopProgressDialog();
            toast();
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void dealHeaderClick(int v) {
        // Any header click closes the activity, whatever the id.
        finish();
    }
    // 分组头部 View
    private FrameLayout indicatorGroup;
    private ExpandableListView el_sub;
    private TextView tv_group_name;

    /** 是否折叠了组 */
    private boolean boo_is_collapseGroup = false;
    /** 打开的组为position */
    private int the_group_expand_position = -1;
    /** 分组的高度 **/
    private int indicatorGroupHeight;
    /**
     * Group currently bound into the overlay; -1 until a group has been rendered there.
     */
    private int indicatorGroupId = -1;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ExpandableListView listView = (ExpandableListView) view;
        // 第一行可见的位置
        int npos = view.pointToPosition(0, DensityUtil.dip2px(this, 0));
        if (npos == AbsListView.INVALID_POSITION)
            return;
        // Decodes the flat row into group and child indexes; a child index of -1 means the top row
        // is a group header itself.
        long pos = listView.getExpandableListPosition(npos);
        int childPos = ExpandableListView.getPackedPositionChild(pos);
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        if (childPos == AbsListView.INVALID_POSITION) {
            View groupView = listView.getChildAt(npos - listView.getFirstVisiblePosition());
            // Caches the group row height for sizing the overlay; until a group row has been at
            // the top, the height stays 0 and the method stops below.
            indicatorGroupHeight = groupView.getHeight();
            indicatorGroup.setVisibility(View.GONE);// 第一行为 组view, 直接把头部隐藏
        } else {
            indicatorGroup.setVisibility(View.VISIBLE);
        }
        if (indicatorGroupHeight == 0)
            return;
        if (boo_is_collapseGroup) {
            the_group_expand_position = groupPos;
        }
        // Re-binds the overlay's existing child through the adapter only when the top group
        // changes, passing it as the convert view so it is reused rather than inflated again.
        if (groupPos != indicatorGroupId) {
            subExpandableListAdapter.getGroupView(groupPos, listView.isGroupExpanded(groupPos),
                    indicatorGroup.getChildAt(0), null);
            indicatorGroupId = groupPos;
        }
        // The first callback for a new top group hides the overlay and records the group; the next
        // callback for the same group shows it only if that group is expanded.
        if (the_group_expand_position != groupPos) {// 去掉，否则显示上出现第二排分类
            the_group_expand_position = groupPos;
            indicatorGroup.setVisibility(View.GONE);
        } else {
            boo_is_collapseGroup = false;
            if (listView.isGroupExpanded(the_group_expand_position)) {
                indicatorGroup.setVisibility(View.VISIBLE);
                if (subscriptionType != null) {
                    // Indexes the model by list group position, so the adapter's groups must be in
                    // the same order as subscriptionType's list.
                    SubscriptionList info = subscriptionType.getList().get(the_group_expand_position);
                    if (info != null) {
                        tv_group_name.setText(info.getSubscriptionTypeName());
                    } else
                        indicatorGroup.setVisibility(View.GONE);
                }
            } else {
                indicatorGroup.setVisibility(View.GONE);
            }
        }
        if (indicatorGroupId == -1)
            return;
        // 移动头部, 获得组的高度
        int showHeight = indicatorGroupHeight;
        // Finds the row just under the overlay's bottom edge; if it belongs to another group, its
        // top becomes the visible overlay height.
        int nEndPos = listView.pointToPosition(0, indicatorGroupHeight);
        if (nEndPos == AbsListView.INVALID_POSITION)
            return;
        long pos2 = listView.getExpandableListPosition(nEndPos);
        int groupPos2 = ExpandableListView.getPackedPositionGroup(pos2);
        if (groupPos2 != indicatorGroupId) {
            View viewNext = listView.getChildAt(nEndPos - listView.getFirstVisiblePosition());
            showHeight = viewNext.getTop();
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicatorGroup.getLayoutParams();
        // For example, a height of 60 and the next group's row top at 45 give a margin of -15,
        // shifting the overlay up 15 px as if pushed; within the same group, showHeight equals the
        // height and the margin is 0.
        layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
        indicatorGroup.setLayoutParams(layoutParams);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Same visible-height calculation as the end of onScroll, but on el_sub and against
     * the_group_expand_position; it returns the full height when no row lies under the overlay.
     */
    private int getHeight() {
        int showHeight = indicatorGroupHeight;
        int nEndPos = el_sub.pointToPosition(0, indicatorGroupHeight);
        if (nEndPos == AbsListView.INVALID_POSITION)
            return showHeight;
        long pos = el_sub.getExpandableListPosition(nEndPos);
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        if (groupPos != the_group_expand_position) {
            View viewNext = el_sub.getChildAt(nEndPos - el_sub.getFirstVisiblePosition());
            showHeight = viewNext.getTop();
        }
        return showHeight;
    }

}
