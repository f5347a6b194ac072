/*
 * Shows the seats of tickets whose type is "4" as a column of rows. Each update clears the column
 * and hides the inflated layout. It then adds one title and the seat rows of every matching
 * ticket, and finally appends an empty-page view. isAddTitle limits the title to one per update.
 * Adding that title is the only way the layout becomes visible, so seat rows without a title stay
 * hidden.
 */
package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.SeatInfo;
import cn.ixtanix.ticklet.bean.TicketDeatilResult;
import cn.ixtanix.ticklet.bean.TicketTable;
import cn.ixtanix.ticklet.ui.observer.Observer;
import cn.ixtanix.ticklet.utils.StringUtils;

import java.util.List;

/**
 * 电子票
 */

public class TickletDetailPerformTickletPageShow extends LinearLayout implements  Observer {

    public TickletDetailPerformTickletPageShow(Context context) {
        this(context, null);
    }

    public TickletDetailPerformTickletPageShow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickletDetailPerformTickletPageShow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        partent = LayoutInflater.from(context).inflate(R.layout.ticklet_deatil_perform_ticklet_page_show, this);
        ll_page_ticklet_show = (LinearLayout) partent.findViewById(R.id.ll_page_ticklet_show);
    }

    Context context;
    View partent;
    LinearLayout ll_page_ticklet_show;
    String lastTicketType = "0";
    private Boolean isAddTitle = false;

    @Override
    public void update(TicketDeatilResult deatilResult) {
        // Resetting the flag and clearing the column stops repeated updates from stacking titles
        // and rows.
        isAddTitle = false;
        ll_page_ticklet_show.removeAllViews();
        partent.setVisibility(GONE);
        // A null list leaves the view cleared and hidden; a null result throws.
        List<TicketTable> ticketsResult = deatilResult.getTicketInfoList();
        if (ticketsResult != null) {
            if (ticketsResult != null && ticketsResult.size() > 0) {
                for (int i = 0; i < ticketsResult.size(); i++) {
                    TicketTable ticket = ticketsResult.get(i);//4 自定义分页翻页展示
                    if ("4".equals(ticket.getTicketType())) {
                        // Called before the seats so the title sits above the first ticket's rows.
                        // A missing tips bean passes "", which adds no title.
                        isAddDetailTitleView(ticket.getTicketType(), ticket.getTipsBean() == null ? "" : ticket.getTipsBean().getText());
                        if (ticket.getSeatInfoList() != null && ticket.getSeatInfoList().size() > 0) {
                            int ticketSeatSize = ticket.getSeatInfoList().size();
                            for (int j = 0; j < ticketSeatSize; j++) {
                                SeatInfo seatInfo = ticket.getSeatInfoList().get(j);
                                View ticket_seat = LayoutInflater.from(context).inflate(R.layout.detail_seat_item_new, ll_page_ticklet_show, false);
                                TextView tv_seat = (TextView) ticket_seat.findViewById(R.id.tv_seat_info);
                                tv_seat.setText(StringUtils.getSeatStr(seatInfo));
                                TextView tv_seat_state = (TextView) ticket_seat.findViewById(R.id.tv_seat_state);
                                // The seat-state label is always hidden in this list.
                                tv_seat_state.setVisibility(View.GONE);
                                ll_page_ticklet_show.addView(ticket_seat);
                            }
                        }
                    }
                }
                // Appended whenever the list is non-empty, even if no ticket is of type "4" and
                // the layout stays hidden.
                View page_emtry = LayoutInflater.from(context).inflate(R.layout.ticklet_detail_page_emtry, ll_page_ticklet_show, false);
                ll_page_ticklet_show.addView(page_emtry);
            }
        }

    }

    /**
     * Adds the title only for the first type-"4" call in an update. The flag is set even when that
     * first tips text is empty, so a later ticket's non-empty tips never produces a title.
     */
    private void isAddDetailTitleView(String ticketType, String tips) {
        StringBuilder builder = new StringBuilder();
        if ("4".equals(ticketType)) {
            if (!isAddTitle) {
                isAddTitle = true;
                builder.append(tips);
            }
        }
        if (!StringUtils.isEmpty(builder.toString())) {
            TextView ticklet_title = (TextView) LayoutInflater.from(context).inflate(R.layout.ticklet_detail_ticklet_title, ll_page_ticklet_show, false);
            ticklet_title.setText(builder.toString());
            ll_page_ticklet_show.addView(ticklet_title);
            // The only place where this view is made visible.
            partent.setVisibility(VISIBLE);
        }
    }

}
