/*
 * Shows the venue region map and price legend for one performance session, but only after the user
 * is logged in and, when the project asks for it, has passed a question screen. onCreate calls
 * checkLogin. That either opens the login screen (request 10) or calls CheckAnswer, which may open
 * the answer screen (request 20). onActivityResult picks the chain back up, and initView runs only
 * when a gate reports success. initView and init read the session list from the launching Intent,
 * choose the first session and call refreshAfterSelect, which asks SeatNetGetData for region data
 * using dataParser and handler. On success the handler builds a RegionView from dataParser.rd,
 * fills the legend with up to four prices per row and puts the view in its container. Choosing
 * another session clears the shared selected-seat list and reloads.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.choose_seat.RegionData;
import cn.ixtanix.activity.choose_seat.RegionInfo;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.activity.choose_seat.SeatNetGetData;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.model.Project;
import cn.ixtanix.model.Session;
import cn.ixtanix.parser.RegionActivityNewParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.SingletonInner;
import cn.ixtanix.view.RegionView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own touch listener, so touches on the root layout reach onTouch, which passes them
 * on to the current regionView.
 */
public class RegionActivity extends BaseActivity implements View.OnTouchListener {
	/**
	 * Set from the chosen Session's sum in init and again on each session switch; being static, it
	 * keeps the last value beyond this instance.
	 */
	public static int performanceMaxSum;
	// 活动名称
	public static String projectName;
	private RegionInfo drawinfolist;
	private RegionView regionView;

	/**
	 * Copied from project.p.IsB2B2C in initView; refreshAfterSelect uses it to choose which
	 * SeatNetGetData call to make.
	 */
	private boolean bB2B2C = false;
	private ArrayList<SeatPrice> priceList;

	/** 加载动画 */
	private ProgressDialog progressDialog;

	private View layoutView;
	int screenWidth, screenHeight;
	private Project project;
	ChooseSeatImageTools mChooseSeatImageTools;
	// 状态栏高度
	private int statusBarHeight;
	private long performId;
	private int cityId;// 城市ID
	private String periodTime;
	ArrayList<Session> periodList;
	LinearLayout add_time_view;
	View show_time_view;
	ImageView time_icon;
	RelativeLayout show_timenum_view;
	RegionActivity context;
	TextView time_text;
	MyOnClickListener mMyOnClickListener;
	ArrayList<String> title;

	/**
	 * Static list taken from SingletonInner; it is cleared in initView, on a session switch and
	 * before the legend is rebuilt, and it is cleared and nulled in onDestroy.
	 */
	private static ArrayList<Seat> selectedList;

