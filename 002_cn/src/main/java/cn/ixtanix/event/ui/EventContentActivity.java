/*
 * Shows the detail page of one activity: a banner picture, title, participant count, a
 * state-dependent countdown and join button, up to five comments and an HTML body in a web view.
 * getBaseData resolves the activity id from an "event" scheme URI, a push extra or a plain long
 * extra. init requests the content, and MyHttpCallBack passes cached or fresh results to
 * setBaseData, which parses the server, start and end times and calls setData to fill the views.
 * Countdown timers are kept in two lists with index counters, so a changed time cancels the old
 * timer before a new one starts. An expiring timer, onResume and pull-to-refresh all call init
 * again.
 */
package cn.ixtanix.event.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.event.model.ActivityComment;
import cn.ixtanix.event.model.ActivityInfo;
import cn.ixtanix.event.model.MainEventContentListParser;
import cn.ixtanix.h5container.DamaiWebView;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.uikit.image.DMImageView;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*
 * 描    述：精彩活动页
 */
public class EventContentActivity extends DamaiBaseActivity {

    /**
     * 倒计时日期
     */
    public TextView day, hour, minute, second;
    /**
     * 精彩活动图片
     */
    private DMImageView iv_onebig;
    /**
     * 倒计时对象
     */
    private MyCount c;
    /**
     * 倒计时对象
     */
    private MyCount c1;
    /**
     * 倒计时对象列表
     */
    private ArrayList<MyCount> mcl = new ArrayList<MyCount>();
    /**
     * 倒计时对象列表
     */
    private ArrayList<MyCount> mcl1 = new ArrayList<MyCount>();
    /**
     * 当前值
     */
    private int m = 0, n = 0;
    /**
     * Renders the decoded activity body; destroyed and set to null in onDestroy.
     */
    DamaiWebView mWebView;
    /**
     * 服务器时间、活动结束时间、活动开始时间
     */
    Date d1 = null, d2 = null, d2s = null, d3 = null, d3s = null;
    /**
     * Milliseconds from server time to the end time (diff) and to the start time (diff1). setData
     * also checks each one before cancelling the other kind of timer.
     */
    long diff = 0, diff1 = 0;
    /**
     * oneWidth starts at -24 because kuan is still 0 here; initView recomputes oneWidth and
     * oneHight from kuan = 720. oneimagehight and oneimagewidth give the 324:694 aspect ratio of
     * the banner.
     */
    int kuan = 0, oneHight = 0, oneWidth = kuan - 24, oneimagehight = 324, oneimagewidth = 694;
    /**
     * 本界面评论列表
     */
    private List<ActivityComment> Commentlist;
    /**
     * 客服评论界面
     */
    private View kefuView;
    /**
     * 客服评论
     */
    private LinearLayout kefu_List;
    /**
     * 加载客服评论界面
     */
    private View gotokefu;
    /**
     * 更多评论
     */
    private View projmorekefu;
    /**
     * 空评论文案
     */
    private View no_tiwen_text;
    View llButtons_top;
    private View includeView;

    /**
     * 活动参与人数
     */
    private TextView participants;
    /**
     * 持有活动List解析对象
     */
    private MainEventContentListParser listParser;
    /**
     * 活动ID
     */
    private Long activityId;
    /**
     * 持有 活动参与 解析类
     */
    private CommonParser<AfterLoginObject> mSubmitParser;
    /**
     * 活动详细信息
     */
    private ActivityInfo Info;
    /**
     * 读取缓存是否成功
     */
    private boolean readCashSuccess = false;
    /**
     * 活动Tag
     */
    private TextView tv_title, tv_content;
    /**
     * 参与按钮
     */
    private RelativeLayout joinbutton, joinbutton_no, joinbutton_non;

    private View view;
    private PullToRefreshLayout pull_refresh_layout;
    private CommonScrollView scrollview;
    /**
     * Local path of the saved banner bitmap, set by the image success callback and passed to
     * sharing; it stays null until a load succeeds.
     */
    String sinaSharePath;
    String shareImageUrl;
    public LinearLayout shijian;
    private ImageView marker;
    private ImageView mImageView;
    View pinglun_view;
    /**
     * Read only in the push branch of getBaseData. Whenever isFromPush is set, any value other
     * than 1, including the default 0 for scheme launches, makes back navigation open the main
     * activity first.
     */
    private int backType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public int getLayoutId() {
        return R.layout.activity_event_content;
    }

