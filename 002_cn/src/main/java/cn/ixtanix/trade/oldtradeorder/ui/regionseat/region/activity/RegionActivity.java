/*
 * Shows a venue's region map for one performance session and lets the user switch sessions, read
 * the price legend and open the package tickets tied to a price level. onCreate gates the screen
 * behind login (request 10) and an optional quiz (request 20); only when both pass does initView
 * run init, which reads the intent extras and calls refreshAfterSelect. That method sends the
 * region request with the shared dataParser and the handler; on success the handler builds the
 * map, for half-roaming projects after a seat image download, and passes it to setRegionViewData,
 * which creates a new RegionView, rebuilds the legend and wires package popups through
 * eventTopList. State is shared with other screens through static fields (regionView, priceList,
 * regionTopListModelList, selectedList, performanceMaxSum) and through SingletonInner, which both
 * session changes and onDestroy reset.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import android.os.AsyncTask;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.trade.AnswerQuestionActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.oldtradeorder.model.Session;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionData;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatNetGetData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListDetailModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.RegionTopListModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.view.RegionView;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.helper.SeatViewHelper;
import cn.ixtanix.trade.parser.RegionActivityNewParser;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.util.SingletonInner;
import cn.ixtanix.trade.utils.BigDataPassUtil;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the touch listener of the root layout, so every gesture on the screen passes
 * through onTouch before the static regionView is redrawn.
 */
public class RegionActivity extends BaseActivity implements OnTouchListener {
    TextView time_text;//当前的时间
    ImageView time_icon;//当前时间下来 向上的小三角
    View show_time_view;//显示时间布局
    LinearLayout add_time_view;
    private ScrollView region_time_scrollview;
    RelativeLayout show_timenum_view;//展开状态
    MyOnClickListener mMyOnClickListener;
    private Session session;
    /**
     * Static fields outlive this instance. setRegionViewData replaces regionView each time region
     * data arrives, and onTouch uses whichever view was built last.
     */
    public static String projectName;//项目名称
    public static RegionView regionView;//区域座位View
    private LinearLayout region_taopiao_close_llyt;
    private ListView region_taopiao_listview;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    private Project project;
    RegionActivity context;
    private int cityId;
    private long performId; // 场次ID
    /**
     * Set from the first session in init and from the tapped session in MyOnClickListener, so it
     * always follows performId.
     */
    public static int performanceMaxSum = 0; // 演出最大可选票数
    private long projectId;
    private int privilegeId;
    /**
     * Copied from the parsed region info in the handler and passed to each new RegionView; when
     * true the handler loads the seat image before building the map.
     */
    private boolean isZWB2b2c; // 是否半漫游项目
    /**
     * Read from the project in initView; it picks the B2B2C request in refreshAfterSelect and, in
     * setRegionViewData, skips the empty-region check.
     */
    private boolean bB2B2C = false;

    // 当前选择的日期
    private String periodTime;
    private RegionInfo drawinfolist;
    // 图片变化工具类
    ChooseSeatImageTools mChooseSeatImageTools;
    Bitmap bitmap;
    ArrayList<String> title;

    // 区域资源对象
    private RegionAdapter regionAdapter = null;
    /**
     * Holds the popup built most recently by popupWindowView; its close button and dismiss
     * listener act on this instance.
     */
    private PopupWindow popupWindow = null;
    /**
     * Static so a task outlives the screen; the handler cancels it when set and not already
     * cancelled, before new region data is taken in.
     */
    private static RegionAsyncTask regionTask;

    //动画实例化
    private TranslateAnimation myAnimation_AlphaUp;
    private TranslateAnimation myAnimation_AlphaDown;
    private ProgressDialog progressDialog;
    /**
     * Time of the last ACTION_DOWN; onTouch needs more than 20 ms between down and up before it
     * counts the gesture as a tap.
     */
    private long downtime; // 按下时间
    private View layoutView;
    private int statusBarHeight;

    // 连续点击获取距离
    private long firtick = 0;
    private long sectick = 0;
    private long distance = 0;
    private float clickx = 0;
    private float clicky = 0;
    /**
     * Set when a pointer lifts while exactly two are down, so that the next ACTION_UP is consumed
     * without tap handling.
     */
    private boolean isTwoFinger = false;

    /**
     * Counts double taps; onTouch resets it to 0 on a short, nearly still tap.
     */
    private int clicknum = 0;
    private float firstDrawRegionWidth = 0;
    private float firstDrawRegionHeight = 0;

    // 数据解析器
    RegionActivityNewParser dataParser = new RegionActivityNewParser();
    View priceTitleView;
    View titleView;
    View priceView;
    ImageView titleArrow;
    /**
     * Same list object SingletonInner returns; it is cleared on each new load and session change,
     * and onDestroy clears it and drops the reference.
     */
    private static ArrayList<Seat> selectedList;//座位
    // Shared with the static RegionAsyncTask and sort(): the price levels of the region map, its
    // package tickets (the seat page reads both), and the selections sort() builds.
    public static List<SeatPrice> priceList;
    public static List<RegionTopListModel> regionTopListModelList;
    /**
     * Filled only by sort(), which appends to it and never clears it, so repeated calls accumulate
     * results.
     */
    private static List<List<RegionTopListModel>> singleList = new ArrayList<List<RegionTopListModel>>();

