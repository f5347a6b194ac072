/*
 * Lists movie orders and routes a tap on a row to a screen chosen by the order's status and its
 * Isbool flag. Binding picks between two layouts of the same row: when Isbool is 0 the row shows
 * an expiry time and hall, and otherwise it shows a venue with the project and hall names. A fresh
 * click listener is attached on every bind, capturing the current item.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.base.AbstractListAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.activity.CinemaOrderActivity;
import cn.ixtanix.activity.MovieExchangeActivity;
import cn.ixtanix.activity.MovieOrderResultActivity;
import cn.ixtanix.model.MovieListOrder;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.Toastutil;

public class MovieOrderListAdapter extends AbstractListAdapter<MovieListOrder.MovieOrderItem> {

	private Context mContext;

	public MovieOrderListAdapter(Activity context) {
		super(context);
		// The constructor only accepts an Activity, which keeps the (Activity) casts in the click
		// handler valid.
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MovieListOrder.MovieOrderItem item = mList.get(position);
		
		ViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.list_item_movie_order, null);
			holder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
			holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.tv_movie_name = (TextView) convertView.findViewById(R.id.tv_movie_name);
			holder.tv_address_expire = (TextView) convertView.findViewById(R.id.tv_address_expire);
			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			holder.tv_address_expire_front = (TextView) convertView.findViewById(R.id.tv_address_expire_front);
			holder.tv_counts = (TextView) convertView.findViewById(R.id.tv_counts);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_order_id.setText("订单号: " + item.orderID);
		
		// Any Isbool other than 0 takes the venue layout here, while the click handler below only
		// acts on 0 and 1.
		if(item.Isbool == 0){
			holder.tv_address_expire_front.setText("有效期限: ");
			holder.tv_address_expire.setText(item.PlayTime);
			holder.tv_movie_name.setText(item.hallName);
		}else{
			holder.tv_address_expire_front.setText("地点: ");
			holder.tv_address_expire.setText(item.VenueName);
			holder.tv_movie_name.setText(item.projName +" " + item.hallName);
		}
		
		holder.tv_order_status.setText(item.Status);//支付状态
		holder.tv_order_time.setText(item.createTime);
		holder.tv_order_price.setText(StringUtil.formatNumberNum(item.amount));
		holder.tv_counts.setText(""+item.quantity);
		
		// Re-set on each bind so that a recycled row opens the order it now shows, not the one it
		// showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("movie_order_id", "" + item.orderID);
				// A null status cannot be routed, so the user gets a toast and nothing opens.
				if(item.Status == null){
					Toastutil.showToast(mContext, "数据异常");
					return;
				}
				//待支付订单进支付页面
				if(item.Status.equals("等待付款")){
					
					// An unpaid order opens a payment screen chosen by Isbool, and with any other
					// Isbool value the tap does nothing.
					if(item.Isbool == 1){
						
						BaseActivity.invoke((Activity) mContext,CinemaOrderActivity.class,bundle);
					}else if(item.Isbool == 0){
						
						BaseActivity.invoke((Activity) mContext,MovieExchangeActivity.class,bundle);
						
					}
					
				}else{
					//其他订单进结果页面
					bundle.putSerializable("item", item);
					BaseActivity.invoke((Activity) mContext,MovieOrderResultActivity.class,bundle);
				}
				
			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView tv_order_id; // 订单编号
		public TextView tv_order_status;
		public TextView tv_movie_name;
		public TextView tv_address_expire;
		public TextView tv_order_time;
		public TextView tv_order_price;
		public TextView tv_address_expire_front;
		public TextView tv_counts;
		
	}

}