    public void initPresenter() {

    }

    public void initView() {
        // The banner is sized against a fixed width of 720 px rather than the measured screen
        // width.
        kuan = 720;
        oneWidth = kuan - DensityUtil.dip2px(this, 12);
        // Height keeps the 324:694 ratio with integer division. For example, if dip2px returns 24,
        // oneWidth is 696 and oneHight is 696 * 324 / 694 = 324.
        oneHight = oneWidth * oneimagehight / oneimagewidth;
        setRightIcon(R.drawable.c_share_button_normal);
        findView();
        // getBaseData must run before init, because init reads activityId and the request needs
        // listParser.
        getBaseData();
        setlistener();
    }

    @Override
    protected String setTitle() {
        return "精彩活动";
    }

    /**
     * 10004：分享，10003：返回
     */
    @Override
    public void dealHeaderClick(int type) {
        // Header action codes: 10004 is the share icon and 10003 is the back button.
        switch (type) {
            case 10004:
                // Sharing needs the loaded title, so nothing happens before the first successful
                // load.
                if (Info == null)
                    return;
                String producturl="";

                // The link uses activityId as resolved in getBaseData, not the id inside Info.
                producturl = "https://mapi.events.example/Page/Survey1/act.aspx?activityId=" + activityId;

                String detail = TextFormatUtil.getTextFormat(this, R.string.damai_eventcontent_share_detail,
                        Info.title);
                String title = TextFormatUtil.getTextFormat(this, R.string.damai_eventcontent_share_title,
                        Info.title);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("message", detail);
                bundle.putString("imageurl", shareImageUrl);
                bundle.putString("producturl", producturl);
                bundle.putString("fromWhere", "EventContentActivity");
                bundle.putString("sinaSharePath", sinaSharePath);
                ShareManager.getInstance().init(this, bundle, R.layout.activity_event_content);
                break;
            case 10003:
                // For scheme or push launches, the main activity is opened first so the user does
                // not leave the app when this page finishes.
                if (isFromPush && backType != 1) {
                    Intent intent = new Intent();
                    intent.setClassName(this, AppBundle.MainActivity());
                    startActivity(intent);
                }
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Sina single sign-on step of a share started here can
        // complete.
        ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);
    }

    /**
     * 每次显示时刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the content every time the page becomes visible, not only on first creation.
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 找到所有的View
     */
    public void findView() {
        mImageView = (ImageView) findViewById(R.id.iv_header_right_icon);
        mImageView.setBackgroundResource(R.drawable.c_share_button_normal);

        pull_refresh_layout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        scrollview = (CommonScrollView) pull_refresh_layout.findViewById(R.id.my_scrollview);
        llButtons_top = findViewById(R.id.llButtons_top);
        joinbutton = (RelativeLayout) findViewById(R.id.joinbutton);
        joinbutton_no = (RelativeLayout) findViewById(R.id.joinbutton_no);
        joinbutton_non = (RelativeLayout) findViewById(R.id.joinbutton_non);

        view = LayoutInflater.from(this).inflate(R.layout.activity_event_content2, null);
        // The content layout is inflated separately and placed inside the scroll view, so the
        // pull-to-refresh gesture covers all of it.
        scrollview.addView(view);
        includeView = view.findViewById(R.id.event_item);
        pinglun_view = view.findViewById(R.id.pinglun_view);
        shijian = (LinearLayout) includeView.findViewById(R.id.shijian);
        day = (TextView) includeView.findViewById(R.id.day);
        hour = (TextView) includeView.findViewById(R.id.hour);
        minute = (TextView) includeView.findViewById(R.id.minute);
        second = (TextView) includeView.findViewById(R.id.second);
        marker = (ImageView) includeView.findViewById(R.id.marker);
        tv_title = (TextView) includeView.findViewById(R.id.tv_title);
        tv_content = (TextView) includeView.findViewById(R.id.tv_content);
        participants = (TextView) includeView.findViewById(R.id.participants);
        mWebView = (DamaiWebView) view.findViewById(R.id.mwebview);
        kefu_List = (LinearLayout) view.findViewById(R.id.kefu_list);
        gotokefu = view.findViewById(R.id.gotokefu);
        projmorekefu = view.findViewById(R.id.Projmorekefu);
        no_tiwen_text = view.findViewById(R.id.no_tiwen_text);
        kefuView = view.findViewById(R.id.kefu_view);
    }

