/*
 * Shows the venue region map for a prior-pay order so that seats can be picked for the tickets
 * already reserved in that order. It reads an OrderDetail from the launch extras and requests
 * region data by city, performance id and login key. The parsed reply comes back through the
 * handler, which builds a RegionView from it. The handler then links each of the order's price
 * entries to the returned seat prices and sums the reserved ticket count. It closes every region
 * that offers none of those prices, and builds a collapsible price-and-colour legend before
 * placing the map on screen. The selection list, the summary text and the price entries are held
 * in static fields, so they are shared across instances and are reset by initView and onDestroy.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.priorpay.activity;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionData;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatNetGetData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.model.OrderDetail;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.view.RegionView;
import cn.ixtanix.trade.parser.RegionActivityNewParser;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is also the touch listener of its root layout, and it forwards gestures to the
 * region map once that map exists.
 */
public class OrderRegionActivity extends BaseActivity implements View.OnTouchListener {

    BaseActivity context;
    ChooseSeatImageTools mChooseSeatImageTools;
    private RegionView regionView;
    /**
     * Set back to 6 each time init reads an entity bundle. It is static, so every instance sees
     * the same value.
     */
    public static int performanceMaxSum = 6;
    public OrderDetail mOrderDetail;
    RegionActivityNewParser dataParser;
    /**
     * This list is static and shared by all instances. initView empties it, onDestroy clears it
     * and sets it to null, and the handler clears it again before it rebuilds the legend.
     */
    public static ArrayList<Seat> selectedList;// 已选中的座位
    public static String projectName;
    /**
     * Copied from the order detail's ServerOrderID in init. The handler later turns it into text
     * for the OrderPreview.
     */
    public static long orderId;// 订单id,提交标识字段;
    /**
     * Stores the final wrapped summary. Inside the handler, a local variable with the same name
     * first collects the fragments for each price.
     */
    public static String toastString = "";

    private long projectId;
    private String periodTime;
    private int cityId;
    private long performId;
    private long performTempId = 0;
    /**
     * Reset to zero on each successful reply. It then becomes the sum of `sum` over the order
     * entries whose priceId matches a returned price level.
     */
    private int priorpayTicketSum;//优先购总计票数
    private RegionInfo drawinfolist;
    private ArrayList<SeatPrice> priceList;// 价位列表
    /**
     * Filled from the order detail's price list in the handler. The handler writes showPriceId
     * into these entries in place.
     */
    public static List<jinPaiEntity> listEntity;//价位个数相关
    
    /**
     * With the pattern "0.#", prices show at most one decimal place: 180.0 formats as "180" and
     * 180.5 as "180.5".
     */
    private String style = "0.#";
    private DecimalFormat df = new DecimalFormat();
    private boolean isDownLoadRegionData = true;
    private ProgressDialog progressDialog;
    
    private long downtime;
    private boolean threadFlag = true;
    /**
     * firtick and sectick hold the times of two successive finger-downs. A value of zero means no
     * tap is pending.
     */
    private long firtick = 0;
    private long sectick = 0;
    private long distance = 0;
    private float clickx = 0;
    private float clicky = 0;
    private boolean isTwoFinger = false;
    /**
     * Goes up by one on each quick second tap. It is reset to zero by a later release that stays
     * close to where the finger went down.
     */
    private int clicknum = 0;
    private View layoutView;
    RelativeLayout show_timenum_view;
    TextView time_text;
    ImageView time_icon;
    private TranslateAnimation myAnimation_AlphaUp;
    private TranslateAnimation myAnimation_AlphaDown;
    View titleView;
    View priceTitleView;
    View priceView;
    ImageView titleArrow;
    ArrayList<String> title;

