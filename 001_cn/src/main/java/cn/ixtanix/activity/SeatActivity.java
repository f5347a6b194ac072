/*
 * Drives the seat-picking screen for one stand: it downloads the seat map and price legend, draws
 * them, keeps the picked seats in a list held by SingletonInner, and sends the joined seat ids to
 * the order-confirmation screen. There are two data paths, chosen by the isbbc extra. When it is
 * false, SeatNetGetData replies through handlers: first the map, then its states. When it is true,
 * DMHttpConnection fills a SeatActivityNewParser and calls getNetFinish with a request id. A
 * background thread refreshes seat states every 5 seconds. The seatestate table maps seat id to
 * state code and is updated on every refresh; picked seats whose state changes are dropped.
 */
package cn.ixtanix.activity;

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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.choose_seat.RegionSeatInfo;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.activity.choose_seat.SeatData;
import cn.ixtanix.activity.choose_seat.SeatInfo;
import cn.ixtanix.activity.choose_seat.SeatNetGetData;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import cn.ixtanix.activity.choose_seat.SeatState;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.callback.HttpCallTicketBack;
import cn.ixtanix.parser.SeatActivityNewParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.SingletonInner;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.view.BaseDialog;
import cn.ixtanix.view.SeatView;
import cn.ixtanix.view.TouchView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SeatActivity extends BaseActivity implements HttpCallTicketBack.DataCallBack
{

	ChooseSeatImageTools mChooseSeatImageTools;
	/**选座数据ht*/
	private Hashtable<Long,SeatPrice> priceColorHt;
	
	LinearLayout add_priceView;
	Context context;

	/**
	 * Picked seats, taken from SingletonInner in the instance initializer below, which runs before
	 * onCreate; setSeatActiveData marks map seats already in this list as selected.
	 */
	private ArrayList<Seat> selectedList;
	{
		SingletonInner.getInstance();
		selectedList = SingletonInner.getSelectedList();
	}
	private int cityid;

	private long changCiId;
	private long kanTaiId;
	private String kanTaiName;
	/** 是否需要清理选中数据，true：表示需要 */
	private boolean isClearSelectedData = false;
	/** 是不是选座画面加载后onResume 方法后的第一次执行 */
	private boolean isFirstLoad = true;

	private String seatids;
	private String style = "0.#";
	/**
	 * Formats legend prices with the "0.#" pattern applied in init, so 180.0 shows as "180" and
	 * 99.5 as "99.5".
	 */
	private DecimalFormat df = new DecimalFormat();
	/**
	 * Keeps the poll loop running; onDestroy clears it, and the thread then exits after its
	 * current 5 second sleep.
	 */
	private boolean threadFlag = true;
	private Thread pollThread;
	/** 当前时间内是否需要下载 座位状态数据，true：表示需要 */
	private boolean isDownLoadSeatStateData = true;

	public int currentScale;// 当前的缩放比率

	public boolean flag = true;
	LinearLayout selected_seat_layout;
	private boolean isShowMenu = true;// 是否显示menu
	Button gotoOrder;
	/**
	 * Seat id to state code, filled from the initial map and from every refresh, and handed to
	 * SeatView when it is built.
	 */
	private Hashtable<Long, Short> seatestate = new Hashtable<Long, Short>();
	private int selecttype = 0;
	private SeatView seatView;
	private TouchView tView;
	View showPriceView;

	TextView total_price, total_sum;
	ImageView choose_arrow;

	/** 选座列表获取 handle */
	private Handler handerSeatActiveData = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// The code 100 marks a successful download; any other code only shows a toast and
				// does not request seat states.
				if (msg.what != 100) {
					toast();
				} else {
					if (msg != null) {
						SeatData resultData = (SeatData) msg.obj;
						setSeatActiveData(resultData);
						// 获取座位状态
						SeatNetGetData.getSeatState(cityid, changCiId, kanTaiId, context, handlerSeatState);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/** 无效座位校验 handle */
	private Handler handerInvalidSeat = new Handler() {
		public void handleMessage(Message msg) {
			try {
				stopProgressDialog();
				if (msg.what != 100) {
					toast();
				} else {
					if (msg.obj != null) {
						// 判断座位是否有效

						boolean isCanceled = false;
						// msg.obj holds the ids from the submitted list that can no longer be
						// booked; an empty list means every seat is still free.
						ArrayList<Long> jObj = (ArrayList<Long>) msg.obj;
						if (jObj.size() > 0) {
							for (int i = 0; i < jObj.size(); i++) {
								long seatId = jObj.get(i);
								// Writes state 4 for the id so SeatView draws it with that state
								// after the invalidate below.
								seatestate.put(seatId, (short) 4);

								for (int j = 0; j < selectedList.size(); j++) {
									Seat s = selectedList.get(j);
									if (seatId == s.id) {
										// Removes only the first picked seat with this id; the
										// break keeps the loop from reading the list after it has
										// shrunk.
										selectedList.remove(s);
										seatView.removeSelect(s.id);
										isCanceled = true;
										break;
									}
								}

							}
							// A non-empty reply never opens the order screen, even if none of its
							// ids were picked, so the user has to submit again.
							if (isCanceled) {
								drawSelectedListView();
								toast("您所选择的座位存在已被人购买的，请重新选择其它!");
							}
							// 绘图 刷新
							if (seatView != null)
								seatView.invalidate();
						} else {// 如果没有座位被预订，继续后面的操作

							goToConfirmOrder();

						}

					}
				}
			} catch (Exception e) {
			}
		}

	};

	/**
	 * Reports the event, then opens the confirm screen with request code 2000; onActivityResult
	 * closes this screen when that screen returns 1000.
	 */
	private void goToConfirmOrder() {
		// 统计预订确认事件
		placeOrderNext(cityid, seatids);

		// 如果没有座位被预订，继续后面的操作
		Intent intent = new Intent(this, OrderConfirmChooseSeatActivity.class);
		intent.putExtra("isbbc", isbbc);
		intent.putExtra("cityid", cityid);
		intent.putExtra("seat_ids", seatids);// 需要把参数传递过去
		startActivityForResult(intent, 2000);
	}

	/** 座位状态下载 handle */
	private Handler handlerSeatState = new Handler() {
		public void handleMessage(Message msg) {
			try {
				stopProgressDialog();
				if (msg.what == 100) {
					SeatState resultData = (SeatState) msg.obj;
					// Only successful state downloads are applied; any failure is silently ignored
					// until the next poll.
					setSeatState(resultData);

				}
			} catch (Exception e) {
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		
		setView(R.layout.seatactivity, 1);
		setTitle("选择座位");
		// context and view must be set before init, because init looks up widgets through view and
		// passes context to the network calls.
		context = this;
		//这里得到一个实例
		mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);
		onWindowFocusChanged();
		view = findViewById(R.id.rootView);
		view.findViewById(R.id.btnBack).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SeatActivity.this.finish();
			}
		});
		init();
		
	}

	private View view;
	/**
	 * 构造选座界面内容 座位 S 判断此座位是否在选择列表内，如果存在，需要变成可变成可以删除的操作位置 在选择范围内的座位显示为可删除，即主体是购买图标，右上角的图标可删除 L
	 * 用户保存选择的座位列表 每次到此画面，都将从新加载S 每次选择过的座位都加入此列表内，如果这个座位正好在所在的界面显示，就删除该座位 即点击可将选中列表和画面上的座位都将删除该座位
	 * 当点击提交订单的时候，提交此列表内的座位。
	 */
	public void setSeatActiveData(SeatData result) {
		LogUtil.e("a", "===============================result=========================");
		ArrayList<SeatPrice> cuPriceList = result.seatPriceList;
		SeatState seatState = result.seatState;
		priceColorHt = result.priceColorHt;
		RegionSeatInfo rseatlist = result.regionSeatInfo;
	
		RelativeLayout viewLLL = (RelativeLayout) view.findViewById(R.id.seatRootView);
		tView = (TouchView)findViewById(R.id.touchImageView);

		int i;
		// Loads the initial states into seatestate before SeatView is built, because the
		// constructor receives that table.
		for (i = 0; i < seatState.seatInfo.size(); i++) {
			SeatInfo s = seatState.seatInfo.get(i);
			seatestate.put(s.seatId, s.seatState);
		}

		seatView = new SeatView(this, this, cuPriceList, seatestate, kanTaiName);

		seatView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		

		if (rseatlist != null) {

			i = 0;
			// Marks each map seat whose id is already in selectedList, so seats picked earlier
			// appear selected once Add draws them.
			for (int count = rseatlist.seatList.size(); i < count; i++) {
				Seat seat = rseatlist.seatList.get(i);
				if (selectedList != null) {
					for (int j = 0; j < selectedList.size(); j++) {
						Seat selectedSeat = selectedList.get(j);
						if (seat.id == selectedSeat.id) {
							seat.isSelected = true;
							break;
						}
					}
				}
			}

			// seatView is still added to the layout when rseatlist is null, just without any
			// seats.
			seatView.Add(rseatlist);// 这里绘图

		}

		viewLLL.addView(seatView);

		// The legend is built after the view is attached, and the picked-seat panel is then
		// rebuilt with the current totals.
		addPriceAndColorView(cuPriceList);

		drawSelectedListView();

	}
	
	
	public void setSeatState(SeatState resultData) {

		boolean isUpdate = false;
		try {

			// Overwrites state entries by seat id; seats missing from resultData keep the state
			// they had.
			for (int i = 0; i < resultData.seatInfo.size(); i++) {
				SeatInfo s = resultData.seatInfo.get(i);
				seatestate.put(s.seatId, s.seatState);
			}

			if (selectedList != null) {

				// Uses the iterator's remove so picked seats can be dropped while the list is
				// being walked.
				Iterator<Seat> iter = selectedList.iterator();
				while (iter.hasNext()) {
					Seat s = iter.next();
					// 需要判断当前预购的座位是否还能继续预定
					Short st = seatestate.get(s.id);
					if (st != null) {
						// A picked seat is kept only while its state is 2 or while it has no entry
						// in seatestate; any other code drops it.
						if (st != 2) {
							// 当购买座位的状态不为2,则删除此订单
							isUpdate = true;

							iter.remove();
							seatView.removeSelect(s.id);
						}
					}
				}

				// One dialog is shown per refresh that dropped seats, after the panel is redrawn;
				// both buttons only dismiss it.
				if (isUpdate) {
					drawSelectedListView();
					final BaseDialog baseDialog = new BaseDialog(SeatActivity.this);
					baseDialog.setOnDialogClickListener(new BaseDialog.OnBaseDialogClickListener() {

						@Override
						public void onOk() {
							baseDialog.dismiss();
						}

						@Override
						public void onCancel() {
							baseDialog.dismiss();
						}
					});
					baseDialog.show();
				}
				// 绘图 刷新
				if (seatView != null)
					seatView.invalidate();
			}

		} catch (Exception e) {
		}

	}




	/**
	 * 统计事件
	 */
	public void placeOrderNext(int priceId, String seatids)
	{
		Map<String, String> lMap = new HashMap<String, String>();
		// The priceId argument is not read; the event carries the field cityid and the joined seat
		// id string under the name SeatPlaceOrderNext.
		lMap.put("cityid", String.valueOf(cityid));
		lMap.put("seatids", String.valueOf(seatids));
		WdmUtils.projecDaMaiEvent(this, "SeatPlaceOrderNext", lMap);
	}
	/**
	 * Builds the legend in rows of four, starting a new horizontal row whenever i % 4 == 0; six
	 * prices give one row of four and one row of two.
	 */
	public void addPriceAndColorView(ArrayList<SeatPrice> cuPriceList) {
		/** 价格颜色图示 */
		LinearLayout llPriceAndColor = (LinearLayout) view.findViewById(R.id.priceAndColor);
		llPriceAndColor.setOrientation(LinearLayout.VERTICAL);
		LinearLayout llPriceAndColor2 = null;
		for (int i = 0; i < cuPriceList.size(); i++) {
			if (i % 4 == 0) {
				llPriceAndColor2 = new LinearLayout(context);
				llPriceAndColor2.setOrientation(LinearLayout.HORIZONTAL);
				llPriceAndColor2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				llPriceAndColor.addView(llPriceAndColor2);

				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llPriceAndColor2.getLayoutParams();
				lp.bottomMargin = 5;
				llPriceAndColor2.setLayoutParams(lp);
			}
			SeatPrice price = cuPriceList.get(i);
			LinearLayout llPriceListItem = (LinearLayout) getLayoutInflater().inflate(R.layout.seat_price_list, null);
			ImageView tvPriceColor = (ImageView) llPriceListItem.findViewById(R.id.tvPriceColor);
			TextView tvPriceValue = (TextView) llPriceListItem.findViewById(R.id.tvPriceValue);
			// priceColor is hex without the leading '#', for example "FF0000" becomes "#FF0000";
			// Color.parseColor throws on a malformed value.
			tvPriceColor.setBackgroundColor(Color.parseColor("#" + price.priceColor));
			tvPriceValue.setText(df.format(price.priceValue));
			llPriceAndColor2.addView(llPriceListItem);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llPriceListItem.getLayoutParams();
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			lp.leftMargin = 5;
			lp.rightMargin = 5;
			llPriceListItem.setLayoutParams(lp);
		}

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the poll loop; a request already in flight can still reply to the handlers after
		// this point.
		threadFlag = false;
	}

	/**
	 * Returns true only when the picked-seat panel was open, closing it as a side effect.
	 */
	public boolean hideMenu() {
		Log.i("aa", "hideMenu");
		boolean hasShowMenu = false;
		if (add_priceView.getVisibility() == View.VISIBLE) {
			closePriceView();
			hasShowMenu = true;
		}
		return hasShowMenu;
	}

	public int initTop;// 记录初始化格位边界
	public int initLeft;
	public int initBottom;
	public int initRight;
	
	

	/**
	 * 获取界面边界数据
	 */
	public void onWindowFocusChanged() {

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

	}


	/** 增加选中座位 */
	public void addSelectedSeat(Seat s) {
		boolean isexSeat=false;
		try {
			
			// Compares by id, so a seat already in the list is not added twice; the kanTaiName
			// stamp is what drawSelectedListView groups on.
			for (int i = 0; i < selectedList.size(); i++) {
				if (selectedList.get(i).id == s.id) {
					isexSeat = true;
				}

			}
			if (!isexSeat) {
				s.kanTaiName = this.kanTaiName;
				selectedList.add(s);
			}

		} catch (Exception e) {
		}

	}

	/** 移除选中座位 */
	public void removeSelectedSeat(Seat s) {
		try {
			// Removes only the first entry with the same id and does nothing when there is no
			// match.
			for (int i = 0; i < selectedList.size(); i++) {
				if (selectedList.get(i).id == s.id) {
					selectedList.remove(selectedList.get(i));
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/** 初始化 使用选座界面按钮 */
	public void init() {
		
		try {	
			TextView projectName = (TextView) view.findViewById(R.id.projectName);
			projectName.setText("选择座位");
			df.applyPattern(style);

			Bundle bundle = getIntent().getExtras();
			// isbbc keeps its default of false unless the extra is present; the other extras are
			// read without a presence check.
			if (bundle.containsKey("isbbc")) {
				isbbc = bundle.getBoolean("isbbc");
			}
			cityid = bundle.getInt("cityid");
			changCiId = bundle.getLong("changCiId");
			kanTaiId = bundle.getLong("kanTaiId");
			kanTaiName = bundle.getString("kanTaiName");

			toast("您已进入“" + kanTaiName + "”!");
			TextView regionName = (TextView) view.findViewById(R.id.regionName);
			regionName.setText(kanTaiName);

			showPriceView = findViewById(R.id.show_price_view);// 在screen下面显示已选座位图标
			total_price = (TextView) findViewById(R.id.total_price);
			total_sum = (TextView) findViewById(R.id.total_num);
			gotoOrder = (Button) findViewById(R.id.confirm_order);
			add_priceView = (LinearLayout) findViewById(R.id.choosen_seat_view);// 选中座位列表view
			choose_arrow = (ImageView) findViewById(R.id.choose_arrow);

			total_price.setText("0");
			total_sum.setText("(0张)");

			// 事件
			eventListener();
			LogUtil.e("a", "=================isbbc:" + isbbc);
			// The isbbc path asks for map and states in one request (id 1002), while the other
			// path fetches the map and then the states in two calls.
			if(isbbc) {
				getSecurityTicketData(true,1002);
			}else {
				SeatNetGetData.getSeatActiveData(cityid, changCiId, kanTaiId, context, handerSeatActiveData);
			}
			
		} catch (Exception e) {

		}
		// The progress dialog is started on both paths and is stopped by whichever reply arrives
		// first.
		startProgressDialog();
		setTicketData();
	}

	/**
	 * 开启一个线程，每5秒再去重新获取一次剩下的座位
	 */
	public void setTicketData() {
		// Only one poller runs at a time; a call made while the thread is alive does nothing.
		if (pollThread != null && pollThread.isAlive()) {
			return;
		}
		pollThread = new Thread() {
			public void run() {
				LogUtil.e("a", "===============threadFlag=============" + threadFlag);
				while (threadFlag) {
					try {
						// Sleeps before the first fetch, so the first refresh comes 5 seconds
						// after start; onStop pauses fetching through isDownLoadSeatStateData
						// without ending the loop.
						Thread.sleep(5000);

						LogUtil.e("a", "===============isDownLoadSeatStateData=============" + isDownLoadSeatStateData);
						if (isDownLoadSeatStateData) {
							LogUtil.e("a", "===============isbbc=============" + isbbc);
							// The isbbc request is posted to b2bcHandler, which belongs to the
							// thread that built this activity, so getSecurityTicketData runs there
							// and not on the poll thread.
							if(isbbc) {
								b2bcHandler.sendEmptyMessage(1);
							}else {
								SeatNetGetData.getSeatState(cityid, changCiId, kanTaiId, context, handlerSeatState);
							}
							
						}

					} catch (Exception e) {
					}
				}
			}
		};
		pollThread.start();
	}

	Handler b2bcHandler = new Handler() {
		public void handleMessage(Message msg) {
			getSecurityTicketData(false,1003);

		}
	};
	HttpCallTicketBack httpCallTicketBack;

	boolean isbbc = false;


	SeatActivityNewParser mSeatActivityNewParser;
	private SeatActivityNewParser mFirstLoadParser;
	String param;

	/**
	 * B2BC上的订票
	 */
	public void getSecurityTicketData(boolean b,int httpId) {
		if(b) {
			startProgressDialog();
		}
		LogUtil.e("a", "===============cityid============="+cityid);
		LogUtil.e("a", "===============changCiId============="+changCiId);
		LogUtil.e("a", "===============kanTaiId============="+kanTaiId);
		String url = "http://mapi.ticketing.example/B2B2C/Seat/getSeatInfo.aspx";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityid", "" + cityid);
		map.put("pfId", "" + changCiId);
		map.put("standId", "" + kanTaiId);

		// The callback carries httpId back as typeID in getNetFinish, which is how the first load
		// (1002) and a poll (1003) are told apart.
		httpCallTicketBack = new HttpCallTicketBack(httpId,this);
		mSeatActivityNewParser = new SeatActivityNewParser();
		// Each call replaces mSeatActivityNewParser, so the first-load parser is also kept
		// separately; a poll started before the first reply cannot hide the map data.
		if (httpId == 1002) {
			mFirstLoadParser = mSeatActivityNewParser;
		}
		DMHttpConnection.getData(this, url, map, mSeatActivityNewParser, httpCallTicketBack);

	}

	@Override
	public void getNetFinish(int typeID) {

		stopProgressDialog();
		// A first load with no parsed result leaves the screen empty; polls will still update
		// seatestate.
		if (typeID == 1002) {
			if (mFirstLoadParser.resultData != null) {
				setSeatActiveData(mFirstLoadParser.resultData);
			}
		}else if(typeID == 1003) {
			stopProgressDialog();
			// Reads the latest parser, so the states come from whichever 1003 request was started
			// last.
			if (mSeatActivityNewParser.resultData != null) {
				SeatState seatState = mSeatActivityNewParser.resultData.seatState;
				if (seatState != null) {
					setSeatState(seatState);
				}
			}
			
		}

	}

	public void eventListener() {

		// 点击选中座位列表
		showPriceView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel toggles only when at least one seat is picked; with an empty list the
				// click does nothing.
				if (selectedList != null) {
					if (selectedList.size() > 0) {
						if (add_priceView.getVisibility() == View.VISIBLE) {
							closePriceView();
						} else {
							openPriceView();
						}
					}
				}
			}
		});

		gotoOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// 需要把选的座位转成 seat_ids
					StringBuffer sb = new StringBuffer();
					// Joins the ids with a leading comma and removes it: ids 11 and 12 give
					// ",11,12" and then "11,12".
					if (selectedList.size() > 0) {
						for (int i = 0; i < selectedList.size(); i++) {
							long id = selectedList.get(i).id;
							sb.append("," + id);
						}
						seatids = sb.toString().substring(1);
						// 因为线程 对选座数据 进行在更新 所以这里点击提交的时候还需要验证一次
						if (isbbc) {
							// The isbbc path opens the confirm screen directly, while the other
							// path first checks the ids with GetInvalidSeat and continues in
							// handerInvalidSeat.
							goToConfirmOrder();
						} else {
							startProgressDialog();
							SeatNetGetData.GetInvalidSeat(seatids, cityid, context, handerInvalidSeat);
						}
					} else {
						toast("请选择座位!");
					}
				} catch (Exception e) {
				}
			}

		});
	}

	/** 显示 在onResume的时候 */
	private void showOnResume() {
		LogUtil.e("a", "===============showOnResume=============");
		try {
			// 刷新选中状态的座位，这里要做个判断，因为点删除 执行返回列表加载的时候有些不需要刷新数据
			if (isClearSelectedData) {
				isDownLoadSeatStateData = true;
				// 第一次远程数据加载 在 oncreat
				if (isFirstLoad) {
					// isFirstLoad is cleared in onStop as well, so a return after a stop goes to
					// the else branch.
					isFirstLoad = false;
				} else
				{
					// Clears the picks both in the view and in the list, and then redraws the
					// empty panel with zero totals.
					if (selectedList != null) {
						for (int i = 0; i < selectedList.size(); i++) {
							Seat s = selectedList.get(i);
							seatView.removeSelect(s.id);// 这里需要把selected状态的座位去掉
						}
					}
					if (selectedList != null) {
						Log.i("aa", "clearall");
						selectedList.clear();
					}

					drawSelectedListView();
					// This starts the polling thread again only if it is no longer running.
					setTicketData();
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Marks the screen so the next onResume clears the picks and resumes polling, and pauses
		// polling until then.
		isClearSelectedData = true;
		isFirstLoad = false;
		isDownLoadSeatStateData = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause runs before onStop, so only a pause that is followed by a stop leaves
		// isClearSelectedData true.
		isClearSelectedData = false;

	}

	@Override
	public void onResume() {
		super.onResume();
		showOnResume();

	}

	/**
	 * 绘制选中座位列表
	 */
	public void drawSelectedListView(){
		
		try {
			// Package ids already drawn; the list is shared by all area groups, so a package is
			// drawn only under the first area that reaches one of its seats.
			ArrayList<Integer> drawedCombineId = new ArrayList<Integer>();
			ArrayList<Seat> combineList = new ArrayList<Seat>();
			
			if (add_priceView != null) {
				add_priceView.removeAllViews();// 这里需要每次都clear 下ChoosenSeatView
			}
			
			// Totals are recomputed from scratch on every redraw, so removals never need a
			// subtraction.
			totalPrice = 0;
			// 如果当前选中集合中没有数据的时候，下面界面就隐藏起来。。。
			if (selectedList.size() == 0) {
				add_priceView.setVisibility(View.GONE);
			}
			
			// Groups the picked seats by their stamped kanTaiName; Hashtable order is not
			// insertion order, so area blocks may appear in any order.
			Hashtable<String, List<Seat>> areaGroup = new Hashtable<String, List<Seat>>();
			for (int i = 0; i < selectedList.size(); i++) {
				if (areaGroup.containsKey(selectedList.get(i).kanTaiName)) {
					areaGroup.get(selectedList.get(i).kanTaiName).add(selectedList.get(i));
				} else {
					List<Seat> seatlist = new ArrayList<Seat>();
					seatlist.add(selectedList.get(i));
					areaGroup.put(selectedList.get(i).kanTaiName, seatlist);
				}

			}

			Enumeration<String> e = areaGroup.keys();
			while (e.hasMoreElements()) {
				String key = e.nextElement();
				List<Seat> seatlist = areaGroup.get(key);

				RelativeLayout convertView = (RelativeLayout) getLayoutInflater().inflate(R.layout.selected_item, null);

				convertView.setVisibility(View.VISIBLE);
				// 场馆 text
				add_priceView.addView(convertView);

				TextView regionNametextView = (TextView) convertView.findViewById(R.id.regionNametextView);
				regionNametextView.setText(key);

				int tempCombineId = 0;
				for (int i = 0; i < seatlist.size(); i++) {
					Seat s = seatlist.get(i);
					
					// Seats with a nonzero combineTaoPiaoId form a package: the first seat met
					// draws every later seat with the same id in its area group and adds the price
					// once.
					if (s.combineTaoPiaoId != 0) {
						combineList.clear();
						if(drawedCombineId.contains((Integer)(s.combineTaoPiaoId)))
							continue;
						
						if(tempCombineId !=s.combineTaoPiaoId)
						{
							tempCombineId = s.combineTaoPiaoId;
						}
			
						
						combineList.add(s);
						
						
						// Example: seats A and B with package 7 and seat C with 0 give rows A, B
						// and C; the total is A's price plus C's, and B is skipped later because 7
						// is already in drawedCombineId.
						for(int j=i+1;j<seatlist.size();j++)
						{
							Seat ss = seatlist.get(j);
							
							if(tempCombineId==ss.combineTaoPiaoId)
							{
								combineList.add(ss);
							}
							
						}
						drawedCombineId.add(s.combineTaoPiaoId);
						
						// The same list object goes to every row of the package and keeps growing,
						// so once the loop ends each row's tag holds every id in the package.
						ArrayList<Long> list = new ArrayList<Long>();
						for (int k = 0; k < combineList.size(); k++) {
							s = combineList.get(k);
							list.add(s.id);

							View v = setSeatView(s, list);
							LinearLayout seatInfo = (LinearLayout) convertView.findViewById(R.id.seatInfo);
							seatInfo.addView(v);
						}
						// 套票只计一次价格
						s = combineList.get(0);
						totalPrice += s.seatValue;
						
					} else {

						// Single seats get no tag, so their close button removes only that seat.
						View v = setSeatView(s, null);
						LinearLayout seatInfo = (LinearLayout) convertView.findViewById(R.id.seatInfo);
						seatInfo.addView(v);
						totalPrice += s.seatValue;
					}

				}

			}


			// The total shows two decimals, so 280 becomes "280.00"; the count is the number of
			// seats, not packages.
			DecimalFormat fnum = new DecimalFormat("##0.00");
			String dd = fnum.format(totalPrice);
			total_price.setText(dd);
			total_sum.setText("(" + selectedList.size() + "张)");
			add_priceView.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	float totalPrice = 0;

	public View setSeatView(final  Seat s, ArrayList<Long> list)
	{
		RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(R.layout.selected_item_seatinfo, null);
		ImageView priceColor = (ImageView) ll.findViewById(R.id.priceColor);
		TextView paihao_text = (TextView) ll.findViewById(R.id.paihao_text);
		TextView quhao_text = (TextView) ll.findViewById(R.id.quhao_text);
		TextView seatPriceValue = (TextView) ll.findViewById(R.id.seatPriceValue);
		TextView seatPriceValuedanwei = (TextView) ll.findViewById(R.id.seatPriceValuedanwei);
		ImageView ivClose = (ImageView) ll.findViewById(R.id.ivClose);
		ImageView view = (ImageView) ll.findViewById(R.id.line_image);
		// 行 -> 排 列 -> 号

		int color = Color.parseColor("#" + priceColorHt.get(s.priceLevel).priceColor);
		Bitmap currentSeat = mChooseSeatImageTools.getBitmapByColor(color, "seat");
		priceColor.setBackgroundDrawable(new BitmapDrawable(currentSeat));

		// Shows the unit label only for the price level named "学生票".
		if("学生票".equals(priceColorHt.get(s.priceLevel).priceLevelName))
		{
			seatPriceValuedanwei.setVisibility(View.VISIBLE);
		}else
		{
			seatPriceValuedanwei.setVisibility(View.GONE);
		}
		String paihao = "";
		// "排" is added only for a non-blank row: row "3" with seat 12 gives "3排12号", and a blank
		// row gives "12号".
		if(s.rowNumber !=null)
		{
			if(!s.rowNumber.trim().equals(""))
			{
				paihao+=s.rowNumber+"排";
			}
		}
		
		paihao += s.seatNumber+"号";
		
		paihao_text.setText(paihao);

		String quhao = "";
		if(s.louName !=null)
		{
			if(!s.louName.trim().equals(""))
			{
				quhao+=s.louName;
			}
		}
		
		quhao_text.setText(quhao);
		seatPriceValue.setText("" + s.seatValue);
		if (list != null) {
			ivClose.setTag(list);
		}
		ll.findViewById(R.id.ivClose).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tagged button belongs to a package and removes every seat in it; the inner
				// break removes at most one list entry per id.
				if (v.getTag() != null) {
					ArrayList<Long> list = (ArrayList<Long>) v.getTag();

					for (int i = 0; i < list.size(); i++) {
						long seatId = list.get(i);
						for (int j = 0; j < selectedList.size(); j++) {
							Seat sSeat = selectedList.get(j);
							if (seatId == sSeat.id) {
								selectedList.remove(sSeat);
								break;
							}
						}
						seatView.removeSelect(seatId);

					}
					drawSelectedListView();

				} else {
					// Removes this exact Seat object from the list, then deselects its id in the
					// view and redraws the panel.
					selectedList.remove(s);
					seatView.removeSelect(s.id);
					drawSelectedListView();
				}

			}
		});

		LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(lp);

		return ll;

	}

	/**
	 * 打开已选座位详细信息
	 */
	public void openPriceView() {
		add_priceView.setVisibility(View.VISIBLE);
		choose_arrow.setBackgroundResource(R.drawable.choose_seat_down);
	}

	/**
	 * 关闭已选座位详细信息
	 */
	public void closePriceView() {
		add_priceView.setVisibility(View.GONE);
		choose_arrow.setBackgroundResource(R.drawable.choose_seat_up);

	}

	@Override
	public void dealHeaderClick(int type) {
		// Type 4 closes the screen; type 5 submits like the order button but always checks the
		// seats through GetInvalidSeat, even when isbbc is true.
		if (type == 4) {
			this.finish();
		} else if (type == 5) {
			
			try {
				// 需要把选的座位转成 seat_ids
				StringBuffer sb = new StringBuffer();
				if (selectedList.size() > 0) {
					for (int i = 0; i < selectedList.size(); i++) {
						long id = selectedList.get(i).id;
						sb.append("," + id);
					}
					seatids = sb.toString().substring(1);
					// 因为线程 对选座数据 进行在更新 所以这里点击提交的时候还需要验证一次
					startProgressDialog();
					SeatNetGetData.GetInvalidSeat(seatids, cityid, context, handerInvalidSeat);
				} else {
					toast("请选择座位!");
				}
			} catch (Exception e) {
			}
			
			
		}
	}




	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}


	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// A result of 1000 from the confirm screen is passed on to this screen's caller, and both
    	// screens close.
    	if(resultCode == 1000)
    	{
    		setResult(1000);
    		finish();
    	}
    	
    }
}