    /**
     * True for scheme and push launches; controls whether closing the page first opens the main
     * activity.
     */
    boolean isFromPush = false;

    public void onLoadStart() {

    }

    public void onLoadFinish() {

    }

    public void handleError(int requestCode) {

    }

    /**
     * 获取基础数据
     */
    public void getBaseData() {
        // There are three launch routes, checked in order: an "event" scheme URI, a push extra, or
        // a normal intent carrying a long "activityId" (default 0).
        if (getIntent().getScheme() != null && "event".equals(getIntent().getScheme())) {
            // 处理 scheme 启动的
            String url = getIntent().getDataString();
            String id = "0";
            if (url != null) {
                // Takes the text after the last '=' as the id, so "...?activityId=123" gives
                // "123". With no '=', lastIndexOf returns -1 and the whole string is kept, which
                // is not a number and leaves the id 0. A null data string leaves "0".
                id = url.substring(url.lastIndexOf("=") + 1);
            }
            // Scheme launches count as push launches for back navigation, and backType stays 0.
            isFromPush = true;
            try {
                activityId = Long.parseLong(id);
            } catch (NumberFormatException e) {
                activityId = 0L;
            }
            LogUtil.i("EventContentActivity", "getBaseData: url = " + url);

            // The parsed URI parts are used only for the log line below.
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            String host = uri.getHost();
            String scheme = uri.getScheme();
            LogUtil.i("EventContentActivity", "getBaseData: path = " + path + " ; host = " + host + " ; scheme = " + scheme);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PUSH_MSG_SUMMARY")) {
            /**
             * 处理被Push 启动的
             */
            String s = getIntent().getExtras().getString("PUSH_MSG_SUMMARY");
            // Unlike the scheme branch, this parse has no try, so the push summary must be a
            // decimal number.
            activityId = Long.parseLong(s);
            isFromPush = true;
            backType = getIntent().getExtras().getInt("push_msg_back_type");
        } else {
            activityId = getIntent().getLongExtra("activityId", 0L);
            isFromPush = false;
        }
        // The parsers are created once and reused for every later request.
        listParser = new MainEventContentListParser();
        mSubmitParser = new CommonParser<>(AfterLoginObject.class);
    }

    /**
     * 初始化数据
     */
    public void init() {
        // Type 0 marks the content request, the only type whose callbacks refill the screen.
        MyHttpCallBack mHttpCallBack = new MyHttpCallBack(0);
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("activityId", "" + activityId);
        DamaiHttpUtil.getEventContentData(this, parmas, listParser, mHttpCallBack);
    }

    /**
     * 填充基础数据
     */
    private void setBaseData() {
        try {
            // Returns with no change when nothing has been parsed yet.
            if (listParser == null || listParser.mMainEvenContentList == null) {
                return;
            }
            Info = listParser.mMainEvenContentList.activityInfo;
            Commentlist = listParser.mMainEvenContentList.activityCommentList;
            // All three times must use this pattern. A parse failure or a null field lands in the
            // catch below, which leaves the screen as it was.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            d1 = sDateFormat.parse(Info.serverTime);
            d2 = sDateFormat.parse(Info.endTime);
            d3 = sDateFormat.parse(Info.startTime);
            // A new end time for an in-progress activity cancels the current timer and advances m.
            // The timer setData adds next then sits at index m. With an unchanged end time the
            // running timer is left alone. On the first load the list is empty and this step is
            // skipped.
            if (mcl.size() > 0 && Info.state == 0 && mcl.get(m) != null && !d2.equals(d2s)) {
                mcl.get(m).cancel();
                m++;
            }
            // Same rule for an upcoming activity: its start time and the mcl1/n pair.
            if (mcl1.size() > 0 && Info.state == 1 && mcl1.get(n) != null && !d3.equals(d3s)) {
                mcl1.get(n).cancel();
                n++;
            }

            setData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将解析到的数据填入
     */
    private void setData() {
        // The share image URL is a fixed address; the activity's own picture is used only for
        // display and the saved file.
        shareImageUrl = "https://img.events.example/img/mianfeiqingpiao.jpg";
        iv_onebig = (DMImageView) includeView.findViewById(R.id.iv_onebig);
        DMImageLoader.instance()
                .load(Info.pic)
                .placeholder(R.drawable.ic_user_head_default)
                .error(R.drawable.ic_user_head_default)
                .succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                        if (successEvent != null && successEvent.drawable != null) {
                            iv_onebig.setImageDrawable(successEvent.drawable);
                            Bitmap bitmap = successEvent.drawable.getBitmap();
                            // Saves the loaded activity picture under the share image URL as its
                            // key; the returned path becomes sinaSharePath.
                            sinaSharePath = ImageCacheManager.saveBmpToSD(shareImageUrl, bitmap, mContext);
                        }

                    }
                })
                .fetch();

