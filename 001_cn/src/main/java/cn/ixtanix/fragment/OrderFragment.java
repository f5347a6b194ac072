/*
 * Shows the signed-in user's orders in a pull-to-refresh list that is loaded one page at a time,
 * with a live countdown on rows waiting for a seat grab. onResume, pull-down and each finished
 * countdown reset to page 1 and call requestData. Scrolling to the bottom asks for the next page
 * while fewer rows are loaded than the server's total. The callback's OnNetFinish hands any cached
 * or network reply to setData, which fills list_data from the shared parser and redraws through
 * OrderListAdapter; on failure a page index above 1 is rolled back. getView starts one MyCount per
 * row in state 2, kept in `timers` by position, and cancelTimers stops them all before rows are
 * rebuilt and on pause.
 */
package cn.ixtanix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.OrderActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderDetailTyActivityActivity;
import cn.ixtanix.activity.RefundActivity;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.Order;
import cn.ixtanix.model.OrderList;
import cn.ixtanix.model.OrderProject;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.JavaUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself with the hosting OrderActivity in slot 0 on every resume, so it must live
 * inside an OrderActivity.
 */
public class OrderFragment extends BaseFragment{
	private ListView lv_list;
	
    /**
     * Total number of orders reported by the server (`orderList.c`); the scroll listener compares
     * the loaded row count against it to decide whether another page exists.
     */
    private int count=0;
    /**
     * 1-based page number sent as "p". It is raised before a next-page request, lowered again by
     * OnNetFinish when that request yields nothing, and reset to 1 by resume, pull-down and
     * finished countdowns.
     */
    private int index=1;
    private int pageSize=10;
    private List<Order> list_data;
    
    /**
     * One parser is shared by every request, and setData reads its `t` field, so setData always
     * sees whatever reply was parsed last.
     */
    private CommonParser<OrderList> mOrderListParser;
	private OrderList orderList;
    public static final int FINISH_REQUEST = 2000;
	private OrderListAdapter mAdapter;
	private PullToRefreshLayout pull_down_view;
	
	/**
	 * Set by requestData and cleared in OnNetFinish; only the scroll listener checks it, so it
	 * guards against repeated next-page loads but not against the other callers of requestData.
	 */
	private boolean isRequesting = false;

	/**
	 * The countdown started most recently; it is also stored in `timers`.
	 */
	private MyCount c;
	/**
	 * Countdowns keyed by list position, so redrawing a row cancels that row's previous timer
	 * before starting a new one.
	 */
	private HashMap<Integer, MyCount> timers = new HashMap<Integer, MyCount>();
	private long fetchElapsed;
	public Date serverNowTime;
	public String serverDateTime = "";
	boolean refreshImage=true;
	MyHttpCallBack mMyHttpCallBack;

