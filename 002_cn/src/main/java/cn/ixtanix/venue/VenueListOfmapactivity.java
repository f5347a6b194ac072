/*
 * Shows a paged list of projects held at one venue, which is named in the intent extras, in a
 * layout whose top strip is a tap-to-close area. onCreate reads the extras, wires the views
 * through initListView, and then calls loadListData for page currentIndex. categoryListHandler
 * gets the reply on the main thread and either swaps in a no-data adapter, replaces the list on
 * page 1, or appends to it on later pages. Paging runs through scorllListener, which is attached
 * only after a full page arrives. Pull-to-refresh resets to page 1, and tapping a row opens the
 * project detail page and closes this screen.
 */
package cn.ixtanix.venue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.adapter.ProjectNODataListAdapter;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.commonbusiness.parser.GetCategoryListParser;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.uikit.image.DMImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 演出场馆界面
 * 
 */
public class VenueListOfmapactivity extends BaseActivity {

    PullToRefreshLayout pullDownView;
    ListView listView;

    TextView textTitle;
    TextView textAddress;
    // 关闭
    View closeView;
    LinearLayout touchView;
    /**
     * A new parser is made on each loadListData call, and the handler reads the list from
     * whichever parser was made last.
     */
    GetCategoryListParser getCategoryListParser;
    // 是否正在加载
    boolean isRefresh;
    // 热门项目
    private List<ProjectListItem> projectListHot;

