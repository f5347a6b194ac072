/*
 * Shows the venue region map for an existing order and narrows it to the price levels that order
 * holds. The flow is onCreate, then initView, then init, then refreshAfterSelect, which asks
 * SeatNetGetData for region data. The handler receives the parsed result from dataParser. It maps
 * the order's price ids to seat-price ids, filters the regions, shows a summary toast, builds a
 * four-per-row price legend and places a RegionView. Touches on the root view are passed on to
 * that RegionView with double-tap timing. The static fields selectedList, listEntity, toastString
 * and orderId are shared across instances.
 */
package cn.ixtanix.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.activity.choose_seat.RegionData;
import cn.ixtanix.activity.choose_seat.RegionInfo;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.activity.choose_seat.SeatNetGetData;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.model.OrderDetail;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.parser.RegionActivityNewParser;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.RegionView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderRegionActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Applied in init, so prices show at most one decimal: 280.0 formats as "280" and 99.5 as
     * "99.5".
     */
    private String style = "0.#";
    private DecimalFormat df = new DecimalFormat();
    private boolean isDownLoadRegionData = true;
    private View layoutView;
    private RegionView regionView;
    private boolean threadFlag = true;
    /**
     * firtick and sectick hold the times of the first and second ACTION_DOWN used to detect a
     * double tap; zero means no tap is recorded yet.
     */
    private long firtick = 0;
    private long sectick = 0;
    private long distance = 0;
    private float clickx = 0.0f;
    private float clicky = 0.0f;
    /**
     * Set when a pointer goes up while two fingers are down, so the final ACTION_UP of that
     * gesture is consumed without tap handling.
     */
    private boolean isTwoFinger = false;
    private int clicknum = 0;
    /**
     * Static, so it keeps the last reservation summary built by the handler after this activity is
     * gone.
     */
    public static String toastString = "";
    /**
     * Receives the reply to SeatNetGetData.getRegionDataV1. If what is 100, the parsed data is
     * read from dataParser.rd; any other value shows the generic toast. The no-argument Handler
     * binds to the thread creating the activity, so this runs on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // The progress dialog from refreshAfterSelect is closed first, on success and
                // failure alike.
                stopProgressDialog();
                if (msg.what != 100) {
                    toast();
                } else {
                    RegionData rd = dataParser.rd;
                    // City and performance ids are stamped into the region info before it is
                    // handed to the new RegionView.
                    rd.ri.cityId = cityId;
                    rd.ri.performanceId = performId;
                    regionView = new RegionView(context, rd.ri);
                    regionView.setImageBitmap(rd.bitmap);
                    regionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    rd.regionView = regionView;

                    ArrayList<SeatPrice> priceList = rd.seatPriceList;
                    ArrayList<SeatPrice> tmppriceList = new ArrayList<SeatPrice>();//有票的区域
                    // Every loop below reads this static list, so it must be set before them.
                    listEntity = mOrderDetail.jinPai.priceList;
                    // For each order price entry, showPriceId takes the maitixPriceId of the seat
                    // price whose priceLevelId equals the entry's priceId. If several match, the
                    // last one wins; an entry with no match keeps its previous showPriceId.
                    for (int i = 0; i < listEntity.size(); i++) {
                        jinPaiEntity entity = listEntity.get(i);
                        for (int j = 0; j < priceList.size(); j++) {
                            SeatPrice entity2 = priceList.get(j);
                            if (entity.priceId == entity2.priceLevelId) {
                                entity.showPriceId = entity2.maitixPriceId;
                            }
                        }
                    }
                    //以下是得到实际对应priceidlist 转换的showPriceId也要加上去
                    String ss = "";
                    // Builds the summary text from seat prices that the order covers. For example,
                    // an entry with sum 2 on a level whose priceValue is 280 appends "2个280元".
                    // Entries are joined with no separator.
                    for (int i = 0; i < priceList.size(); i++) {
                        long showId = priceList.get(i).priceLevelId;
                        boolean hasId = false;
                        for (int j = 0; j < listEntity.size(); j++) {
                            long id = listEntity.get(j).priceId;
                            Log.i("aa", "id-->" + id);
                            if (id == showId) {
                                hasId = true;
                                ss = ss + (listEntity.get(j).sum + "个" + priceList.get(i).priceValue + "元");
                            }
                        }
                        if (hasId) {
                            tmppriceList.add(priceList.get(i));
                        }
                    }
                    toastString = "您预定了" + ss + "座位，请选择票价对应的座位";
                    toast(toastString);

                    //以下是对应的regioninfo的对应 showPriceId的list也要加上去
                    RegionInfo info = regionView.regionInfo;
                    ArrayList<Region> regionList = new ArrayList<Region>();
                    for (int i = 0; i < info.regionList.size(); i++) {
                        ArrayList<Float> priceLevelIdList = info.regionList.get(i).priceLevelIdList;
                        boolean hasPriceId = false;
                        for (int j = 0; j < priceLevelIdList.size(); j++) {
                            float priceId = priceLevelIdList.get(j).floatValue();
                            for (int k = 0; k < listEntity.size(); k++) {
                                long id = listEntity.get(k).showPriceId;
                                if (priceId == id) {
                                    hasPriceId = true;
                                    Log.i("aa", "RegionInfoid-->" + id);
                                }
                            }
                        }
                        if (hasPriceId) {
                            Region re = info.regionList.get(i);
                            regionList.add(re);
                        }
                    }
                    // Replacing the list on the RegionView's own regionInfo means the map shows
                    // only the regions matching the order.
                    info.regionList = regionList;

                    try {
                        // An arg1 of 2 stops after filtering. The legend and the old map stay as
                        // they were, and the new RegionView is not attached.
                        if (msg.arg1 == 2) {
                            return;
                        }
                        // A fresh map invalidates earlier selections in the shared static list.
                        if (selectedList != null) {
                            selectedList.clear();
                        }

                        LinearLayout llPriceAndColor = (LinearLayout) findViewById(R.id.priceAndColor);//价钱颜色
                        if (llPriceAndColor.getChildCount() > 0) {
                            llPriceAndColor.removeAllViews();
                        }
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Lays out the legend four prices per row. Slot 1 is always filled, and
                        // slots 2–4 are made visible only when their index exists. With 6 prices,
                        // row i=0 fills all four slots; row i=4 fills slots 1 and 2, because 5<6
                        // but 6 is not.
                        for (int i = 0; i < priceList.size(); i += 4) {
                            LinearLayout llPriceListItem = (LinearLayout) getLayoutInflater().inflate(R.layout.region_price_list2, null);

                            SeatPrice price1 = priceList.get(i);
                            TextView priceColorTextView1 = (TextView) llPriceListItem.findViewById(R.id.price_color1);
                            TextView priceValuetTextView1 = (TextView) llPriceListItem.findViewById(R.id.price_value1);
                            priceValuetTextView1.setText(df.format(price1.priceValue));

                            // priceColor is expected to be hex digits without '#'. A bad value
                            // makes parseColor throw, and the catch below then leaves the legend
                            // partly built and the map unattached.
                            Bitmap bitmap1 = mChooseSeatImageTools.getBitmapByColor
                                    (Color.parseColor("#" + price1.priceColor), "seat");
                            priceColorTextView1.setBackgroundDrawable(new BitmapDrawable(bitmap1));
                            if ((i + 1) < priceList.size()) {
                                llPriceListItem.findViewById(R.id.pricelist_layout2).setVisibility(View.VISIBLE);
                                llPriceListItem.findViewById(R.id.line2).setVisibility(View.VISIBLE);
                                SeatPrice price2 = priceList.get(i + 1);
                                TextView priceColorTextView2 = (TextView) llPriceListItem.findViewById(R.id.price_color2);
                                TextView priceValuetTextView2 = (TextView) llPriceListItem.findViewById(R.id.price_value2);
                                priceValuetTextView2.setText(df.format(price2.priceValue));

                                Bitmap bitmap2 = mChooseSeatImageTools.getBitmapByColor
                                        (Color.parseColor("#" + price2.priceColor), "seat");
                                priceColorTextView2.setBackgroundDrawable(new BitmapDrawable(bitmap2));
                            }
                            if ((i + 2) < priceList.size()) {
                                llPriceListItem.findViewById(R.id.pricelist_layout3).setVisibility(View.VISIBLE);
                                llPriceListItem.findViewById(R.id.line3).setVisibility(View.VISIBLE);
                                SeatPrice price3 = priceList.get(i + 2);
                                TextView priceColorTextView3 = (TextView) llPriceListItem.findViewById(R.id.price_color3);
                                TextView priceValuetTextView3 = (TextView) llPriceListItem.findViewById(R.id.price_value3);
                                priceValuetTextView3.setText(df.format(price3.priceValue));

                                Bitmap bitmap3 = mChooseSeatImageTools.getBitmapByColor
                                        (Color.parseColor("#" + price3.priceColor), "seat");
                                priceColorTextView3.setBackgroundDrawable(new BitmapDrawable(bitmap3));
                            }
                            if ((i + 3) < priceList.size()) {
                                llPriceListItem.findViewById(R.id.pricelist_layout4).setVisibility(View.VISIBLE);
                                SeatPrice price4 = priceList.get(i + 3);
                                TextView priceColorTextView4 = (TextView) llPriceListItem.findViewById(R.id.price_color4);
                                TextView priceValuetTextView4 = (TextView) llPriceListItem.findViewById(R.id.price_value4);
                                priceValuetTextView4.setText(df.format(price4.priceValue));

                                Bitmap bitmap4 = mChooseSeatImageTools.getBitmapByColor
                                        (Color.parseColor("#" + price4.priceColor), "seat");
                                priceColorTextView4.setBackgroundDrawable(new BitmapDrawable(bitmap4));
                            }
                            llPriceListItem.setLayoutParams(lp);
                            llPriceAndColor.addView(llPriceListItem);
                        }
                        // Wires the show/hide toggle; it runs its setup only once per activity.
                        setPriceViewListener();
                        RelativeLayout view = (RelativeLayout) findViewById(R.id.rlRegionView);
                        if (view.getChildCount() > 0) {
                            view.removeAllViews();
                        }
                        // Sizes the RegionView to the container's current measured size; this is
                        // 0×0 if the container has not been laid out yet.
                        regionView.setLayoutParams(new ViewGroup.LayoutParams(view.getWidth(), view.getHeight()));
                        view.addView(regionView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private long performId;
    private int cityId;
    public static String projectName;
    public  static long orderId;//订单id
    public OrderDetail mOrderDetail;
    RegionActivityNewParser dataParser;


    public static ArrayList<Seat> selectedList;
    public static List<jinPaiEntity> listEntity;
    /**
     * Static and reset to 6 on each init.
     */
    public static int performanceMaxSum = 6;

    BaseActivity context;
    private ProgressDialog progressDialog;

    //开始时间
    private String periodTime;
    private long performTempId;
    private RegionInfo drawinfolist;
    private ArrayList<SeatPrice> priceList;
    //滑动时间的图标
    ImageView time_icon;
    TextView time_text;// 获取时间的textview

    private int statusBarHeight;

    RelativeLayout show_timenum_view;
    private long downtime;
    private TranslateAnimation myAnimation_AlphaDown, myAnimation_AlphaUp;
    View priceView, titleView, priceTitleView;
    ImageView titleArrow;
    ArrayList<String> title;
    ChooseSeatImageTools mChooseSeatImageTools;

    /**
     * onCreate builds the image helper before initView, because the handler later uses it for
     * legend swatches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regionactivity);
        context = this;
        mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);

        initView();


    }

    /**
     * A result code of 1000 from a started screen is passed on to this activity's caller, and this
     * screen closes too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    /**
     * Any exception during setup, including a missing "entity" extra in init, is caught here and
     * only printed.
     */
    public void initView() {
        try {
            layoutView = findViewById(R.id.regionRootView);
            onWindowFocusChanged();
            layoutView.setOnTouchListener(this);
            // The static list is recreated after onDestroy nulls it; otherwise it is reused and
            // emptied.
            if (selectedList == null) {
                selectedList = new ArrayList<Seat>();
            } else {
                selectedList.clear();
            }
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initChooseView() {

        time_text = (TextView) findViewById(R.id.time_text);
        time_icon = (ImageView) findViewById(R.id.time_icon);
        time_text.setText(mOrderDetail.jinPai.performName);
        //时间箭头
        time_icon.setBackgroundResource(R.drawable.damai_down_pic);


        show_timenum_view = (RelativeLayout) findViewById(R.id.show_timenum_view);
        show_timenum_view.setVisibility(View.GONE);


    }

    /**
     * The null check on priceTitleView makes the lookups, animations and click listener set up
     * only once. Tapping the title slides the price panel 150 px. Sliding up shows the panel as it
     * starts, and sliding down hides it when it ends, with the arrow icon updated to match.
     */
    public void setPriceViewListener() {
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
            myAnimation_AlphaUp = new TranslateAnimation(0, 0,
                    150,
                    0);
            myAnimation_AlphaUp.setDuration(200);
            myAnimation_AlphaUp.setAnimationListener(new Animation.AnimationListener() {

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
            myAnimation_AlphaDown = new TranslateAnimation(0, 0, 0, 150);
            myAnimation_AlphaDown.setDuration(200);
            myAnimation_AlphaDown.setAnimationListener(new Animation.AnimationListener() {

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
            titleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (priceView.getVisibility() == View.GONE) {
                        priceTitleView.startAnimation(myAnimation_AlphaUp);
                    } else {
                        priceTitleView.startAnimation(myAnimation_AlphaDown);

                    }
                }
            });

        }
    }

    /**
     * A no-argument method, not the framework callback. It takes the top of the visible window
     * frame as the status bar height.
     */
    public void onWindowFocusChanged() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isDownLoadRegionData = true;
    }


    /**
     * The static selection list is cleared and nulled so another instance starts empty; initView
     * recreates it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.threadFlag = false;
        if (selectedList != null) {
            selectedList.clear();
            selectedList = null;
        }
    }


    // 请求数据
    public void init() {
        df.applyPattern(style);
        Bundle it = getIntent().getExtras();
        if (it != null) {
            final TextView tv_header_title = (TextView) layoutView.findViewById(R.id.tv_header_title);
            tv_header_title.setText("选择区域");
            performanceMaxSum = 6;
            // 获取数据
            mOrderDetail = (OrderDetail) it.getSerializable("entity");
            cityId = mOrderDetail.jinPai.cityId;
            performId = mOrderDetail.jinPai.performId;
            type = 2;
            orderId = mOrderDetail.ServerOrderID;
            layoutView.findViewById(R.id.ll_header_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            refreshAfterSelect();

            initChooseView();
        }
    }

    /**
     * The parser is reused across calls; handler reads its rd field once the request finishes. The
     * login key sent here is the one PhoneLoginActivity stores.
     */
    private void refreshAfterSelect() {
        startProgressDialog();
        if (dataParser == null) {
            dataParser = new RegionActivityNewParser();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cityid", cityId + "");
        map.put("pfId", performId + "");
        map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
        SeatNetGetData.getRegionDataV1(map, dataParser, handler);
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Header type 4 closes the screen.
     */
    @Override
    public void dealHeaderClick(int type) {
        if (type == 4) {
            finish();
        }
    }

    /**
     * Each event first calls regionView.init. Before data arrives regionView is null, so the
     * exception is swallowed and the event is still consumed. A second ACTION_DOWN 0–200 ms after
     * the first counts as a double tap: for downs at 1000 and 1150 ms, distance is 150, so both
     * ticks reset, clicknum increases and the event returns before invalidate. At 300 ms, firtick
     * restarts from the second down.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            regionView.init();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downtime = System.currentTimeMillis();
                clickx = event.getX();
                clicky = event.getY();
                if (firtick == 0) {
                    firtick = System.currentTimeMillis();
                } else {
                    if (sectick == 0) { // 双击或多次点击事件
                        sectick = System.currentTimeMillis();
                        distance = sectick - firtick;
                        if (distance > 0 && distance < 200) {
                            firtick = 0;
                            sectick = 0;
                            clicknum++;
                            return true;
                        }
                        // 此次点击时间与上次点击时间间隔大于200毫秒
                        firtick = System.currentTimeMillis();
                        sectick = 0;
                    }
                }

            }
            // getAction keeps the pointer index, so ACTION_POINTER_UP matches only the first
            // pointer. ACTION_POINTER_2_UP is the same action for the second pointer.
            if (event.getAction() == MotionEvent.ACTION_POINTER_UP
                    || event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
                regionView.keyup();
                // With two pointers still counted, the remaining finger's ACTION_UP must not be
                // read as a tap.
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
                // A tap is an up within 50 px of the down on both axes and more than 20 ms after
                // it; such a tap resets clicknum.
                if (Math.abs(clickx - event.getX()) < 50
                        && Math.abs(clicky - event.getY()) < 50) {
                    if (System.currentTimeMillis() - downtime > 20) {
                        if (clicknum != 0) {
                            clicknum = 0;
                        }
                    }
                }
            }
            regionView.invalidate();
        } catch (Exception e) {
        }
        // Always returns true, so the root view keeps receiving the rest of each gesture.
        return true;
    }
}
