/*
 * Shows the detail of one order. onCreate inflates the layout and then calls initView, which looks
 * up the views and stores them in fields. It then sends an OrderDetailRequest for the intent's
 * "orderId" extra. On success the listener writes the order number, creation time, amount, status,
 * project name, show time, venue and ticket count into those views; on failure it shows the
 * returned message as a toast.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailResult;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.net.OrderDetailRequest;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.util.ToastUtil;

/**
 * The old order lists' order detail (extra "orderId"): binds the order detail layout and fills it
 * with the order's detail (mtop.damai.wireless.order.orderinfo).
 */
public class OrderDetailTyActivityActivity extends Activity {
	
	
	ImageView ivProjectImage;
	TextView tvProjectName;
	TextView tvTime;
	TextView numtext;
    TextView tvVenue;//演出馆
    TextView tvordernumber;//订单号码
    TextView tvsingletime;
    TextView tvsinglestate;
	LinearLayout llTime;
	LinearLayout llVenue;
	TextView text1;
	ImageView numimage;
	RelativeLayout ivProjectview;
	RelativeLayout ivProjectImageview;
	RelativeLayout showsetview;
	MyListViewHeight listviewheigt;
	LinearLayout ticketlinear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_ty_activity);
		// The views must be looked up before the request is sent, because the listener writes
		// straight into these fields.
		initView();
		OrderDetailRequest request = new OrderDetailRequest();
		// getStringExtra returns null when the extra is missing, so the request then goes out with
		// a null orderId.
		request.orderId = getIntent().getStringExtra("orderId");
		request.request(new DMMtopRequestListener<OrderDetailResult>(OrderDetailResult.class) {
			@Override
			public void onSuccess(OrderDetailResult order) {
				// Each label is written as a fixed Chinese prefix plus the value, while status,
				// project name, show time and venue are shown as received.
				tvordernumber.setText("订单编号：" + order.orderId);
				tvsingletime.setText("下单时间：" + order.createTimeStr);
				text1.setText("订单金额：" + order.pricesInfo.displayAmount);
				tvsinglestate.setText(order.statusInfo.orderStatusStr);
				tvProjectName.setText(order.mecItemInfo.projectName);
				tvTime.setText(order.mecItemInfo.showTimeStr);
				tvVenue.setText(order.mecItemInfo.venueName);
				// The count gets the suffix 张, so an orderCount of 2 is shown as "2张".
				numtext.setText(order.orderCount + "张");
			}

			@Override
			public void onFail(String code, String msg) {
				// Only the server message is shown, and every view keeps the text it got from the
				// layout.
				ToastUtil.getInstance().showToast(OrderDetailTyActivityActivity.this, msg);
			}
		});
	}
	/**
	 * @Description 初始化View
	 */
	private void initView(){
		ivProjectImage = (ImageView) findViewById(R.id.ivProjectImage);
		ivProjectImageview = (RelativeLayout) findViewById(R.id.ivProjectImage_view);
		tvProjectName = (TextView) findViewById(R.id.tvProjectName);
		tvTime = (TextView) findViewById(R.id.tvTime);
		llTime = (LinearLayout) findViewById(R.id.llTime);
		tvVenue = (TextView) findViewById(R.id.tvVenue);
		llVenue = (LinearLayout) findViewById(R.id.llVenue);
		ivProjectview = (RelativeLayout) findViewById(R.id.ivProjectview);
		text1 = (TextView) findViewById(R.id.text1);
		numtext=(TextView)findViewById(R.id.num_text);
		numimage=(ImageView)findViewById(R.id.num_image);
		showsetview=(RelativeLayout)findViewById(R.id.show_set_view);
		ticketlinear=(LinearLayout)findViewById(R.id.ticket_linear);
		tvordernumber=(TextView)findViewById(R.id.tv_order_number);
		tvsingletime=(TextView)findViewById(R.id.tv_single_time);
		tvsinglestate=(TextView)findViewById(R.id.tv_single_state);
		listviewheigt=(MyListViewHeight)findViewById(R.id.list_view_heigt);
	}

}
