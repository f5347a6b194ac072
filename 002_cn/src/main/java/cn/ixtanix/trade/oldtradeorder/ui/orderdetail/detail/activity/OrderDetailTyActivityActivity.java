package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * Order detail screen (route "my_hn_orderdetails"): binds the order detail layout and fills it with
 * the order named by the "orderId" extra (mtop.damai.wireless.order.orderinfo).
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
		// The layout must be set before initView runs; otherwise every findViewById call returns
		// null.
		setContentView(R.layout.order_detail_ty_activity);
		initView();
		String orderId = getIntent().getStringExtra("orderId");
		if (!TextUtils.isEmpty(orderId)) {
			requestOrderInfo(orderId);
		}
	}

	private void requestOrderInfo(String orderId) {
		OrderInfoRequest request = new OrderInfoRequest();
		request.orderId = orderId;
		request.request(new DMMtopRequestListener<JSONObject>(JSONObject.class) {
			@Override
			public void onSuccess(JSONObject order) {
				showOrder(order);
			}

			@Override
			public void onFail(String code, String msg) {
				ToastUtil.getInstance().showToast(OrderDetailTyActivityActivity.this, msg);
			}
		});
	}

	private void showOrder(JSONObject order) {
		if (order == null || isFinishing()) {
			return;
		}
		tvordernumber.setText("订单编号：" + order.getString("orderId"));
		tvsingletime.setText("下单时间：" + order.getString("createTime"));
		text1.setText("订单金额：" + order.getString("totalAmount"));
		tvsinglestate.setText(order.getString("orderStatusDesc"));
		tvProjectName.setText(order.getString("projectName"));
		tvTime.setText(order.getString("playTime"));
		tvVenue.setText(order.getString("venueName"));
		numtext.setText(order.getIntValue("quantity") + "张");
	}

	/** The order's detail, for the signed-in user. */
	static class OrderInfoRequest extends DMBaseMtopRequest {
		public String loginKey = SessionHelper.getLoginKey();
		public String orderId;

		@Override
		public String getApiName() {
			return "mtop.damai.wireless.order.orderinfo";
		}

		@Override
		public String getVersion() {
			return "1.0";
		}

		@Override
		public boolean getNeedEcode() {
			return false;
		}

		@Override
		public boolean getNeedSession() {
			return true;
		}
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
		// Each cast must match the view class declared in the layout, or a ClassCastException is
		// thrown when the screen is created.
		listviewheigt=(MyListViewHeight)findViewById(R.id.list_view_heigt);
	}

}
