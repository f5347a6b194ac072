/*
 * Shows the seat map for one seating region named by the intent extras and lets the user pick
 * seats there. Picks go into the static OrderRegionActivity.selectedList, which other screens also
 * read. The seat map data request is answered in handerSeatActiveData, which builds the map view,
 * the price legend and the selected-seat panel, then asks for live seat states. A background
 * thread repeats that state request every 5 seconds, and handlerSeatState merges each answer into
 * seatestate and drops picks that are no longer available. gotoOrder checks the pick count, sends
 * the joined seat IDs for validation, and handerInvalidSeat finishes with result 1000 on success.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.priorpay.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.view.TouchView;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatData;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatInfo;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatNetGetData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatState;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.priorpay.view.OrderSeatView;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class OrderSeatActivity extends BaseActivity{
	/**
	 * Set true by onStop and false by onPause, so it is only still true in onResume when the
	 * activity is coming back from being stopped.
	 */
	private boolean isClearSelectedData = false;
	private boolean isFirstLoad = true;
	private OrderSeatView seatView;// 座位图View
	private long kanTaiId;// 区域ID
	private String kanTaiName;//区域名称
	/**
	 * DecimalFormat pattern applied in init; it drops a zero fraction and keeps at most one
	 * decimal, so 180.0 shows as "180" and 99.5 as "99.5".
	 */
	private String style = "0.#";// 全局货币格式
	private DecimalFormat df = new DecimalFormat();
	private String seatids;// 已选座位ID
	Button gotoOrder;// 预下单button
	// 座位状态轮询线程标识符，用于中断线程
	private boolean threadFlag = true;
	// 是否下载座位状态数据
	private boolean isDownLoadSeatStateData = true;
	TextView total_price;//总订单总价
	TextView total_sum;//总订单总数
	View showPriceView;//选票的布局
	LinearLayout add_priceView;//已选座位的布局
	ImageView choose_arrow;
	public int currentScale = 0;
	public boolean flag = true;
	public int initLeft, initRight, initTop, initBottom;
	LinearLayout selected_seat_layout;
	private View view;
	private TouchView tView;
	private boolean isShowMenu = true;
	/**
	 * Seat id to latest seat state, filled first from the map data and then refreshed by every
	 * poll; the same table is passed to OrderSeatView.
	 */
	private Hashtable<Long,Short> seatestate = new Hashtable<Long, Short>();
	private int selecttype = 0;
	String param;
	private int cityid;
	private long changCiId;
	/**
	 * Price level id to SeatPrice, taken from the map data; setSeatView looks up each selected
	 * seat's colour here by its priceLevel.
	 */
	private Hashtable<Long, SeatPrice> priceColorHt;
	ChooseSeatImageTools mChooseSeatImageTools;
	Context context;
	TextView warn_text;
	/**
	 * 座位图数据处理
	 */
	private Handler handerSeatActiveData = new Handler() {
		// A what of 100 is handled as success; any other value falls to the default branch, which
		// only shows a toast.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 100:

					if (msg != null){

						// The order below matters: the state table and selection flags are filled
						// before the view is built and filled, and the live state request is sent
						// last.
						SeatData data = (SeatData)msg.obj;

						ArrayList<SeatPrice> seatPriceList = data.seatPriceList;
						SeatState seatData = data.seatState;
						priceColorHt = data.priceColorHt;
						RegionSeatInfo regionSeatInfo = data.regionSeatInfo;

						//获取价格座位数
						refreshOrderPrice(regionSeatInfo);
						// Builds orderSeatNum from the required ticket counts and the prices in
						// this map's price list, then shows it as the warning text.
						getSeatNumString(seatPriceList);
						warn_text.setText(orderSeatNum);

						// 获取整个座位图的xml
						RelativeLayout seatRootLayout = (RelativeLayout) view
								.findViewById(R.id.seatRootView);
						// touch缩放放大view
						tView = (TouchView) findViewById(R.id.touchImageView);

						// 记录座位状态
						for(int i=0;i<seatData.seatInfo.size();i++){
							// Seeds the state table from the states delivered with the map, so the
							// view has states before the first poll answers.
							seatestate.put(seatData.seatInfo.get(i).seatId,seatData.seatInfo.get(i).seatState);
						}

						// 实例化座位图
						seatView = new OrderSeatView(OrderSeatActivity.this,
								OrderSeatActivity.this, seatPriceList,
								seatestate,
								kanTaiName);
						// 初始化座位图
						seatView.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT));

						// 添加带缩放功能的阵容图
						if(regionSeatInfo!=null){
							// Marks each map seat whose id is already in the shared selection, so
							// picks made earlier still show as selected when the map is rebuilt.
							int size=regionSeatInfo.seatList.size();
							for(int i=0;i<size;i++){
								cn.ixtanix.trade.oldtradeorder.model.chooseseat.Seat s=regionSeatInfo.seatList.get(i);
								if (OrderRegionActivity.selectedList != null){
									for (int j = 0; j < OrderRegionActivity.selectedList
											.size(); j++) {
										Seat seat = OrderRegionActivity.selectedList
												.get(j);
										if (s.id == seat.id) {
											s.isSelected=true;
											break;
										}
									}
								}
							}
							// Seats are only added to the view when region data came back; without
							// it the view is still attached but empty.
							seatView.Add(regionSeatInfo);
						}
						seatRootLayout.addView(seatView);

						// 添加价格信息--显示座位图价格信息
						addPriceAndColorView(seatPriceList);

						// 填充已选座位信息
						drawSelectedListView();

						//请求座位动态数据
						SeatNetGetData.getSeatState( cityid, changCiId,kanTaiId,context, handlerSeatState);

					}
					break;
				default:// 请求网络数据失败
					toast();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	/**
	 * Text for the warning line, rebuilt by getSeatNumString on each map load.
	 */
	public String orderSeatNum="";
	public void refreshOrderPrice(RegionSeatInfo res){
	}
	/**
	 * 所选座位校验结果处理
	 */
	private Handler handerInvalidSeat = new Handler() {
		public void handleMessage(Message msg) {
			try {
				//关闭进度条
				stopProgressDialog();
				LogUtil.i("aa","stopProgressDialog");
				switch (msg.what) {
					case 100:

						if (msg.obj != null){
							AfterLoginObject orderResult=(AfterLoginObject)msg.obj;

							if (orderResult.os) {

								toast(TextFormatUtil.getTextFormat(OrderSeatActivity.this,R.string.damai_orderseat_choose_successful));
								// Result code 1000 tells the calling screen the seat choice
								// succeeded; onActivityResult passes the same code up.
								setResult(1000);
								finish();
							}else{
								//失败
								toast(orderResult.error);
							}
						}
						break;
					default:// 请求网络数据失败
						toast();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * 座位状态数据处理
	 */
	private Handler handlerSeatState = new Handler() {
		// Every answer, including non-100 ones, closes the progress dialog started in init.
		// Exceptions are swallowed, so a bad answer leaves the previous states in place.
		public void handleMessage(Message msg) {
			try {
				//关闭进度条
				stopProgressDialog();
				switch (msg.what) {
					case 100:
						SeatState orderResult=(SeatState)msg.obj;

						try {
							boolean isSoldOut=false;
							for(int i=0;i<orderResult.seatInfo.size();i++){
								SeatInfo s = orderResult.seatInfo.get(i);
								// Newer states overwrite older ones by seat id; seats missing from
								// this answer keep their last known state.
								seatestate.put(s.seatId,s.seatState);
							}
							// 移除状态已变化的已选座位
						if (OrderRegionActivity.selectedList != null){
							// Uses the iterator's remove so seats can be dropped from the shared
							// list while walking it.
							for (Iterator<Seat> it = OrderRegionActivity.selectedList
										.iterator(); it.hasNext();) {
									Seat seat = it.next();
									Short seatstateid=seatestate.get(seat.id);
									// A selected seat is kept when its state is unknown or equals
									// 2; any other state removes it from the list and from the map
									// view.
									if(seatstateid==null||seatstateid.shortValue()==2){
										continue;
									}
									isSoldOut=true;
									it.remove();
									if (seatView != null) {
										seatView.removeSelect(seat.id);
									}
								}
								//弹出提示框
								if(isSoldOut){
									drawSelectedListView();
									final AlertDialog.Builder builder = new AlertDialog.Builder(
											context);
									builder.setTitle(TextFormatUtil.getTextFormat(OrderSeatActivity.this,R.string.damai_orderseat_update_information));
									builder.setMessage(TextFormatUtil.getTextFormat(OrderSeatActivity.this,R.string.damai_orderseat_select_seat_msg));
									builder.setPositiveButton(
											TextFormatUtil.getTextFormat(OrderSeatActivity.this,R.string.damai_orderseat_continue_choose),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
												}
											});
									builder.show();
								}


								if(seatView!=null){
									// Redraws the map so seats whose state changed in this answer
									// show their new state.
									seatView.invalidate();
								}

							}

						} catch (Exception e) {
						}
						break;
				}

			} catch (Exception e) {
			}
		};
	};


	/**
	 * Returns true only when it actually collapsed the selected-seat panel, and false if the panel
	 * was already hidden.
	 */
	public boolean hideMenu() {
		LogUtil.i("aa","hideMenu");
		boolean is=false;
		if(add_priceView.getVisibility()==View.VISIBLE){
			is=true;
			closePriceView();

		}
		return is;
	}

	// 添加屏幕监听，加载阵容图，价格表，座位图
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.order_seatactivity, 1);

		// The setup order matters: context must be set before the image tools and init use it, and
		// rootView must be found before init reads its children.
		setTitle(TextFormatUtil.getTextFormat(this,R.string.damai_cinemaseat_title));

		toast(OrderRegionActivity.toastString);


		context = this;
		mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);

		onWindowFocusChanged();
		view = findViewById(R.id.rootView);
		view.findViewById(R.id.btnBack)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		init();// 初始化

	}
	float totalPrice=0;
	/**
	 * For each entry in listEntity, finds its price by matching showPriceId to a priceLevelId
	 * (empty when none matches) and appends price and count through the format string. The last
	 * character of the built text is then dropped before it is added to the heading.
	 */
	public void getSeatNumString(ArrayList<SeatPrice> priceList){
		orderSeatNum=TextFormatUtil.getTextFormat(OrderSeatActivity.this,R.string.damai_orderseat_selected_ticket);
		String tmpString="";
		String price="";
		for(int i=0;i<OrderRegionActivity.listEntity.size();i++){
			jinPaiEntity tmpPrice=OrderRegionActivity.listEntity.get(i);
			String num=tmpPrice.sum+"";
			price="";
			for(int j=0;j<priceList.size();j++){
				SeatPrice seatPrice=priceList.get(j);
				if(tmpPrice.showPriceId==seatPrice.priceLevelId){
					price=seatPrice.priceValue+"";
					break;
				}
			}
			tmpString=TextFormatUtil.getTextFormat(OrderSeatActivity.this,R.string.damai_orderseat_selected_yuan,tmpString,price,num);
			LogUtil.i("aa","tmpString"+tmpString);
		}
		tmpString=tmpString.substring(0,tmpString.length()-1);
		orderSeatNum+=tmpString;
		LogUtil.i("aa","orderSeatNum"+orderSeatNum);

	}

	// 添加已选座位
	public void addSelectedSeat(Seat seat) {
		try {
			boolean isHave = false;
			for (int i = 0; i < OrderRegionActivity.selectedList.size(); i++) {
				if (OrderRegionActivity.selectedList.get(i).id == seat.id) {
					isHave = true;
				}
			}
			if (!isHave) {
				seat.kanTaiName=kanTaiName;
				OrderRegionActivity.selectedList.add(seat);
			}
		} catch (Exception e) {
		}
	}

	// 删除已选座位
	public void removeSelectedSeat(Seat seat) {
		try {
			for (int i = 0; i < OrderRegionActivity.selectedList.size(); i++) {
				if (OrderRegionActivity.selectedList.get(i).id == seat.id) {
					OrderRegionActivity.selectedList
							.remove(OrderRegionActivity.selectedList.get(i));
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	private void goToConfirmOrder() {
	}

	/**
	 * @Description: 添加数据显示座位图下面的价格图例
	 */
	public void addPriceAndColorView(ArrayList<SeatPrice> seatPriceList) {
		LinearLayout priceAndColor = (LinearLayout)view.findViewById(R.id.priceAndColor);
		priceAndColor.setOrientation(LinearLayout.VERTICAL);
		LinearLayout priceColorLayout = null;
		for (int i = 0; i < seatPriceList.size(); i++) {
			// 每行显示4个价格
			if (i % 4 == 0) {
				priceColorLayout = new LinearLayout(context);
				priceColorLayout.setOrientation(LinearLayout.HORIZONTAL);//横向
				priceColorLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
				priceAndColor.addView(priceColorLayout);
				// The cast works because adding the row to a LinearLayout converts its params to
				// LinearLayout.LayoutParams.
				LinearLayout.LayoutParams parentParams=(LinearLayout.LayoutParams)priceColorLayout.getLayoutParams();
				parentParams.bottomMargin=5;
				priceColorLayout.setLayoutParams(parentParams);
			}
			SeatPrice seatPrice = seatPriceList.get(i);
			LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.seat_price_list, null);
			ImageView tvPriceColor = (ImageView) linearLayout.findViewById(R.id.tvPriceColor);
			TextView tvPriceValue = (TextView) linearLayout.findViewById(R.id.tvPriceValue);
			// Price colours are stored without the leading '#', so it is added before parsing.
			tvPriceColor.setBackgroundColor(Color.parseColor("#" + seatPrice.priceColor));
			tvPriceValue.setText(df.format(seatPrice.priceValue));
			priceColorLayout.addView(linearLayout);
			// The item was inflated with no parent, so addView gave it default LinearLayout
			// params, which are then given equal weight so each row's items share its width.
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)linearLayout.getLayoutParams();
			params.gravity=Gravity.CENTER;
			params.weight=1;
			params.leftMargin=5;
			params.rightMargin=5;
			linearLayout.setLayoutParams(params);
		}
	}

	// 获取窗口可见区域
	public void onWindowFocusChanged() {
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
	}

	/**
	 * Reads the city, show, region id and region name from the intent extras, binds the bottom
	 * panel views, and asks for the seat map data. Any exception in this part is swallowed, and
	 * the progress dialog and polling thread still start afterwards.
	 */
	public void init() {
		try {
			TextView projectName = (TextView) view
					.findViewById(R.id.projectName);
			projectName.setText("选择座位");
			df.applyPattern(style);
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			cityid=bundle.getInt("cityid");
			changCiId = bundle.getLong("changCiId");
			kanTaiId = bundle.getLong("kanTaiId");
			kanTaiName=bundle.getString("kanTaiName");
			toast(TextFormatUtil.getTextFormat(OrderSeatActivity.this,R.string.damai_seat_in_kaitai_toast,kanTaiName));
			TextView regionNameTextView = (TextView) view
					.findViewById(R.id.regionName);
			regionNameTextView.setText(kanTaiName);

			showPriceView=findViewById(R.id.show_price_view );
			total_price=(TextView)findViewById(R.id.total_price);
			total_sum=(TextView)findViewById(R.id.total_num);
			gotoOrder=(Button) findViewById(R.id.confirm_order);
			add_priceView=(LinearLayout)findViewById(R.id.choosen_seat_view);
			choose_arrow=(ImageView) findViewById(R.id.choose_arrow);

			// The totals start at zero until drawSelectedListView recomputes them from the
			// selection.
			total_price.setText("0");
			total_sum.setText(TextFormatUtil.getTextFormat(OrderSeatActivity.this,R.string.damai_seat_a_toast,"0"));

			eventListener();

			warn_text=(TextView)findViewById(R.id.warn_text);
			SeatNetGetData.requestVersionData( cityid, changCiId,kanTaiId,context, handerSeatActiveData);
		} catch (Exception e) {
		}

		startProgressDialog();
		// 每5秒请求一次座位状态数据
		new Thread() {
			public void run() {
				// Each pass sleeps 5 seconds before asking, so the loop ends within one sleep
				// after onDestroy clears threadFlag. Requests are skipped while the activity is
				// stopped.
				while (threadFlag) {
					try {
						sleep(5000);
						if (isDownLoadSeatStateData) {
							//请求座位动态数据
							SeatNetGetData.getSeatState(cityid,changCiId, kanTaiId,context, handlerSeatState);
						}
					} catch (Exception e) {
					}
				}
			}
		}.start();
	}
	// 添加事件
	public void eventListener() {
		// The panel only toggles while at least one seat is selected; with no picks, clicking does
		// nothing.
		showPriceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if((OrderRegionActivity.selectedList!=null&&OrderRegionActivity.selectedList.size()>0)){
					if(add_priceView.getVisibility()==View.VISIBLE){
						closePriceView();

					}else{
						openPriceView();
					}
				}
			}
		});
		gotoOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoOrder();
			}
		});

	}

	// 由座位图跳转过来设置标识
	private void showOnResume() {
		// Runs only when resuming after a stop: it restarts polling, removes every selected seat
		// from the map view and the shared list, and redraws the empty panel. After a pause
		// without a stop, the flag was already cleared by onPause.
		try {
			if (isClearSelectedData) {
				isDownLoadSeatStateData = true;
				if (isFirstLoad) {
					isFirstLoad = false;
				} else {
					if (OrderRegionActivity.selectedList != null){
						for (int i = 0; i < OrderRegionActivity.selectedList.size(); i++) {
							Seat seat = OrderRegionActivity.selectedList.get(i);
							seatView.removeSelect(seat.id);
						}
					}
					if (OrderRegionActivity.selectedList != null){
						OrderRegionActivity.selectedList.clear();
					}

					drawSelectedListView();
				}
			}
		} catch (Exception e) {
		}

	}

	public void onProgressDialogDismiss(DialogInterface dialog) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the polling loop; the thread exits after its current sleep.
		threadFlag = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		isClearSelectedData = true;
		isFirstLoad = false;
		// Pauses polling while hidden and marks that the selection must be cleared when the
		// activity comes back.
		isDownLoadSeatStateData = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		isClearSelectedData = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		showOnResume();
	}

	/**
	 * Rebuilds the selected-seat panel from the shared list: seats are grouped by region name
	 * (Hashtable order, not pick order), one block per region, and totalPrice and the count are
	 * recomputed from scratch.
	 */
	public void drawSelectedListView() {

		try {
			// Package group ids already drawn; kept across all regions so a group appears only
			// once.
			ArrayList<Long> ids = new ArrayList<Long>();
			ArrayList<Seat> seats;
			seats = new ArrayList<Seat>();
			if (add_priceView != null) {
				add_priceView.removeAllViews();
			}
			totalPrice=0;
			if(OrderRegionActivity.selectedList.size()==0){
				add_priceView.setVisibility(View.GONE);
			}
			// 按区域名分组
			Hashtable<String, List<Seat>> ht=new Hashtable<String, List<Seat>>();
			for(int i=0;i<OrderRegionActivity.selectedList.size();i++){
				if(ht.containsKey(OrderRegionActivity.selectedList.get(i).kanTaiName)){
					ht.get(OrderRegionActivity.selectedList.get(i).kanTaiName).add(OrderRegionActivity.selectedList.get(i));
				}else{
					List<Seat> list=new ArrayList<Seat>();
					list.add(OrderRegionActivity.selectedList.get(i));
					ht.put(OrderRegionActivity.selectedList.get(i).kanTaiName,list);
				}
			}
			Enumeration<String> keys=ht.keys();
			while(keys.hasMoreElements()){
				String key=keys.nextElement();
				List<Seat> list=ht.get(key);
				RelativeLayout relativeLayout=  (RelativeLayout) getLayoutInflater().inflate(
						R.layout.selected_item, null);
				relativeLayout.setVisibility(View.VISIBLE);
				add_priceView.addView(relativeLayout);
				// 选择的区域名
				TextView regionNametextView = (TextView) relativeLayout
						.findViewById(R.id.regionNametextView);
				regionNametextView.setText(key);

				long tempLong=0;
				for (int i = 0; i < list.size(); i++) {
					Seat d = list.get(i);

					// 套票座位一起显示，共用同一组ID
					if (d.combineTaoPiaoId != 0) {
						seats.clear();
						if (!ids.contains(d.combineTaoPiaoId)) {
							ArrayList<Long> seatIds;
							if (tempLong != d.combineTaoPiaoId) {
								tempLong = d.combineTaoPiaoId;
							}
							seats.add(d);
							for (int j = i + 1; j < list.size(); j++) {
								Seat ds = list.get(j);
								if (tempLong == ds.combineTaoPiaoId) {
									seats.add(ds);
								}
							}
							ids.add(d.combineTaoPiaoId);
							// One list object is given to every row of the group and keeps
							// filling, so by the end each row holds all the group's ids and
							// closing any of them removes the whole group.
							seatIds = new ArrayList<Long>();
							for (int n = 0; n < seats.size(); n++) {
								Seat s = seats.get(n);
								seatIds.add(s.id);
								totalPrice+=s.seatValue;//总价格
								View v = setSeatView(s, seatIds);
								((LinearLayout)relativeLayout.findViewById(R.id.seatInfo)).addView(v);
							}
						}
					} else {

						View v = setSeatView(d, null);
						((LinearLayout)relativeLayout.findViewById(R.id.seatInfo)).addView(v);
						totalPrice+=d.seatValue;
					}
				}
			}
			// totalPrice is a float, so 360 shows as "360.0" here.
			total_price.setText(totalPrice+"");
			total_sum.setText(TextFormatUtil.getTextFormat(OrderSeatActivity.this,R.string.damai_seat_a_toast, OrderRegionActivity.selectedList.size()));
			add_priceView.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one row for a selected seat: price colour swatch, row and seat number, floor name and
	 * price. With a non-null ids list, the close button removes all those seats; otherwise it
	 * removes only this seat.
	 */
	public View setSeatView(final Seat s, ArrayList<Long> ids) {
		RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.selected_item_seatinfo, null);
		ImageView priceColor = (ImageView) relativeLayout
				.findViewById(R.id.priceColor);
		TextView paiHaoTextView = (TextView) relativeLayout
				.findViewById(R.id.paihao_text);
		TextView qu = (TextView) relativeLayout.findViewById(R.id.quhao_text);
		TextView price = (TextView) relativeLayout
				.findViewById(R.id.seatPriceValue);
		ImageView iv = (ImageView) relativeLayout.findViewById(R.id.ivClose);
		ImageView line_image = (ImageView) relativeLayout.findViewById(R.id.line_image);


		// Looks up the seat's colour by price level in priceColorHt, which the map data must
		// already have set.
		int priceColor1 = Color.parseColor("#"+ priceColorHt.get(s.priceLevel).priceColor);

		Bitmap bitmap=mChooseSeatImageTools.getBitmapByColor(priceColor1,"seat");
		priceColor.setBackgroundDrawable(new BitmapDrawable(bitmap));

		String paiHao = "";
		// The row part is only shown when rowNumber has text; the seat number part is always
		// shown.
		if (s.rowNumber != null && !s.rowNumber.trim().equals("")) {
			paiHao = paiHao + s.rowNumber+TextFormatUtil.getTextFormat(this,R.string.damai_cinemaseat_row);
		}
		paiHaoTextView.setText(paiHao + s.seatNumber+TextFormatUtil.getTextFormat(this,R.string.damai_cinemaseat_number));
		qu.setText(s.louName != null && !s.louName.trim().equals("") ? s.louName+"" : "");
		price.setText(String.valueOf(s.seatValue));

		if (ids != null) {
			iv.setTag(ids);
		}

		relativeLayout.findViewById(R.id.ivClose).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tag is only set for package seats; each tagged id is removed from the
						// shared list and deselected on the map before one redraw.
						if (v.getTag() != null) {
							ArrayList<Long> ids1 = (ArrayList<Long>) v.getTag();
							for (int i = 0; i < ids1.size(); i++) {
								long id = ids1.get(i);
								for (int j = 0; j < OrderRegionActivity.selectedList.size(); j++) {
									Seat seat = OrderRegionActivity.selectedList.get(j);
									if (id == seat.id) {
										OrderRegionActivity.selectedList.remove(seat);
										break;
									}
								}
								seatView.removeSelect(id);
							}
							drawSelectedListView();
						} else {
							// Removes the same object that was drawn, not a match by id.
							OrderRegionActivity.selectedList.remove(s);
							seatView.removeSelect(s.id);
							drawSelectedListView();
						}

					}
				});

		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		return relativeLayout;
	}

	// 展开
	public void openPriceView() {
		add_priceView.setVisibility(View.VISIBLE);
		choose_arrow.setBackgroundResource(R.drawable.choose_seat_down);
	}

	// 收起
	public void closePriceView() {
		add_priceView.setVisibility(View.GONE);
		choose_arrow.setBackgroundResource(R.drawable.choose_seat_up);
	}

	/**
	 * Header action 4 closes the screen and 5 goes on to the order step.
	 */
	public void dealHeaderClick(int type) {
		if (type == 4) {
			finish();
		}
        else if (type == 5) {// 转确认订单页面
			gotoOrder();
		}
	}

	/**
	 * Requires at least as many picks as the listEntity counts add up to: with counts 2 and 1, two
	 * picks are refused with the shared hint toast. When enough are picked, the ids are joined
	 * with commas and sent with the order id and login key for validation.
	 */
	public void gotoOrder() {
		try {
			int totalSum=0;
			for(int i=0;i<OrderRegionActivity.listEntity.size();i++){
				totalSum+=OrderRegionActivity.listEntity.get(i).sum;
			}
			if(OrderRegionActivity.selectedList.size() < totalSum){
				toast(OrderRegionActivity.toastString);
				return;
			}

			StringBuffer buffer = new StringBuffer();
			if (OrderRegionActivity.selectedList.size() > 0) {
				for (int i = 0; i < OrderRegionActivity.selectedList.size(); i++) {
					buffer.append(","
							+ OrderRegionActivity.selectedList.get(i).id);
				}
				// Every id is written with a leading comma, so ",11,12" becomes "11,12" once the
				// first character is dropped.
				seatids = buffer.toString().substring(1);
				startProgressDialog();//开始进度条
				LogUtil.i("aa","startProgressDialog");
				SeatNetGetData.GetOrderInvalidSeat(seatids,OrderRegionActivity.orderId+"",DamaiShareperfence.getLoginKey(),
						context,handerInvalidSeat);
			} else {
				toast(TextFormatUtil.getTextFormat(OrderSeatActivity.this,R.string.damai_seat_please_toast));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A child screen that finished with 1000 ends this screen too, passing the same result up.
		if(resultCode==1000){//该界面完成任务
			setResult(1000);
			finish();
		}
	}


}
