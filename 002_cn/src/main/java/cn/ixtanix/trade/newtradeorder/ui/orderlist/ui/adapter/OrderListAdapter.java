/*
 * Binds a list of order beans into RecyclerView rows, each row built by one inner holder from a
 * single inflated layout. onBindViewHolder hands the bean at a position to the holder's
 * handlerView. That method fills order code, status, image, name, play time, venue, count and
 * price, then fills one of two extra panels: loadFirstPayAfterChoose when the bean's isHNOrder is
 * true, else loadSelfData. Both panels turn a target time into a countdown through updateTime,
 * taking OrderListHelper.mSelfTimeDiff at this adapter's page index plus elapsed realtime as the
 * current time, and post RxBus events while counting or once time runs out. Refund and detail taps
 * go to listeners injected by setters, delay notices open a dialog here, and seat actions go to
 * the OrderPayChooseImpl.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayChooseSeat;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayChooseSeatButton;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderListBean;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderListSelfPreBean;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.helper.OrderListHelper;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.helper.OrderPayChooseImpl;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.view.AlertDialogCustom;
import cn.ixtanix.uikit.view.RoundImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps no per-row state of its own; everything shown comes from the bean list and the static
 * timing values in OrderListHelper.
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, not copied, so getItemCount and binding always read the caller's current
     * list contents.
     */
    private List<OrderListBean> mOrderListData;
    /**
     * Used only as the index into OrderListHelper.mSelfTimeDiff, so each page reads its own clock
     * offset; it must be a valid index into that array.
     */
    private int mPageIndex;
    /**
     * Shared by all rows for the delay notice. It expects the clicked view's tag to be the change
     * reason string, which handlerView sets only when it also installs this listener; an empty or
     * null tag shows nothing.
     */
    private View.OnClickListener mDelayRemindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content=(String) (v.getTag());
            if(!StringUtil.isNullOrEmpty(content)){
                new AlertDialogCustom(mContext)
                    .setTitle("变更通知")
                    .isShowTitleSeparateLine(false)
                    .setMessage(content)
                    .setNegativeButton("知道了",null)
                    .show();
            }
        }
    };
    /**
     * Read at click time by each holder's dispatcher, so it can be set after rows are bound; the
     * clicked view carries its OrderListBean as tag.
     */
    private View.OnClickListener mRefundListener;
    private View.OnClickListener mOrderDetailListener;
    /**
     * Receives remind, choose-seat and look-seat taps from the pay-then-choose panel; each view
     * passed in carries the order bean as tag.
     */
    private OrderPayChooseImpl mPayAfterChooseImpl;

    public void setRefundListener(View.OnClickListener listener) {
        this.mRefundListener = listener;
    }

    public void setOrderDetailListener(View.OnClickListener listener) {
        this.mOrderDetailListener = listener;
    }

    public void setOrderPayChooseListener(OrderPayChooseImpl listener) {
        this.mPayAfterChooseImpl = listener;
    }

    public OrderListAdapter(Context context, List<OrderListBean> list, int pageIndex) {
        this.mContext = context;
        this.mOrderListData = list;
        this.mPageIndex = pageIndex;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout; optional panels are shown or
        // hidden during binding instead.
        return new OrderListViewHolder(mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderListViewHolder viewHolder = (OrderListViewHolder) holder;
        // The cast holds because onCreateViewHolder only ever creates OrderListViewHolder.
        viewHolder.handlerView(mOrderListData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mOrderListData.size();
    }

    /**
     * Splits a millisecond span into days, hours, minutes and seconds and writes hours, minutes
     * and seconds zero-padded to two digits. Days are always subtracted first, even when day is
     * null, so hours stay below 24. Example: 90,061,000 ms gives 1 day, 1 hour, 1 minute, 1
     * second, shown as 1 with the day suffix and 01, 01, 01; 0 ms hides the day view and shows 00,
     * 00, 00. hour, min and sec must not be null.
     */
    private void updateTime(TextView day, TextView hour, TextView min, TextView sec, long time) {
        long day_tmp = time / (24 * 60 * 60 * 1000);
        if (day != null) {
            if (day_tmp <= 0) {
                day.setVisibility(View.GONE);
            } else {
                day.setVisibility(View.VISIBLE);
                day.setText(String.valueOf(day_tmp) + "天");
            }
        }
        long hour_tmp = (time - day_tmp * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        // Padding adds one leading zero only below 10; values of 10 and up are written as they
        // are.
        if (hour_tmp < 10) {
            hour.setText("0" + hour_tmp);
        } else {
            hour.setText("" + hour_tmp);
        }
        long min_tmp = (time - day_tmp * (24 * 60 * 60 * 1000) - hour_tmp * 60 * 60 * 1000) / (60 * 1000);
        if (min_tmp < 10) {
            min.setText("0" + min_tmp);
        } else {
            min.setText("" + min_tmp);
        }
        long sec_tmp = (time - day_tmp * (24 * 60 * 60 * 1000) - hour_tmp * 60 * 60 * 1000 - min_tmp * 60 * 1000) / 1000;
        if (sec_tmp < 10) {
            sec.setText("0" + sec_tmp);
        } else {
            sec.setText("" + sec_tmp);
        }

    }

    /**
     * One holder per row, reused across beans as the list scrolls.
     */
    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        private View mTopLine;
        private LinearLayout mOrderContentLayout;
        private RelativeLayout mDelayRemindLayout;
        private TextView mTvOrderCode, mTvOrderState;
        private TextView mTvProjectName, mTvProjectTime, mTvProjectCityAndVenue;
        private TextView mTvSaleMark;
        private TextView mTvProjectCount, mTvProjectPrice, mTvProjectPriceDesc;
        private RoundImageView mProjectImage;
        private RelativeLayout mBtnLayout,mSelfTimeStateLayout;
        private Button mBtnRefund;//退票
        private LinearLayout mProjectLayout, mPriceLayout,mFirstPayAfterChooseLayout
            ,mFirstPayAfterChooseTimeLayout,mFirstPayAfterChooseRemindLayout;
        private TextView mTvSelfDesc,mTvSelfSeatNo,mTvSelfDay,mTvSelfHour,mTvSelfMin,mTvSelfSec;
        private LinearLayout mSelfTimeLayout;
        //首付后选座
        private View mFirstPayAfterChooseLine;
        private TextView mTvFirstPayAfterChooseNumDesc,mTvFirstPayAfterChooseDesc, mTvFirstPayAfterChooseNum,mTvFirstPayAfterChooseRemind,
            mTvFirstPayAfterChooseSeat,mTvFirstPayAfterChooseHour,mTvFirstPayAfterChooseMin,mTvFirstPayAfterChooseSec;
        private DMIconFontTextView mIconFontDelayRemind;


        public OrderListViewHolder(Context context) {
            // Inflating with a null parent drops the root's layout params, so they are set here
            // explicitly to fill the width and wrap the height.
            super(LayoutInflater.from(context).inflate(R.layout.order_list_item, null));
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            // The listener field is already assigned at this point because field initializers run
            // before the constructor body, so initBottomView can attach it.
            initView(itemView);
        }

        private void initView(View view) {
            mTopLine = view.findViewById(R.id.top_line);
            // Hidden by default; handlerView shows it only for the row at index 0.
            mTopLine.setVisibility(View.GONE);
            mOrderContentLayout = (LinearLayout) view.findViewById(R.id.ll_order_content);
            mTvOrderCode = (TextView) view.findViewById(R.id.tv_order_code);
            mTvOrderState = (TextView) view.findViewById(R.id.tv_order_status);

            // initBottomView must run after mOrderContentLayout is found above, since it attaches
            // the click listener to that layout.
            initProjectView(view);
            initFirstRob(view);
            initPayAfterChoose(view);
            initBottomView(view);



        }

        private void initProjectView(View view) {
            mProjectImage = (RoundImageView) view.findViewById(R.id.iv_project_image);
            mProjectImage.setType(1);
            mProjectImage.setBorderRadius(3);
            mProjectLayout = (LinearLayout) view.findViewById(R.id.ll_project);
            mTvProjectName = (TextView) view.findViewById(R.id.tv_project_name);
            mDelayRemindLayout = (RelativeLayout) view.findViewById(R.id.rl_delay_remind);
            mTvProjectTime = (TextView) view.findViewById(R.id.tv_project_time);
            mIconFontDelayRemind = (DMIconFontTextView) view.findViewById(R.id.tv_delay_remind);

            mTvProjectCityAndVenue = (TextView) view.findViewById(R.id.tv_project_city_venue);
            mTvSaleMark = (TextView) view.findViewById(R.id.tv_sale_item_label);
            // Starts hidden; setFirstPayMark shows it when the bean has a feature description.
            mTvSaleMark.setVisibility(View.GONE);


            mPriceLayout = (LinearLayout) view.findViewById(R.id.ll_price);
            // Price views are looked up inside mPriceLayout rather than in the whole row.
            mTvProjectCount = (TextView) mPriceLayout.findViewById(R.id.tv_project_count);
            mTvProjectPrice = (TextView) mPriceLayout.findViewById(R.id.tv_project_price);
            mTvProjectPriceDesc = (TextView) mPriceLayout.findViewById(R.id.tv_project_price_desc);

        }

        private void initFirstRob(View view) {
           mSelfTimeStateLayout = (RelativeLayout) view.findViewById(R.id.rl_time_status_view);
            mSelfTimeLayout = (LinearLayout) view.findViewById(R.id.time_view);
            mTvSelfDesc = (TextView) view.findViewById(R.id.tv_self_desc);
            mTvSelfSeatNo = (TextView) view.findViewById(R.id.tv_seat_num);
            mTvSelfDay = (TextView) view.findViewById(R.id.tv_self_day);
            mTvSelfHour = (TextView) view.findViewById(R.id.tv_self_hour);
            mTvSelfMin = (TextView) view.findViewById(R.id.tv_self_min);
            mTvSelfSec = (TextView) view.findViewById(R.id.tv_self_sec);
        }

        private void initPayAfterChoose(View view) {
            mFirstPayAfterChooseLine = view.findViewById(R.id.pay_after_line);
            mFirstPayAfterChooseLayout = (LinearLayout) view.findViewById(R.id.ll_pay_after_view);
            mTvFirstPayAfterChooseDesc = (TextView) view.findViewById(R.id.tv_pay_after_desc);
            mFirstPayAfterChooseTimeLayout = (LinearLayout) view.findViewById(R.id.ll_pay_after_time);
            mTvFirstPayAfterChooseHour = (TextView) view.findViewById(R.id.tv_pay_after_hour);
            mTvFirstPayAfterChooseMin = (TextView) view.findViewById(R.id.tv_pay_after_min);
            mTvFirstPayAfterChooseSec = (TextView) view.findViewById(R.id.tv_pay_after_sec);
            mTvFirstPayAfterChooseNumDesc = (TextView) view.findViewById(R.id.tv_pay_after_text);
            mTvFirstPayAfterChooseNum = (TextView) view.findViewById(R.id.tv_pay_after_num);
            mFirstPayAfterChooseRemindLayout = (LinearLayout) view.findViewById(R.id.ll_pay_after_remind);
            mTvFirstPayAfterChooseRemind = (TextView) view.findViewById(R.id.btn_pay_after_remind);
            mTvFirstPayAfterChooseSeat = (TextView) view.findViewById(R.id.btn_pay_after_seat);
            // The pay-then-choose panel and its divider start hidden and are shown only when
            // loadFirstPayAfterChoose finds something to display.
            mFirstPayAfterChooseLayout.setVisibility(View.GONE);
            mFirstPayAfterChooseLine.setVisibility(View.GONE);

        }
        private void initBottomView(View view) {

            mBtnLayout = (RelativeLayout) view.findViewById(R.id.rl_isWorkflowOrder_view);
            mBtnRefund = (Button) view.findViewById(R.id.order_item_refund);
            // The refund button and the whole content area share one dispatcher that routes by
            // view id.
            mBtnRefund.setOnClickListener(listener);

            mOrderContentLayout.setOnClickListener(listener);

        }

        /**
         * Looks up mRefundListener and mOrderDetailListener when clicked, not when bound, so
         * listeners set later still apply. Clicks from any other view id do nothing.
         */
        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (R.id.order_item_refund == id) {
                    //退票
                    mRefundListener.onClick(v);
                } else if (R.id.ll_order_content == id) {
                    //订单详情
                    mOrderDetailListener.onClick(v);
                }

            }
        };

        /**
         * Rebinds every part of a recycled row from the bean, so each branch both shows and hides
         * views; a null item leaves the previous row's content in place. It also writes into the
         * bean: index for exposure tags and, when empty, a placeholder venue name.
         */
        public void handlerView(OrderListBean item, int index) {
            if (item != null) {
                // Stored on the bean so loadFirstPayAfterChoose can build exposure keys such as
                // remind_ plus this index.
                item.index = index;

                // Only the first row shows the top divider.
                mTopLine.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                mTvOrderCode.setText("订单编号：" + item.orderId);
                mTvOrderState.setText(item.orderStatus);

                // A recycled holder may still have a load running for the previous bean;
                // cancelling the ticket kept in the tag stops that older image from landing after
                // the new one.
                if (mProjectImage.getTag() instanceof DMImageTicket) {
                    ((DMImageTicket) mProjectImage.getTag()).cancel();
                }
                DMImageTicket ticket = DMImageLoader.instance().load(item.projectPicUrl)
                        .placeholder(cn.ixtanix.R.drawable.commonbusiness_image_default)
                        .error(cn.ixtanix.R.drawable.commonbusiness_image_default)
                        .into(mProjectImage);
                // The ticket is kept in the tag so the next bind of this holder can cancel it.
                mProjectImage.setTag(ticket);

                mTvProjectName.setText(item.projectName);
                // Writes into the bean itself, so the placeholder stays in the list and is used
                // below for the city and venue line.
                if(TextUtils.isEmpty(item.venueName)){
                    item.venueName= "场馆待定";
                }
                mTvProjectTime.setText(item.playTime);
                // Without a change reason, a tap on the time row opens order details with the bean
                // as tag. With one, the time text uses the highlight color, the icon shows and a
                // tap opens the reason dialog through mDelayRemindListener, which reads the tag as
                // a string.
                if(TextUtils.isEmpty(item.changePlayTimeReason)){
                    mIconFontDelayRemind.setVisibility(View.GONE);
                    mTvProjectTime.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
                    mDelayRemindLayout.setTag(item);
                    mDelayRemindLayout.setOnClickListener(mOrderDetailListener);
                }else{

                    mIconFontDelayRemind.setVisibility(View.VISIBLE);
                    mTvProjectTime.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff2d79));
                    mDelayRemindLayout.setTag(item.changePlayTimeReason);
                    mDelayRemindLayout.setOnClickListener(mDelayRemindListener);
                }

                if(TextUtils.isEmpty(item.projectCity)){
                    // Example: city A and venue B give A | B; an empty city gives just B.
                    mTvProjectCityAndVenue.setText(item.venueName);
                }else{
                    mTvProjectCityAndVenue.setText(item.projectCity + " | " + item.venueName);
                }
                setFirstPayMark(item.orderFeatureDesc);
                mTvProjectCount.setText("/ 共" + item.quantity + "张");

                mTvProjectPrice.setText(item.totalAmount);
                if(TextUtils.isEmpty(item.amountDesc)){
                    mTvProjectPriceDesc.setVisibility(View.GONE);
                }else {
                    mTvProjectPriceDesc.setVisibility(View.VISIBLE);
                    mTvProjectPriceDesc.setText(item.amountDesc);
                }
                // Both optional panels are reset to hidden before the branch, so a recycled row
                // never keeps the panel of a different order type.
                mFirstPayAfterChooseLayout.setVisibility(View.GONE);
                mFirstPayAfterChooseLine.setVisibility(View.GONE);
                mSelfTimeStateLayout.setVisibility(View.GONE);
                // Only one panel is filled per row; a null firstPayChooseSeat or selfPre leaves
                // its panel hidden.
                if(item.isHNOrder()){
                    loadFirstPayAfterChoose(item);
                }else{
                    loadSelfData(item.selfPre);
                }

                // Only a value of 1 shows the refund button.
                loadOrderButton(item.showRefundDetailBtn);

                // Tags are set after the panels so refund and detail clicks receive the current
                // bean.
                mBtnRefund.setTag(item);
                mOrderContentLayout.setTag(item);

            }


        }

        /**
         * Empty or null text hides the label so a recycled row does not keep the previous order's
         * mark.
         */
        private void setFirstPayMark(String orderFeatureDesc) {
            if (TextUtils.isEmpty(orderFeatureDesc)) {
                mTvSaleMark.setVisibility(View.GONE);
            } else {
                mTvSaleMark.setText(orderFeatureDesc);
                mTvSaleMark.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Decides whether the pay-then-choose panel has anything to show: a description, a row
         * number or a non-null first button each set the show flag. The bean's order id is first
         * copied into the seat bean as a string so the exposure tags below can use it.
         */
        private void loadFirstPayAfterChoose(OrderListBean orderBean){
            if(orderBean!= null){
                OrderFirstPayChooseSeat itemBean= orderBean.firstPayChooseSeat;
                if(itemBean!= null){
                    itemBean.orderId=String.valueOf(orderBean.orderId);
                    //首付后选座
                    boolean firstPayAfterSeatIsShow=false;

                    String desc="";
                    // reservedDesc wins over chooseSeatDesc; when both are empty the description
                    // is set to empty text so old text does not remain.
                    if(!TextUtils.isEmpty(itemBean.reservedDesc)){
                        desc=itemBean.reservedDesc;
                        firstPayAfterSeatIsShow=true;
                        mTvFirstPayAfterChooseDesc.setText(desc);
                    }else if(!TextUtils.isEmpty(itemBean.chooseSeatDesc)){
                        desc=itemBean.chooseSeatDesc;
                        firstPayAfterSeatIsShow=true;
                        mTvFirstPayAfterChooseDesc.setText(desc);
                    }else{
                        mTvFirstPayAfterChooseDesc.setText(desc);
                    }

                    if(!TextUtils.isEmpty(itemBean.rowNo)){
                        firstPayAfterSeatIsShow=true;
                        mTvFirstPayAfterChooseNum.setText(itemBean.rowNo);
                        mTvFirstPayAfterChooseNum.setVisibility(View.VISIBLE);
                        // A missing rowNoDesc becomes empty text beside the row number.
                        mTvFirstPayAfterChooseNumDesc.setText((itemBean.rowNoDesc!=null) ? itemBean.rowNoDesc : "");
                        mTvFirstPayAfterChooseNumDesc.setVisibility(View.VISIBLE);
                    }else{
                        mTvFirstPayAfterChooseNum.setVisibility(View.GONE);
                        mTvFirstPayAfterChooseNumDesc.setVisibility(View.GONE);
                    }

                    // Only the first button in the list is used; further entries are ignored.
                    if(StringUtil.getListSize(itemBean.button)>0){
                        final OrderFirstPayChooseSeatButton button=itemBean.button.get(0);
                        if(button!= null){
                            firstPayAfterSeatIsShow=true;
                            // Type 1 shows the remind layout, 2 a choose-seat button with
                            // color_ff2d79, and 3 a look-seat button with color_666666; each case
                            // sets the bean as tag and an exposure tag keyed by action and row
                            // index.
                            switch (button.type){
                                case 1://提醒
                                    mFirstPayAfterChooseRemindLayout.setVisibility(View.VISIBLE);
                                    mTvFirstPayAfterChooseRemind.setVisibility(View.VISIBLE);
                                    mTvFirstPayAfterChooseSeat.setVisibility(View.GONE);
                                    mTvFirstPayAfterChooseRemind.setText(button.name);
                                    mFirstPayAfterChooseRemindLayout.setTag(orderBean);
                                    if(mPayAfterChooseImpl!= null){
                                        mFirstPayAfterChooseRemindLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Turns off clicks on the remind layout before
                                                // notifying, so repeated taps are not delivered; the
                                                // next bind makes it clickable again because
                                                // setOnClickListener sets the view clickable.
                                                v.setClickable(false);
                                                mPayAfterChooseImpl.onRemindClick(v);

                                            }
                                        });
                                    }
                                    // Exposure data is the stored user code and this order id,
                                    // attached under remind_ plus the row index.
                                    HashMap<String,String> remindtag=new HashMap<>();
                                    remindtag.put("usercode", DamaiShareperfence.getUserCode());
                                    remindtag.put("orderid",itemBean.orderId);
                                    UTHelper.getInstance().setExposureTag(mFirstPayAfterChooseRemindLayout, "remind_"+orderBean.index,"order_info","showorder",remindtag);
                                    break;
                                case 2://去选座
                                    mFirstPayAfterChooseRemindLayout.setVisibility(View.GONE);
                                    mTvFirstPayAfterChooseSeat.setVisibility(View.VISIBLE);
                                    mTvFirstPayAfterChooseSeat.setText(button.name);
                                    mTvFirstPayAfterChooseSeat.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff2d79));
                                    mTvFirstPayAfterChooseSeat.setBackgroundResource(R.drawable.bg_border_corner_seat);
                                    mTvFirstPayAfterChooseSeat.setTag(orderBean);
                                    // This listener checks mPayAfterChooseImpl at click time,
                                    // while the remind layout gets a listener only if the
                                    // implementation is set at bind time.
                                    mTvFirstPayAfterChooseSeat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(mPayAfterChooseImpl!= null){

                                                mPayAfterChooseImpl.onChooseSeatClick(v);

                                            }

                                        }
                                    });
                                    HashMap<String,String> gotoTag=new HashMap<>();
                                    gotoTag.put("usercode", DamaiShareperfence.getUserCode());
                                    gotoTag.put("orderid",itemBean.orderId);
                                    UTHelper.getInstance().setExposureTag(mTvFirstPayAfterChooseSeat, "gotoseatselect_"+orderBean.index,"order_info","showorder",gotoTag);
                                    break;
                                case 3://查看已选座位
                                    mFirstPayAfterChooseRemindLayout.setVisibility(View.GONE);
                                    mTvFirstPayAfterChooseSeat.setVisibility(View.VISIBLE);
                                    mTvFirstPayAfterChooseSeat.setText(button.name);
                                    mTvFirstPayAfterChooseSeat.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
                                    mTvFirstPayAfterChooseSeat.setBackgroundResource(R.drawable.bg_border_corner_remind);
                                    mTvFirstPayAfterChooseSeat.setTag(orderBean);
                                    mTvFirstPayAfterChooseSeat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(mPayAfterChooseImpl!= null){
                                                mPayAfterChooseImpl.onLookSeatClick(v);

                                            }
                                        }
                                    });
                                    HashMap<String,String> detailTag=new HashMap<>();
                                    detailTag.put("usercode", DamaiShareperfence.getUserCode());
                                    detailTag.put("orderid",itemBean.orderId);
                                    UTHelper.getInstance().setExposureTag(mTvFirstPayAfterChooseSeat, "checkorder_"+orderBean.index,"order_info","showorder",detailTag);
                                    break;
                            }

                        }
                    }else{
                        mFirstPayAfterChooseRemindLayout.setVisibility(View.GONE);
                        mTvFirstPayAfterChooseSeat.setVisibility(View.GONE);
                    }


                    if(firstPayAfterSeatIsShow){
                        mFirstPayAfterChooseLayout.setVisibility(View.VISIBLE);
                        mFirstPayAfterChooseLine.setVisibility(View.VISIBLE);

                        // A chooseSeatTime of zero or less means no countdown for this order.
                        if(itemBean.chooseSeatTime<=0){
                            mFirstPayAfterChooseTimeLayout.setVisibility(View.GONE);
                        }else {
                            // The page's offset plus elapsed realtime is used as the current time,
                            // so the result is the milliseconds left until chooseSeatTime.
                            long time = itemBean.chooseSeatTime - (OrderListHelper.mSelfTimeDiff[mPageIndex] + SystemClock.elapsedRealtime());

                            // This panel has no day field, so a span of a full day or more hides
                            // the countdown, and updateTime is called with a null day view.
                            if (time >= (24 * 60 * 60 * 1000) ) {
                                mFirstPayAfterChooseTimeLayout.setVisibility(View.GONE);
                            } else if (time > 0) {
                                updateTime(null,mTvFirstPayAfterChooseHour, mTvFirstPayAfterChooseMin, mTvFirstPayAfterChooseSec,  time);
                                mFirstPayAfterChooseTimeLayout.setVisibility(View.VISIBLE);
                                //发通知继续计时
                                RxBus.getInstance().post("order_list_self_timer", "");


                            } else {
                                // Once time has run out, a target later than
                                // OrderListHelper.mServiceTime shows 00, 00, 00 and posts
                                // order_list_refresh; an older target hides the countdown.
                                if (itemBean.chooseSeatTime > OrderListHelper.mServiceTime) {
                                    //时间为0，需要刷新
                                    updateTime(null,mTvFirstPayAfterChooseHour, mTvFirstPayAfterChooseMin, mTvFirstPayAfterChooseSec, 0);
                                    mFirstPayAfterChooseTimeLayout.setVisibility(View.VISIBLE);
                                    RxBus.getInstance().post("order_list_refresh", "");
                                } else {
                                    mFirstPayAfterChooseTimeLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }else{
                        mFirstPayAfterChooseLayout.setVisibility(View.GONE);
                        mFirstPayAfterChooseLine.setVisibility(View.GONE);
                    }



                }
            }
        }
        /**
         * Follows the same countdown rule as the pay-then-choose panel, but with a day field and
         * no one-day cutoff. The status layout shows when a description or a waiting number is
         * present, and empty values clear their text so recycled rows stay accurate; a null bean
         * leaves the status layout hidden by handlerView.
         */
        private void loadSelfData(OrderListSelfPreBean orderItem) {
            if (orderItem != null) {
                boolean isTimeView = false;
                if (!TextUtils.isEmpty(orderItem.chooseSeatDesc)) {
                    mTvSelfDesc.setText(orderItem.chooseSeatDesc);
                        isTimeView = true;
                } else {
                    mTvSelfDesc.setText("");
                }

                if (!TextUtils.isEmpty(orderItem.waitNum)) {
                    mTvSelfSeatNo.setText(orderItem.waitNum);
                        isTimeView = true;
                } else {
                    mTvSelfSeatNo.setText("");
                }


                mSelfTimeStateLayout.setVisibility(isTimeView ? View.VISIBLE : View.GONE);
                // A startChooseTime of zero or less means no start time is known.
                if (orderItem.startChooseTime <= 0) {
                    //没有开始时间，隐藏倒计时
                    mSelfTimeLayout.setVisibility(View.GONE);
                } else {
                    long time = orderItem.startChooseTime - (OrderListHelper.mSelfTimeDiff[mPageIndex] + SystemClock.elapsedRealtime());
                    // Example: with startChooseTime 90,061,000 ms past the current time, the row
                    // shows 1 day and 01, 01, 01.
                    if (time > 0) {

                        updateTime(mTvSelfDay, mTvSelfHour, mTvSelfMin, mTvSelfSec, time);
                        mSelfTimeLayout.setVisibility(View.VISIBLE);
                        //发通知继续计时
                        RxBus.getInstance().post("order_list_self_timer", "");

                    } else {
                        // Same expiry rule as the other panel: a target later than
                        // OrderListHelper.mServiceTime shows zeros and asks for a refresh, an
                        // older one hides the countdown.
                        if (orderItem.startChooseTime > OrderListHelper.mServiceTime) {
                            //时间为0，需要刷新
                            updateTime(mTvSelfDay, mTvSelfHour, mTvSelfMin, mTvSelfSec, 0);
                            mSelfTimeLayout.setVisibility(View.VISIBLE);
                            RxBus.getInstance().post("order_list_refresh", "");
                        } else {
                            mSelfTimeLayout.setVisibility(View.GONE);
                        }
                    }
                }

            }

        }
        /**
         * Only hasRefundBtn equal to 1 shows the refund button; the whole button layout is hidden
         * when no button is visible, so its space collapses.
         */
        private void loadOrderButton(int hasRefundBtn){
            boolean isButtonVisible=false;
            if(hasRefundBtn==1){
                mBtnRefund.setVisibility(View.VISIBLE);
                isButtonVisible=true;
            }else{
                mBtnRefund.setVisibility(View.GONE);

            }

            mBtnLayout.setVisibility(isButtonVisible?View.VISIBLE:View.GONE);
        }


    }
}
