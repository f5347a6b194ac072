/*
 * Binds one seat-ticket row in a RecyclerView order-info list. The constructor inflates the row
 * layout and caches its price, seat and area text views, and handleView fills them from an
 * OrderCreateSeat.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.util.Util;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateSeat;

public class OrderInfoSeatTickerViewHolder extends RecyclerView.ViewHolder {

    private TextView seatTicketPrize;
    private TextView seatTicketSeat;
    private TextView seatTicketArea;

    public OrderInfoSeatTickerViewHolder(LayoutInflater inflater) {
        // Inflating with a null parent leaves the root view without layout params, so full width
        // and wrap-content height are set right after.
        super(inflater.inflate(R.layout.order_info_seat_ticket, null));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        seatTicketPrize = itemView.findViewById(R.id.tv_ticket_price);
        seatTicketSeat = itemView.findViewById(R.id.tv_ticket_seat);
        seatTicketArea = itemView.findViewById(R.id.tv_ticket_area);
    }

    public void handleView(OrderCreateSeat orderSeatTypeDO) {
        // A null seat skips binding, so a recycled row keeps whatever text it showed last.
        if (null != orderSeatTypeDO) {
            seatTicketPrize.setText(Util.getTotalPrice(orderSeatTypeDO.seatPrice));
            seatTicketSeat.setText(orderSeatTypeDO.seatNo);
            seatTicketArea.setText(orderSeatTypeDO.area);
        }
    }

}
