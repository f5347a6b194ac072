package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixtanix.R;
import cn.ixtanix.model.Order;
import cn.ixtanix.model.OrderProject;

import java.util.List;

/**
 * The user's orders, one row each: the show, when it plays, the amount and the order's state.
 */
public class OrderListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Order> orders;

	public OrderListAdapter(Context context, List<Order> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return orders.get(position).ServerOrderID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Order order = orders.get(position);
		OrderProject project = order.p != null && !order.p.isEmpty() ? order.p.get(0) : null;
		return ProjectAdapter.row(context, convertView, parent,
				project != null ? project.ProjectName : String.valueOf(order.ServerOrderID),
				project != null ? project.VenueName : "", project != null ? project.PlayTime : order.CreateTime,
				context.getString(R.string.oldviews_order_row, order.Amount, order.OrderStatus));
	}
}
