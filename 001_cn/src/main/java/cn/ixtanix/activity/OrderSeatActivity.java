/*
 * Shows the seat map for the stand given by cityid, changCiId and kanTaiId, and lets the user pick
 * seats against ticket counts kept in static fields of OrderRegionActivity (listEntity,
 * selectedList, orderId, toastString). init reads the ids from the intent extras and requests seat
 * data; handerSeatActiveData then builds the OrderSeatView, the price legend and the selected-seat
 * panel. A background thread then re-requests seat states every five seconds, and handlerSeatState
 * drops selected seats that became unavailable. The selection lives in
 * OrderRegionActivity.selectedList, which addSelectedSeat, removeSelectedSeat and the panel's
 * close buttons change and drawSelectedListView renders with a running total. gotoOrder sends the
 * chosen ids for validation, and handerInvalidSeat finishes with result code 1000 on success.
 */
package cn.ixtanix.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.choose_seat.RegionSeatInfo;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.activity.choose_seat.SeatData;
import cn.ixtanix.activity.choose_seat.SeatInfo;
import cn.ixtanix.activity.choose_seat.SeatNetGetData;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import cn.ixtanix.activity.choose_seat.SeatState;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.OrderSeatView;
import cn.ixtanix.view.TouchView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 选择座位activity
 */
public class OrderSeatActivity extends BaseActivity
{

    LinearLayout add_priceView;
    View showPriceView;
    TextView total_price;
    TextView total_sum;
    Button gotoOrder;
    ImageView choose_arrow;
    TextView warn_text;
    LinearLayout selected_seat_layout;
    String param;

    public int initBottom, initLeft, initRight, initTop;
    /**
     * While true, the next onResume deselects every chosen seat; onStop sets it and onPause clears
     * it, so only a return after a full stop triggers the reset.
     */
    private boolean isClearSelectedData = false;//是否清除所选择的座位
    private boolean isFirstLoad = true;

    /**
     * Pattern applied to df in init: whole prices print without decimals (80.0 gives "80") and
     * others keep at most one decimal (80.5 gives "80.5").
     */
    private String style = "0.#";
    private DecimalFormat df = new DecimalFormat();
    /**
     * Hint text built by getSeatNumString and shown in warn_text, for example
     * "您所需要选择的票:50元3张,300元2张".
     */
    public String orderSeatNum = "";
    Context context;

    private OrderSeatView seatView;

    private View view;
    private int cityid;
    private long changCiId;
    private long kanTaiId;
    private String kanTaiName;
    ChooseSeatImageTools mChooseSeatImageTools;
    /**
     * Keeps the polling thread started in init alive; onDestroy clears it, so the loop ends after
     * its current five-second sleep.
     */
    private boolean threadFlag = true;
    /**
     * Gates each polling request; onStop clears it and showOnResume sets it again, so no state
     * requests go out while the activity is stopped.
     */
    private boolean isDownLoadSeatStateData = true;

    public int currentScale = 0;
    public boolean flag = true;
    private TouchView tView;
    private boolean isShowMenu = true;

    /**
     * Seat id to state code, filled from the first load and then updated in place by every poll;
     * the same table object is handed to OrderSeatView.
     */
    private Hashtable<Long, Short> seatestate = new Hashtable<Long, Short>();

    /**
     * Price level id to SeatPrice, taken from the first load; setSeatView looks up each selected
     * seat's colour here, so it must be set before any selected row is drawn.
     */
    private Hashtable<Long, SeatPrice> priceColorHt;