    /**
     * Set to the top of the window's visible display frame in onWindowFocusChanged.
     */
    private int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regionactivity);
        context = this;
        // The tools instance must exist before the handler draws the legend swatches with
        // getBitmapByColor.
        mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1000 from a screen started here is passed on to this activity's caller,
        // and this screen closes as well.
        if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    public void initView() {
        try {
            layoutView = findViewById(R.id.regionRootView);
            // Stores the top of the decor view's visible frame in statusBarHeight. The value is
            // whatever the frame reports at this point in onCreate.
            onWindowFocusChanged();
            layoutView.setOnTouchListener(this);
            // 选中的座位
            if (selectedList == null)
                selectedList = new ArrayList<Seat>();
            else {
                selectedList.clear();
            }
            // 初始化视图（加载正式座位图与热点图）
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化选座不同状态的视图
     * 
     */
    public void initChooseView() {
        // 时间，日期列表视图一
        time_text = (TextView) findViewById(R.id.time_text);
        time_icon = (ImageView) findViewById(R.id.time_icon);
        // Reads mOrderDetail, so this must run after init has read the bundle. It puts the
        // performance name in the time header and hides the time and number row.
        time_text.setText(mOrderDetail.jinPai.performName);
        time_icon.setBackgroundResource(R.drawable.damai_down_pic);
        show_timenum_view = (RelativeLayout) findViewById(R.id.show_timenum_view);
        show_timenum_view.setVisibility(View.GONE);
    }


    public void setPriceViewListener() {
        // The null check makes this setup run once. Later replies reuse the same animations and
        // click listener.
        if (priceTitleView == null) {
            priceTitleView = findViewById(R.id.price_list);
            titleView = findViewById(R.id.textviewpricetitle);
            priceView = findViewById(R.id.priceAndColor);
            titleArrow = (ImageView) findViewById(R.id.arrow_icon);
            // The arrow matches the panel's starting state: up when the panel is collapsed, down
            // when it is expanded.
            if (priceView.getVisibility() == View.GONE) {
                titleArrow.setBackgroundResource(R.drawable.arrow_up);
            } else
                titleArrow.setBackgroundResource(R.drawable.arrow_down);
            // Slides the price panel 150 pixels up into place. The panel is made visible when the
            // animation starts, so it can be seen while it slides.
            myAnimation_AlphaUp = new TranslateAnimation(0, 0, 150, 0);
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
            // The reverse slide. The panel is hidden only when the animation ends, so it stays
            // visible while it moves out.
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
                    // The toggle checks whether priceView is visible, but the animation runs on
                    // the priceTitleView container.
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
     * 获取状态栏高度
     */
    public void onWindowFocusChanged() {
        Rect frame = new Rect();

        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        statusBarHeight = frame.top;
    }

    @Override
    public void onResume() {
        super.onResume();
        isDownLoadRegionData = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears threadFlag and drops the static selection list, so the next instance starts from
        // null.
        threadFlag = false;
        if (selectedList != null) {
            selectedList.clear();
            selectedList = null;
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // The pattern must be applied before the handler formats any price.
        df.applyPattern(style);
        // 取得是否为预演普通票（非预演普通，预售普通，自定义）
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, no request is made and the screen stays empty.
        if (null != bundle) {
            // actionitle 为标题栏显示通用
            ((TextView) layoutView.findViewById(R.id.tv_header_title)).setText(TextFormatUtil
                    .getTextFormat(this, R.string.damai_region_selection_region));
            performanceMaxSum = 6;
            
            // The "entity" extra must hold an OrderDetail with a jinPai. If it does not, the next
            // lines throw, and the catch in initView swallows the error.
            mOrderDetail = (OrderDetail) bundle.getSerializable("entity");
            cityId = mOrderDetail.jinPai.cityId;
            performId = mOrderDetail.jinPai.performId;
            type = 2;
            orderId = mOrderDetail.ServerOrderID;
            projectId = mOrderDetail.ProjectID;
            layoutView.findViewById(R.id.ll_header_left)
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            finish();
                        }
                    });
            // The reply arrives later through the handler. initChooseView runs right after the
            // request starts.
            refreshAfterSelect();

            initChooseView();
        }
    }

    /**
     * 请求片区数据
     */
    private void refreshAfterSelect() {
        // The dialog is closed first thing in handleMessage, whatever the reply code.
        startProgressDialog();
        // The parser is made once and kept. The handler reads the parsed result from its rd field.
        if (dataParser == null) {
            dataParser = new RegionActivityNewParser();
        }

        HashMap<String, String> mapParams = new HashMap<String, String>();
        // The request sends three parameters: cityId, pfId (the performance id) and the stored
        // login key.
        mapParams.put("cityId", "" + cityId);
        mapParams.put("pfId", "" + performId);
        mapParams.put("loginkey", DamaiShareperfence.getLoginKey());
        SeatNetGetData.getRegionDataV1(mapParams, dataParser, handler);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // regionView stays null until the first successful reply. Until then this call throws,
            // the empty catch ignores the touch, and the method still returns true.
            regionView.init();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downtime = System.currentTimeMillis();
                clickx = event.getX();
                clicky = event.getY();
                // Double-tap check. The first down stores its time, and a second down more than 0
                // and less than 200 ms later counts as a double tap. For example, downs at 1000
                // and 1150 ms give 150, so clicknum goes up and the event is consumed before keyup
                // or invalidate. Downs at 1000 and 1300 ms give 300, so firtick restarts at 1300.
                if (firtick == 0) {
                    firtick = System.currentTimeMillis();
                } else {
                    if (sectick == 0) {
                        sectick = System.currentTimeMillis();
                        distance = sectick - firtick;
                        if (distance > 0 && distance < 200) {
                            firtick = 0;
                            sectick = 0;
                            clicknum++;
                            return true;
                        } else {
                            firtick = System.currentTimeMillis();
                            sectick = 0;
                        }
                    }
                }
            }
            // When a secondary pointer lifts, or the raw action is 262, the map gets keyup. If two
            // pointers were down, a flag is set so the next ACTION_UP is not treated as a tap.
            if (event.getAction() == MotionEvent.ACTION_POINTER_UP
                    || event.getAction() == 262) {
                regionView.keyup();
                if (event.getPointerCount() == 2) {
                    isTwoFinger = true;
                    return true;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                regionView.keyup();
                // An ACTION_UP after a two-finger gesture only clears the flag and returns, so
                // invalidate is skipped.
                if (isTwoFinger) {
                    isTwoFinger = false;
                    return true;
                } else if (Math.abs(clickx - event.getX()) < 50
                        && Math.abs(clicky - event.getY()) < 50) {
                    if (System.currentTimeMillis() - downtime > 20) {
                        if (clicknum != 0) {
                            clicknum = 0;
                        }
                    }
                }
            }
            // The map is redrawn after every event that was not consumed earlier.
            regionView.invalidate();
        } catch (Exception e) {
        }
        // Always returns true so the root view keeps getting the rest of the gesture.
        return true;
    }

    public void dealHeaderClick(int eventId) {
        // An eventId of 4 closes the screen. Other values are ignored.
        if (eventId == 4) {
            finish();
        } 
    }

    /**
     * The handler is created when the field is set up, so it is tied to the looper of the thread
     * that builds the activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                stopProgressDialog();
                switch (msg.what) {
                    // A what value of 100 is treated as region data loaded into dataParser.rd. Any
                    // other value shows the default toast.
                    case 100:
                        RegionData mRegionData = dataParser.rd;
                        // Writes the requested city and performance ids onto the region info
                        // before the view is built from it.
                        mRegionData.ri.cityId = cityId;
                        mRegionData.ri.performanceId = performId;
                        regionView = new RegionView(context, mRegionData.ri, false);
                        // In new-trade mode, attaches a preview that carries the order id as text,
                        // sub-business type "4" and the project id.
                        if (TradeManager.getInstance().isNewTradeMode()) {
                            OrderPreview orderPreview = new OrderPreview();
                            orderPreview.orderId = ""+orderId;
                            orderPreview.subBusinessType = "4";
                            orderPreview.projectId = projectId;
                            regionView.setOrderPreview(orderPreview);
                        }
                       
                        regionView.setImageBitmap(mRegionData.bitmap);
                        regionView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        mRegionData.regionView = regionView;
                        // 初始化热点图信息
                        ArrayList<SeatPrice> seatList = mRegionData.seatPriceList;
                        listEntity = mOrderDetail.jinPai.priceList;
                        for (int i = 0; i < listEntity.size(); i++) {
                            jinPaiEntity mjinPaiEntity = listEntity.get(i);
                            for (int k = 0; k < seatList.size(); k++) {
                                SeatPrice ms = seatList.get(k);
                                if (mjinPaiEntity.priceId == ms.priceLevelId){
                                    mjinPaiEntity.showPriceId= ms.maitixPriceId;
                                }
                            } 
                        }
                        // This local shadows the static field and collects one formatted fragment
                        // per matching pair, in seatList order. For example, levels 11 and 12
                        // matched by entries with sums 2 and 1 give priorpayTicketSum 3 and two
                        // fragments.
                        String toastString = "";
                        priorpayTicketSum = 0;
                        for(int i=0;i<seatList.size();i++){
                           long mRegionPriceId = seatList.get(i).priceLevelId;
                           for (int k = 0; k < listEntity.size(); k++) {
                               if(listEntity.get(k).priceId == mRegionPriceId){
                                   priorpayTicketSum +=listEntity.get(k).sum;
                                   toastString= toastString+TextFormatUtil.getTextFormat(OrderRegionActivity.this, R.string.damai_orderregion_a_y,listEntity.get(k).sum,seatList.get(i).priceValue);
                               }
                           }
                        }
                        // Wraps the fragments in the seat summary string, stores the result in the
                        // static field, and shows it as a toast.
                        OrderRegionActivity.toastString = TextFormatUtil.getTextFormat(OrderRegionActivity.this, R.string.damai_orderregion_a_seat
                                ,toastString);
                        regionView.setPriorpayTicketSum(priorpayTicketSum);
                        toast(OrderRegionActivity.toastString);

                        RegionInfo mRegionInfo = regionView.regionInfo;
                        ArrayList<Float> RegionInfoIdlist = new ArrayList<Float>();
                        ArrayList<Float> RegionIdlist =null;

                        // A region stays open only if one of its priceLevelIdList values equals
                        // some entry's showPriceId, compared as float. Otherwise its state becomes
                        // 0. For example, a list of [5.0, 7.0] against showPriceIds {7} stays
                        // open, while [5.0] is closed. A region whose state is already 0 stays 0.
                        int isopen = 0;
                        float RegionImageId = 0;
                        for(int i=0;i<mRegionInfo.regionList.size();i++){
                            RegionIdlist= mRegionInfo.regionList.get(i).priceLevelIdList;
                            isopen=0;
                            for(int j=0;j<RegionIdlist.size();j++){
                                RegionImageId = RegionIdlist.get(j).floatValue();
                                for (int k = 0; k < listEntity.size(); k++) {
                                    long mRegionPriceId = listEntity.get(k).showPriceId;
                                    if(RegionImageId ==mRegionPriceId){
                                        isopen =1;
                                        LogUtil.i("aa", "RegionInfoid-->"+mRegionPriceId);
                                    }
                                }
                            }
                            if(isopen ==0 || mRegionInfo.regionList.get(i).state ==0){
                                mRegionInfo.regionList.get(i).state = 0;
                            }
                        }
                        
                        try {
                            // When arg1 is 2, the legend and map insertion below are skipped. Any
                            // other value rebuilds both.
                            if (msg.arg1 != 2) {
                                if (null != OrderRegionActivity.selectedList) {
                                    OrderRegionActivity.selectedList.clear();
                                }
                                LinearLayout layout = (LinearLayout) findViewById(R.id.priceAndColor);
                                // Old rows are removed so that a repeated reply does not add the
                                // legend twice.
                                if (layout.getChildCount() > 0) {
                                    layout.removeAllViews();
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.FILL_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Each inflated row holds up to four prices. Slot one is always
                                // filled, and slots two to four are shown only if that index
                                // exists. For example, 6 prices give a row for indices 0–3 and a
                                // row for 4–5, where slots three and four keep their layout
                                // default.
                                for (int i = 0; i < seatList.size(); i += 4) {
                                    LinearLayout mLayout = (LinearLayout) getLayoutInflater()
                                            .inflate(R.layout.region_price_list2,
                                                    null);
                                    SeatPrice seatPrice1 = seatList.get(i);
                                    TextView price_color1 = (TextView) mLayout.findViewById(R.id.price_color1);
                                    TextView price1 = (TextView) mLayout.findViewById(R.id.price_value1);
                                    price1.setText(df.format(seatPrice1.priceValue));
                                    Bitmap bitmap1 = mChooseSeatImageTools
                                            .getBitmapByColor(Color.parseColor("#"
                                                    + seatPrice1.priceColor), "seat");
                                    price_color1.setBackgroundDrawable(new BitmapDrawable(bitmap1));
                                    if (i + 1 < seatList.size()) {
                                        mLayout.findViewById(R.id.pricelist_layout2).setVisibility(
                                                View.VISIBLE);
                                        // Dividers line2 and line3 are shown with slots two and
                                        // three. No divider is toggled for slot four.
                                        mLayout.findViewById(R.id.line2).setVisibility(View.VISIBLE);
                                        SeatPrice seatPrice2 = seatList.get(i + 1);
                                        TextView price_color2 = (TextView) mLayout.findViewById(R.id.price_color2);
                                        TextView price2 = (TextView) mLayout.findViewById(R.id.price_value2);
                                        price2.setText(df.format(seatPrice2.priceValue));
                                        Bitmap bitmap2 = mChooseSeatImageTools
                                                .getBitmapByColor(Color
                                                        .parseColor("#"
                                                                + seatPrice2.priceColor), "seat");
                                        price_color2.setBackgroundDrawable(new BitmapDrawable(bitmap2));
                                    }
                                    if (i + 2 < seatList.size()) {
                                        mLayout.findViewById(R.id.pricelist_layout3).setVisibility(
                                                View.VISIBLE);
                                        mLayout.findViewById(R.id.line3).setVisibility(View.VISIBLE);
                                        SeatPrice seatPrice3 = seatList.get(i + 2);
                                        TextView price_color3 = (TextView) mLayout.findViewById(R.id.price_color3);
                                        TextView price3 = (TextView) mLayout.findViewById(R.id.price_value3);
                                        price3.setText(df.format(seatPrice3.priceValue));
                                        Bitmap bitmap3 = mChooseSeatImageTools
                                                .getBitmapByColor(Color
                                                        .parseColor("#"
                                                                + seatPrice3.priceColor), "seat");
                                        price_color3.setBackgroundDrawable(new BitmapDrawable(bitmap3));
                                    }
                                    if (i + 3 < seatList.size()) {
                                        mLayout.findViewById(R.id.pricelist_layout4).setVisibility(
                                                View.VISIBLE);
                                        SeatPrice seatPrice4 = seatList.get(i + 3);
                                        TextView price_color4 = (TextView) mLayout.findViewById(R.id.price_color4);
                                        TextView price4 = (TextView) mLayout.findViewById(R.id.price_value4);
                                        price4.setText(df.format(seatPrice4.priceValue));
                                        Bitmap bitmap4 = mChooseSeatImageTools.getBitmapByColor(
                                                Color.parseColor("#"
                                                        + seatPrice4.priceColor), "seat");
                                        price_color4.setBackgroundDrawable(new BitmapDrawable(bitmap4));
                                    }
                                    mLayout.setLayoutParams(params);
                                    layout.addView(mLayout);
                                }
                                // Connects the collapse toggle once the legend rows exist.
                                setPriceViewListener();
                                RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.rlRegionView);
                                if (mRelativeLayout.getChildCount() > 0) {
                                    mRelativeLayout.removeAllViews();
                                }
                                // Sizes the map to the container's current width and height in
                                // pixels, as measured at this moment.
                                regionView.setLayoutParams(new ViewGroup.LayoutParams(
                                        mRelativeLayout.getWidth(), mRelativeLayout
                                                .getHeight()));
                                
                                mRelativeLayout.addView(regionView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // The no-argument toast is the only feedback given for a reply that is not
                        // 100.
                        toast();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
