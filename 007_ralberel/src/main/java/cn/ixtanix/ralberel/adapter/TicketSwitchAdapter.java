/*
 * Shows a RecyclerView list of e-ticket transfers, either outgoing or incoming, chosen once by
 * page_type at construction. The list is a flat list of SwitchOutModel rows in which data_type
 * picks the holder: 1 and 2 are section headings, 3 is a pending transfer or sale card, and 4 is a
 * finished card with up to two seat rows. Holders are inner classes, so they read the adapter's
 * context, page_type and list_data directly. Cancelling a pending outgoing transfer posts a
 * request, refreshes tickets through MainDataContraller, resets the voucher status in TicketDB,
 * then removes the row and, if it was the last pending one, its heading. Before a detail screen
 * opens, changeList wraps a pending row into a one-element TicketModel list.
 */
package cn.ixtanix.ralberel.adapter;

import com.ralberel.utils.NetWorkUtil;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.activity.TWDetailActivity;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.db.TicketDB;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.impl.OnSetRequestDataLinistener;
import cn.ixtanix.ralberel.model.BaseModel;
import cn.ixtanix.ralberel.model.SwitchOutModel;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.utils.AlertDialogUtils;
import cn.ixtanix.ralberel.utils.DateUtils;
import cn.ixtanix.ralberel.utils.ImageLoad;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.ralberel.utils.PopUpWindowUtils;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.ralberel.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketSwitchAdapter extends RecyclerView.Adapter<TicketSwitchAdapter.MyHolder> {
    /**
     * Page modes passed to the constructor; IN's value 2 equals the literal 2 that SwitchingHolder
     * passes to TWDetailActivity, and setSeatView passes page_type itself as that mode.
     */
    public static final int PAGE_TYPE_OUT = 1;
    public static final int PAGE_TYPE_IN = 2;
    /**
     * Used for inflating, resources and toasts; in OUT mode the cancel button casts it to Activity
     * for the dialog, so the adapter must be built with an Activity there.
     */
    private Context context;
    /**
     * The adapter's own list: setData copies the caller's elements into it, and requestCancelGive
     * removes rows from it directly.
     */
    private List<SwitchOutModel> list_data = new ArrayList<SwitchOutModel>();
    private int page_type;

    public TicketSwitchAdapter(Context context, int type) {
        this.context = context;
        this.page_type = type;
    }

    /**
     * Replaces all rows and redraws the whole list; ArrayList.addAll throws NullPointerException
     * for a null list, so callers pass an empty list to clear.
     */
    public void setData(List<SwitchOutModel> list) {
        list_data.clear();
        list_data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's data_type is used as the view type unchanged, so its values must match the
        // cases in onCreateViewHolder.
        return list_data.get(position).getData_type();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder holder = null;
        // Types 1 and 2 share the heading layout and holder; SwitchTextHolder picks the text by
        // data_type at bind time.
        switch (viewType) {
            case 1:
                holder = new SwitchTextHolder(View.inflate(context, R.layout.tw_ticket_switch_type, null));
                break;
            case 2:
                holder = new SwitchTextHolder(View.inflate(context, R.layout.tw_ticket_switch_type, null));
                break;
            case 3:
                holder = new SwitchingHolder(View.inflate(context, R.layout.tw_switch_ticket_list_ticket_info_item, null));
                break;
            case 4:
                holder = new SwitchedHolder(View.inflate(parent.getContext(), R.layout.tw_ticket_list_ticket_info_item, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The adapter position is handed on so the cancel listener can capture it along with the
        // model.
        holder.bindHolder(list_data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list_data == null ? 0 : list_data.size();
    }

    // 取消转赠
    private void requestCancelGive(SwitchOutModel model, int position) {
        // The request body carries only the transfer form id of the row being cancelled.
        Map<String, String> map = new HashMap<String, String>();
        map.put("transfer_form_id", model.getTransfer_form_id());
        // OnNetDialogFinish is built with the context and calls back onSuccess with the raw
        // response text or onFail on a network error.
        HttpApi.post(context, Constant.TRANSFER_CANCEL_TRANSFER, map, new OnNetDialogFinish(context) {
            @Override
            public void onSuccess(String result) {
                // A parsed code of "0" counts as success; any other code falls to the message
                // branch below.
                BaseModel base = (BaseModel) JsonUtils.getModel(result, BaseModel.class);
                if (base != null && base.getCode().equals("0")) {
                    // After the ticket refresh completes, the local ticket with this voucher id is
                    // set back to status "000", the value the incoming page treats as plain, and
                    // saved only if it differed; the success toast waits for this callback, but
                    // the list update below does not.
                    MainDataContraller.loadTicketsUpdataId(context, new OnSetRequestDataLinistener() {
                        @Override
                        public void complete() {
                            TicketModel ticket = TicketDB.getInstance().getVouch_idTicket(model.getVoucher_id());
                            if (ticket != null && !ticket.getVoucher_status().equals("000")) {
                                ticket.setVoucher_status("000");
                                TicketDB.getInstance().saveOrUpdate(ticket, false);
                            }
                            ToastUtils.showToast(context, "取消成功");
                        }
                    });
                    // 统计剩余的转赠中条目，只剩这一条时连同标题一起移除
                    int ren = 0;
                    // The count is taken before removal, so it includes the row being cancelled,
                    // and it only needs to tell one from more than one. Example: [heading 1,
                    // pending A, heading 2, done B] gives ren = 1, so removing A leaves [heading
                    // 1, heading 2, done B] and the heading is then dropped as well. With two
                    // pending rows, ren = 2 and the heading stays.
                    for (SwitchOutModel m : list_data) {
                        if (m.getData_type() == 3) {
                            ren++;
                            if (ren == 2) break;
                        }
                    }

                    // The row is found by indexOf rather than the bound position, because earlier
                    // removals may have shifted positions; if it is no longer present nothing is
                    // removed, but the list is still redrawn.
                    int index = list_data.indexOf(model);
                    if (index >= 0) {
                        list_data.remove(index);
                        if (ren == 1 && !list_data.isEmpty() && list_data.get(0).getData_type() == 1) {
                            // The in-progress header is removed only when it is still the first
                            // item of the list.
                            list_data.remove(0);
                        }
                    }

                    // A full redraw is used because one or two rows may have gone and every later
                    // position has shifted.
                    notifyDataSetChanged();
                } else if (base != null && !TextUtils.isEmpty(base.getMsg())) {
                    ToastUtils.showToast(context, base.getMsg());
                }

            }

            @Override
            public void onFail(String result) {
                // Network failures show the generic network error text, whatever the response
                // says.
                ToastUtils.showToast(context, R.string.tw_net_error);
            }
        });
    }

    /**
     * Builds a single TicketModel from the flat fields of a pending row and stores it as
     * model.list, replacing any earlier list, so the detail screen opened with index 0 gets
     * exactly this ticket. transfer_type is turned from int into text, e.g. 3 becomes "3", the
     * form setSeatView compares against.
     */
    public void changeList(SwitchOutModel model) {
        TicketModel ticket = new TicketModel();
        ticket.transfer_form_id = model.getTransfer_form_id();
        ticket.transfer_type = "" + model.getTransfer_type();
        ticket.project_image = model.getProject_image();
        ticket.voucher_id = model.getVoucher_id();
        ticket.voucher_type = model.getVoucher_type();
        ticket.name = model.getName();
        ticket.perform_start_time = model.perform_start_time;
        ticket.perform_end_time = model.perform_end_time;

        ticket.seat_area = model.getSeat_area();

        ticket.seat_desc = model.getSeat_desc();

        ticket.price = model.getPrice();

        ticket.venue_name = model.getVenue_name();

        ticket.perform_group_id = model.perform_group_id;

        ArrayList<TicketModel> listm = new ArrayList<TicketModel>();
        listm.add(ticket);
        model.list = listm;
    }

    /**
     * Base holder that declares the views of all three layouts; each subclass looks up only the
     * views its own layout has, and the rest stay null. Holders are reused across rows, so a view
     * state set for one row stays until a later bind overwrites it.
     */
    public abstract class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_switch_text;
        public TextView tv_switching_ticket_type;
        public TextView tv_name;//演出名称
        public TextView tv_venue;//场馆：
        public TextView tv_time;//时间
        public TextView tv_number;
        public ImageView iv_image;//海报图片
        public ImageView iv_ticket_status;//观演状态
        public TextView tv_switching_seat;//座位信息
        public TextView tv_switching_price;//票面价格
        public TextView tv_ticket_status;
        public TextView tv_cancel;
        public RelativeLayout rl_top;
        public LinearLayout ll_seat;

        public View ll_projview;
        public View tw_list_seat_all;
        public View seat_one;
        /**
         * Index 0 belongs to the seat_one block and index 1 to seat_two in SwitchedHolder.
         */
        public TextView tv_seat[] = new TextView[2];
        public TextView tv_price[] = new TextView[2];
        public TextView tv_ticket_type[] = new TextView[2];
        public TextView tv_use_status[] = new TextView[2];
        public LinearLayout ll_unlocked[] = new LinearLayout[2];

        public LinearLayout ll_locked[] = new LinearLayout[2];
        public LinearLayout ll_unlocked_sell[] = new LinearLayout[2];
        public TextView tv_locked[] = new TextView[2];
        public ImageView iv_line[] = new ImageView[2];
        public View seat_two;

        public ImageView iv_center_line;
        public LinearLayout ll_bottom;

        public MyHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindHolder(SwitchOutModel model, int position);
    }


    /**
     * Card for data_type 3, a ticket currently being transferred or sold, with one action button
     * whose meaning depends on page_type.
     */
    public class SwitchingHolder extends MyHolder {

        public SwitchingHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            // The layout's tv_ticket_type view is held in tv_switching_ticket_type, which shows
            // the e-ticket kind set at the end of bindHolder.
            tv_switching_ticket_type = (TextView) itemView.findViewById(R.id.tv_ticket_type);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_venue = (TextView) itemView.findViewById(R.id.tv_venue);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_switching_seat = (TextView) itemView.findViewById(R.id.tv_seat);
            tv_switching_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_ticket_status = (TextView) itemView.findViewById(R.id.tv_ticket_status);
            tv_cancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            iv_center_line = (ImageView) itemView.findViewById(R.id.iv_center_line);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
        }

        @Override
        public void bindHolder(SwitchOutModel model, int position) {

            // Incoming page: the status label is hidden and the button reads "confirm receipt";
            // outgoing page: the button reads "cancel transfer" in the orange style.
            if (page_type == PAGE_TYPE_IN) {
                tv_ticket_status.setVisibility(View.GONE);
                tv_cancel.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_cancel.setBackgroundResource(R.drawable.tw_ticket_switch_in_bg);
                tv_cancel.setText("确认接收");
            } else if (page_type == PAGE_TYPE_OUT) {
                tv_cancel.setTextColor(context.getResources().getColor(R.color.tw_color_ff7200));
                tv_cancel.setBackgroundResource(R.drawable.tw_ticket_switch_out_bg);
                tv_cancel.setText("取消转赠");
            }

            ImageLoad.display(iv_image, model.getProject_image());
            tv_name.setText(model.getName());
            String place = model.getVenue_name();
            tv_venue.setText("场馆：" + place);
            // The start time is turned into text by concatenation before DateUtils formats it for
            // display.
            String time = DateUtils.str2Value("" + model.getPerform_start_time());
            tv_time.setText("时间：" + time);
            //座位区域拼接
            StringBuffer seat_str = new StringBuffer();
            if (!StringUtils.isEmpty(model.getSeat_area())) {
                seat_str.append(model.getSeat_area());
                seat_str.append(" ");
            }
            seat_str.append(model.getSeat_desc());
            tv_switching_seat.setText("座位：" + seat_str);
            tv_switching_price.setText(Utils.formatTwoDouble(model.getPrice()));

            // Type 1 (transfer in progress) shows the bottom bar with the button; type 3 (on sale)
            // hides the bar and the centre line, so a selling card has no button. Other values
            // keep whatever the reused holder showed before.
            if (model.getTransfer_type() == 1) {
                tv_ticket_status.setText("正在转赠");
                rl_top.setBackgroundResource(R.drawable.tw_ticket_bg_top);
                ll_bottom.setVisibility(View.VISIBLE);
                iv_center_line.setVisibility(View.VISIBLE);
            } else if (model.getTransfer_type() == 3) {
                tv_ticket_status.setText("正在出售");
                rl_top.setBackgroundResource(R.drawable.tw_ticket_bg_top_sell);
                ll_bottom.setVisibility(View.GONE);
                iv_center_line.setVisibility(View.GONE);
            }
            // Opening details needs a network connection; changeList runs first so model.getList()
            // holds this ticket at index 0.
            rl_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtil.isNetworkAvailable(context)) {
                        ToastUtils.showToast(context, R.string.tw_net_error);
                    } else {
                        changeList(model);
                        if (page_type == PAGE_TYPE_IN) {
                            TWDetailActivity.invokeActivity("signle", 2,
                                    context, 0, model.getList());
                        } else {
                            TWDetailActivity.invokeActivity("signle",
                                    context, 0, model.getList());
                        }
                    }
                }
            });

            // In OUT mode a confirmation dialog must be accepted before the cancel request is
            // sent; in IN mode the button opens the same detail screen as the top area, without
            // the network check.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page_type == PAGE_TYPE_OUT) {
                        AlertDialogUtils.showDeleteDialog((Activity) context, "确定要取消转增?", "确定", "取消",
                                new AlertDialogUtils.onCallBack() {
                                    @Override
                                    public void execute() {
                                        requestCancelGive(model, position);
                                    }
                                }, null);
                    } else if (page_type == PAGE_TYPE_IN) {
                        changeList(model);
                        TWDetailActivity.invokeActivity("signle",
                                2, context, 0, model.getList());
                    }
                }
            });
            // The voucher type text is parsed to int: 1 dynamic, 2 static and 3 real-name
            // e-ticket.
            switch (StringUtils.str2int(model.getVoucher_type())) {
                case 1:
                    tv_switching_ticket_type.setText("动态电子票");
                    break;
                case 2:
                    tv_switching_ticket_type.setText("静态电子票");
                    break;
                case 3:
                    tv_switching_ticket_type.setText("实名制电子票");
                    break;
            }
        }
    }


    /**
     * Card for data_type 4, a finished transfer with up to two seat rows, an expiry stamp and an
     * entry to all seats when the group has more than two.
     */
    public class SwitchedHolder extends MyHolder {

        public SwitchedHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_venue = (TextView) itemView.findViewById(R.id.tv_venue);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            iv_ticket_status = (ImageView) itemView.findViewById(R.id.iv_ticket_status);
            ll_seat = (LinearLayout) itemView.findViewById(R.id.ll_seat);
            ll_projview = itemView.findViewById(R.id.ll_projview);

            // Both seat blocks contain views with the same ids, so each lookup is scoped to its
            // own block to get two separate sets of views.
            seat_one = itemView.findViewById(R.id.tw_list_seat_one);
            tv_seat[0] = (TextView) seat_one.findViewById(R.id.tv_seat);
            tv_price[0] = (TextView) seat_one.findViewById(R.id.tv_price);
            tv_ticket_type[0] = (TextView) seat_one.findViewById(R.id.tv_ticket_type);
            tv_use_status[0] = (TextView) seat_one.findViewById(R.id.tv_use_status);
            ll_unlocked[0] = (LinearLayout) seat_one.findViewById(R.id.ll_unlocked);
            ll_unlocked_sell[0] = (LinearLayout) seat_one.findViewById(R.id.ll_unlocked_sell);
            ll_locked[0] = (LinearLayout) seat_one.findViewById(R.id.ll_locked);
            tv_locked[0] = (TextView) seat_one.findViewById(R.id.tv_locked);
            iv_line[0] = (ImageView) seat_one.findViewById(R.id.iv_line);


            seat_two = itemView.findViewById(R.id.tw_list_seat_two);
            tv_seat[1] = (TextView) seat_two.findViewById(R.id.tv_seat);
            tv_price[1] = (TextView) seat_two.findViewById(R.id.tv_price);
            tv_ticket_type[1] = (TextView) seat_two.findViewById(R.id.tv_ticket_type);
            tv_use_status[1] = (TextView) seat_two.findViewById(R.id.tv_use_status);
            ll_unlocked[1] = (LinearLayout) seat_two.findViewById(R.id.ll_unlocked);
            ll_unlocked_sell[1] = (LinearLayout) seat_two.findViewById(R.id.ll_unlocked_sell);
            ll_locked[1] = (LinearLayout) seat_two.findViewById(R.id.ll_locked);
            tv_locked[1] = (TextView) seat_two.findViewById(R.id.tv_locked);
            iv_line[1] = (ImageView) seat_two.findViewById(R.id.iv_line);

            tw_list_seat_all = itemView.findViewById(R.id.tw_list_seat_all);
        }

        @Override
        public void bindHolder(SwitchOutModel model, int position) {

            ImageLoad.display(iv_image, model.getProject_image());
            tv_name.setText(model.getName());
            tv_venue.setText("场馆：" + model.getVenue_name());
            String time = DateUtils.str2Value("" + model.getPerform_start_time());
            tv_time.setText("时间：" + time);
            // perform_num is shown as text here and is also compared and parsed in setSeatView to
            // choose dividers and the all-seats entry.
            tv_number.setText(model.getPerform_num());
            Boolean outTime = false;
            // A current time of 0 is read as unknown and counted as not expired; otherwise the
            // show is expired once now is past perform_end_time, which shows the status stamp and
            // greys the seat rows.
            long currentTime = DateUtils.getCurrentTimeMillis();

            if (currentTime != 0) {
                if (currentTime > model.getPerform_end_time()) {
                    iv_ticket_status.setVisibility(View.VISIBLE);
                    outTime = true;
                } else {
                    iv_ticket_status.setVisibility(View.GONE);
                    outTime = false;
                }
            } else {
                iv_ticket_status.setVisibility(View.GONE);
                outTime = false;
            }

            // Expiry is worked out again at click time rather than reused from outTime, so a row
            // bound before the end time opens in expired mode once the time has passed. The popup
            // is opened with 2 for the outgoing page and 3 for the incoming one.
            ll_projview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = DateUtils.getCurrentTimeMillis();

                    boolean isOutTime = false;
                    if (currentTime != 0) {
                        if (currentTime > model.getPerform_end_time()) {
                            isOutTime = true;
                        } else {
                            isOutTime = false;
                        }
                    } else {
                        isOutTime = false;
                    }

                    if (page_type == PAGE_TYPE_OUT) {
                        PopUpWindowUtils.showMainMoreSeatPopWindows(context, isOutTime, 2,
                                model.getPerform_group_id(), model.getProject_image(), model.getName());
                    } else if (page_type == PAGE_TYPE_IN) {
                        PopUpWindowUtils.showMainMoreSeatPopWindows(context, isOutTime, 3,
                                model.getPerform_group_id(), model.getProject_image(), model.getName());
                    }
                }
            });

            // The expiry result found at bind time decides the grey text of the seat rows.
            setSeatView(model, outTime);

        }

        /**
         * Both seat blocks are hidden first so a reused holder never keeps rows from an earlier
         * model; then one block is shown per ticket, and the loop stops after two. Both click
         * listeners are set on each pass, opening the "multiple" detail at index 0 or 1 with
         * page_type as the mode.
         */
        private void setSeatView(final SwitchOutModel model, Boolean od) {
            seat_one.setVisibility(View.GONE);
            seat_two.setVisibility(View.GONE);
            if (model.getList() != null && model.getList().size() > 0) {
                for (int i = 0; i < model.getList().size(); i++) {
                    if (i > 1) {
                        break;
                    }
                    if (i == 0) {
                        seat_one.setVisibility(View.VISIBLE);
                    }
                    if (i == 1) {
                        seat_two.setVisibility(View.VISIBLE);
                    }
                    final TicketModel ticket = model.getList().get(i);
                    // The group id is copied onto each ticket object in the model's own list, so
                    // the detail screen gets it with the list.
                    ticket.perform_group_id = model.perform_group_id;
                    if (ticket != null) {
                        seat_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TWDetailActivity.invokeActivity("multiple", page_type, context, 0,
                                        model.getList());
                            }
                        });
                        seat_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TWDetailActivity.invokeActivity("multiple", page_type, context, 1,
                                        model.getList());
                            }
                        });
                        String voucher_status = ticket.getVoucher_status();
                        // Text is dark only when the show has not expired and the status is
                        // neither "100" nor "010" (shown below as used and refunded); otherwise it
                        // is grey.
                        if (!(od || "100".equals(voucher_status) || "010".equals(voucher_status))) {
                            tv_seat[i].setTextColor(context.getResources().getColor(R.color.tw_color_333333));
                            tv_price[i].setTextColor(context.getResources().getColor(R.color.tw_color_333333));
                            tv_use_status[i].setTextColor(context.getResources().getColor(R.color.tw_color_333333));
                        } else {
                            tv_seat[i].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                            tv_price[i].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                            tv_use_status[i].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                        }
                        StringBuffer seat = new StringBuffer();
                        if (!StringUtils.isEmpty(ticket.getSeat_area())) {
                            seat.append(ticket.getSeat_area());
                            seat.append(" ");
                        }
                        seat.append(ticket.getSeat_desc());
                        tv_seat[i].setText("座位：" + seat);
                        tv_price[i].setText("价格：" + Utils.formatTwoDouble(ticket.getPrice()) + "元");
                        // Lock panel, unlocked panel and status label are hidden before the status
                        // checks below, which re-show only what applies.
                        ll_locked[i].setVisibility(View.GONE);
                        ll_unlocked[i].setVisibility(View.GONE);

                        tv_use_status[i].setVisibility(View.GONE);
                        switch (StringUtils.str2int(ticket.getVoucher_type())) {
                            case 1:
                                tv_ticket_type[i].setText("动态电子票");
                                break;
                            case 2:
                                tv_ticket_type[i].setText("静态电子票");
                                break;
                            case 3:
                                tv_ticket_type[i].setText("实名制电子票");
                                break;
                        }
                        // On the outgoing page every seat row is grey whatever its status; on the
                        // incoming page status "000" keeps the earlier colours with no label.
                        if (page_type == PAGE_TYPE_OUT) {
                            tv_seat[i].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                            tv_price[i].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                            tv_use_status[i].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                        } else if (page_type == PAGE_TYPE_IN && !"000".equals(ticket.getVoucher_status())) {
                            // Status "002" shows the lock panel, labelled by the ticket's text
                            // transfer type: "1" in transfer, "3" on sale; another type leaves it
                            // hidden.
                            if ("002".equals(ticket.getVoucher_status())) {
                                String transfer_type = ticket.getTransfer_type();
                                if (transfer_type != null && transfer_type.equals("1")) {
                                    ll_locked[i].setVisibility(View.VISIBLE);
                                    tv_locked[i].setText("正在转赠");
                                } else if (transfer_type != null && transfer_type.equals("3")) {
                                    ll_locked[i].setVisibility(View.VISIBLE);
                                    tv_locked[i].setText("正在出售");
                                }

                            } else if ("001".equals(ticket.getVoucher_status())) {
                                tv_seat[i].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                                tv_price[i].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                                tv_use_status[i].setTextColor(context.getResources().getColor(R.color.tw_color_878787));
                                tv_use_status[i].setText("已转出");
                                tv_use_status[i].setVisibility(View.VISIBLE);
                            } else if ("100".equals(ticket.getVoucher_status())) {
                                tv_use_status[i].setText("已使用");
                                tv_use_status[i].setVisibility(View.VISIBLE);
                            } else if ("010".equals(ticket.getVoucher_status())) {
                                tv_use_status[i].setText("已退票");
                                tv_use_status[i].setVisibility(View.VISIBLE);
                            }
                        }

                        // Divider rule by seat count: "1" hides it, "2" hides it only under the
                        // second row, any other count shows it. Example: "5" shows both dividers,
                        // and the all-seats entry follows below.
                        if (model.getPerform_num().equals("1")) {
                            iv_line[i].setVisibility(View.GONE);
                        } else if (model.getPerform_num().equals("2") && i == 1) {
                            iv_line[i].setVisibility(View.GONE);
                        } else {
                            iv_line[i].setVisibility(View.VISIBLE);
                        }

                    }

                }
            }
            // The all-seats entry is hidden unless perform_num parses to more than 2, e.g. "3";
            // its click rechecks expiry and opens the same popup as the project area.
            tw_list_seat_all.setVisibility(View.GONE);
            if (StringUtils.str2int(model.getPerform_num()) > 2) {
                tw_list_seat_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = DateUtils.getCurrentTimeMillis();

                        boolean isOutTime = false;
                        if (currentTime != 0) {
                            if (currentTime > model.getPerform_end_time()) {
                                isOutTime = true;
                            } else {
                                isOutTime = false;
                            }
                        } else {
                            isOutTime = false;
                        }

                        if (page_type == PAGE_TYPE_OUT) {
                            PopUpWindowUtils.showMainMoreSeatPopWindows(context, isOutTime, 2,
                                    model.getPerform_group_id(), model.getProject_image(), model.getName());
                        } else if (page_type == PAGE_TYPE_IN) {
                            PopUpWindowUtils.showMainMoreSeatPopWindows(context, isOutTime, 3,
                                    model.getPerform_group_id(), model.getProject_image(), model.getName());
                        }
                    }
                });
                tw_list_seat_all.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Heading row for data types 1 and 2; it holds only the one text view.
     */
    public class SwitchTextHolder extends MyHolder {

        public SwitchTextHolder(View itemView) {
            super(itemView);
            tv_switch_text = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bindHolder(SwitchOutModel model, int position) {
            // Type 1 heads the pending rows ("being transferred out" or "waiting to be received"),
            // type 2 the finished rows ("transferred out" or "received"), with the wording chosen
            // by page_type.
            if (model.getData_type() == 1) {
                if (page_type == PAGE_TYPE_OUT) {
                    tv_switch_text.setText("正在转出的电子票");
                } else if (page_type == PAGE_TYPE_IN) {
                    tv_switch_text.setText("待接收的电子票");
                }
            } else if (model.getData_type() == 2) {
                if (page_type == PAGE_TYPE_OUT) {
                    tv_switch_text.setText("已转出的电子票");
                } else if (page_type == PAGE_TYPE_IN) {
                    tv_switch_text.setText("已接收的电子票");
                }
            }
        }
    }
}
