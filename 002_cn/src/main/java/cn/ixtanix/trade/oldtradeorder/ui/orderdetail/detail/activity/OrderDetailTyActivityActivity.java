package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.view.MyListViewHeight;

/**
 * Screen that only inflates the order detail layout and binds its views to fields; nothing in this
 * class fills them with data.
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