        // Applies the height computed in initView so the banner keeps its aspect ratio.
        iv_onebig.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, oneHight));
        tv_title.setText("" + Info.title);
        participants.setText(Info.partakeNum + "人");

        // State 0 is in progress (countdown to end, join button), 1 is upcoming (countdown to
        // start), and 2 is ended (no countdown, closed button). Any other state changes no
        // buttons.
        switch (Info.state) {
            case 0:
                llButtons_top.setVisibility(View.VISIBLE);
                marker.setBackgroundResource(R.drawable.ac_in_progress);
                shijian.setVisibility(View.VISIBLE);
                joinbutton.setVisibility(View.VISIBLE);
                joinbutton_no.setVisibility(View.GONE);
                joinbutton_non.setVisibility(View.GONE);
                tv_content.setText(TextFormatUtil.getTextFormat(this,
                        R.string.damai_event_distance_end));
                // d2s holds the end time that the current timer was started for. The first load,
                // where d2s is null, or a changed end time starts a new timer.
                if (!d2.equals(d2s)) {
                    d2s = d2;
                    // The countdown comes from server time, not the device clock. For example,
                    // server 10:00:00 and end 11:30:00 give 5,400,000 ms.
                    diff = d2s.getTime() - d1.getTime();
                    LogUtil.d("tag", diff + "");
                    c = new MyCount(diff, 1000, day, hour, minute, second);
                    mcl.add(c);
                    // m was advanced in setBaseData, so this starts the timer just added.
                    mcl.get(m).start();
                    // Both timer lists write to the same four text views, so a live upcoming timer
                    // is stopped when the in-progress one starts.
                    if (diff1 > 0 && mcl1.size() > 0)
                        mcl1.get(n).cancel();
                }
                break;
            case 1:
                llButtons_top.setVisibility(View.VISIBLE);
                marker.setBackgroundResource(R.drawable.ac_upcoming);
                shijian.setVisibility(View.VISIBLE);
                joinbutton.setVisibility(View.GONE);
                joinbutton_no.setVisibility(View.GONE);
                joinbutton_non.setVisibility(View.VISIBLE);
                tv_content.setText(TextFormatUtil.getTextFormat(this,
                        R.string.damai_event_distance_start));
                if (!d3.equals(d3s)) {
                    d3s = d3;
                    diff1 = d3s.getTime() - d1.getTime();
                    // d3s plays for the start time the role d2s plays for the end time; the new
                    // timer counts down to the start.
                    c1 = new MyCount(diff1, 1000, day, hour, minute, second);
                    mcl1.add(c1);
                    mcl1.get(n).start();
                    // Stops a live in-progress timer so it cannot overwrite the upcoming
                    // countdown.
                    if (diff > 0 && mcl.size() > 0)
                        mcl.get(m).cancel();
                }
                break;
            case 2:
                llButtons_top.setVisibility(View.VISIBLE);
                marker.setBackgroundResource(R.drawable.ac_closed);
                shijian.setVisibility(View.GONE);
                joinbutton.setVisibility(View.GONE);
                joinbutton_no.setVisibility(View.VISIBLE);
                joinbutton_non.setVisibility(View.GONE);
                tv_content.setText(TextFormatUtil.getTextFormat(this,
                        R.string.damai_event_end));
                break;
        }
        // 评论部分
        if (Commentlist == null || Commentlist.size() == 0) {
            kefuView.setVisibility(View.GONE);
            no_tiwen_text.setVisibility(View.VISIBLE);
        } else {
            kefuView.setVisibility(View.VISIBLE);
            // Clears the rows from the previous load so refreshes do not stack duplicates.
            kefu_List.removeAllViews();
            no_tiwen_text.setVisibility(View.GONE);

            for (int i = 0; i < Commentlist.size(); i++) {

                View kefuViewContent = getLayoutInflater().inflate(
                        R.layout.event_content_pinglun_view, null);
                TextView qName = (TextView) kefuViewContent
                        .findViewById(R.id.kefu_qname);
                TextView qTime = (TextView) kefuViewContent
                        .findViewById(R.id.kefu_qtime);
                TextView qContent = (TextView) kefuViewContent
                        .findViewById(R.id.kefu_qcontent);
                DMImageView imageView = (DMImageView) kefuViewContent
                        .findViewById(R.id.imageview1);

                ActivityComment c = Commentlist.get(i);
                try {
                    // A null user name throws inside the try and leaves the row's name as the
                    // layout default.
                    qName.setText("" + c.userName.trim());
                } catch (Exception e2) {
                }
                // ------------------显示用户头像-----------------

                DMImageLoader.instance().load(c.userPic).placeholder(R.drawable.ic_user_head_default)
                        .error(R.drawable.ic_user_head_default)
                        .into(imageView);

                String time = c.time;
                // Full timestamps lose their first five characters, so a "yyyy-MM-dd HH:mm" value
                // shows only "MM-dd HH:mm". Shorter values, or values not starting with "20", are
                // shown unchanged.
                if (time.startsWith("20") && time.length() > 10) {
                    time = time.substring(5);
                }
                qTime.setText(time);
                qContent.setText(c.context);
                kefu_List.addView(kefuViewContent);
                // Stopping after index 4 shows at most five comments.
                if (i == 4) {
                    break;
                } // 最多显示5条数据

            }
            // The "more comments" entry appears whenever the list has five or more comments.
            if (Commentlist.size() <= 4) {
                projmorekefu.setVisibility(View.GONE);
            } else {
                projmorekefu.setVisibility(View.VISIBLE);
            }
        }

        // This section is always hidden here, whatever the comment count.
        pinglun_view.setVisibility(View.GONE);

        try {
            // The body arrives URL-encoded and is decoded as UTF-8 before display. A decoding
            // failure is caught and leaves the previous content.
            String content = URLDecoder.decode(Info.context, "UTF-8");
            // The asset base URL lets relative references in the HTML resolve against the app's
            // bundled assets.
            mWebView.loadDataWithBaseURL("file:///android_asset/", content,
                    "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置监听器
     */
    private void setlistener() {
        gotokefu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both comment links open the full comment list for the loaded activity and do
                // nothing before the first load.
                if (Info == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, EventCommentActivity.class);
                intent.putExtra("activityId", Info.activityId);
                startActivity(intent);
            }
        });
        projmorekefu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Info == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, EventCommentActivity.class);
                intent.putExtra("activityId", Info.activityId);
                startActivity(intent);
            }
        });

        joinbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                long msgLong = 0;
                try {
                    // A non-numeric typeContext leaves msgLong at 0; the raw text is still passed
                    // to bannerJump below.
                    msgLong = Long.parseLong(Info.typeContext);
                } catch (NumberFormatException e) {
                }
                // Users who are not logged in get a toast and the login flow; nothing is sent.
                if (!LoginManager.getInstance().isLogin()) {
                    showToast(TextFormatUtil.getTextFormat(EventContentActivity.this, R.string.damai_commentslist_login_operation_toast));
                    LoginManager.getInstance().notifyLogin(EventContentActivity.this, new Intent());
                } else {
                    // Type 3 callbacks do not call setBaseData; they only show a failure toast and
                    // end the refresh indicator.
                    MyHttpCallBack mHttpCallBack = new MyHttpCallBack(3);
                    HashMap<String, String> parmas = new HashMap<>();
                    parmas.put("acitvityId", "" + String.valueOf(activityId));
                    DamaiHttpUtil.getEventJoinData(EventContentActivity.this, parmas, mSubmitParser, mHttpCallBack);
                    // The jump target comes from the activity's type and context and runs right
                    // after the join request is sent, without waiting for its reply.
                    PageManager
                            .bannerJump(EventContentActivity.this, Info.type, msgLong, null, Info.typeContext);
                }
            }
        });

        // Pulling down calls the same init used by onResume.
        new ActionBarPullRefresh().init(this, pull_refresh_layout, scrollview,
                new OnRefreshListener() {
                    @Override
                    public void onRefreshStarted(View view) {
                        init();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view and stops every timer, so no tick or finish callback reaches this
        // activity after it is destroyed.
        if(mWebView!=null){
            mWebView.destroy();
            mWebView = null;
        }
        if(mcl!=null&&mcl.size()>0){
            for(MyCount c:mcl){
                if(c!=null){
                    c.cancel();
                }
            }
        }
        if(mcl1!=null&&mcl1.size()>0){
            for(MyCount c1:mcl1){
                if(c1!=null){
                    c1.cancel();
                }
            }

        }
        // c and c1 are also in the lists; cancelling them again and setting them to null clears
        // the references.
        if(c!=null){
            c.cancel();
            c=null;
        }
        if(c1!=null){
            c1.cancel();
            c1=null;
        }
    }

    /**
     * 倒计时
     */
    class MyCount extends CountDownTimer {

        /**
         * Views this timer writes to; every timer built in setData gets the same four views.
         */
        TextView day, hour, minute, second;

        /**
         * @param millisInFuture    倒计时的时间
         * @param countDownInterval 时间间隔
         * @param day
         * @param hour
         * @param minute
         * @param second
         */
        public MyCount(long millisInFuture, long countDownInterval,
                       TextView day, TextView hour, TextView minute, TextView second) {
            super(millisInFuture, countDownInterval);
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        @Override
        public void onFinish() {
            // When a countdown reaches zero, the content is fetched again so the new state and its
            // timer replace the finished one.
            init();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into days, hours, minutes and seconds by repeated
            // subtraction. For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
            // The 86,400,000 ms day constant fits in an int.
            long days = millisUntilFinished / (1000 * 60 * 60 * 24);

            long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);

            long mins = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);

            long ss = (millisUntilFinished - days * (1000 * 60 * 60 * 24)
                    - hours * (1000 * 60 * 60) - mins * (1000 * 60)) / (1000);

            day.setText(days + "");
            hour.setText(hours + "");
            minute.setText(mins + "");
            second.setText(ss + "");

        }

    }

    public class MyHttpCallBack extends HttpCallBack {

        /**
         * 0 for the content request and 3 for the join request.
         */
        int type = 0;
        boolean readCash = false;// 读缓存区

        public MyHttpCallBack(int type) {
            this.type = type;
            // Sets the activity-wide flag to true on every construction, so cache hits for type 0
            // always reach setBaseData.
            readCashSuccess = true;
        }

        @Override
        public void OnReadCacheSuccess(int requestCode, String result) {
            super.OnReadCacheSuccess(requestCode, result);
            // Cached data fills the screen at once; fresh network data then overwrites it through
            // the method below.
            if (type == 0 && readCashSuccess) {
                setBaseData();
            }
        }

        @Override
        public void OnNetNewDataSuccess(int requestCode, String result) {
            super.OnNetNewDataSuccess(requestCode, result);
            // A not-modified reply does nothing extra, so the screen keeps what the cache
            // supplied.
            if (type == 0) {
                setBaseData();
            }
        }

        @Override
        public void OnNetNotModifySuccess(int requestCode, String result) {
            super.OnNetNotModifySuccess(requestCode, result);
        }

        @Override
        public void OnNetFail(int requestCode, String result) {
            super.OnNetFail(requestCode, result);
            // Every failed request, of either type, shows the shared network-error toast.
            ToastUtil.getInstance().showNetError(EventContentActivity.this);
        }

        @Override
        public void OnNetFinish(int requestCode, String result) {
            super.OnNetFinish(requestCode, result);
            // Runs after every request, so the pull-to-refresh indicator stops whether the request
            // succeeded or failed.
            pull_refresh_layout.setRefreshComplete();

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same rule as the header back button: scheme and push launches open the main activity
        // unless backType is 1.
        if (isFromPush && backType != 1) {
            Intent intent = new Intent();
            intent.setClassName(this, AppBundle.MainActivity());
            startActivity(intent);
        }
        finish();
    }
    private void showToast(String error) {
        // An empty message falls back to the generic network-error toast.
        if (TextUtils.isEmpty(error)) {
            ToastUtil.getInstance().showNetError(this);
            return;
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

}