    /**
     * Sessions from the intent extras; entry 0 is the default session and row i of add_time_view
     * shows entry i.
     */
    ArrayList<Session> periodList = null;
    int screenWidth, screenHeight;

    /**
     * True while the session list panel is expanded; both click listeners and the single-session
     * case keep it in step with the panel's visibility.
     */
    boolean isShown = true;
    /**
     * Applied to df in init before any request, so legend prices show at most one decimal: 120.0
     * becomes "120" and 88.5 stays "88.5".
     */
    private String style = "0.#";
    private DecimalFormat df = new DecimalFormat();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen size is kept for popupWindowView, which caps a long package list at a third
        // of screenHeight.
        DisplayMetrics dm = new DisplayMetrics();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regionactivity);

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        context = this;

        //图片 位图像素适配器
        mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);

        // Read early for the quiz check in CheckAnswer; initView reads it again once the gate is
        // passed.
        project = ProjectHelper.getInstance().getProject();

        // True only when a login key exists and no quiz is required; otherwise initView runs later
        // from onActivityResult, or the screen closes.
        if (checkLogin()) {
            initView();
        }

        // projectId is set only in init, so when login or the quiz is still pending this call
        // still sees its default 0.
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getProjectAreaMapBuilder(projectId));
    }

    public boolean checkLogin() {
        // An empty login key starts the login screen as request 10 and returns false; the login
        // result comes back through onActivityResult.
        boolean bRet = false;
        String mLoginkey = DamaiShareperfence.getLoginKey();
        if (mLoginkey.equals("")) {//没有登录跳转登录界面
            startActivityForResult(new Intent(this, LoginActivity.class), 10);
        } else {
            bRet = CheckAnswer();
        }
        return bRet;
    }

    /**
     * 答题
     */
    public boolean CheckAnswer() {
        // Starts false, so only the no-quiz branch reports the screen ready; when the quiz is
        // launched the caller waits for request 20.
        boolean bRet = false;
        try {
            // The quiz is request 20. If project is null, the exception is swallowed and false
            // comes back, so no screen is started, initView is not called and this screen closes.
            if (project.IsAnswer) {
                Intent intent = new Intent(this, AnswerQuestionActivity.class);
                intent.putExtra("id", project.projectInfo.id);
                startActivityForResult(intent, 20);
            } else {
                bRet = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        return bRet;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the quiz check runs again, which may start request 20 instead
        // of building the screen; any other login result closes the screen.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                //登录成功
                if (CheckAnswer()) {
                    initView();
                }
            } else {
                finish();
            }
        } else if (requestCode == 20) {
            // The quiz result is final: success builds the screen, anything else closes it.
            if (resultCode == Activity.RESULT_OK) {
                //答题成功
                initView();
            } else {
                finish();
            }
        }
        // Checked for every request code: a 1000 result is passed back to the caller and this
        // screen closes as well.
        if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    public void initView() {
        // Display options later used by the handler when it downloads the seat image for
        // half-roaming projects.
        options = ImageViewUtil.getZWListOptions(Color.WHITE, R.drawable.icon_erweima_none_3x, R.drawable.icon_erweima_none_3x, -1, true);
        try {

            project = ProjectHelper.getInstance().getProject();

            if (project != null) {
                if (project.projectInfo != null) {
                    bB2B2C = project.projectInfo.IsB2B2C; //是否为B2B2C票档
                }
            }

            layoutView = findViewById(R.id.regionRootView);
            // Captures the status bar height before touch handling is attached to the root view.
            onWindowFocusChanged();
            layoutView.setOnTouchListener(this);

            // getInstance runs before the static getters, and the selections and season tickets
            // are cleared before init starts the first request.
            SingletonInner.getInstance();
            selectedList = SingletonInner.getSelectedList();

            selectedList.clear();
            SingletonInner.clearSeasonTicket();
            init();
        } catch (Exception e) {
            // Any failure here, including one thrown by init, is only printed, so the screen can
            // stay partly built with no request sent.
            e.printStackTrace();
        }
    }

    /**
     * Relies on periodList having been filled by init; it adds one tappable row per session to
     * add_time_view, in list order.
     */
    public void initChooseView() {
        //时间选择
        time_text = (TextView) findViewById(R.id.time_text);//时间显示view
        time_icon = (ImageView) findViewById(R.id.time_icon);
        show_time_view = findViewById(R.id.show_time_view);//显示时间的布局
        region_time_scrollview = (ScrollView) findViewById(R.id.region_time_scrollview);

        // Tapping the header flips isShown and shows or hides the session panel, with the arrow
        // pointing down when the panel is open.
        show_time_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isShown = !isShown;
                if (isShown) {
                    show_timenum_view.setVisibility(View.VISIBLE);
                    time_icon.setBackgroundResource(R.drawable.damai_down_pic);
                } else {
                    show_timenum_view.setVisibility(View.GONE);
                    time_icon.setBackgroundResource(R.drawable.damai_up_pic);
                }
            }
        });

        show_timenum_view = (RelativeLayout) findViewById(R.id.show_timenum_view);
        add_time_view = (LinearLayout) findViewById(R.id.add_time_view);
        show_timenum_view.setVisibility(View.VISIBLE);//默认展开时间布局
        time_icon.setBackgroundResource(R.drawable.damai_down_pic);//时间展开，设置小箭头向下
        isShown = true;//时间展开状态

        // Tapping anywhere on the expanded panel only collapses it; session rows have their own
        // listener.
        show_timenum_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isShown = false;
                show_timenum_view.setVisibility(View.GONE);
                time_icon.setBackgroundResource(R.drawable.damai_up_pic);
            }
        });


        mMyOnClickListener = new MyOnClickListener();
        for (int i = 0; i < periodList.size(); i++) {//把所有的场次时间添加到时间布局中
            View add_timetextview = this.getLayoutInflater().inflate(R.layout.region_choose_time_item, null);
            TextView timeText = (TextView) add_timetextview.findViewById(R.id.time_text);
            ImageView icon = (ImageView) add_timetextview.findViewById(R.id.time_icon);
            // Row 0 starts highlighted in the main colour with its icon shown, matching the
            // performId that init took from entry 0.
            if (i == 0) {//默认第一个为当前选择的时间 同时 小箭头向上
                time_text.setText(periodList.get(i).n);
                time_icon.setBackgroundResource(R.drawable.damai_up_pic);
                timeText.setTextColor(getResources().getColor(R.color.main_color));
				/*显示图标*/
                icon.setVisibility(View.VISIBLE);
            } else {
                timeText.setTextColor(getResources().getColor(R.color.text_color_34));
				/*隐藏图标*/
                icon.setVisibility(View.GONE);
            }
            // Each pass resets session to entry 0, so after the loop the selected session is the
            // first one; the response to the request init already sent is handled later on the
            // main thread, after this has run.
            session = periodList.get(0);
            TextView tv = (TextView) add_timetextview.findViewById(R.id.time_text);
            tv.setText(periodList.get(i).n);
            // The row's tag holds its Session object; MyOnClickListener reads it back and compares
            // sessions by identity.
            add_timetextview.setTag(periodList.get(i));
            add_timetextview.setOnClickListener(mMyOnClickListener);
            add_time_view.addView(add_timetextview);
        }

        // With only one session there is nothing to choose, so the panel starts collapsed.
        if (periodList.size() == 1) {//默认选择第一个
            isShown = false;
            show_timenum_view.setVisibility(View.GONE);
            time_icon.setBackgroundResource(R.drawable.damai_up_pic);
        }
    }

    /**
     * Handles a tap on a session row: it always collapses the panel, but reloads only when the
     * tapped session's id differs from performId.
     */
    class MyOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            session = (Session) v.getTag();
            isShown = false;
            show_timenum_view.setVisibility(View.GONE);
            time_icon.setBackgroundResource(R.drawable.damai_up_pic);
            //不等于当前场次id
            if (session.i != performId) {
                // Child i of add_time_view is taken as the row for periodList entry i, which holds
                // because initChooseView adds the rows in list order and nothing else is added.
                for (int i = 0; i < periodList.size(); i++) {
                    View view = add_time_view.getChildAt(i);
                    TextView timeText = (TextView) view.findViewById(R.id.time_text);
                    ImageView icon = (ImageView) view.findViewById(R.id.time_icon);
                    if (session == periodList.get(i)) {
                        timeText.setTextColor(getResources().getColor(R.color.main_color));
						/*显示图标*/
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        timeText.setTextColor(getResources().getColor(R.color.text_color_34));
						/*隐藏图标*/
                        icon.setVisibility(View.GONE);
                    }
                }
                time_text.setText(session.n);

                // performId must change before refreshAfterSelect, because the request reads it as
                // the pfId parameter.
                performId = session.i;
                performanceMaxSum = session.sum;
                // 当前选择的座位
                selectedList = SingletonInner.getSelectedList();
                selectedList.clear();

                // 连票清空
                SingletonInner.clearSeasonTicket();
                SingletonInner.seatHashSet.clear();
                refreshAfterSelect();
                // Reports the session name and its position in periodList.
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaTimeClickBuild(projectId, session.n, periodList.indexOf(session)));
            }
        }
    }

    // 触点是否超出图片范围
    public boolean getPixZ(Bitmap pic, float x, float y) {

        int with = pic.getWidth();

        int height = pic.getHeight();
        if (x > with || y > height) {
            return true;
        }
        return false;
    }

    /**
     * Called on the main thread from the handler; it closes the progress dialog, builds a new
     * RegionView for the parsed region info and, unless msg.arg1 is 2, rebuilds the price legend
     * and puts the new view into rlRegionView.
     */
    public void setRegionViewData(RegionData regionData, RegionInfo drawinfolist, Message msg) {
        stopProgressDialog();
        regionView = new RegionView(context, drawinfolist, bB2B2C, projectId);
        OrderPreview mOrderPreview = new OrderPreview();
        // The order preview carries a sub-business type only for prepay sessions, and projectId
        // and privilegeId only when they are non-zero.
        if (session.prepay) {
            mOrderPreview.subBusinessType = "4";
        }
        if (projectId != 0) {
            mOrderPreview.projectId = projectId;
        }
        if (privilegeId != 0) {
            mOrderPreview.privilegeId = String.valueOf(privilegeId);
        }
        regionView.setOrderPreview(mOrderPreview);
        regionView.setIsZWB2b2c(isZWB2b2c);
        // Both branches show the downloaded bitmap when present and otherwise fall back to the
        // bundled background over a plain colour; only the non-B2B2C branch first checks whether
        // any region has seats.
        if (bB2B2C) {
            if (regionData.bitmap != null) {
                regionView.setImageBitmap(regionData.bitmap);
            } else {
                regionView.setBackgroundColor(getResources().getColor(R.color.bg_color_f2));
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.region_bg);
                regionView.setImageBitmap(bitmap);
            }
        } else {
            int regionState = 0;
            // Sums the region states; a toast appears only when the total is 0, for example three
            // regions each with state 0.
            for (int i = 0; i < drawinfolist.regionList.size(); i++) {
                regionState = regionState + drawinfolist.regionList.get(i).state;
            }
            if (regionState == 0) {//真实情况是否有座
                ToastUtil.getInstance().showToast(mContext, getResources().getString(R.string.seat_num_no));
            }
            if (regionData.bitmap != null) {
                regionView.setImageBitmap(regionData.bitmap);
            } else {
                regionView.setBackgroundColor(getResources().getColor(R.color.bg_color_f2));
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.region_bg);
                regionView.setImageBitmap(bitmap);
            }
        }
        LayoutParams layoutParames = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        regionView.setLayoutParams(layoutParames);
        regionData.regionView = regionView;
        // Published to the static field before the legend loop; eventTopList and RegionAsyncTask
        // index into this list by each package detail's pref value.
        priceList = regionData.seatPriceList;

        try {
            // With arg1 equal to 2 the new RegionView is built and priceList updated, but the
            // legend and the map container are left untouched.
            if (msg.arg1 != 2) {
                if (selectedList != null) {
                    selectedList.clear();
                }
                LinearLayout priceAndColor = (LinearLayout) findViewById(R.id.priceAndColor);
                // Old legend rows are removed so a reload or session change does not stack a
                // second legend.
                if (priceAndColor.getChildCount() > 0) {
                    priceAndColor.removeAllViews();
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout ll;
                SeatPrice priceBean;

                // Each inflated row holds up to four price levels: ten prices give rows at i = 0,
                // 4 and 8, and the last row fills only its first two slots because i + 2 = 10 is
                // out of range.
                for (int i = 0; i < priceList.size(); i = i + 4) {
                    ll = (LinearLayout) this.getLayoutInflater().inflate(R.layout.region_price_list2, null);
                    LinearLayout pricelist_layout1 = (LinearLayout) ll.findViewById(R.id.pricelist_layout1);
                    priceBean = priceList.get(i);

                    TextView price_color1 = (TextView) ll.findViewById(R.id.price_color1);
                    TextView price_value1 = (TextView) ll.findViewById(R.id.price_value1);
                    ImageView price_note_iv = (ImageView) ll.findViewById(R.id.price_note_iv);

                    price_value1.setText(df.format(priceBean.priceValue));

                    TextView price_value_danwei = (TextView) ll.findViewById(R.id.price_value_danwei1);

                    // A level whose name equals the student-ticket string gets the unit text and
                    // state 1 in eventTopList; every other level is checked for packages with
                    // state 2.
                    String student = TextFormatUtil.getTextFormat(this, R.string.damai_seat_student_ticket);
                    String yuan = TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y);
                    if (student.equals(priceBean.priceLevelName)) {
                        price_value_danwei.setText(yuan);
                        eventTopList(price_note_iv, priceBean, pricelist_layout1, 1);
                    } else {
                        eventTopList(price_note_iv, priceBean, pricelist_layout1, 2);
                    }

                    Bitmap bitmap;
                    // priceColor is a hex string without '#'; a null colour uses the default icon,
                    // while a malformed one makes parseColor throw, which skips the rest of the
                    // legend and the map attachment through the catch below.
                    if (priceBean.priceColor != null) {
                        int color = Color.parseColor("#" + priceBean.priceColor);
                        bitmap = mChooseSeatImageTools.getBitmapByColor(color, "" + "seat");
                    } else {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.regoion_note_toppiao_icon);
                    }

                    price_color1.setBackgroundDrawable(new BitmapDrawable(bitmap));

                    // Slots 2 to 4 are made visible only when their index exists in priceList;
                    // slot 1 is always filled.
                    if (i + 1 < priceList.size()) {
                        ll.findViewById(R.id.pricelist_layout2).setVisibility(View.VISIBLE);
                        ll.findViewById(R.id.line2).setVisibility(View.VISIBLE);

                        priceBean = priceList.get(i + 1);

                        LinearLayout pricelist_layout2 = (LinearLayout) ll.findViewById(R.id.pricelist_layout2);
                        TextView price_color2 = (TextView) ll.findViewById(R.id.price_color2);
                        ImageView price_note_iv2 = (ImageView) ll.findViewById(R.id.price_note_iv2);

                        TextView price_value2 = (TextView) ll.findViewById(R.id.price_value2);
                        price_value2.setText(df.format(priceBean.priceValue));

                        TextView price_value_danwei2 = (TextView) ll.findViewById(R.id.price_value_danwei2);

                        if (student.equals(priceBean.priceLevelName)) {
                            price_value_danwei2.setText(yuan);
                            eventTopList(price_note_iv2, priceBean, pricelist_layout2, 1);

                        } else {
                            eventTopList(price_note_iv2, priceBean, pricelist_layout2, 2);
                        }

                        Bitmap bitmap2;
                        if (priceBean.priceColor != null) {
                            int color2 = Color.parseColor("#" + priceBean.priceColor);
                            bitmap2 = mChooseSeatImageTools.getBitmapByColor(color2, "" + "seat");
                        } else {
                            bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.regoion_note_toppiao_icon);
                        }

                        price_color2.setBackgroundDrawable(new BitmapDrawable(bitmap2));
                    }

                    if (i + 2 < priceList.size()) {
                        ll.findViewById(R.id.pricelist_layout3).setVisibility(View.VISIBLE);
                        ll.findViewById(R.id.line3).setVisibility(View.VISIBLE);

                        priceBean = priceList.get(i + 2);
                        ImageView price_note_iv3 = (ImageView) ll.findViewById(R.id.price_note_iv3);
                        LinearLayout pricelist_layout3 = (LinearLayout) ll.findViewById(R.id.pricelist_layout3);
                        TextView price_color3 = (TextView) ll.findViewById(R.id.price_color3);

                        TextView price_value3 = (TextView) ll.findViewById(R.id.price_value3);
                        price_value3.setText(df.format(priceBean.priceValue));

                        TextView price_value_danwei3 = (TextView) ll.findViewById(R.id.price_value_danwei3);

                        if (student.equals(priceBean.priceLevelName)) {
                            price_value_danwei3.setText(yuan);
                            eventTopList(price_note_iv3, priceBean, pricelist_layout3, 1);

                        } else {
                            eventTopList(price_note_iv3, priceBean, pricelist_layout3, 2);
                        }

                        Bitmap bitmap3;
                        if (priceBean.priceColor != null) {
                            int color3 = Color.parseColor("#" + priceBean.priceColor);
                            bitmap3 = mChooseSeatImageTools.getBitmapByColor(color3, "" + "seat");
                        } else {
                            bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable
                                    .regoion_note_toppiao_icon);
                        }

                        price_color3.setBackgroundDrawable(new BitmapDrawable(bitmap3));
                    }

                    if (i + 3 < priceList.size()) {
                        ll.findViewById(R.id.pricelist_layout4).setVisibility(View.VISIBLE);

                        priceBean = priceList.get(i + 3);
                        ImageView price_note_iv4 = (ImageView) ll.findViewById(R.id.price_note_iv4);
                        LinearLayout pricelist_layout4 = (LinearLayout) ll.findViewById(R.id.pricelist_layout4);
                        TextView price_color4 = (TextView) ll.findViewById(R.id.price_color4);

                        TextView price_value4 = (TextView) ll.findViewById(R.id.price_value4);
                        price_value4.setText(df.format(priceBean.priceValue));

                        TextView price_value_danwei4 = (TextView) ll.findViewById(R.id.price_value_danwei4);
                        if (student.equals(priceBean.priceLevelName)) {
                            price_value_danwei4.setText(yuan);
                            eventTopList(price_note_iv4, priceBean, pricelist_layout4, 1);
                        } else {
                            eventTopList(price_note_iv4, priceBean, pricelist_layout4, 2);
                        }

                        Bitmap bitmap4;
                        if (priceBean.priceColor != null) {
                            int color4 = Color.parseColor("#" + priceBean.priceColor);
                            bitmap4 = mChooseSeatImageTools.getBitmapByColor(color4, "" + "seat");
                        } else {
                            bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable
                                    .regoion_note_toppiao_icon);
                        }

                        price_color4.setBackgroundDrawable(new BitmapDrawable(bitmap4));
                    }

                    ll.setLayoutParams(layoutParams);
                    priceAndColor.addView(ll);
                }
                // Runs on every legend rebuild, but the method wires its listeners only once.
                setPriceViewListener();
                RelativeLayout rlRegionView = (RelativeLayout) findViewById(R.id.rlRegionView);
                if (rlRegionView.getChildCount() > 0) {
                    rlRegionView.removeAllViews();
                }
                // The map is sized to the container's current width and height, and any earlier
                // map is removed first.
                regionView.setLayoutParams(new ViewGroup.LayoutParams(rlRegionView.getWidth(), rlRegionView.getHeight()));
                rlRegionView.addView(regionView);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * State 1 marks a student level, which shows the note icon and only a toast on tap. Any other
     * state checks the package tickets: if one qualifies, it shows the icon and a tap opens the
     * package popup for this level; otherwise the icon is hidden.
     */
    private void eventTopList(View price_note_iv, SeatPrice priceBean, LinearLayout pricelist_layout, int state) {
        if (state == 1) {
            price_note_iv.setVisibility(View.VISIBLE);
            pricelist_layout.setEnabled(true);
            pricelist_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.getInstance().showToast(RegionActivity.this, "学生票");
                }
            });
        } else {
            try {
                // Without package data, or without a price bean, the icon is hidden and no click
                // listener is set.
                if (regionTopListModelList == null || regionTopListModelList.size() == 0) {
                    price_note_iv.setVisibility(View.GONE);
                    return;
                }
                if (priceBean == null) {
                    price_note_iv.setVisibility(View.GONE);
                    return;
                }
                pricelist_layout.setEnabled(true);
                final List<RegionTopListModel> tempRegionList = new ArrayList<RegionTopListModel>();
                for (RegionTopListModel detailModel : regionTopListModelList) {
                    List<RegionTopListDetailModel> detailModelList = detailModel.getDetail();
                    List<RegionTopListDetailModel> list = new ArrayList<RegionTopListDetailModel>();
                    // Only packages with ols "0" and cts "1" qualify. A detail qualifies its
                    // package when its pref, parsed as an index into priceList, points at an entry
                    // whose level name is this bean's (compared with ==): pref "2" checks
                    // priceList.get(2). The inner loop stops at the first match, so each package
                    // is added at most once.
                    if ("0".equals(detailModel.getOls()) && "1".equals(detailModel.getCts())) {
                        if (detailModelList == null || detailModelList.size() == 0) {
                            continue;
                        }
                        // An empty priceList stops the scan of all remaining packages, not just
                        // this one.
                        if (priceList == null || priceList.size() == 0) {
                            break;
                        }

                        for (RegionTopListDetailModel model : detailModelList) {
                            if (model.getPref() == null) {
                                continue;
                            }
                            if (priceBean.priceLevelName == priceList.get(Integer.parseInt(model.getPref())).priceLevelName) {
                                list.add(model);
                                break;
                            }
                        }
                    }
                    if (list.size() != 0) {
                        tempRegionList.add(detailModel);
                    }
                }
                // Tells SeatViewHelper whether this price level has at least one qualifying
                // package.
                if (tempRegionList.size() == 0) {
                    SeatViewHelper.getInstance().addPackage(false);
                    price_note_iv.setVisibility(View.GONE);
                } else {
                    SeatViewHelper.getInstance().addPackage(true);
                    price_note_iv.setVisibility(View.VISIBLE);
                    pricelist_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // A fresh popup is built on each tap. While it shows, the session
                            // scroll view is hidden and the session panel shown; the dismiss
                            // listener in popupWindowView reverses both. The adapter is attached
                            // after showing, using the list view of that new popup.
                            if (tempRegionList.size() != 0) {
                                PopupWindow popupWindow = popupWindowView(tempRegionList.size());
                                if (!popupWindow.isShowing()) {
                                    region_time_scrollview.setVisibility(View.GONE);
                                    show_timenum_view.setVisibility(View.VISIBLE);
                                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                                }
                                region_taopiao_listview.setAdapter(new RegionAdapter(tempRegionList));
                            }
                        }
                    });

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Scales both axes by the same factor with filtering; a 400×300 source with scaleSize 0.5
     * becomes 200×150.
     */
    private static Bitmap bitmapScale(Bitmap src, float scaleSize) {
        // 缩放图片的尺寸
        Matrix matrix = new Matrix();
        matrix.postScale(scaleSize, scaleSize);
        Bitmap resizeBmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return resizeBmp;
    }

    public void setPriceViewListener() {
        // Guarded by priceTitleView being null, so the animations and the title listener are
        // created only on the first call, though each legend rebuild calls this again.
        if (priceTitleView == null) {
            priceTitleView = findViewById(R.id.price_list);
            titleView = findViewById(R.id.textviewpricetitle);

            priceView = findViewById(R.id.priceAndColor);

            titleArrow = (ImageView) findViewById(R.id.arrow_icon);

            if (priceView.getVisibility() == View.GONE) {
                titleArrow.setBackgroundResource(R.drawable.arrow_up);
            } else {

                titleArrow.setBackgroundResource(R.drawable.arrow_down);
            }

            // myAnimation_AlphaUp
            myAnimation_AlphaUp = new TranslateAnimation(0, 0, 150, 0);
            myAnimation_AlphaUp.setDuration(200);
            myAnimation_AlphaUp.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    priceView.setVisibility(View.VISIBLE);
                    titleArrow.setBackgroundResource(R.drawable.arrow_down);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });

            // myAnimation_AlphaDown
            myAnimation_AlphaDown = new TranslateAnimation(0, 0, 0, 150);
            myAnimation_AlphaDown.setDuration(200);
            myAnimation_AlphaDown.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    priceView.setVisibility(View.GONE);
                    titleArrow.setBackgroundResource(R.drawable.arrow_up);
                }
            });

            titleView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The legend's current visibility picks the direction, so every tap toggles
                    // between open and closed.
                    if (priceView.getVisibility() == View.GONE) {
                        priceTitleView.startAnimation(myAnimation_AlphaUp); // 开始上面动画
                    } else {

                        // 后开始下面动画

                        priceTitleView.startAnimation(myAnimation_AlphaDown);
                    }
                }
            });
        }

    }

    /**
     * 记录状态栏高度
     */
    public void onWindowFocusChanged() {
        // This no-argument overload is called directly from initView; the top of the visible
        // display frame is taken as the status bar height.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
    }

    // ================== 生命周期方法 ====================================
    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume.
        isDownLoadRegionData = true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared selections are cleared and the static reference dropped, SingletonInner's
        // counter is reset and BigDataPassUtil is cleared, which also drops the seat image the
        // handler stored under key "0".
        threadFlag = false;
        if (selectedList != null) {
            selectedList.clear();
            selectedList = null;
        }
        SingletonInner.num = 0;
        BigDataPassUtil.getInstance().setClear();
    }

    public void dealHeaderClick(int flag) {
        // Only flag 4 has an effect: it closes the screen; other values are ignored.
        if (flag == 4) {
            finish();
        }
    }

    public void init() {
        // The price pattern must be applied before refreshAfterSelect, because the handler formats
        // legend prices with df.
        df.applyPattern(style);
        Bundle bundle = getIntent().getExtras();

        // Without extras nothing is loaded and the screen stays empty.
        if (bundle != null) {
            type = 1;

            projectName = bundle.getString("projectName");
            cityId = bundle.getInt("cityId", 0);
            projectId = bundle.getLong("projectId");
            privilegeId = bundle.getInt("privilegeId");
            ((TextView) layoutView.findViewById(R.id.tv_header_title)).setText(TextFormatUtil
                    .getTextFormat(this, R.string.damai_region_selection_region));

            // Assumes a non-empty session list; an empty one throws at get(0), and initView's
            // catch leaves the screen without data.
            periodList = bundle.getParcelableArrayList("periodList");
            performId = periodList.get(0).i;
            performanceMaxSum = periodList.get(0).sum;

            layoutView.findViewById(R.id.ll_header_left).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            // The request goes out before initChooseView builds the session rows; its response
            // arrives on the main thread only after this method has returned.
            SingletonInner.clearSeasonTicket();
            refreshAfterSelect();
            initChooseView();

        }
    }

    public void onProgressDialogDismiss(
            DialogInterface dialog) {
    }

    // ================== 获取区域座位信息 ===========================

    /**
     * 手动刷新数据
     */
    private void refreshAfterSelect() {

        // The progress dialog stays open until setRegionViewData or a failed image load closes it.
        startProgressDialog();
        // All values are sent as strings; pfId is the current performId, so callers must update
        // performId before calling.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cityId", "" + cityId);
        params.put("pfId", "" + performId);

        params.put("loginkey", DamaiShareperfence.getLoginKey());

        // 请求网络
        if (bB2B2C) {
            type = 3;
            dataParser.flage = true;
            SeatNetGetData.getRegionB2B2cDataV1(params, dataParser, handler);
        } else {
            SeatNetGetData.getRegionDataV1(params, dataParser, handler);
        }

    }

    //================== 获取子线程 ===========================
    static class RegionAsyncTask extends AsyncTask<List<RegionTopListModel>, Void, Void> {
        @Override
        protected Void doInBackground(List<RegionTopListModel>... params) {
            regionTopListModelList = params[0];
            //遍历查找出所有全区的套票
            for (RegionTopListModel topListModel : regionTopListModelList) {
                if (topListModel != null && topListModel.getOls() != null && topListModel.getCts() != null && topListModel.getOls().equals("0") && topListModel.getCts().equals("1")) {
                    float cutPrice = 0;
                    List<Float> priceSet = new ArrayList<Float>();
                    List<Long> matixIdSet = new ArrayList<Long>();
                    List<RegionTopListDetailModel> detail = topListModel.getDetail();
                    for (RegionTopListDetailModel detailModel : detail) {
                        //计算出单个全区套票的票价
                        int index = Integer.parseInt(detailModel.getPref());
                        SeatPrice seatPrice = priceList.get(index);
                        int quantity = Integer.parseInt(detailModel.getQ());
                        cutPrice += seatPrice.priceValue * quantity;
                        for (int i = 0; i < quantity; i++) {
                            priceSet.add(seatPrice.priceValue);
                            matixIdSet.add(seatPrice.maitixPriceId);
                        }
                    }
                    topListModel.cutPrice = cutPrice - topListModel.getTpPrice();
                    topListModel.priceSet = priceSet;
                    topListModel.matixIdSet = matixIdSet;
                }
            }
            return null;
        }
    }

    private boolean isDownLoadRegionData = true;
    private boolean threadFlag = true;
    /**
     * Created as a field on the main thread, so every callback below runs on the UI thread and may
     * touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {

                    // Case 100 reads the parser's result; when rd is null nothing is built and the
                    // dialog is not closed here. Any other message code only shows the failure
                    // toast.
                    case 100:
                        RegionData rd = dataParser.rd;

                        if (rd != null) {
                            final RegionData regionData = rd;

                            final RegionInfo regionInfo = regionData.ri;
                            // The region info is stamped with the city and performance that were
                            // requested, and the package list is refreshed from the same parse.
                            regionInfo.cityId = cityId;
                            regionInfo.performanceId = performId;
                            regionTopListModelList = dataParser.getRegionTopListModelList();
                            if (regionTask != null && !regionTask.isCancelled()) {
                                regionTask.cancel(true);
                            }
                            isZWB2b2c = regionInfo.isZWB2b2c;
                            // Half-roaming projects draw over a downloaded seat image. The map is
                            // built only when that load completes; a failed load closes the
                            // progress dialog and shows the failure toast, and a cancelled load
                            // leaves the screen as it is.
                            if (isZWB2b2c) {//半漫游
                                // Set only for half-roaming projects; the map itself is built when
                                // the image load completes.
                                regionInfo.scale = 2;// 缩小比例
                                final Message m = msg;
                                imageLoader.loadImage(dataParser.seatQuYu.seatimg, options,
                                        new ImageLoadingListener() {

                                            @Override
                                            public void onLoadingStarted(String imageUri,
                                                                         View view) {
                                            }


                                            @Override
                                            public void onLoadingFailed(String imageUri,
                                                                        View view, FailReason failReason) {
                                                stopProgressDialog();
                                                toast();
                                            }


                                            @Override
                                            public void onLoadingComplete(
                                                    String imageUri, View view,
                                                    Bitmap loadedImage) {
                                                regionData.bitmap = loadedImage;
                                                // The downloaded image is also stored in
                                                // BigDataPassUtil under key "0", which onDestroy
                                                // clears.
                                                BigDataPassUtil.getInstance().save(
                                                        "0", loadedImage);
                                                setRegionViewData(regionData, regionInfo, m);
                                                stopProgressDialog();
                                            }


                                            @Override
                                            public void onLoadingCancelled(String imageUri,
                                                                           View view) {
                                            }
                                        });
                            } else {
                                setRegionViewData(regionData, regionInfo, msg);
                            }

                        }

                        break;
                    default:
                        toast();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            regionView.init();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downtime = System.currentTimeMillis();
                clickx = event.getX();
                clicky = event.getY();
                // 连续点击
                if (firtick == 0) {
                    firtick = System.currentTimeMillis();
                } else if (sectick == 0) {
                    sectick = System.currentTimeMillis();
                    distance = sectick - firtick;
                    if (distance > 0 && distance < 200) {
                        firtick = 0;
                        sectick = 0;
                        // ==============双击==================
                        clicknum = clicknum + 1;

                        return true;
                    }
                    firtick = System.currentTimeMillis();
                    sectick = 0;
                }
            }
            // A lift with exactly two pointers down marks a two-finger gesture, so the following
            // ACTION_UP is consumed without tap handling.
            if (event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
                regionView.keyup();
                if (event.getPointerCount() == 2) {
                    isTwoFinger = true;
                    return true;
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                regionView.keyup();

                if (isTwoFinger) {
                    isTwoFinger = false;
                    return true;
                }

                // 如果用户抬起并且在所选按钮和移动距离都没用的情况下为用户单击
                if (Math.abs(clickx - event.getX()) < 50.0f && Math.abs(clicky - event.getY()) < 50.0f && (System.currentTimeMillis() - downtime) > 20 && clicknum != 0)

                {
                    clicknum = 0;
                }
            }

            regionView.invalidate();
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Recursively builds every ordered selection of n items from list. Each full selection is
     * filtered down to its ols "0" and cts "1" entries and appended to singleList. From [A, B, C]
     * with n = 2 it yields AB, AC, BA, BC, CA and CB, six lists in all. n larger than the list
     * yields nothing, and n = 0 adds one empty list. Each level copies both lists, so the caller's
     * lists are left unchanged.
     */
    private static void sort(List list, List<RegionTopListModel> finalList, int n) {
        if (finalList.size() == n) {
            List<RegionTopListModel> finalSingleList = new ArrayList<RegionTopListModel>();
            for (RegionTopListModel r : finalList) {
                if (r.getOls().equals("0") && r.getCts().equals("1")) {
                    finalSingleList.add(r);
                }
            }
            singleList.add(finalSingleList);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            List scrAllArr = new ArrayList(list);
            List tempFinalList = new ArrayList(finalList);
            tempFinalList.add(scrAllArr.get(i));
            scrAllArr.remove(i);
            sort(scrAllArr, tempFinalList, n);
        }
    }

    private PopupWindow popupWindowView(int num) {
        View popupView = mInflater.inflate(R.layout.region_toppiao_popup, null);
        // Up to five packages wrap their content; more get a fixed height of a third of the
        // screen, e.g. 640 px on a 1920 px screen.
        if (num <= 5) {
            popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        } else {
            // 设置宽，高
            popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, (screenHeight / 3), true);
        }

        region_taopiao_close_llyt = (LinearLayout) popupView.findViewById(R.id.region_taopiao_close_llyt);
        // The list view field is replaced with the one in this new popup, which is the one the
        // caller's adapter is set on.
        region_taopiao_listview = (ListView) popupView.findViewById(R.id.region_taopiao_listview);
        // A background drawable with outside touch enabled lets a tap outside the popup dismiss
        // it, which also runs the dismiss listener below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        region_taopiao_close_llyt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
				/* 隐藏套票popupwindow是调用 */
                show_timenum_view.setVisibility(View.GONE);
                region_time_scrollview.setVisibility(View.VISIBLE);
            }
        });
        return popupWindow;
    }

    /**
     * Lists the package tickets of one price level by name only; rows are recycled through
     * ViewHolder tags.
     */
    class RegionAdapter extends BaseAdapter {
        ViewHolder viewHodler = null;
        private List<RegionTopListModel> regionList = new ArrayList<RegionTopListModel>();

        public RegionAdapter(List<RegionTopListModel> regionList) {
            this.regionList = regionList;
        }

        public void setRegionList(List<RegionTopListModel> regionList) {
            this.regionList = regionList;
        }

        @Override
        public int getCount() {
            return regionList.size();
        }

        @Override
        public Object getItem(int position) {
            return regionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RegionTopListModel regionTopListModel = regionList.get(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.region_taopiao_popup_item, null);
                viewHodler = new ViewHolder();
                viewHodler.region_taopiao_name_tv = (TextView) convertView.findViewById(R.id.region_taopiao_name_tv);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHolder) convertView.getTag();
            }
			/*设置item值*/
            if (regionTopListModel != null && regionTopListModel.getTpName() != null) {
                viewHodler.region_taopiao_name_tv.setText(regionTopListModel.getTpName());
            }
            return convertView;
        }
    }

    /**
     * Caches the name view of a recycled row so getView does not look it up again.
     */
    static class ViewHolder {
        TextView region_taopiao_name_tv;
    }

}