    private String seatids;
    private int selecttype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Presumably inflates the layout into the base activity; every findViewById below depends
        // on it running first.
        setView(R.layout.order_seatactivity, 1);
        setTitle("选择座位");
        toast(OrderRegionActivity.toastString);
        context = this;
        mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);

        // Measures the visible window frame into a local Rect.
        onWindowFocusChanged();

        view = findViewById(R.id.rootView);
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        init();
    }

    /**
     * Receives the first full seat load; what 100 means success, and any other code only shows the
     * base class's default toast.
     */
    private Handler handerSeatActiveData = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            try
            {
                if (msg.what != 100)
                {
                    toast();
                }
                else
                {
                    if (msg != null)
                    {
                        // 异步加载数据
                        SeatData result = (SeatData) msg.obj;

                        ArrayList<SeatPrice> cuPriceList = result.seatPriceList;
                        SeatState seatState = result.seatState;

                        priceColorHt = result.priceColorHt;

                        RegionSeatInfo rseatlist = result.regionSeatInfo;

                        // The result is handed to refreshOrderPrice, whose body is empty.
                        refreshOrderPrice(rseatlist);

                        getSeatNumString(cuPriceList);
                        warn_text.setText(orderSeatNum);

                        RelativeLayout viewLLL = (RelativeLayout) view
                                .findViewById(R.id.seatRootView);
                        tView = (TouchView) findViewById(R.id.touchImageView);

                        // Seeds the shared state table before the view is built, so the view
                        // starts with current states.
                        for (int i = 0; i < seatState.seatInfo.size(); i++)
                        {
                            seatestate.put(seatState.seatInfo.get(i).seatId,
                                    seatState.seatInfo.get(i).seatState);
                        }
                        
                        seatView = new OrderSeatView(OrderSeatActivity.this, OrderSeatActivity.this, cuPriceList ,seatestate,kanTaiName);
                        seatView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT));

                        // Seats already in the shared selection, for example picked before leaving
                        // and returning to this stand, are flagged by id match before the region
                        // is added so the view shows them as chosen.
                        if (rseatlist != null)
                        {
                            for (int i = 0, len = rseatlist.seatList.size(); i < len; i++)
                            {
                                Seat seat = rseatlist.seatList.get(i);
                                if (OrderRegionActivity.selectedList != null)
                                {
                                    for (int j = 0; j < OrderRegionActivity.selectedList.size(); j++)
                                    {
                                        Seat selectedSeat = OrderRegionActivity.selectedList.get(j);
                                        if (seat.id == selectedSeat.id)
                                        {
                                            seat.isSelected = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // 如果id与订单中的相同，将该座位颜色改为“已选择”
                            seatView.Add(rseatlist);
                        }

                        viewLLL.addView(seatView);

                        addPriceAndColorView(cuPriceList);
                        // Draws the panel from selections carried over in selectedList, so totals
                        // are right before the user touches anything.
                        drawSelectedListView();

                        // Immediate state refresh after layout; its handler also dismisses the
                        // progress dialog opened in init.
                        SeatNetGetData.getSeatState(cityid, changCiId, kanTaiId, context,
                                handlerSeatState);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * 
     * <获取订单所需要的座位> 数量说明：下文现实的语句为：“您所需要选择的票：50元3张,300元3张”
     * 
     */
    public void getSeatNumString(ArrayList<SeatPrice> cuPriceList)
    {
        String priceValue = "";
        orderSeatNum = "您所需要选择的票:";
        String tmpString = "";
        // Example: entries (price id 1, sum 3) and (price id 2, sum 2) with levels 1 = 50 and 2 =
        // 300 give "50元3张,300元2张," before the last comma is removed.
        for (int i = 0; i < OrderRegionActivity.listEntity.size(); i++)
        {
            jinPaiEntity entity = OrderRegionActivity.listEntity.get(i);
            String numString = entity.sum + "";
            priceValue = "";
            for (int j = 0; j < cuPriceList.size(); j++)
            {

                SeatPrice price = cuPriceList.get(j);
                if (entity.showPriceId == price.priceLevelId)
                {
                    priceValue = price.priceValue + "";
                    break;
                }
            }
            tmpString += priceValue + "元" + numString + "张,";
            Log.i("aa", "tmpString" + tmpString);
        }
        tmpString = tmpString.substring(0, tmpString.length() - 1);

        // 将此串显示到最上面的warn_text中
        orderSeatNum += tmpString;
        Log.i("aa", "orderSeatNum" + orderSeatNum);

    }

    public void refreshOrderPrice(RegionSeatInfo rseatlist)
    {
    }

    private void goToConfirmOrder()
    {
    }

    /**
     * Builds the price legend in rows of four: index 0, 4, 8 and so on starts a new horizontal
     * row, so six prices make one row of four and one row of two.
     */
    public void addPriceAndColorView(ArrayList<SeatPrice> cuPriceList)
    {
        LinearLayout llPriceAndColor = (LinearLayout) view.findViewById(R.id.priceAndColor);
        llPriceAndColor.setOrientation(LinearLayout.VERTICAL);

        LinearLayout llPriceAndColor2 = null;
        for (int i = 0; i < cuPriceList.size(); i++)
        {
            // llPriceAndColor2 is null until index 0 creates the first row, so every item has a
            // row to join.
            if (i % 4 == 0)
            {
                llPriceAndColor2 = new LinearLayout(context);
                llPriceAndColor2.setOrientation(LinearLayout.HORIZONTAL);

                llPriceAndColor2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                llPriceAndColor.addView(llPriceAndColor2);
                // The params are read back after addView because adding to a LinearLayout turns
                // them into LinearLayout params, which have the bottom margin set here.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llPriceAndColor2.getLayoutParams();
                lp.bottomMargin = 5;
                llPriceAndColor2.setLayoutParams(lp);
            }

            SeatPrice price = cuPriceList.get(i);
            LinearLayout llPriceListItem = (LinearLayout) getLayoutInflater().inflate(R.layout.seat_price_list, null);

            ImageView tvPriceColor = (ImageView) llPriceListItem.findViewById(R.id.tvPriceColor);
            TextView tvPriceValue = (TextView) llPriceListItem.findViewById(R.id.tvPriceValue);
            // priceColor holds hex digits without a leading '#', which Color.parseColor needs; a
            // malformed value throws and is caught by the calling handler.
            tvPriceColor.setBackgroundColor(Color.parseColor('#' + price.priceColor));

            tvPriceValue.setText(df.format(price.priceValue));

            llPriceAndColor2.addView(llPriceListItem);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llPriceListItem.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            // Equal weights share each row's width evenly among its up to four items.
            lp.weight = 1;
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            llPriceListItem.setLayoutParams(lp);
        }
    }

    /**
     * Handles the validation reply from gotoOrder: the progress dialog is always dismissed first,
     * then os true means the seats are accepted.
     */
    private Handler handerInvalidSeat = new Handler()
    {

        public void handleMessage(android.os.Message msg)
        {
            try
            {
                OrderSeatActivity.this.stopProgressDialog();
                Log.i("aa", "stopProgressDialog");
                if (msg.what != 100)
                {
                    toast();
                }
                else
                {
                    if (msg.obj != null)
                    {
                        AfterLoginObject results = (AfterLoginObject) msg.obj;
                        if (results.os == true)
                        {
                            toast("选座成功");
                            // Result code 1000 tells the caller that seats were chosen;
                            // onActivityResult passes the same code on when a child activity
                            // returns it.
                            setResult(1000);
                            finish();
                        }
                        else
                        {
                            toast(results.error);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        threadFlag = false;
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog)
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000)
        {
            setResult(1000);
            finish();
        }
    }

    /**
     * Returns true only when it actually closed the open selected-seat panel, and false when the
     * panel was already hidden.
     */
    public boolean hideMenu()
    {
        Log.i("aa", "hideMenu");
        boolean z = false;
        if (add_priceView.getVisibility() == View.VISIBLE)
        {
            closePriceView();
            z = true;
        }
        return z;
    };

    public void onWindowFocusChanged()
    {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    }

    /**
     * Ignores a seat whose id is already selected, so repeat calls add no duplicates. Stamping
     * kanTaiName lets drawSelectedListView group the seat under this stand.
     */
    public void addSelectedSeat(Seat seat)
    {
        boolean isexSeat = false;
        try
        {
            for (int i = 0; i < OrderRegionActivity.selectedList.size(); i++)
            {
                if (OrderRegionActivity.selectedList.get(i).id == seat.id)
                {
                    isexSeat = true;
                }
            }

            if (!isexSeat)
            {
                seat.kanTaiName = kanTaiName;
                OrderRegionActivity.selectedList.add(seat);
            }
        }
        catch (Exception e)
        {
        }

    }

    /**
     * Removes only the first entry with a matching id; exceptions, such as a null selectedList,
     * are caught and ignored.
     */
    public void removeSelectedSeat(Seat seat)
    {
        try
        {
            for (int i = 0; i < OrderRegionActivity.selectedList.size(); i++)
            {
                if (OrderRegionActivity.selectedList.get(i).id == seat.id)
                {
                    OrderRegionActivity.selectedList.remove(OrderRegionActivity.selectedList.get(i));
                    break;
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Any exception while reading extras or views is swallowed, but the progress dialog and the
     * polling thread below are started anyway.
     */
    public void init()
    {
        try
        {
            TextView title = ((TextView) view.findViewById(R.id.projectName));

            title.setText("选择座位");

            df.applyPattern(style);
            // Expects the extras cityid, changCiId, kanTaiId and kanTaiName; the ids are reused by
            // every state poll.
            Bundle bundle = this.getIntent().getExtras();
            cityid = bundle.getInt("cityid");
            changCiId = bundle.getLong("changCiId");
            kanTaiId = bundle.getLong("kanTaiId");
            kanTaiName = bundle.getString("kanTaiName");
            toast("您已进入“" + kanTaiName + "”!");
            ((TextView) view.findViewById(R.id.regionName)).setText(kanTaiName);
            showPriceView = findViewById(R.id.show_price_view);
            total_price = (TextView) findViewById(R.id.total_price);
            total_sum = (TextView) findViewById(R.id.total_num);
            gotoOrder = (Button) findViewById(R.id.confirm_order);
            add_priceView = (LinearLayout) findViewById(R.id.choosen_seat_view);
            choose_arrow = (ImageView) findViewById(R.id.choose_arrow);

            // Panel totals start at zero until drawSelectedListView fills them in.
            total_price.setText("0");
            total_sum.setText("(0张)");
            eventListener();

            warn_text = (TextView) findViewById(R.id.warn_text);

            // Reply arrives in handerSeatActiveData; df's pattern is already applied by then, so
            // the legend prices use it.
            SeatNetGetData.getSeatActiveData(cityid, changCiId, kanTaiId, context,
                    handerSeatActiveData);

        }
        catch (Exception e)
        {

        }
        startProgressDialog();
        // 定时刷新座位状态
        new Thread()
        {
            public void run()
            {
                while (threadFlag)
                {
                    try
                    {
                        Thread.sleep(5 * 1000);
                        if (isDownLoadSeatStateData)
                        {
                            SeatNetGetData.getSeatState(cityid, changCiId, kanTaiId, context,
                                    handlerSeatState);
                        }
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        }.start();
    }

    public void eventListener()
    {
        showPriceView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The panel toggles only when at least one seat is selected, so it cannot open
                // empty.
                if (OrderRegionActivity.selectedList != null && OrderRegionActivity.selectedList.size() > 0)
                {
                    if (add_priceView.getVisibility() == View.VISIBLE)
                    {
                        closePriceView();
                    }
                    else
                    {
                        openPriceView();
                    }
                }
            }
        });
        gotoOrder.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                gotoOrder();
            }
        });
    }

    /**
     * After a stop and return, polling is switched back on, each selected seat is deselected in
     * the seat view, and the shared list is emptied and the panel redrawn.
     */
    private void showOnResume()
    {
        try
        {
            if (isClearSelectedData)
            {
                isDownLoadSeatStateData = true;
                if (isFirstLoad)
                {
                    isFirstLoad = false;
                }
                else
                {
                    if (OrderRegionActivity.selectedList != null)
                    {
                        for (int i = 0; i < OrderRegionActivity.selectedList.size(); i++)
                        {
                            Seat s = OrderRegionActivity.selectedList.get(i);
                            seatView.removeSelect(s.id);
                        }
                    }
                    if (OrderRegionActivity.selectedList != null)
                    {
                        OrderRegionActivity.selectedList.clear();
                    }
                    drawSelectedListView();
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        isClearSelectedData = true;
        isFirstLoad = false;
        // Pauses the polling requests while the activity is not visible.
        isDownLoadSeatStateData = false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        isClearSelectedData = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        showOnResume();
    }

    /**
     * Rebuilds the panel from selectedList and recomputes totalPrice each time, so it always
     * matches the list; an empty list hides the panel.
     */
    public void drawSelectedListView()
    {
        try
        {
            // Combo ids already drawn; the list is shared across all region groups, so a combo id
            // is drawn only under the first region that reaches it.
            ArrayList<Integer> drawedCombineId = new ArrayList<Integer>();
            ArrayList<Seat> combineList = new ArrayList<Seat>();
            if (add_priceView != null)
            {
                add_priceView.removeAllViews();
            }

            totalPrice = 0;

            if (OrderRegionActivity.selectedList.size() == 0)
            {
                add_priceView.setVisibility(View.GONE);
            }

            // 将所有选择的座位分类
            Hashtable<String, List<Seat>> areaGroup = new Hashtable<String, List<Seat>>();

            for (int i = 0; i < OrderRegionActivity.selectedList.size(); i++)
            {
                if (areaGroup.containsKey(OrderRegionActivity.selectedList.get(i).kanTaiName))
                {
                    areaGroup.get(OrderRegionActivity.selectedList.get(i).kanTaiName).add(OrderRegionActivity.selectedList.get(i));
                }
                else
                {
                    List<Seat> seatlist = new ArrayList<Seat>();
                    seatlist.add(OrderRegionActivity.selectedList.get(i));
                    areaGroup.put(OrderRegionActivity.selectedList.get(i).kanTaiName, seatlist);
                }
            }
            Enumeration<String> e = areaGroup.keys();
            while (e.hasMoreElements())
            {
                String key = e.nextElement();
                List<Seat> seatlist = areaGroup.get(key);
                RelativeLayout convertView = (RelativeLayout) getLayoutInflater().inflate(R.layout.selected_item, null);
                convertView.setVisibility(View.VISIBLE);
                add_priceView.addView(convertView);
                // 设置区域的名字
                ((TextView) convertView.findViewById(R.id.regionNametextView)).setText(key);
                int tempCombineId = 0;
                for (int i = 0; i < seatlist.size(); i++)
                {
                    Seat seat = seatlist.get(i);
                    // A nonzero combineTaoPiaoId marks a combo. Example: A and C share combo 7 and
                    // B has 0, listed A, B, C: at A the rows A and C are drawn, then B on its own,
                    // and C is skipped as 7 was already drawn.
                    if (seat.combineTaoPiaoId != 0)
                    {
                        combineList.clear();
                        if (drawedCombineId.contains(seat.combineTaoPiaoId))
                        {
                            continue;
                        }

                        if (tempCombineId != seat.combineTaoPiaoId)
                        {
                            tempCombineId = seat.combineTaoPiaoId;
                        }
                        combineList.add(seat);
                        for (int j = i + 1; j < seatlist.size(); j++)
                        {
                            Seat seat2 = seatlist.get(j);
                            if (tempCombineId == seat2.combineTaoPiaoId)
                            {
                                combineList.add(seat2);
                            }
                        }
                        drawedCombineId.add(seat.combineTaoPiaoId);
                        // The same list object is given to every row of the combo and keeps
                        // growing, so once the loop ends every row's tag holds all the combo's
                        // seat ids.
                        ArrayList<Long> list = new ArrayList<Long>();
                        for (int k = 0; k < combineList.size(); k++)
                        {
                            Seat s = combineList.get(k);
                            list.add(s.id);
                            totalPrice += s.seatValue;
                            View v = setSeatView(s, list);
                            ((LinearLayout) convertView.findViewById(R.id.seatInfo)).addView(v);
                        }
                        continue;
                    }
                    View v = setSeatView(seat, null);
                    ((LinearLayout) convertView.findViewById(R.id.seatInfo)).addView(v);
                    totalPrice += seat.seatValue;
                }
            }
            // totalPrice is a float, so the total shows as for example "380.0"; the count uses the
            // whole list, including any skipped combo seats.
            total_price.setText("" + totalPrice);
            total_sum.setText("(" + OrderRegionActivity.selectedList.size() + "张)");
            add_priceView.invalidate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds one panel row: the seat icon in its price colour, row and seat label, area name and
     * price. A non-null list makes the close button remove every seat id in it.
     */
    public View setSeatView(final Seat s, ArrayList<Long> list)
    {
        RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(R.layout.selected_item_seatinfo, null);
        ImageView priceColor = (ImageView) ll.findViewById(R.id.priceColor);
        TextView paihao_text = (TextView) ll.findViewById(R.id.paihao_text);
        TextView quhao_text = (TextView) ll.findViewById(R.id.quhao_text);

        TextView seatPriceValue = (TextView) ll.findViewById(R.id.seatPriceValue);

        ImageView ivClose = (ImageView) ll.findViewById(R.id.ivClose);
        ImageView view = (ImageView) ll.findViewById(R.id.line_image);
        int color = Color.parseColor("#" + priceColorHt.get(s.priceLevel).priceColor);
        Bitmap currentSeat = mChooseSeatImageTools.getBitmapByColor(color, "seat");
        priceColor.setBackgroundDrawable(new BitmapDrawable(currentSeat));

        String paihao = "";
        // Row "5" with seat 12 gives "5排12号"; a blank or null row gives "12号".
        if (s.rowNumber != null && !s.rowNumber.trim().equals(""))
        {
            paihao += s.rowNumber + "排";
        }
        paihao += s.seatNumber + "号";
        paihao_text.setText(paihao);

        String quhao = "";
        if (s.louName != null && !s.louName.trim().equals(""))
        {
            quhao += s.louName;

        }
        quhao_text.setText(quhao);
        seatPriceValue.setText(s.seatValue + "");
        if (list != null)
        {
            ivClose.setTag(list);
        }
        ll.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tag marks a combo row, and closing it removes every seat in the combo from
                // both the list and the view; untagged rows remove only their own seat.
                if (v.getTag() != null)
                {
                    ArrayList<Long> list = (ArrayList<Long>) v.getTag();
                    for (int i = 0; i < list.size(); i++)
                    {
                        long seatId = list.get(i);
                        for (int j = 0; j < OrderRegionActivity.selectedList.size(); j++)
                        {
                            Seat sSeat = OrderRegionActivity.selectedList.get(j);
                            if (seatId == sSeat.id)
                            {
                                OrderRegionActivity.selectedList.remove(sSeat);
                                break;
                            }
                        }
                        seatView.removeSelect(seatId);
                    }
                    drawSelectedListView();
                }
                else
                {
                    // Removes by the Seat object through equals, not by id as the combo branch
                    // does.
                    OrderRegionActivity.selectedList.remove(s);
                    seatView.removeSelect(s.id);
                    drawSelectedListView();
                }
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp);
        return ll;
    }

    public void openPriceView()
    {
        add_priceView.setVisibility(View.VISIBLE);
        choose_arrow.setBackgroundResource(R.drawable.choose_seat_down);
    }

    public void closePriceView()
    {
        add_priceView.setVisibility(View.GONE);
        choose_arrow.setBackgroundResource(R.drawable.choose_seat_up);
    }

    /**
     * Running sum of seatValue for the panel, reset at the start of each drawSelectedListView.
     */
    float totalPrice = 0;

    @Override
    public void dealHeaderClick(int type)
    {
        // Header action 4 closes the screen, and 5 submits the same way as the confirm button.
        if (type == 4)
        {
            finish();
        }
        else if (type == 5)
        {
            gotoOrder();
        }
    }

    /**
     * Blocks submission while fewer seats are selected than the sum of the required counts in
     * listEntity; selecting more than that is allowed.
     */
    public void gotoOrder()
    {
        int totalSize = 0;

        try
        {
            for (int i = 0; i < OrderRegionActivity.listEntity.size(); i++)
            {
                totalSize += OrderRegionActivity.listEntity.get(i).sum;
            }

            if (OrderRegionActivity.selectedList.size() < totalSize)
            {
                toast(OrderRegionActivity.toastString);
            }
            else
            {
                StringBuffer sb = new StringBuffer();
                if (OrderRegionActivity.selectedList.size() > 0)
                {
                    for (int i = 0; i < OrderRegionActivity.selectedList.size(); i++)
                    {
                        long id = OrderRegionActivity.selectedList.get(i).id;
                        // Joins ids with a leading comma each time, so ids 11 and 12 give ",11,12"
                        // and substring(1) leaves "11,12".
                        sb.append("," + id);
                    }

                    seatids = sb.toString().substring(1);
                    // 检测所选择的座位是否可选。
                    startProgressDialog();
                    Log.i("aa", "startProgressDialog");
                    // The validation reply arrives in handerInvalidSeat, which also dismisses this
                    // progress dialog.
                    SeatNetGetData.GetOrderInvalidSeat(seatids, OrderRegionActivity.orderId + "",
                            ShareperfenceUtil.getLoginKey(this), context, handerInvalidSeat);
                }
                else
                {
                    toast("请选择座位!");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles every seat-state reply, from the first load and from polling; the dismiss call
     * closes the dialog opened in init on the first reply.
     */
    private Handler handlerSeatState = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            try
            {
                OrderSeatActivity.this.stopProgressDialog();
                if (msg.what == 100)
                {
                    SeatState seatState = (SeatState) msg.obj;

                    boolean isUpdate = false;
                    try
                    {
                        int len = seatState.seatInfo.size();
                        for (int i = 0; i < len; i++)
                        {

                            SeatInfo seatInfo = seatState.seatInfo.get(i);
                            // Merges into the shared table in place, so states missing from this
                            // reply keep their previous values.
                            seatestate.put(seatInfo.seatId, seatInfo.seatState);
                        }
                        if (OrderRegionActivity.selectedList != null)
                        {
                            // 已选座位状态变化时从已选列表中移除
                            Iterator<Seat> iter = OrderRegionActivity.selectedList.iterator();
                            while (iter.hasNext())
                            {
                                Seat s = iter.next();
                                // A selected seat is dropped only when its state is known and is
                                // anything but 2; seats absent from the table stay selected.
                                Short st = seatestate.get(s.id);
                                if (st != null && st != 2)
                                {
                                    isUpdate = true;
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException while walking selectedList.
                                    iter.remove();
                                    seatView.removeSelect(s.id);
                                }
                            }

                            // Redraws and warns only when at least one seat was dropped, so
                            // routine polls with no change stay silent.
                            if (isUpdate)
                            {
                                drawSelectedListView();
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("更新信息");
                                builder.setMessage("您所选择的座位存在已被人购买!");
                                builder.setPositiveButton("继续选择",
                                        new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                            }
                                        });

                                builder.show();
                            }
                            if (seatView != null)
                            {
                                // Repaints the map so the merged states show even when no selected
                                // seat changed.
                                seatView.invalidate();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            catch (Exception e)
            {
            }
        }
    };
}
