/*
 * Shows every ticket except those of type "4" in a column. Tickets are grouped under type titles
 * and seat rows are coloured by ticket state. update clears the column and sorts the result's
 * ticket list in place. It then walks the tickets, using entry and isSpecialTicket to decide the
 * ending. If any ticket was shown, a voucher link is added that opens the host activity's dialog.
 * A type-"21" ticket instead ends the walk with a single PDF view. currentLastType is shared with
 * isAddDetailTitleView so that titles repeat only when the ticket type changes.
 */
package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.SeatInfo;
import cn.ixtanix.ticklet.bean.TicketDeatilResult;
import cn.ixtanix.ticklet.bean.TicketTable;
import cn.ixtanix.ticklet.ui.activity.TicketDeatilActivity;
import cn.ixtanix.ticklet.ui.observer.Observer;
import cn.ixtanix.ticklet.utils.StringUtils;
import cn.ixtanix.ticklet.utils.ViewUtils;

import java.util.Collections;
import java.util.List;

/**
 * 电子票
 */

public class TickletDetailPerformTickletShow extends LinearLayout implements  Observer {

    public TickletDetailPerformTickletShow(Context context) {
        this(context, null);
    }

    public TickletDetailPerformTickletShow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickletDetailPerformTickletShow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        partent = LayoutInflater.from(context).inflate(R.layout.ticklet_deatil_perform_ticklet_show, this);
        ll_ticklet_show = (LinearLayout) partent.findViewById(R.id.ll_ticklet_show);
    }

    Context context;
    View partent;
    LinearLayout ll_ticklet_show;
    String lastTicketType = "0";
    List<TicketTable> ticketsResult;
    private String currentLastType = "";

    @Override
    public void update(TicketDeatilResult deatilResult) {
        // Cleared so the first titled ticket of this update always gets a title.
        currentLastType = "";
        boolean isSpecialTicket = false;
        ll_ticklet_show.removeAllViews();
        ticketsResult = deatilResult.getTicketInfoList();
        if (ticketsResult != null) {
            // Reorders the list returned by getTicketInfoList using TicketTable's own ordering.
            Collections.sort(ticketsResult);
            partent.setVisibility(GONE);
            if (ticketsResult != null && ticketsResult.size() > 0) {
                // Starts true so that a list made only of type-"4" tickets ends with no voucher
                // and a hidden view.
                Boolean entry = true;//为false时添加入场凭证入口
                for (int i = 0; i < ticketsResult.size(); i++) {
                    TicketTable ticket = ticketsResult.get(i);
                    if ("4".equals(ticket.getTicketType())) {
                        continue;
                    }
                    entry = false;
                    if (ticket.getTipsBean() != null && !TextUtils.isEmpty(ticket.getTipsBean().getText())) {
                        // Titles appear only for tickets with non-empty tips text, and only
                        // tickets like these change currentLastType.
                        isAddDetailTitleView(ticket.getTipsBean().getText(), ticket.getTicketType());
                    }
                    // Seat rows already added for earlier tickets stay. entry is set back to true,
                    // so no voucher is added, and the break skips every later ticket.
                    if("21".equals(ticket.ticketType)){
                        isSpecialTicket = true;
                        partent.setVisibility(VISIBLE);
                        TickletAXSPdfView axsPdfView = new TickletAXSPdfView(context);
                        axsPdfView.update(context.getResources().getString(R.string.ticklet_detail_ticket_pdf_tip),ticket.state);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Margins here are raw pixels, not dp.
                        params.bottomMargin = 8;
                        params.topMargin = 8;
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        ll_ticklet_show.addView(axsPdfView,params);
                        entry = true;
                        break;
                    }
                    if (ticket.getSeatInfoList() != null && ticket.getSeatInfoList().size() > 0) {
                        int ticketSeatSize = ticket.getSeatInfoList().size();
                        for (int j = 0; j < ticketSeatSize; j++) {
                            SeatInfo seatInfo = ticket.getSeatInfoList().get(j);
                            View ticket_seat = LayoutInflater.from(context).inflate(R.layout.detail_seat_item_new, ll_ticklet_show, false);
                            TextView tv_seat = (TextView) ticket_seat.findViewById(R.id.tv_seat_info);
                            tv_seat.setText(StringUtils.getSeatStr(seatInfo));
                            TextView tv_seat_state = (TextView) ticket_seat.findViewById(R.id.tv_seat_state);
                            // Each seat row takes its colour from the state of its owning ticket.
                            ViewUtils.setSeatStateColor(context,ticket.getState(),tv_seat_state);
                            ll_ticklet_show.addView(ticket_seat);
                        }
                    }
                }

                // Three endings: some shown ticket without type "21" adds the voucher and shows
                // the view; no shown ticket hides it; type "21" leaves it visible without a
                // voucher.
                if (!entry) {
                    partent.setVisibility(VISIBLE);
                    View ticklet_detail_voucher = LayoutInflater.from(context).inflate(R.layout.ticklet_detail_voucher, ll_ticklet_show, false);
                    TextView tv_voucher = (TextView) ticklet_detail_voucher.findViewById(R.id.tv_voucher);
                    ll_ticklet_show.addView(ticklet_detail_voucher);
                    // Captures the perform id at update time, so a later update's id is used only
                    // after the click listener is set again.
                    tv_voucher.setOnClickListener(new TicketVoucherLinistener(deatilResult.getPerformId()));
                } else if(!isSpecialTicket){
                    partent.setVisibility(GONE);
                }
            }
        }

    }

    private void isAddDetailTitleView(String tipsText, String ticketType) {
        // Adds a title whenever the type differs from the last titled type. For titled types A, A,
        // B in that order, titles appear before the first A and before B.
        if (StringUtils.isEmpty(currentLastType) || !currentLastType.equals(ticketType) ) {
            currentLastType = ticketType;
            TextView ticklet_title = (TextView) LayoutInflater.from(context).inflate(R.layout.ticklet_detail_ticklet_title, ll_ticklet_show, false);
            ticklet_title.setText("" + tipsText);
            ll_ticklet_show.addView(ticklet_title);
        }
    }

    /**
     * Needs the view's context to be a TicketDeatilActivity; the cast below throws for any other
     * context.
     */
    private class TicketVoucherLinistener implements View.OnClickListener {

        public String performId;

        public TicketVoucherLinistener(String performId) {
            this.performId = performId;
        }

        @Override
        public void onClick(View v) {
            if (context != null) {
                TicketDeatilActivity deatilActivity = (TicketDeatilActivity) context;
                if (deatilActivity != null) {
                    deatilActivity.showTickletDialog(performId);
                }
            }
        }

    }
}
