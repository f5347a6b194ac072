/*
 * Binds one ticket-summary row in a RecyclerView order-info list, showing unit price, a unit
 * label, quantity and line total from an OrderCreateSeat. The constructor caches the views and
 * handleView fills them.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.util.Util;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateSeat;

public class OrderInfoTickerViewHolder extends RecyclerView.ViewHolder {

    private TextView seatTicketPrize;
    private TextView seatTicketType;
    private TextView seatTicketNum;
    private TextView seatTicketTotalMoney;

    public OrderInfoTickerViewHolder(LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params, so they are set explicitly
        // below.
        super(inflater.inflate(R.layout.order_info_ticket, null));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        seatTicketPrize = itemView.findViewById(R.id.tv_ticket_price);
        seatTicketType = itemView.findViewById(R.id.tv_ticket_type);
        seatTicketNum = itemView.findViewById(R.id.tv_ticket_num);
        seatTicketTotalMoney = itemView.findViewById(R.id.tv_ticket_total_money);
    }

    public void handleView(OrderCreateSeat orderSeatTypeDO) {
        // Null input skips binding and keeps the previous row's text.
        if (null != orderSeatTypeDO) {
            seatTicketPrize.setText(Util.getTotalPrice(orderSeatTypeDO.seatPrice));
            // The combo flag picks the per-set unit label over the per-ticket one.
            seatTicketType.setText(orderSeatTypeDO.combo ? "元/套" : "元/张");
            // A quantity of 3 renders as x3.
            seatTicketNum.setText("x" + orderSeatTypeDO.quantity);
            seatTicketTotalMoney.setText(Util.getTotalPrice(orderSeatTypeDO.totalPrice) + "元");
        }
    }

}
