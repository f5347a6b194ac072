/*
 * Fills one order-detail row with the show's poster, name, time, city and venue, its seat list, a
 * pay-after-choosing-seat panel with countdown, and the price breakdown. The constructor inflates
 * the layout and caches its child views, then handleView fills every section in one pass by
 * calling a per-section updater. Taps are not handled here but posted as RxBus events for the
 * screen to act on. Some state survives across binds: the expanded-seat flag, the ordered seat
 * list, the group map used while drawing rows, and the image-load ticket in the image view's tag.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailAmountDetail;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailMecItemInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailPricesInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailSeatBean;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayChooseSeat;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayChooseSeatButton;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.view.AlertDialogCustom;
import cn.ixtanix.uikit.view.RoundImageView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrderDetailProjectViewHolder extends RecyclerView.ViewHolder {
    private RoundImageView mIvProjectImage;
    private TextView mTvProjectName;
    private TextView mTvProjectCount;
    private TextView mTvProjectPrice;
    private TextView mTvProjectTime;
    private TextView mTvProjectCityAndVenue;
    private TextView mTvMoreSeat;

    private TextView mTvPayPrice;
    private TextView mTvPayDesc;

    private TextView mTvFirstPayMark;

    private LinearLayout mProjectContentLayout;
    private LinearLayout mSeatLayout;
    private LinearLayout mPriceListLayout;
    private View mPriceLine;
    private TextView mTvTimeRangeDetail;
    private LinearLayout mTimeRangeLayout;
    private TextView mTvPayAfterChooseDesc;
    private TextView mTvPayAfterChooseHour;
    private TextView mTvPayAfterChooseMin;
    private TextView mTvPayAfterChooseSec;
    private LinearLayout mPayAfterChooseContainer;
    private LinearLayout mPayAfterChooseTimeLayout;
    private TextView mTvPayAfterChooseNumDetail;
    private LinearLayout mPayAfterChooseRemindLayout;
    private TextView mBtnPayAfterChooseSeat;
    private TextView mTvPayAfterChooseNum;
    private TextView mTvPayAfterChooseNumDesc;
    private LinearLayout mSeatContainerLayout;
    private LinearLayout mPriceLayout;
    private RelativeLayout mDelayRemindLayout;
    private DMIconFontTextView mIconFontDelayRemind;
    private Context mContext;
    private String mark;
    private LayoutInflater mInflater;

    /**
     * Set once the "more" link is tapped and never reset in this class, so a holder reused for
     * another order keeps showing all seats.
     */
    private boolean hasExpandPayView = false;

    /**
     * Same values as the button types handled in updateFirstPayAfterChoose, where 1 shows the
     * reminder row and 2 the choose-seat button, though that switch uses literals.
     */
    public final int TYPE_REMIND = 1;
    public final int TYPE_SEAT = 2;

    public OrderDetailProjectViewHolder(Context context, LayoutInflater inflater) {
        // The row is inflated with no parent, so the layout params from its XML are dropped;
        // full-width, wrap-height params are supplied right after instead.
        super(inflater.inflate(R.layout.order_detail_project_item, null));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        this.mContext = context;
        this.mInflater = inflater;
        // Field initializers, both click listeners among them, run before this body, so the init
        // methods attach listeners that are already set.
        initProjectView(itemView);
        initTimeRangeDetail(itemView);
        initSeatView(itemView);
        initPriceView(itemView);
        initFirstPayAfterSeatView(itemView);
    }

    private void initProjectView(View view) {
        mProjectContentLayout = (LinearLayout) view.findViewById(R.id.ll_project_content);
        mIvProjectImage = (RoundImageView) view.findViewById(R.id.iv_project_image);
        mIvProjectImage.setBorderRadius(3);
        mIvProjectImage.setType(1);
        mTvProjectName = (TextView) view.findViewById(R.id.tv_project_name);
        mDelayRemindLayout = (RelativeLayout) view.findViewById(R.id.rl_delay_remind);
        mTvProjectTime = (TextView) view.findViewById(R.id.tv_project_time);
        mIconFontDelayRemind = (DMIconFontTextView) view.findViewById(R.id.tv_delay_remind);
        mTvProjectCityAndVenue = (TextView) view.findViewById(R.id.tv_project_city_venue);
        mTvFirstPayMark = (TextView) view.findViewById(R.id.tv_sale_item_label);
        // The first-pay label stays hidden until setFirstPayMark gets a non-empty description.
        mTvFirstPayMark.setVisibility(View.GONE);

        mPriceLayout = (LinearLayout) view.findViewById(R.id.ll_price);
        mTvProjectCount = (TextView) mPriceLayout.findViewById(R.id.tv_project_count);
        mTvProjectPrice = (TextView) mPriceLayout.findViewById(R.id.tv_project_price);

        TextView tvPriceDesc = (TextView) mPriceLayout.findViewById(R.id.tv_project_price_desc);
        tvPriceDesc.setVisibility(View.GONE);
        // The tag on this layout carries the change reason set in handleView, and the listener
        // uses it to choose between a dialog and a project jump.
        mDelayRemindLayout.setOnClickListener(mDelayRemindListener);

        mProjectContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the project block does not navigate here; it posts an event with an
                // empty payload for whatever subscribes to that key.
                RxBus.getInstance().post("order_detail_jump_project", "");
            }
        });
    }

    private void initTimeRangeDetail(View view) {
        mTimeRangeLayout = (LinearLayout) view.findViewById(R.id.ll_time_range_detail);
        mTvTimeRangeDetail = (TextView) view.findViewById(R.id.tv_time_range_detail);
        mTimeRangeLayout.setVisibility(View.GONE);
    }

    private void initFirstPayAfterSeatView(View view) {
        mPayAfterChooseContainer = (LinearLayout) view.findViewById(R.id.ll_pay_after_choose);
        mTvPayAfterChooseDesc = (TextView) view.findViewById(R.id.tv_pay_after_desc);
        mPayAfterChooseTimeLayout = (LinearLayout) view.findViewById(R.id.ll_pay_after_time);
        mTvPayAfterChooseHour = (TextView) view.findViewById(R.id.tv_pay_after_hour);
        mTvPayAfterChooseMin = (TextView) view.findViewById(R.id.tv_pay_after_min);
        mTvPayAfterChooseSec = (TextView) view.findViewById(R.id.tv_pay_after_sec);
        mTvPayAfterChooseNumDesc = (TextView) view.findViewById(R.id.tv_pay_after_text);
        mTvPayAfterChooseNum = (TextView) view.findViewById(R.id.tv_pay_after_num);
        mTvPayAfterChooseNumDetail = (TextView) view.findViewById(R.id.tv_pay_after_num_detail);
        mPayAfterChooseRemindLayout = (LinearLayout) view.findViewById(R.id.ll_pay_after_remind);
        mBtnPayAfterChooseSeat = (TextView) view.findViewById(R.id.btn_pay_after_seat);

        // Both stay hidden until updateFirstPayAfterChoose finds something to show.
        mPayAfterChooseContainer.setVisibility(View.GONE);
        mPayAfterChooseTimeLayout.setVisibility(View.GONE);
    }

    private void initSeatView(View view) {
        mSeatContainerLayout = (LinearLayout) view.findViewById(R.id.ll_order_seat_container);
        mSeatLayout = (LinearLayout) view.findViewById(R.id.ll_order_seat);
        mTvMoreSeat = (TextView) view.findViewById(R.id.tv_order_seat_more);
        mTvMoreSeat.setOnClickListener(mClickListener);
    }

    private void initPriceView(View view) {
        mPriceLine = view.findViewById(R.id.price_line);
        mPriceListLayout = (LinearLayout) view.findViewById(R.id.ll_price_list);
        mTvPayPrice = (TextView) view.findViewById(R.id.tv_pay_price);
        mTvPayDesc = (TextView) view.findViewById(R.id.tv_pay_desc);
    }

    /**
     * Reused on every bind to build the city and venue line; emptied at the start of each use.
     */
    private StringBuilder builder = new StringBuilder();

    public void handleView(OrderDetailMecItemInfo mecItemInfo, long orderCount, String orderFeatureDesc, OrderFirstPayChooseSeat firstPayAfterChoose, long serviceTime, OrderDetailPricesInfo pricesInfo, List<OrderDetailAmountDetail> amountInfo) {
        // If either input is missing, the method returns before any view is touched, and the row
        // keeps what the previous bind showed.
        if (mecItemInfo == null || pricesInfo == null) {
            return;
        }
        // The tag holds the ticket of this recycled row's previous load; cancelling it before the
        // new load means only the current item's request stays tied to the view. The new ticket is
        // then stored for the next bind.
        if (mIvProjectImage.getTag() instanceof DMImageTicket) {
            ((DMImageTicket) mIvProjectImage.getTag()).cancel();
        }
        DMImageTicket dmImageTicket = DMImageLoader.instance().load(mecItemInfo.performImageUrl)
                .placeholder(cn.ixtanix.R.drawable.commonbusiness_image_default)
                .error(cn.ixtanix.R.drawable.commonbusiness_image_default)
                .into(mIvProjectImage);
        mIvProjectImage.setTag(dmImageTicket);
        mTvProjectName.setText(mecItemInfo.projectName);
        mTvProjectTime.setText(mecItemInfo.showTimeStr);

        // A non-empty change reason turns the time pink, shows the notice icon and puts the reason
        // in the tag for the dialog. Otherwise the tag is an empty string, which makes a tap jump
        // to the project instead.
        if (!TextUtils.isEmpty(mecItemInfo.changeShowTimeReason)) {
            mIconFontDelayRemind.setVisibility(View.VISIBLE);
            mDelayRemindLayout.setTag(mecItemInfo.changeShowTimeReason);
            mTvProjectTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2d79));
        } else {
            mDelayRemindLayout.setTag("");
            mIconFontDelayRemind.setVisibility(View.GONE);
            mTvProjectTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }
        // Example: city "X" and venue "Y" give "X | Y". A venue alone gives "Y" with no separator,
        // because mark stays empty. With neither, setText is skipped.
        builder.delete(0, builder.length());
        mark = "";
        if (!TextUtils.isEmpty(mecItemInfo.projectCityName)) {
            builder.append(mecItemInfo.projectCityName);
            mark = " | ";
        }
        if (!TextUtils.isEmpty(mecItemInfo.venueName)) {
            builder.append(mark).append(mecItemInfo.venueName);
        }
        if (builder.length() > 0) {
            mTvProjectCityAndVenue.setText(builder.toString());
        }

        setFirstPayMark(orderFeatureDesc);
        mTvProjectPrice.setText(pricesInfo.itemAmount);
        // For orderCount 3 this reads "/共3张".
        mTvProjectCount.setText("/共" + orderCount + "张");
        // The time-range, pay-after-choose and seat sections each hide themselves when their input
        // is null or empty.
        updateTimeRangeDetail(mecItemInfo.showTimeRangeDetail);
        updateFirstPayAfterChoose(firstPayAfterChoose, serviceTime);
        updateProjectSeatData(mecItemInfo.seatList);
        updateProjectPriceData(pricesInfo, amountInfo);
    }

    private void setFirstPayMark(String orderFeatureDesc) {
        if (TextUtils.isEmpty(orderFeatureDesc)) {
            mTvFirstPayMark.setVisibility(View.GONE);
            return;
        }
        mTvFirstPayMark.setText(orderFeatureDesc);
        mTvFirstPayMark.setVisibility(View.VISIBLE);
    }

    private void updateTimeRangeDetail(String timeDetail) {
        if (TextUtils.isEmpty(timeDetail)) {
            mTimeRangeLayout.setVisibility(View.GONE);
            return;
        }
        mTvTimeRangeDetail.setText(timeDetail);
        mTimeRangeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the pay-after-choose panel from the bean. currentTime is the serviceTime passed to
     * handleView and is the reference point for the countdown.
     */
    private void updateFirstPayAfterChoose(final OrderFirstPayChooseSeat bean, long currentTime) {
        if (bean == null) {
            mPayAfterChooseContainer.setVisibility(View.GONE);
            return;
        }
        // Records whether any part of the panel got content; only then is the container made
        // visible.
        boolean hasShowSeat = false;
        // reservedDesc takes precedence over chooseSeatDesc when both are present.
        if (!TextUtils.isEmpty(bean.reservedDesc)) {
            mTvPayAfterChooseDesc.setText(bean.reservedDesc);
            hasShowSeat = true;
        } else if (!TextUtils.isEmpty(bean.chooseSeatDesc)) {
            hasShowSeat = true;
            mTvPayAfterChooseDesc.setText(bean.chooseSeatDesc);
        }

        if (TextUtils.isEmpty(bean.rowNo)) {
            mTvPayAfterChooseNum.setVisibility(View.GONE);
            mTvPayAfterChooseNumDesc.setVisibility(View.GONE);
            mTvPayAfterChooseNumDetail.setVisibility(View.GONE);
        } else {
            hasShowSeat = true;
            mTvPayAfterChooseNum.setText(bean.rowNo);
            mTvPayAfterChooseNum.setVisibility(View.VISIBLE);
            // rowNoDesc may be null, so an empty string is set in its place.
            mTvPayAfterChooseNumDesc.setText(bean.rowNoDesc != null?bean.rowNoDesc:"");
            mTvPayAfterChooseNumDesc.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.rowNoLocationDesc)) {
                mTvPayAfterChooseNumDetail.setVisibility(View.GONE);
            } else {
                mTvPayAfterChooseNumDetail.setText(bean.rowNoLocationDesc);
                // The bean rides in the tag so the shared click listener can read rowNoImgUrl and
                // orderId.
                mTvPayAfterChooseNumDetail.setTag(bean);
                mTvPayAfterChooseNumDetail.setVisibility(View.VISIBLE);
                mTvPayAfterChooseNumDetail.setOnClickListener(mClickListener);
            }
        }

        // Both action views are hidden first, so only the type of the first button decides which
        // one, if any, reappears.
        mPayAfterChooseRemindLayout.setVisibility(View.GONE);
        mBtnPayAfterChooseSeat.setVisibility(View.GONE);
        if (StringUtil.getListSize(bean.button) > 0) {
            // Only the first entry of the button list is read. A null entry or an unknown type
            // leaves both actions hidden.
            OrderFirstPayChooseSeatButton btnBean = bean.button.get(0);
            if (btnBean != null) {
                switch (btnBean.type) {
                    case 1:
                        hasShowSeat = true;
                        mBtnPayAfterChooseSeat.setVisibility(View.GONE);
                        mPayAfterChooseRemindLayout.setVisibility(View.VISIBLE);
                        // The order id in the tag is used for the click report in mClickListener.
                        mPayAfterChooseRemindLayout.setTag(bean.orderId);
                        mPayAfterChooseRemindLayout.setOnClickListener(mClickListener);
                        break;
                    case 2:
                        hasShowSeat = true;
                        mPayAfterChooseRemindLayout.setVisibility(View.GONE);
                        mBtnPayAfterChooseSeat.setVisibility(View.VISIBLE);
                        mBtnPayAfterChooseSeat.setText(btnBean.name);
                        mBtnPayAfterChooseSeat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The whole bean is posted, so the subscriber receives this
                                // order's seat-choice data.
                                RxBus.getInstance().post("order_detail_jump_seat", bean);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }

        if (hasShowSeat) {
            mPayAfterChooseContainer.setVisibility(View.VISIBLE);
        }
        // The countdown shows only when both times are positive and the deadline is still ahead;
        // if a day or more remains, the time row is hidden. Example: a deadline 5,400,000 ms after
        // currentTime shows 01:30:00 and posts the start-timer event, while a deadline already
        // past hides the row.
        if (currentTime > 0 && bean.chooseSeatTime > 0 && bean.chooseSeatTime > currentTime) {
            long showTime = bean.chooseSeatTime - currentTime;
            // 剩余时间超过一天时不显示倒计时
            if (showTime >= 86400000L) {
                mPayAfterChooseTimeLayout.setVisibility(View.GONE);
            } else {
                mPayAfterChooseTimeLayout.setVisibility(View.VISIBLE);
                updateTimerShow(showTime);
                RxBus.getInstance().post("order_detail_start_timer", 1);
            }
        } else {
            mPayAfterChooseTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When there are seats, the list is regrouped first and then drawn either capped or in full,
     * according to hasExpandPayView.
     */
    private void updateProjectSeatData(List<OrderDetailSeatBean> seatBeanList) {
        int seatSize = StringUtil.getListSize(seatBeanList);
        if (seatSize <= 0) {
            mSeatContainerLayout.setVisibility(View.GONE);
        } else {
            mSeatContainerLayout.setVisibility(View.VISIBLE);
            updateSeatStep(seatBeanList);
            if (!hasExpandPayView) {
                setNoExpandSeatView();
            } else {
                setExpandedSeatView();
            }
        }
    }

    /**
     * Cleared before each drawing pass and filled by loadOrderSeat to tell the first row of a
     * combined ticket from the rest. updateSeatStep declares its own local map with the same name.
     */
    HashMap<String, Integer> map = new HashMap<>();

    /**
     * Rebuilds mSeatArray in input order but moves each seat with a combineTicketId next to the
     * earlier seats of its group. The local map holds, for each group, the array index of the
     * group's last placed seat. A new member goes right after it, and every recorded index at or
     * after that slot moves up by one. Seats with no combineTicketId are appended and never
     * tracked, since nothing is inserted relative to them.
     */
    private void updateSeatStep(List<OrderDetailSeatBean> seatBeanList) {
        HashMap<String, Integer> map = new HashMap<>();
        map.clear();
        mSeatArray.clear();

        int size = StringUtil.getListSize(seatBeanList);
        OrderDetailSeatBean bean;
        // Trace for A(c1), D(c2), C(c1): A gives [A] with c1=0; D gives [A,D] with c2=1; C gets
        // index 1, so c2 shifts to 2 and c1 becomes 1, giving [A,C,D].
        for (int i = 0; i < size; i++) {
            bean = seatBeanList.get(i);
            if (TextUtils.isEmpty(bean.combineTicketId)) {
                mSeatArray.add(bean);
                continue;
            }

            // 还没加过
            if (!map.containsKey(bean.combineTicketId)) {
                map.put(seatBeanList.get(i).combineTicketId, i);
                mSeatArray.add(bean);
            } else {
                int index = map.get(bean.combineTicketId) + 1;
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    if (entry.getValue() >= index) {
                        entry.setValue(entry.getValue() + 1);
                    }
                }
                map.put(bean.combineTicketId, index);
                mSeatArray.add(index, bean);
            }
        }
    }

    /**
     * Shared by the "more" link, the row-number detail and the reminder row, and dispatched on the
     * view id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.tv_order_seat_more == id) {
                // Expansion happens only once, and the flag keeps later binds expanded too.
                if (!hasExpandPayView) {
                    setExpandedSeatView();
                    hasExpandPayView = true;
                }
            } else if (R.id.tv_pay_after_num_detail == id) {
                OrderFirstPayChooseSeat bean = (OrderFirstPayChooseSeat) v.getTag();
                // Without an image URL nothing happens; otherwise the click is reported and the
                // URL opens in the webview page.
                if (bean != null && !TextUtils.isEmpty(bean.rowNoImgUrl)) {
                    UTHelper.getInstance().reportClick(
                            TradeOrderUTHelper.getInstance().getOrderDetailQueueRow(bean.orderId));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.rowNoImgUrl);
                    DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("webview"));
                }
            } else if (R.id.ll_pay_after_remind == id) {
                String orderId = (String) v.getTag();
                if (!TextUtils.isEmpty(orderId)) {
                    UTHelper.getInstance().reportClick(
                            TradeOrderUTHelper.getInstance().getOrderDetailRemind(orderId));
                }
                // The event is posted even when no order id was tagged; only the click report
                // depends on the id.
                RxBus.getInstance().post("order_detail_appOpsManager", "");
            }
        }
    };

    /**
     * Seats in display order. updateSeatStep rebuilds this list on each bind that has seats, and
     * both drawing methods read it.
     */
    LinkedList<OrderDetailSeatBean> mSeatArray = new LinkedList<>();

    /**
     * The collapsed view draws at most six rows; for example, 8 seats show the first 6 plus the
     * "more" link. Clearing map lets this pass mark the group heads afresh.
     */
    private void setNoExpandSeatView() {
        mSeatLayout.removeAllViews();
        map.clear();
        int size = StringUtil.getListSize(mSeatArray);
        mTvMoreSeat.setVisibility(size > 6 ? View.VISIBLE : View.GONE);
        size = size > 6 ? 6 : size;
        for (int i = 0; i < size; i++) {
            loadOrderSeat(mSeatArray.get(i), i);
        }
    }

    /**
     * Draws every seat and hides the "more" link. Used after the link is tapped and on later binds
     * of an expanded holder.
     */
    private void setExpandedSeatView() {
        mTvMoreSeat.setVisibility(View.GONE);
        mSeatLayout.removeAllViews();
        map.clear();
        int size = StringUtil.getListSize(mSeatArray);
        for (int i = 0; i < size; i++) {
            loadOrderSeat(mSeatArray.get(i), i);
        }
    }

    /**
     * The position is only stored in map; what is read back is whether the group key is present
     * yet.
     */
    private void loadOrderSeat(OrderDetailSeatBean orderSeat, int position) {
        if (orderSeat == null) {
            return;
        }
        View view = mInflater.inflate(R.layout.order_detail_project_seat_item, null);
        TextView mTvSeatNum = (TextView) view.findViewById(R.id.tv_order_seat_no);
        TextView mTvSeatInfo = (TextView) view.findViewById(R.id.tv_order_seat_seat);
        TextView mTvSeatPrice = (TextView) view.findViewById(R.id.tv_order_seat_price);

        mTvSeatNum.setText(orderSeat.seatNo);

        if (TextUtils.isEmpty(orderSeat.area)) {
            mTvSeatInfo.setVisibility(View.GONE);
        } else {
            mTvSeatInfo.setVisibility(View.VISIBLE);
            mTvSeatInfo.setText(orderSeat.area);
        }

        // 0 is a single seat showing its price. 1 is the first row of a combined ticket, showing
        // seatTypeDesc (or "套票") with the price. 2 is a later row of that group, with the price
        // left blank. Because updateSeatStep keeps groups contiguous, each group's price appears
        // once, on its top row.
        int showType = 0; // 是不是套票，是不是套票的第一张
        if (!TextUtils.isEmpty(orderSeat.combineTicketId)) {
            if (!map.containsKey(orderSeat.combineTicketId)) {
                showType = 1;
                map.put(orderSeat.combineTicketId, position);
            } else {
                showType = 2;
            }
        }
        switch (showType) {
            case 0:
                mTvSeatPrice.setText("¥ " + orderSeat.price);
                break;
            case 1:
                mTvSeatPrice.setText((TextUtils.isEmpty(orderSeat.seatTypeDesc) ? "套票" : orderSeat.seatTypeDesc) + " " + "¥ " + orderSeat.price);
                break;
            case 2:
                mTvSeatPrice.setText("");
                break;
        }

        mSeatLayout.addView(view);
    }

    /**
     * Lets outside code change the choose-seat button's enabled state without a rebind.
     */
    public void enableChooseSeat() {
        if (mBtnPayAfterChooseSeat != null) {
            mBtnPayAfterChooseSeat.setEnabled(true);
        }
    }

    public void unEnableChooseSeat() {
        if (mBtnPayAfterChooseSeat != null) {
            mBtnPayAfterChooseSeat.setEnabled(false);
        }
    }

    /**
     * Called from handleView only after pricesInfo was checked. The divider shows only when there
     * is at least one detail row, and old rows are removed before new ones are added so repeated
     * binds do not stack them.
     */
    private void updateProjectPriceData(OrderDetailPricesInfo pricesInfo, List<OrderDetailAmountDetail> amountDetailList) {
        if (pricesInfo != null) {
            mTvPayDesc.setText(pricesInfo.displayAmountDesc);
            mTvPayPrice.setText(pricesInfo.displayAmount);
            int size = StringUtil.getListSize(amountDetailList);
            mPriceLine.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            mPriceListLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                View view = mInflater.inflate(R.layout.order_detail_price_info, null);
                TextView mTvPriceDesc = (TextView) view.findViewById(R.id.tv_project_price_desc);
                mTvPriceDesc.setText(amountDetailList.get(i).desc);
                TextView mTvPrice = (TextView) view.findViewById(R.id.tv_project_price);
                mTvPrice.setText(amountDetailList.get(i).amount);
                mPriceListLayout.addView(view);
            }
        }
    }

    /**
     * Takes the remaining milliseconds and writes two-digit hours, minutes and seconds; a span of
     * a day or more returns without touching the views. Example: 3,723,500 ms gives hour 1,
     * leaving 123,500 ms; that gives min 2, leaving 3,500 ms; that gives sec 3, with the half
     * second dropped, so the display reads 01:02:03.
     */
    public void updateTimerShow(long lastMillsTime) {
        long day = lastMillsTime / 86400000L;
        if (day > 0) {
            return;
        }
        long hour = lastMillsTime / 3600000L;
        if (hour < 10) {
            mTvPayAfterChooseHour.setText("0" + hour);
        } else {
            mTvPayAfterChooseHour.setText("" + hour);
        }

        long minMills = lastMillsTime - hour * 3600000L;
        long min = minMills / 60000L;

        if (min < 10) {
            mTvPayAfterChooseMin.setText("0" + min);
        } else {
            mTvPayAfterChooseMin.setText("" + min);
        }
        long secMills = lastMillsTime - hour * 3600000L - min * 60000L;
        long sec = secMills / 1000L;

        if (sec < 10) {
            mTvPayAfterChooseSec.setText("0" + sec);
        } else {
            mTvPayAfterChooseSec.setText("" + sec);
        }
    }

    /**
     * An empty tag means there was no schedule change, so a tap acts like tapping the project
     * block. A reason is shown in a dialog titled "变更通知" with one dismiss button and no handler.
     */
    private View.OnClickListener mDelayRemindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content = (String) v.getTag();
            if (StringUtil.isNullOrEmpty(content)) {
                RxBus.getInstance().post("order_detail_jump_project", "");
            } else {
                new AlertDialogCustom(mContext).setTitle("变更通知").isShowTitleSeparateLine(false)
                        .setMessage(content).setNegativeButton("知道了", null).show();
            }
        }
    };
}
