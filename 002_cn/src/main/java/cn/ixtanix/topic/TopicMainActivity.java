/*
 * Shows one topic: a list header with a picture, title and text, above a list of HotProject rows
 * loaded by activity id. initView reads the id from the launching intent, builds the header and
 * the list, then calls loadListData. loadListData sends the request with a new
 * GetActivityListParser and MyHttpCallBack. A cache or network success calls setData, which copies
 * the parser's specialProjectList into the header and the adapter. Pull-to-refresh runs
 * loadListData again, and OnNetFinish stops the spinner. share reuses the last parser result and
 * the image path saved when the picture loaded.
 */
package cn.ixtanix.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.commonbusiness.parser.GetActivityListParser;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.topic.adapter.MyHotListAdapter;
import cn.ixtanix.topic.ut.TopicUTHelper;
import cn.ixtanix.trade.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicMainActivity extends DamaiBaseActivity {

    ListView listView;
    View headView;
    ImageView titleImage;
    View image_view;
    TextView title;
    TextView content;
    PullToRefreshLayout pullDownView;
    MyHttpCallBack mMyHttpCallBack;
    GetActivityListParser getActivityListParser;
    Context mContext;
    long activityId;
    /**
     * Holds the rows from the latest response; setData copies them into projectListHot.
     */
    private List<HotProject> tmpListHot;
    /**
     * The list the adapter reads. On the first load it is the parser's own list; after that it is
     * refilled in place, so the adapter keeps the same reference.
     */
    private List<HotProject> projectListHot;
    /**
     * Local file path of the saved header picture, set by the image success listener. It stays
     * empty until that picture has loaded and is passed to the share screen as it is.
     */
    String sinaSharePath = "";
    boolean isFromPush = false;
    /**
     * Read from the push extras; any value other than 1 makes closing this screen start the main
     * activity first.
     */
    int backType;
    boolean hasLoadCalendarData = false;

    @Override
    public void handleError(int code) {
    }

    public void setData() {
        // Does nothing when the response carried no data, so the header and list keep what they
        // showed before.
        if (getActivityListParser != null && getActivityListParser.specialProjectList != null && getActivityListParser.specialProjectList.Data != null) {
            tmpListHot = getActivityListParser.specialProjectList.Data;
            // The first result, or any result while the list is empty, builds a new adapter. Later
            // results replace the list's contents and only notify the existing adapter.
            if (null == projectListHot || projectListHot.size() == 0) {
                projectListHot = tmpListHot;
                setListData();
            } else {
                // Clears and copies rather than reassigning, because the adapter holds this same
                // list object.
                projectListHot.clear();
                for (int i = 0; i < tmpListHot.size(); i++) {
                    projectListHot.add(tmpListHot.get(i));
                }
                try {
                    // Once a header view has been added, getAdapter returns the wrapper, so this
                    // cast fails and the catch unwraps it.
                    BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // with a header view the list wraps the adapter
                    BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
                    adapter.notifyDataSetChanged();
                }
            }

            // The title goes to both the header view and the screen's title bar.
            title.setText(getActivityListParser.specialProjectList.Title);
            base_header_title.setText(getActivityListParser.specialProjectList.Title);
            content.setText(getActivityListParser.specialProjectList.Text);

            // Without a picture URL the image area is hidden.
            if (getActivityListParser.specialProjectList != null && getActivityListParser.specialProjectList.PicUrl != null) {
                DMImageLoader.instance().load(getActivityListParser.specialProjectList.PicUrl).placeholder(R.drawable.ic_user_head_default).error(R.drawable.ic_user_head_default).succListener(new DMImageCreator.DMImageSuccListener() {

                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent event) {
                        Bitmap bt = event.drawable.getBitmap();
                        int btWidth = bt.getWidth();
                        int bthight = bt.getHeight();
                        int showWidth = DevicesUtil.getScreenWidth();
                        // Scales the picture to the screen width while keeping its ratio,
                        // multiplying before dividing to keep integer precision: a 750 by 300
                        // bitmap on a 1080-wide screen gives 300 * 1080 / 750 = 432.
                        int showHight = (bthight * showWidth) / btWidth;

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(showWidth, showHight);
                        image_view.setLayoutParams(lp);
                        if (getActivityListParser.specialProjectList != null && getActivityListParser.specialProjectList.PicUrl != null) {
                            // The path of the saved file is what share later hands over as
                            // sinaSharePath.
                            sinaSharePath = ImageCacheManager.saveBmpToSD(getActivityListParser.specialProjectList.PicUrl, bt, mContext);
                        }
                    }
                }).fetch();

                // The area is shown as soon as the load starts; its size is set when the load
                // succeeds.
                image_view.setVisibility(View.VISIBLE);
            } else {
                image_view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Wraps projectListHot directly, so later in-place changes only need notifyDataSetChanged.
     */
    public void setListData() {
        MyHotListAdapter adapter = new MyHotListAdapter(this, projectListHot);
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.venue_detail_project_list_activity;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the context is already set if the base class calls
        // back into this activity during creation.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setRightIcon(R.drawable.project_details_share_black_style);

        // A launch from a push carries the id under PUSH_MSG_SUMMARY; other launches carry it
        // under activityid. Missing extras or a non-numeric id are caught and leave activityId at
        // 0, which is then sent as the request id.
        String id = null;
        try {
            if (getIntent().getExtras().containsKey("PUSH_MSG_SUMMARY")) {
                isFromPush = true;
                id = getIntent().getExtras().getString("PUSH_MSG_SUMMARY");
                activityId = Long.parseLong(id);
                backType = getIntent().getExtras().getInt("push_msg_back_type");

            } else {
                id = getIntent().getExtras().getString("activityid");
                activityId = Long.parseLong(id);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: loadListData uses pullDownView, which initListView looks up.
        initListView();
        loadListData();
        setDamaiUTKeyBuilder(TopicUTHelper.getInstance().getFindSuperTickerBuilder());
    }

    public void initListView() {
        // The header is added before any adapter is set, which is why the list's adapter later
        // comes back wrapped.
        headView = getLayoutInflater().inflate(R.layout.activity_list_headview, null);
        titleImage = (ImageView) headView.findViewById(R.id.image);
        image_view = headView.findViewById(R.id.image_view);
        title = (TextView) headView.findViewById(R.id.title);
        content = (TextView) headView.findViewById(R.id.content);
        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        listView = (ListView) pullDownView.findViewById(R.id.list_view);
        listView.addHeaderView(headView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position > 0) {
                    Map<String, String> iMap = new HashMap<String, String>();
                    // Rows are offset by one because of the header: list position 3 is
                    // projectListHot index 2.
                    iMap.put("ProjectID", String.valueOf(projectListHot.get(position - 1).ProjectID));
                    Bundle bundle = new Bundle();
                    bundle.putLong("ProjectID", projectListHot.get(position - 1).ProjectID);
                    DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("projectdetail"));
                }
            }
        });

        // Connects pull-to-refresh on the list to loadListData, so each pull sends a new request.
        ActionBarPullRefresh ablout = new ActionBarPullRefresh();
        OnRefreshListener RefreshListener = new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                loadListData();
            }
        };
        ablout.init(this, pullDownView, listView, RefreshListener);
    }


    public void loadListData() {
        // A new parser for each load means setData reads only this response; the old rows stay in
        // projectListHot until they are replaced.
        mMyHttpCallBack = new MyHttpCallBack(0);
        getActivityListParser = new GetActivityListParser();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", activityId + "");
        // The spinner is shown here and hidden in MyHttpCallBack.OnNetFinish.
        pullDownView.setRefreshing(true);
        DamaiHttpUtil.getActivityList(this, map, getActivityListParser, mMyHttpCallBack);
    }

    public void dealHeaderClick(int id) {
        // 10003: close; 10002 / 10004: share
        if (id == 10003) {
            // When launched from a push with a backType other than 1, the main activity is started
            // before this one finishes.
            if (isFromPush && (backType != 1)) {
                Intent intent = new Intent();
                intent.setClassName(this, AppBundle.MainActivity());
                startActivity(intent);
            }
            finish();
        } else if ((id == 10002) || (id == 10004)) {
            share();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFromPush && (backType != 1)) {
            Intent intent = new Intent();
            intent.setClassName(this, AppBundle.MainActivity());
            startActivity(intent);
        }
        finish();
    }

    public void share() {
        // Does nothing until the current parser holds a result with a picture URL.
        if (getActivityListParser.specialProjectList != null && getActivityListParser.specialProjectList.PicUrl != null) {
            // The product link is built from activityId, not from the response.
            String producturl = "https://mapi.ticketsite.example/Page/Active/active.aspx?id=" + activityId;
            String shareImageUrl = getActivityListParser.specialProjectList.PicUrl;
            String detail = getActivityListParser.specialProjectList.Text;
            String title = getActivityListParser.specialProjectList.Title;
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("message", detail);
            bundle.putString("imageurl", shareImageUrl);
            bundle.putString("producturl", producturl);
            bundle.putString("fromWhere", "TopicMainActivity");
            bundle.putString("sinaSharePath", sinaSharePath);
            ShareManager.getInstance().init(this, bundle, R.layout.venue_detail_project_list_activity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to ShareManager so it can complete a share started from share().
        ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);
    }

    /**
     * Receives the request outcome for this screen. Only type 0 is created here, so each type
     * check below passes for these loads.
     */
    public class MyHttpCallBack extends HttpCallBack {
        boolean readCashSuccess = false;
        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;
            readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            // Cached data fills the screen at once, before the network answers; a later network
            // success calls setData again.
            super.OnReadCacheSuccess(code, result);
            if (type == 0) {
                readCashSuccess = true;
                setData();
            }
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
            if (type == 0) {
                setData();
            }

        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            // The server reported no change, so the cached data already on screen stays.
            super.OnNetNotModifySuccess(code, result);
            if (type == 0) {
            }
        }

        @Override
        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);
            if (type == 0) {

                // A failure only shows a toast; whatever is already on screen stays.
                ToastUtil.getInstance().showNetError(mContext);

            }
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            // Stops the pull-to-refresh spinner that loadListData started.
            pullDownView.setRefreshComplete();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
