/*
 * Shows one swipeable page per category, each holding a pull-to-refresh list, under a sliding tab
 * strip, and fills the bound page's list from a paged list request. The category list is filled
 * through CategorysUtils when the view is created and again on each resume; a remote fetch started
 * by currentNet can replace it and add page views to match. Selecting a page, or restoring the
 * current category, points the shared listView, pullDownView, mc and categorys fields at that page
 * and reloads page one, while scrolling to the bottom requests the next page. MyHttpCallBack
 * routes responses: type 0 rebuilds the tabs and type 1 applies list data through
 * setListDataSuccess. A subscribe action checks a local cache first, then posts a request whose
 * result returns through setSubData.
 */
package cn.ixtanix.fragment;

import cn.ixtanix.app.AppBundle;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.LoginActivity;
import cn.ixtanix.activity.MainActivity;
import cn.ixtanix.adapter.MyTypeListAdapter;
import cn.ixtanix.adapter.ProjectTypeDataListAdapter;
import cn.ixtanix.model.Categorys;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DyHttpCallBack;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CategoryTypeByCityIdParser;
import cn.ixtanix.commonbusiness.parser.GetCategoryListParser;
import cn.ixtanix.parser.SatrSubscribeParser;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.util.ACache;
import cn.ixtanix.utils.CacheUtils;
import cn.ixtanix.utils.CategorysUtils;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.SubDataCallBack;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.commonbusiness.view.PagerSlidingTabStrip;
import cn.ixtanix.view.SubDialog;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SubDataCallBack so the subscription request's callback can hand the parsed result
 * back through setSubData.
 */
public class TypeClassFragment extends BaseFragment implements SubDataCallBack {

    /**
     * Page size sent as ps; a response with exactly this many items re-enables scroll paging, and
     * any fewer ends it.
     */
    int perPage = 20;

    public String currentCityId = "";

    MainActivity activity = null;

    View mView;

    /**
     * Category for each tab, index-aligned with the page views in list; replaced by the remote
     * response in the type 0 callback.
     */
    List<Categorys> categorysList = new ArrayList<Categorys>();

    ViewPager myViewpager;

    OnArticleSelectedListener mListener;

    /**
     * The host activity is cast to this in onPageSelected and told about each newly selected
     * category and its position.
     */
    public interface OnArticleSelectedListener {
        public void onArticleSelected(Categorys category, int position);
    }

    /**
     * One inflated pull-list page per category; it only grows, so pages inflated for an earlier,
     * longer category list stay in it.
     */
    ArrayList<View> list = null;
    LayoutInflater mInflater;

    MyPagerAdapter adapter;

    /**
     * Adds and removes prebuilt page views; count and titles come from the category list once one
     * is set, otherwise the count comes from the views.
     */
    public class MyPagerAdapter extends PagerAdapter {

        public List<View> mListViews;
        public List<Categorys> categorysList;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        public void setListViews(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            Log.i("aa", "销毁" + arg1);
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            // Example: with 5 categories set and 7 inflated views the pager shows 5 pages; before
            // setCategeryTypeList is called it shows all 7 views.
            return categorysList == null ? mListViews.size() : categorysList.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            View v = mListViews.get(arg1);
            ((ViewPager) arg0).addView(v, 0);
            Log.i("aa", "instantiateItem" + arg1);
            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The view itself is the page key, because instantiateItem returns the view it added.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A placeholder of spaces is the title while no categories are set.
            String s = "                    ";
            if (categorysList != null && categorysList.size() > 0) {
                Categorys categorys = categorysList.get(position);
                s = categorys.CategoryName;
            }
            return s;
        }


        /**
         * Holds the list by reference, so later changes to the passed list show after
         * notifyDataSetChanged.
         */
        public void setCategeryTypeList(List<Categorys> categeryTypeList) {
            this.categorysList = categeryTypeList;
        }

    }

    PagerSlidingTabStrip indicator;

