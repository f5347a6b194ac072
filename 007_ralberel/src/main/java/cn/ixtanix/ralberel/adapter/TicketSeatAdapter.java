/*
 * Binds a list of TicketModel tickets to seat rows that show the seat, the price, the e-ticket
 * kind and a status badge, and opens the ticket detail screen when a row is tapped. The int type
 * set at construction decides what a tap does and which status labels appear. Types 0 and 1 reload
 * the tapped ticket's perform group from TicketDB. Types 2 and 3 pass this adapter's own list
 * after writing perform_id into each item. isFinish and the voucher status decide grey or dark
 * text, and setData or setFinish redraw the whole list.
 */
package cn.ixtanix.ralberel.adapter;

import cn.ixtanix.common.util.DensityUtil;
import com.ralberel.utils.NetWorkUtil;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.activity.TWDetailActivity;
import cn.ixtanix.ralberel.db.TicketDB;
import cn.ixtanix.ralberel.impl.NoDoubleClickListener;
import cn.ixtanix.ralberel.model.PerformModel;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.ralberel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TicketSeatAdapter extends
		RecyclerView.Adapter<TicketSeatAdapter.MyHolder> {
	private Context context;
	public List<TicketModel> list_data = new ArrayList<TicketModel>();
	/**
	 * When true, every row is drawn grey whatever its status; set through setData(list, true) or
	 * setFinish.
	 */
	private boolean isFinish = false;

	/**
	 * The tap handler acts only for values 0 to 3; with any other value a tap does nothing.
	 */
	private int type = 0;
	/**
	 * Written into every item's perform_group_id just before the detail screen opens for types 2
	 * and 3.
	 */
	public String perform_id = "";

	public TicketSeatAdapter(Context context) {
		this.context = context;
	}

	public TicketSeatAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void setData(List<TicketModel> list, boolean isFinish) {
		// Keeps the caller's list object itself, so later changes the caller makes to it show up
		// here; getItemCount guards against it being null.
		list_data = list;
		this.isFinish = isFinish;
		notifyDataSetChanged();
	}

	public void setData(List<TicketModel> list) {
		// Copies first because the caller may pass list_data itself; clearing before copying would
		// then empty both lists and lose the data.
		List<TicketModel> copy = new ArrayList<TicketModel>(list);
		list_data.clear();
		list_data.addAll(copy);
		notifyDataSetChanged();
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
		notifyDataSetChanged();
	}

	PerformModel mPerformmodel;

	public void setPerformData(PerformModel mPerformmodel) {
		this.mPerformmodel = mPerformmodel;
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.tw_ticket_list_seat_info_item, null);
		return new MyHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyHolder holder, final int position) {
		final TicketModel model = list_data.get(position);
		holder.iv_label.setVisibility(View.VISIBLE);
		if (model != null) {
			// Finished lists and statuses "100" and "010" render grey, and every other row is
			// reset to dark because a recycled holder may still carry grey from an earlier ticket.
			// Status "001" is greyed again further down, after this reset.
			if (isFinish
					|| "100".equals(model.getVoucher_status())
					|| "010".equals(model.getVoucher_status())) {
				holder.tv_seat.setTextColor(context.getResources().getColor(R.color.tw_color_878787));
				holder.tv_price.setTextColor(context.getResources().getColor(R.color.tw_color_878787));
				holder.tv_use_status.setTextColor(context.getResources().getColor(R.color.tw_color_878787));
						
			}else{
				holder.tv_seat.setTextColor(context.getResources().getColor(R.color.tw_color_333333));
				holder.tv_price.setTextColor(context.getResources().getColor(R.color.tw_color_333333));
				holder.tv_use_status.setTextColor(context.getResources().getColor(R.color.tw_color_333333));
						
			}

			// 15dp is converted to pixels for the screen density; the row gets it on all four
			// sides, the divider only on left and right.
			int padding = DensityUtil.dip2px(context, 15);
			holder.rl_allview.setPadding(padding, padding, padding, padding);
			holder.iv_line.setPadding(padding, 0, padding, 0);
			holder.rl_allview.setOnClickListener(new NoDoubleClickListener() {

				@Override
				protected void onNoDoubleClick(View v) {

					// Types 0 and 1 reload the group's tickets (the All query for 0, the Normal
					// query for 1) and search them by voucher_id, because the row index here need
					// not match the index in the reloaded list. For example, if tapped row 4 holds
					// a voucher found at index 1, the detail opens at 1.
					if (type == 0 || type == 1) {
						List<TicketModel> voucherlist = null;
						if (type == 0) {
							voucherlist = TicketDB
									.getInstance()
									.getTicketsListByPerFormGroupIdAll(
											list_data.get(position)
													.getPerform_group_id());
						} else if (type == 1) {
							voucherlist = TicketDB
									.getInstance()
									.getTicketsListByPerFormGroupIdNormal(
											list_data.get(position)
													.getPerform_group_id());
						}
						int position1 = position;
						Boolean isFind = false;
						for (int i = 0; i < voucherlist.size(); i++) {
							TicketModel vm = voucherlist.get(i);
							if (model.getVoucher_id().equals(
									vm.getVoucher_id())) {
								position1 = i;
								isFind = true;
								break;
							}
						}

						// If the voucher is missing from the reloaded list, a toast says the
						// e-ticket status has changed and nothing opens.
						if (!isFind) {
							ToastUtils.showToast(context,
									"电子票票状态已发生改变");
							return;
						}
						TWDetailActivity.invokeActivity(
								"list",
								0, context,
								position1, voucherlist);
					} else if (type == 3) {
						// Types 3 and 2 need a network connection and open the detail with this
						// adapter's list and the tapped position unchanged, in mode 2 and 0
						// respectively.
						if (!NetWorkUtil.isNetworkAvailable(context)) {
							ToastUtils.showToast(context,
									R.string.tw_net_error);
						} else {
							// Changes the shared models in place, so the new group id stays on
							// them after the detail screen closes.
							for (TicketModel m : list_data) {
								m.perform_group_id = perform_id;
							}
							TWDetailActivity.invokeActivity(
									"multiple",
									2,
									context, position, list_data);
						}
					} else if (type == 2) {
						if (!NetWorkUtil.isNetworkAvailable(context)) {
							ToastUtils.showToast(context,
									R.string.tw_net_error);
						} else {
							for (TicketModel m : list_data) {
								m.perform_group_id = perform_id;
							}
							TWDetailActivity.invokeActivity(
									"multiple",
									0,
									context, position, list_data);
						}
					}
				}
			});

			// Seat text is the area, a space, then the description: area "A" and description "12"
			// give "A 12", and an empty area gives only the description.
			StringBuffer seat = new StringBuffer();
			if (!StringUtils.isEmpty(model.getSeat_area())) {
				seat.append(model.getSeat_area());
				seat.append(" ");
			}
			seat.append(model.getSeat_desc());
			holder.tv_seat.setText("座位：" + seat.toString());
			holder.tv_price.setText("价格：" + Utils.formatTwoDouble(model.getPrice()) + "元");
			// All badges are hidden first so a recycled holder never keeps the previous ticket's
			// badge; the status branch below shows only the one it needs.
			holder.ll_locked.setVisibility(View.GONE);
			holder.ll_unlocked.setVisibility(View.GONE);
			holder.tv_use_status.setVisibility(View.GONE);
			// voucher_type 1, 2 and 3 map to the dynamic, static and real-name e-ticket labels.
			switch (StringUtils.str2int(model.getVoucher_type())) {
			case 1:
				holder.tv_ticket_type.setText("动态电子票");
				break;
			case 2:
				holder.tv_ticket_type.setText("静态电子票");
				break;
			case 3:
				holder.tv_ticket_type.setText("实名制电子票");
				break;
			}

			// "000" shows no badge. "002" with transfer_type "1" or "3" shows the locked bar as
			// transferring or as selling; any other transfer type leaves the bar hidden.
			if ("000".equals(model.getVoucher_status())) {
			} else if ("002".equals(model.getVoucher_status())) {
				// 转赠状态
				String status = model.getTransfer_type();
				if (status != null && status.equals("1")) {// 赠送
					holder.ll_locked.setVisibility(View.VISIBLE);
					holder.tv_locked.setText("正在转赠");
				} else if (status != null && status.equals("3")) {// 出售
					holder.ll_locked.setVisibility(View.VISIBLE);
					holder.tv_locked.setText("正在出售");
				}
			} else if ("001".equals(model.getVoucher_status())) {
				// 已转赠
				holder.tv_seat.setTextColor(context.getResources().getColor(R.color.tw_color_878787));
				holder.tv_price.setTextColor(context.getResources().getColor(R.color.tw_color_878787));
				holder.tv_use_status.setTextColor(context.getResources().getColor(R.color.tw_color_878787));
				// Only types 2 and 3 label a given-away ticket as transferred out; in types 0 and
				// 1 it is only greyed.
				if (type == 3 || type == 2) {
					holder.tv_use_status.setText("已转出");
					holder.tv_use_status.setVisibility(View.VISIBLE);
				}

			} else if ("100".equals(model.getVoucher_status())) {
				// In type 2 a used ticket ("100"), and likewise a refunded one ("010") below, is
				// labelled transferred out rather than used or refunded.
				if (type == 2) {
					holder.tv_use_status.setText("已转出");
					holder.tv_use_status.setVisibility(View.VISIBLE);
				} else {
					// 已使用
					holder.tv_use_status.setText("已使用");
					holder.tv_use_status.setVisibility(View.VISIBLE);
				}
			} else if ("010".equals(model.getVoucher_status())) {
				// 已退票
				if (type == 2) {
					holder.tv_use_status.setText("已转出");
					holder.tv_use_status.setVisibility(View.VISIBLE);
				} else {
					holder.tv_use_status.setText("已退票");
					holder.tv_use_status.setVisibility(View.VISIBLE);
				}
			}
		}
		// 最后一项不显示分割线
		if (list_data.size() == position + 1) {
			holder.iv_line.setVisibility(View.GONE);
		} else {
			holder.iv_line.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		// Returns 0 when setData(list, isFinish) was given a null list.
		return list_data == null ? 0 : list_data.size();
	}

	public static class MyHolder extends RecyclerView.ViewHolder {
		TextView tv_seat;// 座位信息
		TextView tv_price;// 价格
		TextView tv_ticket_type;// 电子票类型
		TextView tv_use_status;// 使用状态 已使用 已转出 已退票

		LinearLayout ll_unlocked;// 未锁定 可以进行转赠 出售
		LinearLayout ll_unlocked_sell;
		LinearLayout ll_locked;// 锁定 无法转赠 出售
		TextView tv_locked;// 锁定状态 出售中 转赠中
		View rl_allview;// 所有区域
		ImageView iv_line;// 分割线
		ImageView iv_label;// 标签

		public MyHolder(View itemView) {
			super(itemView);
			rl_allview = itemView.findViewById(R.id.rl_allview);
			tv_seat = (TextView) itemView.findViewById(R.id.tv_seat);
			tv_price = (TextView) itemView.findViewById(R.id.tv_price);
			tv_ticket_type = (TextView) itemView
					.findViewById(R.id.tv_ticket_type);
			tv_use_status = (TextView) itemView
					.findViewById(R.id.tv_use_status);
			ll_unlocked = (LinearLayout) itemView
					.findViewById(R.id.ll_unlocked);
			ll_unlocked_sell = (LinearLayout) itemView
					.findViewById(R.id.ll_unlocked_sell);
			ll_locked = (LinearLayout) itemView.findViewById(R.id.ll_locked);
			tv_locked = (TextView) itemView.findViewById(R.id.tv_locked);// 锁定状态
			iv_line = (ImageView) itemView.findViewById(R.id.iv_line);
			iv_label = (ImageView) itemView
					.findViewById(R.id.iv_more_seat_label);
		}

	}

}