    /**
     * Runs on the main thread with the response from the last loadListData call; what == 100 means
     * success; any other code shows a network-error toast and, for a later page, steps back to
     * the last loaded page so that scrolling asks for it again.
     */
    private Handler categoryListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                stopProgressDialog();
                int result = msg.what;
                pullDownView.setRefreshComplete();
                if (result == 100) {// 成功
                    List<ProjectListItem> tempList = getCategoryListParser.categoryProjectList.l;
                    if (currentIndex == 1) {
                        // When page 1 comes back with t of 0, projectListHot becomes null and a
                        // no-data adapter replaces MyAdapter, so row clicks are ignored.
                        if (getCategoryListParser.categoryProjectList.t == 0) {
                            projectListHot = null;
                            ProjectNODataListAdapter adapter = new ProjectNODataListAdapter(
                                    VenueListOfmapactivity.this);
                            listView.setAdapter(adapter);
                        }
                        else {
                            projectListHot = tempList;
                            setListData();
                        }
                    }
                    else {
                        // Appends to the same list that MyAdapter reads. The catch below unwraps a
                        // HeaderViewListAdapter when the list's adapter is not a BaseAdapter
                        // itself.
                        projectListHot.addAll(tempList);
                        try {
                            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                        }
                        catch (Exception e) {
                            ((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                        }
                    }
                    LogUtil.i("aa", "size" + tempList.size());
                    isRefresh = false;
                    // Only a full page re-attaches paging. For example, 20 items out of 20
                    // re-attach the listener, while 13 items mark the last page and scrolling
                    // stops asking for more.
                    if (tempList.size() == perPage) {
                        listView.setOnScrollListener(scorllListener);
                    }
                }
                else {
                    ToastUtil.getInstance().showNetError(VenueListOfmapactivity.this);
                    if (currentIndex > 1) {
                        currentIndex--;
                        // The listener goes back while isRefresh is still set, so it waits for the
                        // next scroll.
                        listView.setOnScrollListener(scorllListener);
                        isRefresh = false;
                    }
                }
            }
            catch (Exception e) {

                // Any exception while handling the reply is only printed, so the list stays as it
                // was.
                e.printStackTrace();
            }

        }
    };
    /**
     * These defaults are overwritten from the intent extras in onCreate.
     */
    String venueName = "";
    String venueId = "";
    String venueAddress = "";

    boolean hasLoadCalendarData = false;

    /**
     * 初始化列表
     */
    public void setListData() {
        // Builds a new MyAdapter each time page 1 loads with data, so the list starts again from
        // the top.
        DamaiListViewUtil.getIntance().initListViewWithGoogleCards(listView, new MyAdapter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.venue_list_ofmap_activity);
        // The intent must carry extras, because getExtras() is dereferenced here without a check.
        venueName = getIntent().getExtras().getString("venuename");
        venueAddress = getIntent().getExtras().getString("venueaddress");
        venueId = getIntent().getExtras().getString("venueid");
        // The mc extra replaces the default "0" and is sent as the mc query parameter.
        mc = getIntent().getExtras().getString("mc");
        initListView();
        loadListData();
    }

    AbsListView.OnScrollListener scorllListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The last row is visible. For example, with firstVisibleItem 10, visibleItemCount 10
            // and totalItemCount 20, the sum is 20 and the next page is requested.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {

                if (!isRefresh) {
                    isRefresh = true;
                    // Detaching the listener stops repeated onScroll calls from sending more
                    // requests while this one is in flight. The handler attaches it again.
                    listView.setOnScrollListener(null);
                    currentIndex++;
                    loadListData();
                }
            }
        }
    };

    public void initListView() {
        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        listView = (ListView) pullDownView.findViewById(R.id.list_view);
        ActionBarPullRefresh listPull = new ActionBarPullRefresh();
        listPull.init(this, pullDownView, listView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                // Refresh restarts at page 1 without detaching the scroll listener or changing
                // isRefresh.
                currentIndex = 1;
                loadListData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This also covers the no-data adapter, where projectListHot is null.
                if (projectListHot == null || projectListHot.size() == 0) {
                } else {
                    Bundle projectBundle = new Bundle();
                    // The item's i value is passed as ProjectID, and this screen finishes once the
                    // detail page is opened.
                    projectBundle.putLong("ProjectID", projectListHot.get(position).i);
                    DMNav.from(mContext).withExtras(projectBundle).toUri(NavUri.page("projectdetail"));
                    finish();
                }
            }
        });
        touchView = (LinearLayout) findViewById(R.id.touch_view);
        // The tap-to-close strip is the full screen width and 3/10 of the screen height. For
        // example, on a 1920-pixel screen it is 576 pixels tall.
        touchView.setLayoutParams(new LinearLayout.LayoutParams(DevicesUtil.getScreenWidth(), DevicesUtil
                .getScreenHeight() * 3 / 10));
        touchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        closeView = findViewById(R.id.close_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        textTitle = (TextView) findViewById(R.id.title_text);
        textTitle.setText(venueName);

    }

    /**
     * perPage sets both the ps page-size parameter and the full-page check in the handler, so the
     * two always agree.
     */
    int perPage = 20;
    // 项目大类
    String mc = "0";

    // 分类
    String cc = "0";

    // 页码
    String p = "1";

    String v = "0";

    // 每页显示数量
    String ps = "" + perPage;

    // 开始时间
    String StartTime = "";

    // 结束时间
    String EndTime = "";

    // 排序类型
    String ot = "0";

    // 关键字
    String key = "";
    // 当前页数
    int currentIndex = 1;

    /**
     * Sends the query for page currentIndex and shows a progress dialog. The handler stops the
     * dialog when the reply arrives.
     */
    public void loadListData() {
        // The page number is sent as a string derived from currentIndex.
        p = "" + currentIndex;
        startProgressDialog();
        getCategoryListParser = new GetCategoryListParser();
        String cityId = DamaiShareperfence.getCityId();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cityId", cityId);
        map.put("mc", mc);
        map.put("cc", cc);
        map.put("p", p);
        // The v parameter is filled from venueId.
        map.put("v", venueId);
        map.put("ps", ps);
        map.put("StartTime", StartTime);
        map.put("EndTime", EndTime);
        map.put("ot", ot);
        map.put("key", key);
        DamaiHttpUtil.getCategoryList(this, map, getCategoryListParser, categoryListHandler, true);
    }

    /**
     * Only header type 4 is handled, and it closes the screen.
     */
    public void dealHeaderClick(int type) {
        if (type == 4) {
            finish();
        }
    }

    /**
     * 热门
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list, as after an empty first page, shows zero rows.
            return projectListHot == null ? 0 : projectListHot.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the project. Callers read projectListHot
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Rows are inflated once and then reused, with their views cached in a ViewHolder
                // tag.
                convertView = mInflater.inflate(R.layout.map_list_item, null);
                holder.iv_project = (DMImageView) convertView.findViewById(R.id.ivProjectImage);
                holder.tv_project_name = (TextView) convertView.findViewById(R.id.tvProjectName);
                holder.tv_project_time = (TextView) convertView.findViewById(R.id.tvTime);
                holder.line = convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            ProjectListItem item = projectListHot.get(position);
            holder.tv_project_name.setText(item.n);
            holder.tv_project_time.setText(item.t);
            // Asks for every project image at a fixed size of 155 by 213.
            int width = 155;
            int height = 213;
            String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(
                    ImageAddress.getProjectIdImage(item.i), width, height);
            LogUtil.i("aa", "urlCustom-->" + urlCustom);
            // A recycled row may still have an earlier load running. Cancelling its ticket stops
            // an old image from landing in the reused row.
            if (holder.iv_project.getTag() instanceof DMImageTicket) {
                ((DMImageTicket) holder.iv_project.getTag()).cancel();
            }
            holder.iv_project.setTag(urlCustom);
            DMImageTicket ticket = DMImageLoader.instance().load(urlCustom).placeholder(R.drawable.damai_imagebg)
                    .error(R.drawable.damai_imagebg).into(holder.iv_project);
            // Stores the ticket in place of the URL, so the next reuse of this row can cancel the
            // load.
            holder.iv_project.setTag(ticket);
            // Hides the divider under the last row only.
            if (position == getCount() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            // 项目图片
            DMImageView iv_project;
            // 项目名称
            TextView tv_project_name;
            // 项目时间
            TextView tv_project_time;
            View line;
        }
    }

    /**
     * Nothing happens when the progress dialog is dismissed.
     */
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }
}