	private TranslateAnimation myAnimation_AlphaUp, myAnimation_AlphaDown;
	View priceTitleView;
	View titleView;
	ImageView titleArrow;
	View priceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regionactivity);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		context = this;
		mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);
		project = ProjectDetailActivity.project;
		LogUtil.e("a", "==============================" + ShareperfenceUtil.getLoginKey(this));
		if (checkLogin()) {
			initView();
		}
	}

	/**
	 * Returns true only when the stored login key is non-empty and CheckAnswer also returns true.
	 * An empty key opens LoginActivity under request 10 and returns false, and onActivityResult
	 * continues from there.
	 */
	public boolean checkLogin() {
		boolean isLogin = false;
		if (ShareperfenceUtil.getLoginKey(this).equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 10);
		} else {
			isLogin = CheckAnswer();
		}
		return isLogin;
	}

	/**
	 * When project.IsAnswer is set, opens AnswerQuestionActivity with project.p.i as "id" under
	 * request 20 and returns false, so initView waits for that result; otherwise it returns true
	 * at once.
	 */
	public boolean CheckAnswer() {
		// Any exception, such as project being null, leaves this false. In that case neither
		// initView nor the answer screen runs, and this screen is closed.
		boolean CheckAnswer = false;
		try {
			if (project.IsAnswer) {
				Intent intent = new Intent(this, AnswerQuestionActivity.class);
				intent.putExtra("id", project.p.i);
				startActivityForResult(intent, 20);
			} else {
				CheckAnswer = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		return CheckAnswer;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 1000 result from a child screen is passed up to this screen's caller; the check after
		// the request-code handling then closes this screen, even if initView has just run.
		if (resultCode == 1000) {
			setResult(1000);
		}
		// Request 10 is the login screen: on RESULT_OK the answer gate is checked next, and any
		// other result closes this screen.
		if (10 == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				if (CheckAnswer()) {
					initView();
				}
			} else {
				finish();
			}
		} else if (requestCode == 20) {
			if (resultCode == Activity.RESULT_OK) {
				initView();
			} else {
				finish();
			}
		}

		if (resultCode == 1000) {
			setResult(1000);
			finish();
		}
	}

	/**
	 * Reads ProjectDetailActivity.project again on every call. The status bar height must be
	 * measured and the selected list cleared before init starts a data request. Any exception,
	 * such as an empty period list in init, is caught here, and the screen is left partly set up.
	 */
	public void initView() {
		try {
			project = ProjectDetailActivity.project;
			LogUtil.e("a", "==========project============" + project);
			if (project != null && project.p != null)
				bB2B2C = project.p.IsB2B2C;
			layoutView = findViewById(R.id.regionRootView);
			onWindowFocusChanged();
			// 布局的点击事件
			layoutView.setOnTouchListener(this);
			SingletonInner.getInstance();
			selectedList = SingletonInner.getSelectedList();
			selectedList.clear();

			init();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Needs periodList, which init sets. Adds one row per session to add_time_view in list order
	 * and tags each row with its Session, so that MyOnClickListener can match row i to periodList
	 * entry i.
	 */
	public void initChooseView() {

		time_text = (TextView) findViewById(R.id.time_text);
		time_icon = (ImageView) findViewById(R.id.time_icon);
		show_time_view = findViewById(R.id.show_time_view);
		show_time_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// isShown tracks the session drop-down: it is open when isShown is true and closed
				// when it is false.
				isShown = !isShown;
				if (isShown) {
					show_timenum_view.setVisibility(View.VISIBLE);
					time_icon.setBackgroundResource(R.drawable.damai_down_pic);
				} else {
					show_timenum_view.setVisibility(View.GONE);
					time_icon.setBackgroundResource(R.drawable.damai_up_pic);
				}

			}
		});
		show_timenum_view = (RelativeLayout) findViewById(R.id.show_timenum_view);
		add_time_view = (LinearLayout) findViewById(R.id.add_time_view);
		show_timenum_view.setVisibility(View.VISIBLE);
		time_icon.setBackgroundResource(R.drawable.damai_down_pic);
		isShown = true;
		// Tapping the open overlay always closes the drop-down, whatever its state was.
		show_timenum_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isShown = false;
				show_timenum_view.setVisibility(View.GONE);
				time_icon.setBackgroundResource(R.drawable.damai_up_pic);
			}
		});
		mMyOnClickListener = new MyOnClickListener();
		for (int i = 0; i < periodList.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.region_choose_time_item, null);
			TextView name = (TextView) view.findViewById(R.id.time_text);
			ImageView icon = (ImageView) view.findViewById(R.id.time_icon);
			// Index 0 is the session whose id init put in performId, so its row gets the highlight
			// colour and the visible icon.
			if (i == 0) {
				time_text.setText(periodList.get(i).n);
				time_icon.setBackgroundResource(R.drawable.damai_up_pic);
				name.setTextColor(getResources().getColor(R.color.damai_red));
				icon.setVisibility(View.VISIBLE);

			} else {
				name.setTextColor(getResources().getColor(R.color.text_color_34));
				icon.setVisibility(View.GONE);
			}
			name.setText(periodList.get(i).n);
			view.setTag(periodList.get(i));
			view.setOnClickListener(mMyOnClickListener);
			add_time_view.addView(view);
		}
		// With only one session there is nothing to choose, so the drop-down starts closed.
		if (periodList.size() == 1) {
			isShown = false;
			show_timenum_view.setVisibility(View.GONE);
			time_icon.setBackgroundResource(R.drawable.damai_up_pic);
		}

	}

	/**
	 * The null check on priceTitleView means only the first call binds views, animations and the
	 * click listener; later calls after each data load do nothing. The first arrow matches whether
	 * the legend is visible at that moment.
	 */
	public void setPriceViewListener() {
		if (priceTitleView == null) {
			priceTitleView = findViewById(R.id.price_list);
			titleView = findViewById(R.id.textviewpricetitle);
			priceView = findViewById(R.id.priceAndColor);
			titleArrow = (ImageView) findViewById(R.id.arrow_icon);
			if (priceView.getVisibility() == View.GONE) {
				titleArrow.setBackgroundResource(R.drawable.arrow_up);
			} else {
				titleArrow.setBackgroundResource(R.drawable.arrow_down);
			}
			/** 价格视图show动画 */
			myAnimation_AlphaUp = new TranslateAnimation(0, 0, 150, 0);
			// The show animation slides the panel up from 150px below its place over 200ms;
			// visibility is set when it starts, so the panel can be seen while it moves.
			myAnimation_AlphaUp.setDuration(200);
			myAnimation_AlphaUp.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					priceView.setVisibility(View.VISIBLE);
					titleArrow.setBackgroundResource(R.drawable.arrow_down);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});

			// The hide animation slides the panel 150px down and sets it to GONE only when it
			// ends, so the panel stays visible while it moves.
			myAnimation_AlphaDown = new TranslateAnimation(0, 0, 0, 150);
			myAnimation_AlphaDown.setDuration(200);
			myAnimation_AlphaDown.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					priceView.setVisibility(View.GONE);
					titleArrow.setBackgroundResource(R.drawable.arrow_up);
				}
			});
			titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// priceView's visibility decides which animation runs, while the animation
					// itself is played on the outer priceTitleView.
					if (priceView.getVisibility() == View.GONE) {
						priceTitleView.startAnimation(myAnimation_AlphaUp);
					} else {
						priceTitleView.startAnimation(myAnimation_AlphaDown);
					}
				}
			});
		}
	}

	/**
	 * Not the framework callback, because it takes no argument; initView calls it directly.
	 * frame.top of the decor view's visible frame is the status bar height.
	 */
	public void onWindowFocusChanged() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
	}

	@Override
	public void onResume() {
		super.onResume();
		isDownLoadRegionData = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		threadFlag = false;
		// Because the list is static, nulling it drops this screen's hold on it; the handler
		// checks for null before clearing, in case a reply arrives after this.
		if (selectedList != null) {
			selectedList.clear();
			selectedList = null;
		}
	}

	boolean isShown = true;
	/**
	 * The pattern "0.#" gives at most one decimal digit and drops a zero fraction: 180.0 is shown
	 * as "180", 180.5 as "180.5" and 0.5 as "0.5".
	 */
	private String style = "0.#";
	// 价格转化类
	private DecimalFormat df = new DecimalFormat();

	/**
	 * Does nothing when the Intent has no extras. Otherwise it sets type to 1, reads projectName,
	 * cityId (0 if missing) and periodList, and takes performId and performanceMaxSum from the
	 * first session. An empty or missing periodList throws here, and initView catches it. The data
	 * request is sent before the session list is built.
	 */
	public void init() {
		df.applyPattern(style);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.type = 1;
			projectName = extras.getString("projectName");
			cityId = extras.getInt("cityId", 0);
			((TextView) layoutView.findViewById(R.id.tv_header_title)).setText("选择区域");
			periodList = extras.getParcelableArrayList("periodList");
			performId = periodList.get(0).i;
			LogUtil.e("a", "======================performId:" + performId);
			performanceMaxSum = periodList.get(0).sum;
			layoutView.findViewById(R.id.ll_header_left).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			refreshAfterSelect();
			initChooseView();
		}
	}

	private boolean isDownLoadRegionData = true;
	private boolean threadFlag = true;
	private long downtime;

	/**
	 * Shows the progress dialog, then sends city id, performance id and login key as strings. The
	 * B2B2C path uses its own endpoint and sets type to 3. The reply arrives at handler, and the
	 * parsed result is left in dataParser.
	 */
	private void refreshAfterSelect() {
		startProgressDialog();
		LogUtil.e("a", "========================bB2B2C:  " + bB2B2C + "    cityid:  " + cityId + "    pfId:  " + performId);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityid", "" + cityId);
		map.put("pfId", "" + performId);
		map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		if (bB2B2C) {
			type = 3;
			SeatNetGetData.getRegionB2B2cDataV1(map, dataParser, handler);
		} else {
			SeatNetGetData.getRegionDataV1(map, dataParser, handler);
		}

	}

	@Override
	public void dealHeaderClick(int type) {
		if (type == 4) {
			finish();
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Every message closes the progress dialog first. what == 100 means dataParser.rd has been
	 * filled; any other value only shows a toast.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			LogUtil.e("a", "===================handler==========bB2B2C:" + bB2B2C);
			try {
				stopProgressDialog();
				switch (msg.what) {
				case 100:
					RegionData rd = dataParser.rd;
					RegionInfo regionInfo = rd.ri;
					// City and performance ids are copied into the RegionInfo before the
					// RegionView is built from it.
					regionInfo.cityId = cityId;
					regionInfo.performanceId = performId;
					regionView = new RegionView(context, regionInfo);
					LogUtil.e("a", "===================rd.bitmap==========bB2B2C:" + bB2B2C);
					LogUtil.e("a", "===================rd.bitmap==========rd:" + rd + "===rd.bitmap:" + rd.bitmap);
					LogUtil.e("a", "===================rd.bitmap==========screenWidth:" + screenWidth);
					// Both branches do the same thing: they use the parsed bitmap when there is
					// one and otherwise decode the drawableempty_100 resource.
					if (bB2B2C) {
						if (rd.bitmap != null) {
							regionView.setImageBitmap(rd.bitmap);
						} else {
							Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drawableempty_100);
							regionView.setImageBitmap(bitmap);
						}
					} else {
						if (rd.bitmap != null) {
							regionView.setImageBitmap(rd.bitmap);
						} else {
							Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drawableempty_100);

							LogUtil.e("a", "================2222=============screenWidth::" + bitmap.getWidth() + "       screenHeight:" + bitmap.getHeight());
							regionView.setImageBitmap(bitmap);
						}
					}
					regionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					rd.regionView = regionView;
					ArrayList<SeatPrice> priceList = rd.seatPriceList;
					// 判断区域是否卖完
					if (msg.arg1 == 2) {// 全部售完

					} else {// 有票销售

						try {

							// 价格列表
							if (selectedList != null) {
								selectedList.clear();
							}

							// The legend is emptied before it is filled again, so that switching
							// sessions replaces the rows instead of adding to them.
							LinearLayout llPriceAndColor = (LinearLayout) findViewById(R.id.priceAndColor);
							if (llPriceAndColor.getChildCount() > 0) {
								llPriceAndColor.removeAllViews();
							}
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

							// 每行最多显示4个价格
							for (int i = 0; i < priceList.size(); i = i + 4) {
								LinearLayout llPriceListItem = (LinearLayout) getLayoutInflater().inflate(R.layout.region_price_list2, null);
								SeatPrice price = null;
								if (i < priceList.size()) {
									price = priceList.get(i);
									TextView priceColorTextView1 = (TextView) llPriceListItem.findViewById(R.id.price_color1);
									TextView priceValuetTextView1 = (TextView) llPriceListItem.findViewById(R.id.price_value1);
									priceValuetTextView1.setText(df.format(price.priceValue));
									TextView price_value_danwei1 = (TextView) llPriceListItem.findViewById(R.id.price_value_danwei1);
									// For the student-ticket price level the unit label changes to
									// the student suffix; other levels keep the label from the
									// layout.
									if ("学生票".equals(price.priceLevelName)) {
										price_value_danwei1.setText("元-学生票");
									}
									// priceColor is a hex string without '#', so one is added for
									// Color.parseColor. A value that can't be parsed throws to the
									// inner catch, which stops the rest of the legend and the
									// placing of the region view.
									Bitmap bitmap1 = mChooseSeatImageTools.getBitmapByColor(Color.parseColor("#" + price.priceColor), "seat");
									priceColorTextView1.setBackgroundDrawable(new BitmapDrawable(bitmap1));
								}

								if (i + 1 < priceList.size()) {
									// Slots 2 to 4 are made visible only when a price exists for
									// them; slots 2 and 3 also show the divider that goes with
									// them.
									llPriceListItem.findViewById(R.id.pricelist_layout2).setVisibility(View.VISIBLE);

									llPriceListItem.findViewById(R.id.line2).setVisibility(View.VISIBLE);

									SeatPrice price2 = priceList.get(i + 1);
									TextView priceColorTextView2 = (TextView) llPriceListItem.findViewById(R.id.price_color2);
									TextView priceValuetTextView2 = (TextView) llPriceListItem.findViewById(R.id.price_value2);
									priceValuetTextView2.setText(df.format(price2.priceValue));
									TextView price_value_danwei2 = (TextView) llPriceListItem.findViewById(R.id.price_value_danwei2);
									if ("学生票".equals(price2.priceLevelName)) {
										price_value_danwei2.setText("元-学生票");
									}
									Bitmap bitmap2 = mChooseSeatImageTools.getBitmapByColor(Color.parseColor("#" + price2.priceColor), "seat");
									priceColorTextView2.setBackgroundDrawable(new BitmapDrawable(bitmap2));
								}

								if (i + 2 < priceList.size()) {
									llPriceListItem.findViewById(R.id.pricelist_layout3).setVisibility(View.VISIBLE);

									llPriceListItem.findViewById(R.id.line3).setVisibility(View.VISIBLE);

									SeatPrice price3 = priceList.get(i + 2);
									TextView priceColorTextView3 = (TextView) llPriceListItem.findViewById(R.id.price_color3);
									TextView priceValuetTextView3 = (TextView) llPriceListItem.findViewById(R.id.price_value3);
									priceValuetTextView3.setText(df.format(price3.priceValue));
									TextView price_value_danwei3 = (TextView) llPriceListItem.findViewById(R.id.price_value_danwei3);

									if ("学生票".equals(price3.priceLevelName)) {
										price_value_danwei3.setText("元-学生票");
									}
									Bitmap bitmap3 = mChooseSeatImageTools.getBitmapByColor(Color.parseColor("#" + price3.priceColor), "seat");
									priceColorTextView3.setBackgroundDrawable(new BitmapDrawable(bitmap3));
								}

								if (i + 3 < priceList.size()) {
									llPriceListItem.findViewById(R.id.pricelist_layout4).setVisibility(View.VISIBLE);
									SeatPrice price4 = priceList.get(i + 3);
									TextView priceColorTextView4 = (TextView) llPriceListItem.findViewById(R.id.price_color4);
									TextView priceValuetTextView4 = (TextView) llPriceListItem.findViewById(R.id.price_value4);
									priceValuetTextView4.setText(df.format(price4.priceValue));
									TextView price_value_danwei4 = (TextView) llPriceListItem.findViewById(R.id.price_value_danwei4);
									if ("学生票".equals(price4.priceLevelName)) {
										price_value_danwei4.setText("元-学生票");
									}
									Bitmap bitmap4 = mChooseSeatImageTools.getBitmapByColor(Color.parseColor("#" + price4.priceColor), "seat");
									priceColorTextView4.setBackgroundDrawable(new BitmapDrawable(bitmap4));
								}
								llPriceListItem.setLayoutParams(lp);
								llPriceAndColor.addView(llPriceListItem);
							}
							// Called after the legend is built; only the first load binds the
							// toggle.
							setPriceViewListener();
							RelativeLayout regionContainer = (RelativeLayout) findViewById(R.id.rlRegionView);
							if (regionContainer.getChildCount() > 0) {
								regionContainer.removeAllViews();
							}
							// Sizes the region view to the container's current width and height,
							// after removing any region view from an earlier load.
							regionView.setLayoutParams(new ViewGroup.LayoutParams(regionContainer.getWidth(), regionContainer.getHeight()));
							regionContainer.addView(regionView);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					break;
				default:
					toast();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Touch state: where the last press went down, timestamps of two presses in a row for
	 * double-tap detection, and a flag for the end of a two-finger gesture.
	 */
	private float clickx = 0, clicky = 0;
	private long firtick = 0, sectick = 0, distance = 0;
	private boolean isTwoFinger = false;// 多点触控，确保点击后恢复到一个点时，不触发onTouch事件

	/**
	 * Always consumes the event. Each event first calls regionView.init(); before the first load
	 * regionView is null, and the empty catch swallows the exception that follows.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			regionView.init();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downtime = System.currentTimeMillis();
				clickx = event.getX();
				clicky = event.getY();
				// Example: a press at 1000ms sets firtick; a second press at 1150ms gives a
				// distance of 150, under 200, so both ticks reset, clicknum goes up and the event
				// returns before invalidate. A second press at 1300ms instead becomes the new
				// first tap.
				if (firtick == 0) {
					firtick = System.currentTimeMillis();
				} else {
					if (sectick == 0) {
						sectick = System.currentTimeMillis();
						distance = sectick - firtick;
						if (distance > 0 && distance < 200) {
							firtick = sectick = 0;
							clicknum++;
							return true;
						} else {
							firtick = System.currentTimeMillis();
							sectick = 0;
						}
					}
				}
			}
			// getAction() includes the pointer index, so these two constants match the first or
			// the second pointer being lifted. When that leaves a two-pointer event, the flag
			// makes the next ACTION_UP return early.
			if (event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {// 多点触控时有手指抬起
				regionView.keyup();
				if (event.getPointerCount() == 2) {
					isTwoFinger = true;
					return true;
				}

			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				regionView.keyup();
				if (isTwoFinger) {
					isTwoFinger = false;
					return true;
				}
				// A tap counts as a release within 50px of the press on each axis, held for more
				// than 20ms; it resets the double-tap count.
				if (Math.abs(clickx - event.getX()) < 50 && Math.abs(clicky - event.getY()) < 50 && System.currentTimeMillis() - downtime > 20) {
					if (clicknum != 0)
						clicknum = 0;
				}
			}
			regionView.invalidate();
		} catch (Exception e) {

		}
		return true;
	}

	/**
	 * Always closes the drop-down. It reloads only when the tapped Session has a different id from
	 * performId. Rows are highlighted by object identity, which works because each tag is the same
	 * object as the matching periodList entry.
	 */
	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Session s = (Session) v.getTag();
			isShown = false;
			show_timenum_view.setVisibility(View.GONE);
			time_icon.setBackgroundResource(R.drawable.damai_up_pic);
			if (s.i != performId) {
				for (int i = 0; i < periodList.size(); i++) {
					View view = add_time_view.getChildAt(i);
					TextView name = (TextView) view.findViewById(R.id.time_text);
					ImageView icon = (ImageView) view.findViewById(R.id.time_icon);
					if (s == periodList.get(i)) {
						name.setTextColor(getResources().getColor(R.color.damai_red));
						icon.setVisibility(View.VISIBLE);

					} else {
						name.setTextColor(getResources().getColor(R.color.text_color_34));
						icon.setVisibility(View.GONE);
					}

				}
				time_text.setText(s.n);
				// performId must be updated before refreshAfterSelect, because that method reads
				// it into the request.
				performId = s.i;
				performanceMaxSum = s.sum;
				Log.i("aa", "performanceMaxSum" + performanceMaxSum);
				SingletonInner.getInstance();
				selectedList = SingletonInner.getSelectedList();
				selectedList.clear();
				refreshAfterSelect();
			}
		}

	}

	/**
	 * Counts the double taps onTouch detects; a single tap resets it to zero.
	 */
	private int clicknum = 0;

	/**
	 * The same parser instance is passed to every SeatNetGetData request, and the handler reads
	 * its rd field.
	 */
	RegionActivityNewParser dataParser = new RegionActivityNewParser();
}