    SatrSubscribeParser mSatrSubscribeParser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.type_class_content, null);

        // Fills categorysList before onActivityCreated runs, so initPage can inflate one page per
        // category.
        CategorysUtils.categorysListInit(categorysList);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires MainActivity as host; initPage and several callbacks read its inflater
        // and CATEGORY_ID.
        activity = (MainActivity) getActivity();
        currentCityId = ShareperfenceUtil.getCityId(getActivity());
        initPage();
    }

    /**
     * Builds the pages and tab strip once; the adapter has no category list yet, so tabs have
     * blank titles until categorysInit or a type 0 response sets one.
     */
    public void initPage() {
        mInflater = activity.getLayoutInflater();
        list = new ArrayList<View>();
        for (int i = 0; i < categorysList.size(); i++) {
            list.add(mInflater.inflate(R.layout.include_abc_pull_list, null));
        }
        myViewpager = (ViewPager) mView.findViewById(R.id.vPager);
        adapter = new MyPagerAdapter(list);
        myViewpager.setAdapter(adapter);
        myViewpager.setCurrentItem(0);

        indicator = (PagerSlidingTabStrip) mView.findViewById(R.id.indicator);
        indicator.setViewPager(myViewpager);
        indicator.setFadingEdgeLength(0);
        // Padding and text size are converted from dp to pixels for the screen density.
        indicator.setTabPaddingLeftRight(DensityUtil.dip2px(activity, 10));
        indicator.setTextSize(DensityUtil.dip2px(activity, 14));

        // Rebuilds the tabs from the adapter now that the pager is attached.
        indicator.notifyDataSetChanged();

    }


    CategoryTypeByCityIdParser typeParser;

    MyHttpCallBack mMyHttpCallBack;

    /**
     * Requests categories for the stored city; the response is applied in
     * MyHttpCallBack.OnNetFinish under type 0.
     */
    public void getCategoryType() {
        mMyHttpCallBack = new MyHttpCallBack(0);

        String cityId = ShareperfenceUtil.getCityId(activity);
        typeParser = new CategoryTypeByCityIdParser();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cityId", cityId);
        DamaiHttpUtil.getCategoryType(activity, map, typeParser, mMyHttpCallBack);
    }


    /**
     * One instance per request: type 0 means category types, type 1 means a page of list data.
     * readCashSuccess records whether cached data arrived for this request.
     */
    public class MyHttpCallBack extends HttpCallBack {

        boolean readCashSuccess = false;

        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;
            readCashSuccess = false;
        }


        @Override
        public void OnReadCacheSuccess(int arg0, String arg1) {
            super.OnReadCacheSuccess(arg0, arg1);

            if (type == 1) {
                readCashSuccess = true;
                if (currentIndex == 1) {
                    setListDataSuccess();
                }
            }
        }

        @Override
        public void OnNetNewDataSuccess(int arg0, String arg1) {
            super.OnNetNewDataSuccess(arg0, arg1);
            try {
                if (type == 1) {
                    setListDataSuccess();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        @Override
        public void OnNetNotModifySuccess(int arg0, String arg1) {
            super.OnNetNotModifySuccess(arg0, arg1);

            if (type == 1) {
                if (currentIndex != 1) {
                    if (readCashSuccess) {
                        setListDataSuccess();
                    }
                }
            }

        }

        @Override
        public void OnNetFail(int arg0, String arg1) {
            super.OnNetFail(arg0, arg1);

            if (type == 0) {
                Toastutil.showToastNetError(activity);
            }
            if (type == 1) {
                if (currentIndex != 1) {
                    if (readCashSuccess) {
                        setListDataSuccess();
                    } else {
                        currentIndex--;
                        isRefresh = false;
                        listView.setOnScrollListener(scorllListener);
                    }
                }
            }

        }

        @Override
        public void OnNetFinish(int arg0, String arg1) {
            super.OnNetFinish(arg0, arg1);

            if (pullDownView != null) {
                pullDownView.setRefreshComplete();
            }
            if (type == 0) {
                if (typeParser.allCategoryResp != null) {
                    categorysList = typeParser.allCategoryResp.CategoryList;
                    // Inflates extra pages only when the new list is longer than the existing
                    // views; with 6 views and 9 categories, 3 are added.
                    for (int j = list.size(); j < categorysList.size(); j++) {
                        list.add(mInflater.inflate(R.layout.include_abc_pull_list, null));
                    }
                    adapter.setCategeryTypeList(categorysList);
                    adapter.notifyDataSetChanged();
                    indicator.notifyDataSetChanged();

                    // Reopens the activity's current category if it is in the new list, otherwise
                    // the first tab.
                    int i = categorysId(categorysList);
                    if (i != -1) {
                        showCurrentType(i);
                        myViewpager.setCurrentItem(i);
                    } else {
                        showCurrentType(0);
                        myViewpager.setCurrentItem(0);
                    }

                }
            }
        }
    }

    // Index of the category matching the activity's current category id, or -1
    public int categorysId(List<Categorys> categorys) {
        int index = -1;

        if (categorys != null && categorys.size() > 0) {
            // The loop does not stop at a match, so with duplicate ids the last matching index is
            // returned.
            for (int i = 0; i < categorys.size(); i++) {
                Categorys c = categorys.get(i);
                if (c.CategoryID == activity.CATEGORY_ID) {
                    index = i;
                }
            }

        }
        return index;
    }

    /**
     * Binds the shared list fields to the page at index and loads page one of its data; callers
     * then move the pager to the same index.
     */
    public void showCurrentType(int index) {
        indicator.setOnPageChangeListener(new MyOnPageChangeListener());

        View v = adapter.mListViews.get(index);
        // mc is sent as the category parameter of each list request.
        mc = "" + categorysList.get(index).CategoryID;
        categorys = categorysList.get(index);
        initListView(v, index);
        currentIndex = 1;
        loadListData();

    }

    GetCategoryListParser getCategoryListParser;

    /**
     * Backing list of the shown list adapter; it is filled in place so the adapter keeps seeing
     * it, and set to null when the page changes.
     */
    private List<ProjectListItem> projectListHot;

    /**
     * Applies a list response to the current page's ListView. Every exception is caught and
     * printed, so a failed update leaves the list as it was and paging on.
     */
    public void setListDataSuccess() {

        try {

            List<ProjectListItem> tempList = null;

            // The parser created by the last loadListData call holds the items in l and a flag in
            // t.
            tempList = getCategoryListParser.categoryProjectList.l;

            if (currentIndex == 1) {
                // When t is 0 the list shows a ProjectTypeDataListAdapter for the category instead
                // of project items, and projectListHot is dropped so the next page-one result
                // builds a new adapter.
                if (getCategoryListParser.categoryProjectList.t == 0) {
                    ProjectTypeDataListAdapter adpket = new ProjectTypeDataListAdapter(
                            activity, categorys, activity.CATEGORY_ID, clickDingyue);
                    listView.setAdapter(adpket);
                    projectListHot = null;
                } else {
                    // The first page-one result builds the adapter around this list; later
                    // page-one results, such as refreshes, copy items into the same list so the
                    // existing adapter keeps its reference.
                    if (projectListHot == null || projectListHot.size() == 0) {
                        projectListHot = tempList;
                        setListData();
                    } else {
                        projectListHot.clear();
                        for (int i = 0; i < tempList.size(); i++) {
                            projectListHot.add(tempList.get(i));
                        }

                        try {
                            // When the list has header views its adapter is a
                            // HeaderViewListAdapter, the cast fails, and the wrapped adapter is
                            // notified instead.
                            BaseAdapter adapter = ((BaseAdapter) listView
                                    .getAdapter());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView
                                    .getAdapter();
                            ((BaseAdapter) adapter.getWrappedAdapter())
                                    .notifyDataSetChanged();
                        }
                    }
                }
            } else {
                Log.i("aa", "projectListHot==" + (projectListHot == null) + (tempList == null));
                // Later pages append to the list built for page one.
                projectListHot.addAll(tempList);

                try {
                    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                } catch (Exception e) {
                    HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView
                            .getAdapter();
                    ((BaseAdapter) adapter.getWrappedAdapter())
                            .notifyDataSetChanged();
                }

            }

            Log.i("aa", "size" + tempList.size());
            isRefresh = false;
            // Paging stays off unless a full page came back; with perPage 20, 20 items keep paging
            // and 12 items stop it.
            if (tempList.size() == perPage) {
                listView.setOnScrollListener(scorllListener);
            }

        } catch (Exception e) {
            // On any failure paging is re-enabled so the user can retry by scrolling.
            e.printStackTrace();
            isRefresh = false;
            listView.setOnScrollListener(scorllListener);
        }

    }

    /**
     * Static filter values shared by all instances and sent with every list request.
     */
    public static String StartTime = "";
    public static String EndTime = "";
    public static String ot = "0";
    String p = "1";
    String v = "0";
    String ps = "" + perPage;
    String key = "";
    String cc = "0";
    /**
     * Static page number, 1 for the first page; reset on refresh, page change and showCurrentType,
     * and raised by the scroll listener.
     */
    public static int currentIndex = 1;
    public static int maxPage = 1;
    String mcName = "";
    String mc = "";
    String currentCity;

    /**
     * Sends one list request for currentIndex with the current filters, creating a fresh parser
     * and type 1 callback on each call.
     */
    public void loadListData() {
        Log.i("aa", "loadListData");
        p = "" + currentIndex;
        getCategoryListParser = new GetCategoryListParser();
        String cityId = ShareperfenceUtil.getCityId(getActivity());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cityId", cityId);
        map.put("mc", mc);
        map.put("cc", cc);
        map.put("p", p);
        map.put("v", v);
        map.put("ps", ps);
        map.put("StartTime", StartTime);
        map.put("EndTime", EndTime);
        map.put("ot", ot);
        map.put("key", key);

        // Shows the refresh indicator; OnNetFinish clears it.
        pullDownView.setRefreshing(true);
        mMyHttpCallBack = new MyHttpCallBack(1);


        DamaiHttpUtil.getCategoryList(getActivity(), map, getCategoryListParser,
                mMyHttpCallBack);
    }

    /**
     * Set while a next-page load is pending so a second one is not started.
     */
    boolean isRefresh;

    public void setListData() {

        Log.i("aa", "projectListHot size--" + projectListHot.size());
        ToolForListView.getIntance().initListViewType(listView, activity, projectListHot,
                categorys, activity.CATEGORY_ID, clickDingyue);

    }

    // 滑动listview进行分页加载
    AbsListView.OnScrollListener scorllListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Fires when the last item is visible. The listener is removed before loading and
            // restored only by setListDataSuccess or a failure, so one scroll to the end sends one
            // request.
            if (totalItemCount > 0
                    && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                if (isRefresh) {
                    return;
                }
                isRefresh = true;
                listView.setOnScrollListener(null);
                currentIndex++;

                //网络请求
                loadListData();
            }
        }
    };


    public void showType() {
        Map<String, String> lMap = new HashMap<String, String>();
        // Reports an analytics event with a fixed size value of 20.
        lMap.put("showTypeSize", String.valueOf(20));
        WdmUtils.projecDaMaiEvent(getActivity(), "ShowTypeEvent", lMap);
    }

    public void showTypeItem(long id) {
        Map<String, String> lMap = new HashMap<String, String>();
        // The category id is added only when one is set.
        if (!TextUtils.isEmpty(mc)) {
            lMap.put("CategoryID", String.valueOf(mc));
        }
        lMap.put("ProjectID", String.valueOf(id));
        WdmUtils.projecDaMaiEvent(getActivity(), "showTypeItem", lMap);
    }


    private int mPosition = 0;

    boolean hasLoadCalendarData = false;


    /**
     * Keeps the shared list fields in step with the page the user selects.
     */
    public class MyOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            mPosition = position;
            categorys = categorysList.get(position);
            // Writes the selection back to the activity, so categorysId finds it on the next
            // onResume.
            activity.CATEGORY_ID = categorys.CategoryID;

            View v = adapter.mListViews.get(position);

            initListView(v, position);

            try {
                // The host must implement OnArticleSelectedListener; otherwise a
                // ClassCastException with a clearer message is thrown.
                mListener = (OnArticleSelectedListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implementOnArticleSelectedListener");
            }
            mListener.onArticleSelected(categorys, position);
            mc = "" + categorys.CategoryID;
            currentIndex = 1;
            // Dropping the old items makes setListDataSuccess build a new adapter for this page.
            projectListHot = null;
            loadListData();
            showType();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    ListView listView;
    PullToRefreshLayout pullDownView;

    /**
     * Points listView and pullDownView at the given page and installs click and pull-to-refresh
     * handlers; list responses go to whichever page was bound last.
     */
    public void initListView(View v, int position) {

        pullDownView = (PullToRefreshLayout) v.findViewById(R.id.pull_refresh_layout);

        listView = (ListView) pullDownView.findViewById(R.id.list_view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores clicks while no project items are loaded, such as when the t == 0 type
                // adapter is shown.
                if (projectListHot == null || projectListHot.size() == 0) {
                    return;
                }
                // getItemAtPosition goes through any header wrapper, so the position maps to the
                // right item.
                ProjectListItem pitem = (ProjectListItem) adapterView
                        .getItemAtPosition(position);

                showTypeItem(pitem.i);
                Intent intent = new Intent().setClassName(activity, AppBundle.TradeMainActivity());

                // The clicked item's i field is passed to the opened activity as ProjectID.
                intent.putExtra("ProjectID", pitem.i);
                startActivity(intent);
            }
        });

        new ActionBarPullRefresh().init(getActivity(),
                pullDownView, listView, new OnRefreshListener() {
                    @Override
                    public void onRefreshStarted(View view) {
                        // Pull to refresh restarts at page one; setListDataSuccess then refills
                        // projectListHot in place.
                        currentIndex = 1;
                        loadListData();
                    }
                });

    }

    TextView show_dingyue_text;

    /**
     * Styles tmpBtn as subscribed or not from the local subscription cache for the current
     * category and city; the city id is parsed as a long, so a non-numeric id throws
     * NumberFormatException.
     */
    public void setTmpButton() {

        String cityId = ShareperfenceUtil.getCityId(activity);
        boolean isSub = CacheUtils.starGetCache(mActivity, categorys.CategoryID, ACache.get(mActivity),
                1,
                Long.parseLong(cityId));
        if (isSub) {
            tmpBtn.setTextColor(0xff909090);
            tmpBtn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.star_sub_bg_enabled));
            tmpBtn.setText("已订阅");
        } else {
            tmpBtn.setTextColor(0xffE41B46);
            tmpBtn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.star_sub_bg));
            tmpBtn.setText("订阅");
        }
    }

    public TextView tmpBtn = null;

    public View headview = null;

    /**
     * Handed to list adapters so their subscribe action calls back into the fragment's
     * clickDingyue.
     */
    MyTypeListAdapter.ClickDingyue clickDingyue = new MyTypeListAdapter.ClickDingyue() {
        @Override
        public void clickDingyue() {
            TypeClassFragment.this.clickDingyue();
        }
    };

    /**
     * Cleared while a subscription request runs and set again in setSubData.
     */
    private boolean falge = true;
    /**
     * Subscription type sent with the request and used for cache reads and writes.
     */
    private int TYPEYANCHU = 1;

    /**
     * Needs a stored login key; without one the login screen opens with request code 10001.
     */
    public void clickDingyue() {

        String strLoginKey = ShareperfenceUtil.getLoginKey(mActivity);
        if (!TextUtils.isEmpty(strLoginKey)) {
            if (categorys != null) {
                int iCategoryID = categorys.CategoryID;
                loadSubscribeData(categorys.CategoryName, iCategoryID, TYPEYANCHU);
            }
        } else {
            LoginActivity.invoke(mActivity, 10001);
        }
    }

    /**
     * A cache hit counts as already subscribed and only shows a toast; otherwise a request is sent
     * whose result returns through setSubData via DyHttpCallBack.
     */
    private void loadSubscribeData(String name, long iCategoryID, int iType) {

        String cityId = ShareperfenceUtil.getCityId(mActivity);
        boolean bCache = CacheUtils.starGetCache(mActivity, iCategoryID, aCache, iType, Long.parseLong(cityId));

        if (!bCache) {
            // Marks a subscription request as running; setSubData sets it back.
            falge = false;
            startProgressDialog();
            mSatrSubscribeParser = new SatrSubscribeParser();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(iCategoryID));
            map.put("cityId", String.valueOf(cityId));
            map.put("loginkey", ShareperfenceUtil.getLoginKey(mActivity));
            map.put("name", String.valueOf(name));
            map.put("type", String.valueOf(iType));
            map.put("useCash", "false");
            DMHttpConnection.getData(mActivity, "https://api.example/Subscribe/add.aspx", map,
                    mSatrSubscribeParser, new DyHttpCallBack(mActivity, this, progressDialog));
        } else {
            Toastutil.showToast(mActivity, "已订阅");
        }
    }


    @Override
    public void setSubData() {
        SatrSubscribe satrSubscribe = mSatrSubscribeParser.satrSubscribe;
        falge = true;
        if (null != satrSubscribe) {
            if (!TextUtils.isEmpty(satrSubscribe.error)) {
                Toastutil.showToast(mActivity, satrSubscribe.error);
            } else {
                int iCategoryID = categorys.CategoryID;
                CacheUtils.starPutCache(categorys.CategoryName, iCategoryID, mActivity, aCache, TYPEYANCHU);
                BaseAdapter adapter = ((BaseAdapter) listView.getAdapter());
                adapter.notifyDataSetChanged();
                startCouponDialog();
            }
        }
    }


    private void startCouponDialog() {
        final SubDialog mCouponDialog = new SubDialog(mActivity, R.style.myDialogTheme);
        // The dialog text is built from the stored city name and the current category name.
        String strContent = "你已订阅" + ShareperfenceUtil.getCityName(mActivity) + "的" + categorys.CategoryName;
        mCouponDialog.setContent(strContent);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new SubDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("aa", "pause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("a", "onResume");
        // Each resume refills the categories and reloads page one of the current category.
        categorysInit();
    }


    /**
     * Category of the currently bound page, read by the subscribe flow and passed to list
     * adapters.
     */
    Categorys categorys;

    /**
     * Refills categorysList through CategorysUtils, then rebuilds the tabs and reopens the
     * activity's category or the first tab.
     */
    public void categorysInit() {
        CategorysUtils.categorysListInit(categorysList);

        adapter.setCategeryTypeList(categorysList);
        adapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();

        int i = categorysId(categorysList);
        if (i != -1) {
            showCurrentType(i);
            myViewpager.setCurrentItem(i);
        } else {
            showCurrentType(0);
            myViewpager.setCurrentItem(0);
        }
    }


    public void currentNet() {
        String cityId = ShareperfenceUtil.getCityId(getActivity());
        // Remote categories are fetched only when a city id is stored.
        if (!TextUtils.isEmpty(cityId)) {
            currentCityId = ShareperfenceUtil.getCityId(getActivity());
            getCategoryType();
        }
    }

    @Override
    public void dealHeaderClick(int type) {
    }

}
