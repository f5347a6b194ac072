/*
 * Shows the order-status card in the order detail list: the status title and icon, an optional
 * tip, a status or countdown line, a logistics row and a delivery-address row. The adapter creates
 * it from an inflater, may register click listeners, then calls handlerData to bind one order; the
 * listeners are attached during that call, so they must be set before it. When handlerData finds
 * an unpaid order with remaining time, it posts a timer-start event on RxBus. The side that runs
 * the timer is expected to call updateTimerShow on each tick, which rewrites the same description
 * line.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailAddressBean;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailStatusBean;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.helper.OrderDetailHelper;
import cn.ixtanix.uikit.view.MarqueTextView;

/**
 * @desc: 订单详情状态item
 * clzName: OrderDetailStateViewHolder
 */
public class OrderDetailStateViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout mOrderTransLayout;
    private MarqueTextView mTvTip;
    private TextView mTvOrderTransDes;
    private TextView mTvOrderTransTime;
    private TextView mOrderStateDesc;
    private TextView mOrderState;

    private RelativeLayout mOrderAddressLayout;
    private TextView mOrderAddressUserName;
    private TextView mOrderAddressUserPhone;
    private TextView mTvOrderAddressModify;
    private TextView mTvOrderAddressDetail;
    private View mLineView;
    /**
     * Reused on every timer tick to build the countdown text; it is cleared at the start of each
     * updateTimerShow call.
     */
    private StringBuilder mBuilder = new StringBuilder();
    private ImageView mOrderStateImage;

    private View.OnClickListener mModifyAddressListener;
    private View.OnClickListener mTransListener;

    public OrderDetailStateViewHolder(LayoutInflater inflater) {
        // With a null parent, the inflated root keeps none of its XML layout params, so
        // full-width, wrap-height RecyclerView params are set explicitly below.
        super(inflater.inflate(R.layout.order_detail_state_item, null));
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
        initView(itemView);
    }

    private void initView(View itemView) {
        mTvTip = itemView.findViewById(R.id.tv_order_detail_tip);
        mOrderState = itemView.findViewById(R.id.tv_order_state);
        mOrderStateDesc = itemView.findViewById(R.id.tv_order_state_des);
        mOrderStateImage = itemView.findViewById(R.id.iv_order_state);

        mOrderTransLayout = itemView.findViewById(R.id.rl_order_trans);
        mTvOrderTransDes = itemView.findViewById(R.id.tv_order_trans_des);
        mTvOrderTransTime = itemView.findViewById(R.id.tv_order_trans_time);

        mOrderAddressLayout = itemView.findViewById(R.id.rl_order_address);
        mOrderAddressUserName = itemView.findViewById(R.id.tv_order_address_name);
        mOrderAddressUserPhone = itemView.findViewById(R.id.tv_order_address_phone);
        mTvOrderAddressModify = itemView.findViewById(R.id.btn_order_address_modify);
        mTvOrderAddressDetail = itemView.findViewById(R.id.tv_order_address_info);
        mLineView = itemView.findViewById(R.id.line);
    }

    public void setAddressModifyListener(View.OnClickListener modifyAddressListener) {
        this.mModifyAddressListener = modifyAddressListener;
    }

    public void setTransListener(View.OnClickListener transListener) {
        this.mTransListener = transListener;
    }

    /**
     * Does nothing at all when orderDetailStateBean is null, so the views keep whatever an earlier
     * bind left in them. The tip is shown only for a non-empty reservedDesc. The address row is
     * shown only when deliveryTypeId is 1 and an address bean is given.
     */
    public void handlerData(String reservedDesc, String orderId, long topPassedSecond, int deliveryTypeId, OrderDetailStatusBean orderDetailStateBean, OrderDetailAddressBean orderDetailAddressBean) {
        if (orderDetailStateBean != null) {
            if (TextUtils.isEmpty(reservedDesc)) {
                mTvTip.setVisibility(View.GONE);
            } else {
                mTvTip.setText(reservedDesc);
                mTvTip.setVisibility(View.VISIBLE);
            }
            mOrderState.setText(orderDetailStateBean.orderStatusStr);
            mOrderStateImage.setImageResource(OrderDetailHelper.getOrderDetailStateIcon(orderDetailStateBean.frontendStatus));

            // Set by any of the three cases that put text in the description line: a server status
            // message, the pay-result notice or a running countdown.
            boolean needShowStatusMsg = false;
            if (!TextUtils.isEmpty(orderDetailStateBean.statusMessage)) {
                mOrderStateDesc.setText(orderDetailStateBean.statusMessage);
                needShowStatusMsg = true;
            }

            // The pay-result notice takes priority over the countdown because of the else-if. It
            // applies only when the helper's static flag is on, this order's payStatus is below 2
            // and the helper's stored order id equals orderId. It replaces any server
            // statusMessage set just above.
            if (OrderDetailHelper.mPayResultState && orderDetailStateBean.payStatus < 2 && OrderDetailHelper.mPayResultOrderId != null && OrderDetailHelper.mPayResultOrderId.equals(orderId)) {
                mOrderStateDesc.setText("支付结果处理中，请稍后刷新查看…");
                needShowStatusMsg = true;
            } else if (orderDetailStateBean.orderStatus == 1 && topPassedSecond > 0) {
                // Only posts an event and leaves the text as it is; the countdown digits arrive
                // later through updateTimerShow.
                RxBus.getInstance().post("order_detail_start_timer", 0);
                needShowStatusMsg = true;
            }

            mOrderStateDesc.setVisibility(needShowStatusMsg ? View.VISIBLE : View.GONE);
            // The divider is shown when at least one of the logistics and address rows is visible,
            // and hidden when neither is.
            boolean needShowLine = false;
            if (TextUtils.isEmpty(orderDetailStateBean.logisticsId)) {
                // 物流ID为空，需要隐藏
                mOrderTransLayout.setVisibility(View.GONE);
            } else {
                if (mTransListener != null) {
                    // A listener that is still null is not attached, so one from an earlier bind
                    // stays in place on the reused view.
                    mOrderTransLayout.setOnClickListener(mTransListener);
                }
                needShowLine = true;
                mOrderTransLayout.setVisibility(View.VISIBLE);
                setOrderTransData(orderDetailStateBean.logisticsDesc, orderDetailStateBean.logisticsTimeStr);
            }
            if (orderDetailAddressBean != null && deliveryTypeId == 1) {
                needShowLine = true;
                mOrderAddressLayout.setVisibility(View.VISIBLE);
                setAddressData(orderDetailAddressBean);
            } else {

                mOrderAddressLayout.setVisibility(View.GONE);
            }
            if (needShowLine) {
                mLineView.setVisibility(View.VISIBLE);
            } else {
                mLineView.setVisibility(View.GONE);
            }

        }
    }

    private void setOrderTransData(String logisticsDesc, String logisticsTimeStr) {

        mTvOrderTransDes.setText(logisticsDesc);
        mTvOrderTransTime.setText(logisticsTimeStr);
    }

    private void setAddressData(OrderDetailAddressBean addressBean) {
        if (addressBean != null) {
            // The modify button appears only when the bean allows modification; its click listener
            // is attached just when one has been registered.
            if (addressBean.modify) {
                mTvOrderAddressModify.setVisibility(View.VISIBLE);
                if (mModifyAddressListener != null) {
                    mTvOrderAddressModify.setOnClickListener(mModifyAddressListener);
                }
            } else {
                mTvOrderAddressModify.setVisibility(View.GONE);
            }
            mTvOrderAddressDetail.setText(addressBean.fullAddress);
            mOrderAddressUserName.setText(addressBean.userName);
            mOrderAddressUserPhone.setText(addressBean.mobilePhone);
        }
    }

    /**
     * Writes msg followed by a zero-padded clock into the status description. The hour part is
     * left out unless hour > 0: for example, (0, 5, 7) gives msg + "05:07", while (12, 5, 7) gives
     * msg + "12:05:07". Fields of 10 or more are appended unpadded.
     */
    public void updateTimerShow(int hour, int min, int second, String msg) {
        mBuilder.delete(0, mBuilder.length());
        mBuilder.append(msg);
        if (hour > 0) {
            if (hour < 10) {
                mBuilder.append("0" + hour + ":");
            } else {
                mBuilder.append(hour + ":");
            }
        }
        if (min < 10) {
            mBuilder.append("0" + min + ":");
        } else {
            mBuilder.append(min + ":");
        }
        if (second < 10) {
            mBuilder.append("0" + second);
        } else {
            mBuilder.append(second);
        }
        mOrderStateDesc.setText(mBuilder.toString());
    }
}