	private View none_view;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	  
	  public static OrderFragment newInstance(){        
	      OrderFragment f = new OrderFragment();        
	      Bundle b = new Bundle();        
	      f.setArguments(b);        
	      return f;    
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.order_list_activity,container,false);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		initView(contentView);
		return contentView;
	}
	/**
	 * initData must run before registerListener because the scroll and click listeners read
	 * list_data. onResume, which sends the first request, runs after this, so the parser already
	 * exists by then.
	 */
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		initData();
		registerListener();

	}
	/**
	 * Every resume reloads page 1 and stops all countdowns; getView starts new ones when the reply
	 * redraws the rows.
	 */
	public void onResume(){
		super.onResume();
		((OrderActivity) mActivity).setFragment(0, OrderFragment.this);

		index = 1;
		requestData();
		if(c!=null){
			c.cancel();
			c=null;
		}
		cancelTimers();
	}
	public void onPause(){
		super.onPause();
		cancelTimers();
	}
	/**
	 * Cancels each running countdown, empties the map and drops `c`, so no timer keeps writing
	 * into rows that are about to be replaced.
	 */
	private void cancelTimers(){
		for(MyCount t : timers.values()){
			t.cancel();
		}
		timers.clear();
		c=null;
	}
	private void initData(){
		list_data=new ArrayList<Order>();
		mOrderListParser = new CommonParser<OrderList>(OrderList.class);
		mAdapter = new OrderListAdapter();
	}

	/**
	 * The empty-state view starts hidden and is shown only when setData finds no orders.
	 */
	private void initView(View contentView){
		pull_down_view = (PullToRefreshLayout) contentView.findViewById(R.id.pull_down_view);
		lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
		none_view = contentView.findViewById(R.id.none_view);
		none_view.setVisibility(View.GONE);
		TextView tv_null_tip = (TextView) none_view.findViewById(R.id.tv_null_tip);
		tv_null_tip.setText("暂无订单信息");
	
	}
	private void registerListener(){
		// Opens the order detail screen, passing the server order ID as a string under "orderId"
		// and using FINISH_REQUEST as the request code; getView attaches the same action to each
		// row's content area.
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Order order=list_data.get(position);
				Intent intent = new Intent();
				    intent.putExtra("orderId", ""+order.ServerOrderID);
					intent.setClass(mActivity,OrderDetailTyActivityActivity.class);
					startActivityForResult(intent,FINISH_REQUEST);
			}
		});
		// Pull-down reloads the first page and then tells the host activity that a refresh
		// started.
		new ActionBarPullRefresh().init(mActivity,pull_down_view,lv_list,new OnRefreshListener() {
			
			@Override
			public void onRefreshStarted(View view) {
				index=1;
				requestData();
				((OrderActivity)mActivity).orderPullRefresh();
			}
		});
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			// Loads more only when the last row is visible, the list is not empty and more orders
			// remain. With count 23 and pageSize 10, reaching the bottom after 10 or 20 rows asks
			// for pages 2 and 3; after 23 rows no further request is made.
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& list_data.size() > 0 && list_data.size() < count) {
					if(!isRequesting){
						Log.i("aa", "requestData22");
						index++;
						requestData();
					}
				}
			}
		});
	}
	/**
	 * Builds a new callback on every call, so its cache and network flags start false for each
	 * request. Sends the login key, an empty "t", the page and the page size, and shows the
	 * refresh spinner until OnNetFinish clears it.
	 */
	private void requestData(){
		mMyHttpCallBack=new MyHttpCallBack(0);
		isRequesting = true;
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("loginkey", ShareperfenceUtil.getLoginKey(mActivity));
		map.put("t","");
		map.put("p",""+index);
		map.put("ps",""+pageSize);
		pull_down_view.setRefreshing(true);
        DamaiHttpUtil.getOrderList(mActivity,map, mOrderListParser, mMyHttpCallBack);
	}
	
	
	public void setData(){
		// Stops the running countdowns before the rows are rebuilt, because `getView` starts
		// new timers for rows with `jinPaiStatus` 2.
		if(c!=null){
			c.cancel();
			c=null;
		}
		cancelTimers();
		// Reads the reply the shared parser produced for the request that just finished.
		orderList = mOrderListParser.t;
    	serverDateTime=orderList.serverDateTime;
    	// Countdowns start from the server's clock at fetch time; only the time elapsed since comes from the device.
    	serverNowTime=DateAndTimeUtil.getFormatString(serverDateTime);
    	fetchElapsed=SystemClock.elapsedRealtime();
		LogUtil.i("msg", "orderList:" + orderList);
		refreshImage=true;
		// `os` marks a successful reply: page 1 replaces the rows, while later pages are appended
		// to them.
		if(orderList.os){
			if (index == 1)
				list_data.clear();
			list_data.addAll(orderList.l);
			
			count = orderList.c;
			// The list is bound to the adapter only on a first page with at least one order; later
			// pages just notify the adapter that the data changed.
			if (index == 1 && count > 0)
				ToolForListView.getIntance().initListViewWithGoogleCards(lv_list, mAdapter);
			if (null != mAdapter)
				mAdapter.notifyDataSetChanged();
			
			if(list_data.size()>0){
				pull_down_view.setVisibility(View.VISIBLE);
				none_view.setVisibility(View.GONE);
			}else{
				pull_down_view.setVisibility(View.GONE);
				none_view.setVisibility(View.VISIBLE);	
			}
		}else{
			// On failure the server's error text is shown, and only a failed first page switches
			// to the empty view, so rows already loaded stay visible.
			toast(orderList.error);

			if(index==1){
				pull_down_view.setVisibility(View.GONE);
				none_view.setVisibility(View.VISIBLE);	
			}
		}
	}
	
	/**
	 * Records whether cached or network data arrived during one request. requestData always passes
	 * type 0, and OnNetFinish uses the two flags to choose between applying the reply and rolling
	 * back the page.
	 */
	public class MyHttpCallBack extends HttpCallBack{
		boolean readCashSuccess = false;
		boolean connectSuccess = false;
		int type = 0;
		public MyHttpCallBack(int type){
			super();
			this.type = type;
			readCashSuccess = false;
		}
		@Override
		public void OnReadCacheSuccess(int code, String tag) {
			super.OnReadCacheSuccess(code, tag);
			if(type==0){
				readCashSuccess = true;
				if(index==1){
				}
				
			}
			
		}
		@Override
		public void OnNetNewDataSuccess(int code, String tag) {
			super.OnNetNewDataSuccess(code, tag);
			if(type==0){
				connectSuccess = true;
			}
			
			
		}
		@Override
		public void OnNetNotModifySuccess(int code, String tag) {
			super.OnNetNotModifySuccess(code, tag);
			if(type==0){
				if(index != 1){
				}
				if (readCashSuccess) {
					
				} 
			}
		}
		@Override
		public void OnNetFail(int code, String tag) {
			super.OnNetFail(code, tag);
			if(type==0){

			    if(index  != 1) {
			    }
				if (readCashSuccess) {
				} 
				Toastutil.showToastNetError(mActivity);
			}
		}
		@Override
		public void OnNetFinish(int code, String tag) {
			super.OnNetFinish(code, tag);
			pull_down_view.setRefreshComplete();
			isRequesting = false;
			if(readCashSuccess||connectSuccess){
				setData();
			}else if(index>1){
				index--;
			}
		}
	}
	/**
	 * Rows read list_data directly. getItem returns null and getItemId returns 0, so the click
	 * handlers look up the order in list_data themselves.
	 */
	class OrderListAdapter extends BaseAdapter{
		class HolderView {
	    	LinearLayout ll_content;
		    TextView tv_status;
		    TextView tv_order_code;
		    ImageView iv_project_image;
		    TextView tv_project_name;
		    TextView tv_order_time;
		    TextView tv_ticket_num;
		    TextView tv_total_money;
		    View v_bg;
		    View bottom_view;
		    TextView choose_seat_icon;
		    View time_status_view;
		    View time_view;
		    TextView jinpai_status;
		    TextView day_text;
		    TextView hour_text;
		    TextView min_text;
		    TextView second_text;
		    TextView line_num;
		    TextView tv_yanchu_time;
			RelativeLayout rl_isWorkflowOrder_view;					//退款状态显示
			Button bt_isWorkflowOrder;							//是否申请退款按钮
		}
		
		@Override
		public int getCount() {
			return list_data==null?0:list_data.size();
		}
		final public String ORDER_FINISH="已付款,未成团;已发货;已打包,准备配送;电子票已生效;预订已生效;订单完成;" +
				"已付款，客服已处理;已付款，项目未开票;客服已处理;已付款，客服处理中;已出库;已配送";
		final public String ORDER_WAIT="等待自取;等待退款;等待付款;等待补款;部分付款，客服已处理;部分付款，客服处理中;" +
				"未付款;客服处理中;未付款，项目未开票;部分付款，项目未开票";
		final public String ORDER_FAIL="交易失败;交易取消;交易失败;已退款;未知状态";
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder = new HolderView();
			 convertView = mInflater.inflate(R.layout.order_list_item, null);
			 holder.ll_content=(LinearLayout) convertView.findViewById(R.id.ll_content);
			 holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			 holder.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
			 holder.iv_project_image=(ImageView) convertView.findViewById(R.id.iv_project_image);
			 holder.choose_seat_icon=(TextView) convertView.findViewById(R.id.choose_seat_icon);
			 holder.tv_project_name=(TextView) convertView.findViewById(R.id.tv_project_name);
			 holder.tv_order_time=(TextView) convertView.findViewById(R.id.tv_order_time);
			 holder.tv_ticket_num=(TextView) convertView.findViewById(R.id.tv_ticket_num);
			 holder.tv_total_money=(TextView) convertView.findViewById(R.id.tv_total_money);
			 holder.v_bg=convertView.findViewById(R.id.v_bg);
			 holder.bottom_view=convertView.findViewById(R.id.bottom_view);
			 
			 holder.time_status_view =convertView.findViewById(R.id.time_status_view);
			 holder.time_view =convertView.findViewById(R.id.time_view);
			 holder.jinpai_status=(TextView) convertView.findViewById(R.id.jinpai_status);
			 holder.day_text=(TextView) convertView.findViewById(R.id.day_text);
			 holder.hour_text=(TextView) convertView.findViewById(R.id.hour_text);
			 holder.min_text=(TextView) convertView.findViewById(R.id.min_text);
			 holder.second_text=(TextView) convertView.findViewById(R.id.second_text);
			 holder.line_num=(TextView) convertView.findViewById(R.id.line_num);
			 holder.tv_yanchu_time=(TextView) convertView.findViewById(R.id.tv_yanchu_time);
			 holder.rl_isWorkflowOrder_view = (RelativeLayout) convertView.findViewById(R.id.rl_isWorkflowOrder_view);
			 holder.bt_isWorkflowOrder = (Button) convertView.findViewById(R.id.bt_isWorkflowOrder);
			 convertView.setTag(holder);
			 
			 final Order order=list_data.get(position);
			 
			 // A top spacer appears only on the first row and a bottom spacer only on the last; a
			 // single-row list shows both.
			 if (position == 0) {
					holder.v_bg.setVisibility(View.VISIBLE);
				} else {
					holder.v_bg.setVisibility(View.GONE);
				}
				
				if(list_data.size()-1==position){
					holder.bottom_view.setVisibility(View.VISIBLE);
				}else{
					holder.bottom_view.setVisibility(View.GONE);
				}


			 holder.tv_status.setText(order.OrderStatus);

			 //订单状态
			 String isWorkflowOrder = String.valueOf(order.isWorkflowOrder);
			 LogUtil.e("a", "===================isWorkflowOrder:" + isWorkflowOrder);
			 // The refund entry is visible only when isWorkflowOrder is 1, while the button's
			 // listener is attached on every row and passes the whole Order as an extra.
			 if(order.isWorkflowOrder == 1){
				 holder.rl_isWorkflowOrder_view.setVisibility(View.VISIBLE);
			 }else{
				 holder.rl_isWorkflowOrder_view.setVisibility(View.GONE);
			 }
			 holder.bt_isWorkflowOrder.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 Intent intent = new Intent(getActivity(), RefundActivity.class);
					 intent.putExtra("order",order);
					 startActivity(intent);
				 }
			 });
			 List<OrderProject> orderProjects=order.p;
			 // Only the first project supplies the name, play time and image. The image URL is
			 // sized 134×184 and also stored as the view's tag. Orders without projects keep the
			 // layout's defaults.
			 if(orderProjects.size()>0){
				 OrderProject orderProject=orderProjects.get(0);
				 holder.tv_project_name.setText(orderProject.ProjectName);
				 holder.tv_yanchu_time.setText(orderProject.PlayTime);

				 String url=ImageAddress.getProjectIdImage(orderProject.ProjectID);
				 String urlCustom=ImageAddress.getCustomWidthAndHeightImageAddress(url,134, 184);
				 holder.iv_project_image.setTag(urlCustom);
				 imageLoader.displayImage(urlCustom,holder.iv_project_image,options);
			 }

			 holder.tv_order_code.setText("订单号:"+order.ServerOrderID);
			 // Drops the part after the last colon, so a time shown as "12:30:45" becomes "12:30".
			 if(!StringUtil.isNullOrEmpty(order.CreateTimeTempJson)){
			     holder.tv_order_time.setText(order.CreateTimeTempJson.substring(0,order.CreateTimeTempJson.lastIndexOf(":")));
			 }else{
				 holder.tv_order_time.setText("暂无时间");
			 }

			 holder.tv_ticket_num.setText(""+order.Quantity);
			 // A nonzero policyAmount is added to the order amount before formatting, so an Amount
			 // of 180 with a policyAmount of 20 displays as 200.
			 if(order.policyAmount != 0){
				double amount = order.Amount + order.policyAmount;
				 holder.tv_total_money.setText(JavaUtil.getFloatParser(amount));
			 }else{
				 holder.tv_total_money.setText(JavaUtil.getFloatParser(order.Amount));
			 }
			

			 holder.iv_project_image.setBackgroundColor(0xffffff);
			 holder.iv_project_image.setImageBitmap(null);

			 holder.ll_content.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View arg0) {
					 Intent intent = new Intent();
					 intent.putExtra("orderId", ""+order.ServerOrderID);
					 intent.setClass(mActivity,OrderDetailTyActivityActivity.class);
					 startActivityForResult(intent,FINISH_REQUEST);
				 }
			 });
			 // The seat icon shows for any nonzero state. States 1, 3, 4 and 5 show a text label
			 // and state 2 shows the countdown; any other value leaves the layout's defaults.
			 if(order.jinPaiStatus!=0){
				 holder.choose_seat_icon.setVisibility(View.VISIBLE);
			 }else{
				 holder.choose_seat_icon.setVisibility(View.GONE);
			 }
			 switch (order.jinPaiStatus) {
				case 0:
					holder.time_status_view.setVisibility(View.GONE);
					break;
				case 1:
					holder.time_status_view.setVisibility(View.VISIBLE);
					holder.line_num.setText(order.serialNo);
					holder.time_view.setVisibility(View.GONE);
					holder.jinpai_status.setVisibility(View.VISIBLE);
					holder.jinpai_status.setText("等待分组中");
					break;
				case 2:/*距离抢座开始的倒计时*/
					holder.time_status_view.setVisibility(View.VISIBLE);
					holder.line_num.setText(order.serialNo);
					holder.time_view.setVisibility(View.VISIBLE);
					holder.jinpai_status.setVisibility(View.GONE);
					 String starttime=order.jinPaiStartTime;
					 Date datestart= DateAndTimeUtil.getFormatString(starttime);
					 // Milliseconds until the seat grab starts, measured against `serverNowTime`
					 // from the last reply plus the time elapsed since. A start time already past
					 // gives a negative span, and then no timer is started.
					 long show_time=datestart.getTime()-serverNowTime.getTime()-(SystemClock.elapsedRealtime()-fetchElapsed);
					 if(show_time>0){
						 // Cancels any earlier timer for this position, so drawing the same row
						 // again does not leave two countdowns writing into it.
						 MyCount old=timers.remove(position);
						 if(old!=null){
							 old.cancel();
						 }
						 // Ticks once per second and writes into this row's day, hour, minute and
						 // second views.
						 c = new MyCount(show_time, 1000,holder.day_text,holder.hour_text,holder.min_text,holder.second_text);
						 timers.put(position,c);
						 c.start();
					 }
					break;
				case 3:
					holder.time_status_view.setVisibility(View.VISIBLE);
					holder.time_view.setVisibility(View.GONE);
					holder.line_num.setText(order.serialNo);
					holder.jinpai_status.setVisibility(View.VISIBLE);
					holder.jinpai_status.setText("抢座进行中");
					break;
				case 4:
					holder.time_status_view.setVisibility(View.VISIBLE);
					holder.time_view.setVisibility(View.GONE);
					holder.line_num.setText(order.serialNo);
					holder.jinpai_status.setVisibility(View.VISIBLE);
					holder.jinpai_status.setText("抢座已结束");
					break;
				case 5:
					holder.time_status_view.setVisibility(View.VISIBLE);
					holder.time_view.setVisibility(View.GONE);
					holder.line_num.setText(order.serialNo);
					holder.jinpai_status.setVisibility(View.VISIBLE);
					holder.jinpai_status.setText("抢座已结束");
					break;
				}
			
			
			return convertView;
		}
		
	}
	// 倒计时计时器
	class MyCount extends CountDownTimer {
		TextView day;
		TextView hour;
		TextView minute;
		TextView second;
		long mm;
		long nn;
		public MyCount(long millisInFuture, long countDownInterval,TextView day,TextView hour,TextView minute,TextView second) {
			super(millisInFuture, countDownInterval);
			this.day = day;
			this.hour=hour;
			this.minute = minute;
			this.second = second;
		}
		@Override
		public void onFinish() {
			index=1;
			requestData();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Each unit takes the remainder left after the larger units. For 90,061,000 ms: 1 day
			// uses 86,400,000, leaving 3,661,000; that is 1 hour, leaving 61,000; then 1 minute,
			// leaving 1,000; then 1 second, shown as 01:01:01:01. Values of 10 or more are shown
			// without the leading zero.
			long mDay=millisUntilFinished/(24*60*60*1000);
			if(mDay<10) {
				day.setText("0"+mDay);
			}else {
				day.setText(""+mDay);
			}


			long mHour=(millisUntilFinished-mDay*24*60*60*1000)/(60*60*1000);
			if(mHour<10) {
				hour.setText("0"+mHour);
			}else {
				hour.setText(""+mHour);
			}
			long mMinute=(millisUntilFinished-mDay*24*60*60*1000-mHour*60*60*1000)/(60*1000);
			if(mMinute<10) {
				minute.setText("0"+mMinute);
			}else {
				minute.setText(""+mMinute);
			}
			long mSecond=(millisUntilFinished-mDay*24*60*60*1000-mHour*60*60*1000-mMinute*60*1000)/(1000);
			if(mSecond<10) {
				second.setText("0"+mSecond);
			}else {
				second.setText(""+mSecond);
			}
		}
	}	
		/**
		 * Header clicks have no effect on this screen.
		 */
		@Override
		public void dealHeaderClick(int clickId) {
				  
		}

}
