/*
 * Fills the order header with the project name, venue, time and one summary line. The constructor
 * replaces the parent's children with the header layout and binds its text views. handleView then
 * sets the texts, listing seat numbers when subBusinessType is "1" and a ticket count otherwise.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateBasic;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateSeat;

public class OrderHeaderViewHolder {
    private TextView mProjectName, mProjectTime, mProjectVenue, mTicketSeat;
    /**
     * Reused across handleView calls and emptied before each seat list is built.
     */
    private StringBuilder builder = new StringBuilder();
    public OrderHeaderViewHolder(LinearLayout parent,LayoutInflater inflater) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.removeAllViews();
        View holder = inflater.inflate(R.layout.order_create_list_head, null);
        holder.setLayoutParams(linearParams);
        parent.addView(holder);
        initView(holder);
    }

    private void initView(View v) {
        mProjectName = (TextView) v.findViewById(R.id.tv_project_name);
        mProjectTime = (TextView) v.findViewById(R.id.tv_project_time);
        mProjectVenue = (TextView) v.findViewById(R.id.tv_project_venue);
        mTicketSeat = (TextView) v.findViewById(R.id.tv_ticket_seat);
    }

    /**
     * A null basic info leaves all texts unchanged, and a null showTime shows a fixed placeholder.
     * In the count branch, a ticketNum of 2 gives "2张票".
     */
    public void handleView(OrderCreateBasic orderBasicInfo,String subBusinessType) {
        if (orderBasicInfo != null) {
            mProjectName.setText(orderBasicInfo.projectName);
            mProjectVenue.setText(orderBasicInfo.venueName);
            mProjectTime.setText(orderBasicInfo.showTime == null?"待定":orderBasicInfo.showTime);
            if (subBusinessType.equals("1")){
                builder.delete(0,builder.length());
                for (OrderCreateSeat seat : orderBasicInfo.seatInfo){
                    builder.append(seat.seatNo).append(" | ");
                }
                if (builder.length() > 0){
                    // Trims the last two characters of the final " | " separator. Seats A and B
                    // build "A | B | ", which becomes "A | B ". With no seats, the builder stays
                    // empty and the line is cleared.
                    builder.delete(builder.length() - 2,builder.length());
                }
                mTicketSeat.setText(builder.toString());
            }else {
                mTicketSeat.setText(orderBasicInfo.ticketNum + "张票");
            }
        }
    }
}
