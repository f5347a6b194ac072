/*
 * Binds one row per performance with its image, name, venue, start time, ticket count and up to
 * two ticket slots. A row whose performance has ended shows a status image and greys its tickets.
 * Tapping the performance area or the "all seats" entry opens a popup for the performance group.
 * Tapping a ticket slot looks up the group's tickets in TicketDB, picking the query by page_type,
 * and opens the detail screen at the tapped voucher's index. If the voucher is no longer in that
 * list, it shows a "status changed" toast instead. The public toDetailActivity first refreshes
 * data through MainDataContraller and then runs the same lookup.
 */
package cn.ixtanix.ralberel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.activity.TWDetailActivity;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.db.TicketDB;
import cn.ixtanix.ralberel.impl.NoDoubleClickListener;
import cn.ixtanix.ralberel.impl.OnSetRequestDataLinistener;
import cn.ixtanix.ralberel.model.PerformModel;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.utils.DateUtils;
import cn.ixtanix.ralberel.utils.ImageLoad;
import cn.ixtanix.ralberel.utils.PopUpWindowUtils;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.ralberel.utils.Utils;

import java.util.List;

/**电子票列表适配器*/
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.MyHolder> {
    private List<PerformModel> list_data;
    private Context context;
    /**
     * Decides which TicketDB query the detail lookup uses, 0 for all tickets and 1 for normal
     * ones, and is also passed to the popup.
     */
    private int page_type = 0; // 0 全部票 1 正常票

    public TicketAdapter(Context context, int page_type) {
        this.context = context;
        this.page_type = page_type;

    }

    public void setData(List<PerformModel> list) {
        this.list_data = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.tw_ticket_list_ticket_info_item, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        ImageLoad.display(
                holder.iv_image
                , list_data.get(position).getProject_image());
        holder.tv_name.setText(list_data.get(position).getName());
        holder.tv_venue.setText("场馆：" + list_data.get(position).getVenue_name());
        // Appending "" turns the start time into a string before it is formatted.
        holder.tv_time.setText("时间：" + DateUtils.str2Value(list_data.get(position).getPerform_start_time() + ""));
        // 座位数
        holder.tv_number.setText(list_data.get(position).getPerform_num());

        Boolean isEvent = false;

        //是否已结束的演出
        long curTime = DateUtils.getCurrentTimeMillis();
        // A performance counts as ended only when the current time is nonzero and past its end
        // time, so a zero clock reading counts as not ended.
        if (0 != curTime && curTime > list_data.get(position).getPerform_end_time()) {
            holder.iv_ticket_status.setVisibility(View.VISIBLE);
            isEvent = true;
        } else {
            holder.iv_ticket_status.setVisibility(View.GONE);
        }


        // Holders are recycled, so both ticket slots are hidden and the old click listener is
        // cleared first. Only a row with tickets turns them back on.
        holder.seat_one.setVisibility(View.GONE);
        holder.seat_two.setVisibility(View.GONE);
        holder.ll_projview.setOnClickListener(null);

        if (list_data.get(position).getList() != null && list_data.get(position).getList().size() > 0) {

            // The ended flag is worked out again at click time, so a performance that ends while
            // the list is on screen opens its popup as ended.
            holder.ll_projview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    long curTime = DateUtils.getCurrentTimeMillis();
                    boolean isEvent = false;
                    if (0 != curTime && curTime > list_data.get(position).getPerform_end_time()) {
                        isEvent = true;
                    }

                    PopUpWindowUtils.showMainMoreSeatPopWindows(context,
                            isEvent, page_type,
                            list_data.get(position).getPerform_group_id(),
                            list_data.get(position).getProject_image(),
                            list_data.get(position).getName());
                }
            });

            // The j <= 1 bound caps the loop at two tickets. With five tickets, only indexes 0 and
            // 1 fill the two slots, and the rest are reached through the popup.
            for (int j = 0; j < list_data.get(position).getList().size() && j <= 1; j++) {
                final TicketModel model = list_data.get(position).getList().get(j);
                if (j == 0) {
                    holder.seat_one.setVisibility(View.VISIBLE);
                    // Slot 0 opens the detail for its own ticket model. The row index is captured
                    // at bind time.
                    holder.seat_one.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            toDetailActivity(list_data.get(position).getPerform_group_id(), model, 0);
                        }
                    });
                }
                if (j == 1) {
                    holder.seat_two.setVisibility(View.VISIBLE);
                    holder.seat_two.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            toDetailActivity(list_data.get(position).getPerform_group_id(), model, 1);
                        }
                    });
                }
                // A null ticket leaves its slot visible but unstyled, keeping whatever a recycled
                // holder last showed.
                if (null != model) {
                    // Text is dark only when the performance has not ended and the status is
                    // neither "100" nor "010". For example, a "002" ticket for a running
                    // performance stays dark, while any ticket of an ended performance turns grey.
                    if ((!isEvent && !"100".equals(model.getVoucher_status()) && !"010".equals(model.getVoucher_status()))) {
                        //未结束且未退未使用
                        holder.tv_seat[j].setTextColor(context.getResources().getColor(R.color.tw_color_333333));
                        holder.tv_price[j].setTextColor(context.getResources().getColor(R.color.tw_color_333333));
                        holder.tv_use_status[j].setTextColor(context.getResources().getColor(R.color.tw_color_333333));

                    } else {
                        //已结束、已退票或已使用
                        holder.tv_seat[j].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                        holder.tv_price[j].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                        holder.tv_use_status[j].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                    }
                    /**座位区域*/
                    StringBuffer seat = new StringBuffer();
                    // The area and a trailing space are added only when the area is non-empty.
                    // Area "A" with description "Row 3 Seat 5" gives "座位：A Row 3 Seat 5", and an
                    // empty area gives just the description.
                    if (!StringUtils.isEmpty(model.getSeat_area())) {
                        seat.append(model.getSeat_area());
                        seat.append(" ");
                    }
                    seat.append(model.getSeat_desc());
                    holder.tv_seat[j].setText("座位：" + seat.toString());

                    /**价格*/
                    holder.tv_price[j].setText("价格：" + Utils.formatTwoDouble(model.getPrice()) + "元");

                    /**票类型*/
                    holder.ll_locked[j].setVisibility(View.GONE);
                    holder.ll_unlocked[j].setVisibility(View.GONE);
                    holder.tv_use_status[j].setVisibility(View.GONE);

                    // Voucher types 1, 2 and 3 each set a label. Any other value leaves the text
                    // from a previous bind.
                    switch (StringUtils.str2int(model.getVoucher_type())) {
                        case 1:
                            holder.tv_ticket_type[j].setText("动态电子票");
                            break;
                        case 2:
                            holder.tv_ticket_type[j].setText("静态电子票");
                            break;
                        case 3:
                            holder.tv_ticket_type[j].setText("实名制电子票");
                            break;
                    }

                    // "000" and "001" show nothing extra. "002" shows the lock label only when
                    // transfer_type is "1" or "3". "100" and "010" show the status label.
                    if ("000".equals(model.getVoucher_status())) {
                    } else if ("002".equals(model.getVoucher_status())) {
                        String transferType = model.getTransfer_type();
                        if (transferType != null && transferType.equals("1")) {
                            holder.ll_locked[j].setVisibility(View.VISIBLE);
                            holder.tv_locked[j].setText("正在转赠");
                        } else if (transferType != null && transferType.equals("3")) {
                            holder.ll_locked[j].setVisibility(View.VISIBLE);
                            holder.tv_locked[j].setText("正在出售");
                        }
                    } else if ("001".equals(model.getVoucher_status())) {
                    } else if ("100".equals(model.getVoucher_status())) { // 已使用
                        holder.tv_use_status[j].setText("已使用");
                        holder.tv_use_status[j].setVisibility(View.VISIBLE);
                    } else if ("010".equals(model.getVoucher_status())) { // 已退票
                        holder.tv_use_status[j].setText("已退票");
                        holder.tv_use_status[j].setVisibility(View.VISIBLE);
                    }

                    // The divider is hidden when there is a single ticket, and on the second slot
                    // when there are exactly two. With "5", both dividers stay visible above the
                    // "all seats" entry.
                    if (list_data.get(position).getPerform_num().equals("1")) {
                        holder.iv_line[j].setVisibility(View.GONE);
                    } else if (list_data.get(position).getPerform_num().equals("2") && j == 1) {
                        holder.iv_line[j].setVisibility(View.GONE);
                    } else {
                        holder.iv_line[j].setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Hidden by default, because recycled holders may have shown it for another row.
        holder.tw_list_seat_all.setVisibility(View.GONE);

        // Shown only for more than two tickets, which is exactly the case where the two slots
        // above cannot show them all.
        if (StringUtils.str2int(list_data.get(position).getPerform_num()) > 2) {

            holder.tw_list_seat_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long curTime = DateUtils.getCurrentTimeMillis();
                    boolean isEvent = false;
                    if (0 != curTime && curTime > list_data.get(position).getPerform_end_time()) {
                        isEvent = true;
                    }
                    PopUpWindowUtils.showMainMoreSeatPopWindows(context, isEvent,
                            page_type,
                            list_data.get(position).getPerform_group_id(),
                            list_data.get(position).getProject_image()
                            , list_data.get(position)
                                    .getName());

                }
            });

            holder.tw_list_seat_all.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 跳转详情
     */
    private void toDetailActivity(String detail_perform_group_id, TicketModel item_ticket, final int item_indext) {
        Boolean isFound = false;
        int indext = item_indext;
        List<TicketModel> tickets = null;
        // page_type 0 reads every ticket in the group and 1 reads only normal ones, so the index
        // depends on which list is searched.
        if (page_type == 0) {
            tickets = TicketDB.getInstance().getTicketsListByPerFormGroupIdAll(detail_perform_group_id);
        } else if (page_type == 1) {
            tickets = TicketDB.getInstance().getTicketsListByPerFormGroupIdNormal(detail_perform_group_id);
        }
        // 查找
        for (int j = 0; j < tickets.size(); j++) {
            TicketModel itemTicket = tickets.get(j);
            if (item_ticket.getVoucher_id().equals(itemTicket.getVoucher_id())) {
                isFound = true;
                indext = j;
                break;
            }
        }
        if (!isFound) {
            ToastUtils.showToast(context, "电子票票状态已发生改变");
            return;
        }

        TWDetailActivity.invokeActivity(context, indext, tickets);
    }


    /**
     * Unlike the private overload, this waits for loadTicketsUpdataId to complete before
     * searching. The lookup then runs on refreshed database contents and uses the given context.
     */
    public void toDetailActivity(final Context context, final String detail_perform_group_id, final TicketModel item_ticket, final int item_indext) {
        MainDataContraller.loadTicketsUpdataId(context, true, new OnSetRequestDataLinistener() {
            @Override
            public void complete() {

                Boolean isFound = false;
                int indext = item_indext;
                List<TicketModel> tickets = null;
                if (page_type == 0) {
                    tickets = TicketDB.getInstance().getTicketsListByPerFormGroupIdAll(detail_perform_group_id);
                } else if (page_type == 1) {
                    tickets = TicketDB.getInstance().getTicketsListByPerFormGroupIdNormal(detail_perform_group_id);
                }
                // 查找
                for (int j = 0; j < tickets.size(); j++) {
                    TicketModel itemTicket = tickets.get(j);
                    if (item_ticket.getVoucher_id().equals(itemTicket.getVoucher_id())) {
                        isFound = true;
                        indext = j;
                        break;
                    }
                }
                if (!isFound) {
                    ToastUtils.showToast(context, "电子票票状态已发生改变");
                    return;
                }

                TWDetailActivity.invokeActivity(context, indext, tickets);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reports 0 until setData supplies a list.
        return list_data == null ? 0 : list_data.size();
    }

    /**
     * Index 0 of each array belongs to seat_one and index 1 to seat_two, which lets the bind loop
     * use j directly.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        TextView tv_name;
        TextView tv_venue;

        ImageView iv_ticket_status;
        LinearLayout ll_seat;

        TextView tv_time;
        TextView tv_number;
        View ll_projview;


        View seat_one;
        View seat_two;

        // 座位
        TextView[] tv_seat = new TextView[2];
        // 价格
        TextView[] tv_price = new TextView[2];
        // 类型
        TextView[] tv_ticket_type = new TextView[2];
        // 使用状态
        TextView[] tv_use_status = new TextView[2];

        LinearLayout[] ll_unlocked = new LinearLayout[2];
        LinearLayout[] ll_locked = new LinearLayout[2];
        LinearLayout[] ll_unlocked_sell = new LinearLayout[2];
        TextView[] tv_locked = new TextView[2];
        ImageView[] iv_line = new ImageView[2];

        View tw_list_seat_all;


        public MyHolder(View itemView) {
            super(itemView);
            // 演出图片
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            // 演出信息//标题名称
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            // 场馆名称
            tv_venue = (TextView) itemView.findViewById(R.id.tv_venue);
            // 时间
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            // 座位数量
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);

            // 电子票状态
            iv_ticket_status = (ImageView) itemView.findViewById(R.id.iv_ticket_status);
            // 显示/隐藏座位
            ll_seat = (LinearLayout) itemView.findViewById(R.id.ll_seat);

            ll_projview = itemView.findViewById(R.id.ll_projview);

            // 座位1
            seat_one = itemView.findViewById(R.id.tw_list_seat_one);
            // 座位
            tv_seat[0] = (TextView) seat_one.findViewById(R.id.tv_seat);
            // 价格
            tv_price[0] = (TextView) seat_one.findViewById(R.id.tv_price);
            // 类型
            tv_ticket_type[0] = (TextView) seat_one.findViewById(R.id.tv_ticket_type);
            // 使用状态
            tv_use_status[0] = (TextView) seat_one.findViewById(R.id.tv_use_status);

            // Lookups are scoped to each slot's view, so the same ids inside both slots resolve to
            // separate views.
            ll_unlocked[0] = (LinearLayout) seat_one.findViewById(R.id.ll_unlocked);
            ll_unlocked_sell[0] = (LinearLayout) seat_one.findViewById(R.id.ll_unlocked_sell);

            ll_locked[0] = (LinearLayout) seat_one.findViewById(R.id.ll_locked);
            tv_locked[0] = (TextView) seat_one.findViewById(R.id.tv_locked);
            iv_line[0] = (ImageView) seat_one.findViewById(R.id.iv_line);


            // 座位2
            seat_two = itemView.findViewById(R.id.tw_list_seat_two);
            // 座位
            tv_seat[1] = (TextView) seat_two.findViewById(R.id.tv_seat);
            // 价格
            tv_price[1] = (TextView) seat_two.findViewById(R.id.tv_price);
            // 类型
            tv_ticket_type[1] = (TextView) seat_two.findViewById(R.id.tv_ticket_type);
            // 使用状态
            tv_use_status[1] = (TextView) seat_two.findViewById(R.id.tv_use_status);

            ll_unlocked[1] = (LinearLayout) seat_two.findViewById(R.id.ll_unlocked);
            ll_unlocked_sell[1] = (LinearLayout) seat_two.findViewById(R.id.ll_unlocked_sell);


            ll_locked[1] = (LinearLayout) seat_two.findViewById(R.id.ll_locked);
            tv_locked[1] = (TextView) seat_two.findViewById(R.id.tv_locked);
            iv_line[1] = (ImageView) seat_two.findViewById(R.id.iv_line);

            // The entry that opens the full-seat popup when a performance has more than two
            // tickets.
            tw_list_seat_all = itemView.findViewById(R.id.tw_list_seat_all);
        }
    }


}
