/*
 * Shows a paged, pull-to-refresh list of events, each row with a picture, title, participant count
 * and a live countdown to the event's end or start. init sends a page request with the current
 * page and page size, and on new data the callback runs setData, which restarts a shared seconds
 * counter and fills or extends mDataList for MyAdapter. Each bound row gets its own MyCount timer,
 * measured from the response's server time minus the seconds counted since that response. A row
 * timer reaching zero reloads page one, and onDestroy cancels the shared counter and the recorded
 * row timers.
 */
package cn.ixtanix.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnLoadMoreListener;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.model.ActivityList;
import cn.ixtanix.model.MainEventListParser;
import cn.ixtanix.event.ui.EventContentActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventMainActivity extends BaseActivity {

    /**
     * Rows shown by MyAdapter; replaced when a page-1 response arrives, otherwise each page is
     * appended.
     */
    private List<ActivityList> mDataList;
    private PullToRefreshLayout pullDownView;
    private ListView listView;
    private MyAdapter adapter;
    /**
     * Passed to every getEventData call; setData reads the page rows from its mMainEventList, and
     * getView reads serverTime from it.
     */
    private MainEventListParser listParser;
    private boolean readCacheSuccess = false;
    /**
     * Restarted on every data load; its ticks drive allCountTime.
     */
    private MyAllCount allc;
    /**
     * Seconds since the last load, one per MyAllCount tick, reset to 0 in setData; getView
     * subtracts it so rows bound later still count from the right moment.
     */
    private int allCountTime = 0;

    /**
     * Width in pixels that the item image is sized from; set in setListItemViewHeight.
     */
    int kuan = 0;
    /**
     * Image height in pixels, keeping the 694:324 width-to-height ratio below.
     */
    int oneHight = 0;
    /**
     * Starts at -24 because kuan is still 0 here; setListItemViewHeight overwrites it.
     */
    int oneWidth = kuan - 24;
    int oneimagehight = 324;
    int oneimagewidth = 694;

    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Row timers by list position, kept so onDestroy can cancel them; a newer timer for the same
     * position replaces the older entry.
     */
    private SparseArray<MyCount> sparseArray = new SparseArray<MyCount>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);

        setView(R.layout.activity_event, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_event_title_new, "0"));

        // Views must be found first, since setListRefrech and getBaseData use pullDownView and
        // listView.
        findView();
        setListRefrech();
        getBaseData();
        // getView only runs once setData has added rows, so oneHight is ready even though the
        // first request is already sent.
        setListItemViewHeight();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getFindFreeBuilder());
    }

    /**
     * Sizes the item image: width is screenWidth, or DamaiApplication.designWidth when that is 0,
     * minus 12 dp, and height keeps the 324/694 ratio. With width 1080 and 12 dp = 36 px, oneWidth
     * is 1044 and oneHight is 1044*324/694 = 487 after integer division.
     */
    private void setListItemViewHeight() {
        if (screenWidth == 0)
            kuan = DamaiApplication.designWidth;
        else
            kuan = screenWidth;
        oneWidth = kuan - DensityUtil.dip2px(this, 12);
        oneHight = oneWidth * oneimagehight / oneimagewidth;
    }

    private void findView() {
        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        listView = (ListView) pullDownView.findViewById(R.id.list_view);
    }

    /**
     * Marks the screen as opened from a push when the extras hold PUSH_MSG_SUMMARY, then creates
     * the parser and list, sends the first request and attaches the adapter.
     */
    private void getBaseData() {
        if (null != getIntent().getExtras() && getIntent().getExtras().containsKey("PUSH_MSG_SUMMARY")) {
            isFromPush = true;
        } else {
            isFromPush = false;
        }
        listParser = new MainEventListParser();
        mDataList = new ArrayList<ActivityList>();

        init();

        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Handles a fresh page: restarts the shared counter so allCountTime measures time since this
     * response's serverTime, stops the spinner, and for page 1 replaces the rows, otherwise
     * appends them.
     */
    private void setData() {
        if (allc != null) {
            allc.cancel();
            allc = null;
            allCountTime = 0;
        }
        // 10*60*1000 is the int 600000, and the long 1000l makes the product 600,000,000 ms, about
        // 6.9 days, ticking once a second.
        allc = new MyAllCount(10 * 60 * 1000 * 1000l, 1 * 1000);
        allc.start();

        pullDownView.setRefreshComplete();
        if (listParser != null && listParser.mMainEventList != null) {
            if (listParser.mMainEventList.list != null) {
                // A later page is appended, so rows from earlier pages stay above it in order.
                if (page == 1)
                    mDataList.clear();
                mDataList.addAll(listParser.mMainEventList.list);
                LogUtil.i("gefy", "mDataList====" + mDataList.size());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row count sent with every request.
     */
    int pageSize = 10;
    /**
     * Page to request; set to 1 by pull-down refresh and by a finished row timer, raised by one on
     * load-more.
     */
    int page = 1;
    // 从推送消息打开时，返回需要跳到首页
    boolean isFromPush = false;

    /**
     * Requests page page of pageSize rows into listParser; the result is handled in
     * MyHttpCallBack, not here.
     */
    private void init() {
        MyHttpCallBack httpCallBack = new MyHttpCallBack(0);
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageIndex", "" + page);
        map.put("pageSize", "" + pageSize);
        pullDownView.setRefreshing(true);
        DamaiHttpUtil.getEventData(this, map, listParser, httpCallBack);

    }

    /**
     * Pull-down reloads from page 1 and pulling up asks for the next page; both show the spinner,
     * which OnNetFinish and setData clear.
     */
    private void setListRefrech() {
        new ActionBarPullRefresh().init(this, pullDownView, listView,
                new OnRefreshListener() {
                    @Override
                    public void onRefreshStarted(final View view) {
                        pullDownView.setRefreshing(true);
                        page = 1;
                        init();
                    }
                });
        new ActionBarPullRefresh().initUp(this, pullDownView, listView,
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadStarted(View view) {
                        pullDownView.setRefreshing(true);
                        page++;
                        init();
                    }

                    @Override
                    public void onScroll(boolean isSCrolling) {

                    }
                });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks that position lies inside mDataList before reading it.
                if (mDataList != null && mDataList.size() > 0 && mDataList.size() >= position + 1) {
                    Intent intent = new Intent(EventMainActivity.this, EventContentActivity.class);
                    // The detail screen is told which event to show by its activityId.
                    intent.putExtra("activityId", mDataList.get(position).activityId);
                    startActivity(intent);
                    // 统计点击发现免费票的活动数量
                    DplusManager.dplusClickEventActivity(EventMainActivity.this, mDataList.get(position).activityId, position,
                            mDataList.get(position).title);
                }
            }
        });
    }

    /**
     * Binds mDataList rows to event_item views and starts a countdown for each bound row that is
     * in progress or upcoming.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the row; the click listener reads mDataList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the ViewHolder of a recycled view, loads the picture, sets title and count, then
         * shows a countdown by state. Remaining time is the target time minus serverTime, less
         * allCountTime seconds: with end 10:00:00, server 09:59:00 and 15 ticks, the timer starts
         * at 60000 - 15000 = 45000 ms.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            Date endTime = null;
            Date startTime = null;
            Date serverTime = null;
            SimpleDateFormat sdf;
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(EventMainActivity.this).inflate(R.layout.event_item, null);
                viewholder.iv_onebig = (ImageView) convertView.findViewById(R.id.iv_onebig);
                viewholder.marker = (ImageView) convertView.findViewById(R.id.marker);
                viewholder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewholder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                viewholder.participants = (TextView) convertView.findViewById(R.id.participants);
                viewholder.shijian = (LinearLayout) convertView.findViewById(R.id.shijian);
                viewholder.day = (TextView) convertView.findViewById(R.id.day);
                viewholder.hour = (TextView) convertView.findViewById(R.id.hour);
                viewholder.minute = (TextView) convertView.findViewById(R.id.minute);
                viewholder.second = (TextView) convertView.findViewById(R.id.second);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            ActivityList activityList = mDataList.get(position);

            imageLoader.displayImage(activityList.pic, viewholder.iv_onebig, options);

            // Every row's image uses the same precomputed oneHight, so all keep the same ratio.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, oneHight);
            viewholder.iv_onebig.setLayoutParams(imageParams);
            viewholder.tv_title.setSingleLine(true);
            viewholder.tv_title.setEllipsize(TextUtils.TruncateAt.END);
            viewholder.tv_title.setText(activityList.title + "");

            viewholder.participants.setText(activityList.partakeNum + "人");
            // All three times, including the server's, are parsed with this pattern; a failed
            // parse leaves that Date null.
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                endTime = sdf.parse(activityList.endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                startTime = sdf.parse(activityList.startTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                serverTime = sdf.parse(listParser.mMainEventList.serverTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A recycled view carries the timer it last started in the image's tag; cancelling it
            // stops that timer writing into views now bound to another row. This runs for every
            // state.
            MyCount myc = (MyCount) viewholder.iv_onebig.getTag();
            if (myc != null) {
                myc.cancel();
            }

            // 0 counts down to the end and 1 to the start, 2 hides the countdown; any other value
            // leaves marker, text and countdown visibility as the recycled view had them.
            switch (activityList.state) {
                case 0:
                    viewholder.marker.setBackgroundResource(R.drawable.ac_in_progress);
                    viewholder.shijian.setVisibility(View.VISIBLE);
                    viewholder.tv_content.setText(TextFormatUtil.getTextFormat(EventMainActivity.this, R.string.damai_event_distance_end));
                    // 距离结束
                    long time = endTime.getTime() - serverTime.getTime();
                    LogUtil.d("tag", time + "");
                    time = time - allCountTime * 1000;

                    MyCount countwei = new MyCount(time, 1000, viewholder.day, viewholder.hour, viewholder.minute, viewholder.second);
                    countwei.start();
                    // Recorded by position for onDestroy; the tag below lets a later rebind of
                    // this view cancel it.
                    sparseArray.put(position, countwei);
                    viewholder.iv_onebig.setTag(countwei);
                    break;
                case 1:
                    viewholder.marker.setBackgroundResource(R.drawable.ac_upcoming);
                    viewholder.shijian.setVisibility(View.VISIBLE);
                    viewholder.tv_content.setText(TextFormatUtil.getTextFormat(EventMainActivity.this, R.string.damai_event_distance_start));
                    // 距离开始
                    long time1 = startTime.getTime() - serverTime.getTime();
                    time1 = time1 - allCountTime * 1000;
                    MyCount countwei1 = new MyCount(time1, 1000, viewholder.day, viewholder.hour, viewholder.minute, viewholder.second);
                    countwei1.start();
                    sparseArray.put(position, countwei1);
                    viewholder.iv_onebig.setTag(countwei1);
                    break;
                case 2:
                    viewholder.marker.setBackgroundResource(R.drawable.ac_closed);
                    // Ended events show no countdown and start no timer.
                    viewholder.shijian.setVisibility(View.GONE);
                    viewholder.tv_content.setText(TextFormatUtil.getTextFormat(EventMainActivity.this, R.string.damai_event_end));
                    break;
            }
            return convertView;

        }

        class ViewHolder {
            public ImageView iv_onebig;
            public ImageView marker;
            public TextView tv_title;
            public TextView tv_content;
            public TextView participants;
            public LinearLayout shijian;
            public TextView day;
            public TextView hour;
            public TextView minute;
            public TextView second;
        }
    }

    /**
     * Stops the shared counter and every row timer still recorded, so none keeps writing into
     * views or calls init once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (allc != null) {
            allc.cancel();
            allc = null;
        }
        for (int i = 0; i < sparseArray.size(); i++) {
            MyCount myc = sparseArray.valueAt(i);
            if (myc != null) {
                myc.cancel();
            }
        }

    }

    /**
     * Counts down one row's remaining time once a second, writing days, hours, minutes and seconds
     * into that row's four TextViews.
     */
    class MyCount extends CountDownTimer {

        TextView day;
        TextView hour;
        TextView minute;
        TextView second;
        long nn;
        long mm;

        public MyCount(long millisInFuture, long countDownInterval, TextView day, TextView hour, TextView minute, TextView second) {
            super(millisInFuture, countDownInterval);
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        @Override
        public void onFinish() {
            // At zero, the list is requested again from page 1, so states and times refresh.
            page = 1;
            init();
        }

        /**
         * Splits the remaining milliseconds into whole days, hours, minutes and seconds by taking
         * off the larger units first; 90061000 ms shows 1, 1, 1, 1.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            long days = millisUntilFinished / (1000 * 60 * 60 * 24);

            long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            long seconds = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
            day.setText("" + days);
            hour.setText("" + hours);
            minute.setText("" + minutes);
            second.setText("" + seconds);
        }
    }

    /**
     * Counts elapsed seconds into allCountTime and does nothing when it ends.
     */
    class MyAllCount extends CountDownTimer {
        public MyAllCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            allCountTime++;
        }
    }

    /**
     * Only type 4 is handled: it first opens the main screen when this one came from a push, then
     * closes this one.
     */
    public void dealHeaderClick(int type) {
        if (type == 4) {
            if (isFromPush) {
                Intent i = new Intent();
                i.setClassName(this, AppBundle.MainActivity());
                startActivity(i);
            }
            this.finish();
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * After the default back handling, a push-opened screen also starts the main screen before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFromPush) {
            Intent i = new Intent();
            i.setClassName(this, AppBundle.MainActivity());
            startActivity(i);
        }
        finish();
    }
    /**
     * Callback for getEventData; init builds it only with type 0, the value that lets new data
     * reach setData.
     */
    public class MyHttpCallBack extends HttpCallBack {
        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;

            // Sets the activity's readCacheSuccess flag each time a callback is built.
            readCacheSuccess = true;
        }

        @Override
        public void OnReadCacheSuccess(int showapi_res_code, String showapi_res_error) {
            super.OnReadCacheSuccess(showapi_res_code, showapi_res_error);
            if (type == 0) {
                if (readCacheSuccess) {
                }
            }

        }

        /**
         * Only new data reaches setData, which restarts the counter and updates the rows.
         */
        @Override
        public void OnNetNewDataSuccess(int showapi_res_code, String showapi_res_error) {
            super.OnNetNewDataSuccess(showapi_res_code, showapi_res_error);
            if (type == 0) {

                setData();
            }
        }

        /**
         * A not-modified response leaves the current rows and counter as they are.
         */
        @Override
        public void OnNetNotModifySuccess(int showapi_res_code, String showapi_res_error) {
            super.OnNetNotModifySuccess(showapi_res_code, showapi_res_error);
        }

        /**
         * A failed request shows the network error toast; the spinner is cleared in OnNetFinish.
         */
        @Override
        public void OnNetFail(int error, String msg) {
            super.OnNetFail(error, msg);
            ToastUtil.getInstance().showNetError(EventMainActivity.this);

        }

        /**
         * Stops the refresh spinner when the request finishes.
         */
        @Override
        public void OnNetFinish(int showapi_res_code, String showapi_res_error) {
            super.OnNetFinish(showapi_res_code, showapi_res_error);
            pullDownView.setRefreshComplete();

        }
    }


}
