/*
 * Shows one event's detail page: a banner image, title, participant count, a state-dependent
 * countdown and buttons, up to five comments, and an HTML body. onCreate builds the layout, reads
 * the "activityId" extra and wires listeners. onResume, pull-to-refresh and a finished countdown
 * all call init(), which requests the event data. A type-0 MyHttpCallBack then calls setBaseData,
 * which parses the times, cancels a countdown whose deadline changed, and calls setData to fill
 * the views. Countdown timers pile up in mcl (to end) and mcl1 (to start), with m and n indexing
 * the live one, and all of them are cancelled in onDestroy.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.model.ActivityComment;
import cn.ixtanix.model.ActivityInfo;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.model.MainEventContentListParser;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.JumpClassUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EventContentActivity extends BaseActivity {
	/**
	 * Set to true by every MyHttpCallBack constructor and checked before a type-0 callback applies
	 * cached data.
	 */
	private boolean readCashSuccess = false;
	private ActivityInfo Info;
	private List<ActivityComment> Commentlist;

	private MainEventContentListParser listParser;
	private PullToRefreshLayout pull_refresh_layout;
	private CommonScrollView scrollview;
	private View includeView;
	View pinglun_view;
	private RelativeLayout joinbutton;
	private RelativeLayout joinbutton_no;
	private RelativeLayout joinbutton_non;
	private ImageView iv_onebig;
	private LinearLayout kefu_List;
	private TextView participants;
	private TextView tv_title;
	private TextView tv_content;
	private View view;
	private Long activityId;
	public LinearLayout shijian;
	private View projmorekefu;
	private View gotokefu;
	private View no_tiwen_text;
	private View kefuView;
	private DisplayImageOptions options;
	WebView mWebView;
	View llButtons_top;
	public TextView hour;
	public TextView minute;
	public TextView second;
	public TextView day;
	private MyCount c;
	private MyCount c1;
	private ImageView marker;
	private CommonParser<AfterLoginObject> mSubmitParser;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView mImageView;
	/**
	 * Timers counting down to the end time (state 0). m indexes the one currently running; mcl1
	 * and n do the same for the start time (state 1).
	 */
	private ArrayList<MyCount> mcl = new ArrayList<MyCount>();
	private ArrayList<MyCount> mcl1 = new ArrayList<MyCount>();
	private int m = 0;
	private int n = 0;
	/**
	 * Last computed milliseconds until the end (diff) and until the start (diff1). setData checks
	 * them before cancelling the other list's timer.
	 */
	long diff = 0;
	long diff1 = 0;
	int kuan = 0;
	int oneHight = 0;
	/**
	 * Evaluated while kuan is still 0; onCreate recomputes it from the design width.
	 */
	int oneWidth = kuan - 24;
	/**
	 * Banner aspect ratio (height over width) used to derive oneHight.
	 */
	int oneimagehight = 324;
	int oneimagewidth = 694;
	Date d1 = null;
	Date d2 = null;
	/**
	 * End and start times for which a timer was last started; setData compares against them so a
	 * refresh returning the same time keeps the running countdown.
	 */
	Date d2s = null;
	Date d3 = null;
	Date d3s = null;
	String shareImageUrl;
	String sinaSharePath;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = ImageViewUtil.getListOptions(R.drawable.ic_user_head_default, R.drawable.ic_user_head_default,
				ImageViewUtil.booleanImage);
		setView(R.layout.activity_event_content, 1);
		setTitle("0元看演出", 1);
		kuan = DamaiApplication.designWidth;
		oneWidth = kuan - DensityUtil.dip2px(this, 12);
		// Integer scaling to the banner ratio, e.g. oneWidth 1060 gives 1060*324/694 = 494.
		oneHight = oneWidth * oneimagehight / oneimagewidth;
		findView();
		getBaseData();
		setlistener();
	}

	protected void onResume() {
		super.onResume();
		// Reloads the event each time the screen returns to the foreground, not just on first
		// creation.
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every timer ever created so none of their onFinish calls reach init() after the
		// activity is gone.
		for (MyCount count : mcl) {
			count.cancel();
		}
		for (MyCount count : mcl1) {
			count.cancel();
		}
	}

	public void findView() {
		mImageView = (ImageView) findViewById(R.id.iv_header_right_icon);
		mImageView.setBackgroundResource(R.drawable.c_share_white_button);
		pull_refresh_layout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		scrollview = (CommonScrollView) pull_refresh_layout.findViewById(R.id.my_scrollview);
		llButtons_top = findViewById(R.id.llButtons_top);
		joinbutton = (RelativeLayout) findViewById(R.id.joinbutton);
		joinbutton_no = (RelativeLayout) findViewById(R.id.joinbutton_no);
		joinbutton_non = (RelativeLayout) findViewById(R.id.joinbutton_non);
		// The detail content is inflated separately and placed inside the pull-to-refresh scroll
		// view; the fields below are looked up inside this inflated view.
		view = LayoutInflater.from(this).inflate(R.layout.activity_event_content2, null);
		scrollview.addView(view);
		includeView = view.findViewById(R.id.event_item);
		pinglun_view = view.findViewById(R.id.pinglun_view);
		shijian = (LinearLayout) (includeView.findViewById(R.id.shijian));
		day = (TextView) (includeView.findViewById(R.id.day));
		hour = (TextView) (includeView.findViewById(R.id.hour));
		minute = (TextView) (includeView.findViewById(R.id.minute));
		second = (TextView) (includeView.findViewById(R.id.second));
		marker = (ImageView) (includeView.findViewById(R.id.marker));
		tv_title = (TextView) (includeView.findViewById(R.id.tv_title));
		tv_content = (TextView) (includeView.findViewById(R.id.tv_content));
		participants = (TextView) (includeView.findViewById(R.id.participants));
		mWebView = (WebView) view.findViewById(R.id.mwebview);
		kefu_List = (LinearLayout) view.findViewById(R.id.kefu_list);
		gotokefu = view.findViewById(R.id.gotokefu);
		projmorekefu = view.findViewById(R.id.Projmorekefu);
		no_tiwen_text = view.findViewById(R.id.no_tiwen_text);
		kefuView = view.findViewById(R.id.kefu_view);
	}

	public void getBaseData() {
		listParser = new MainEventContentListParser();
		// Falls back to 0 when the intent carries no id.
		activityId = getIntent().getLongExtra("activityId", 0);
		mSubmitParser = new CommonParser<AfterLoginObject>(AfterLoginObject.class);
	}

	public void init() {
		MyHttpCallBack mHttpCallBack = new MyHttpCallBack(0);
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("activityId", activityId + "");
		// The parser fills listParser.mMainEvenContentList; the type-0 callback then calls
		// setBaseData to read it.
		DamaiHttpUtil.getEventContentData(this, parmas, listParser, mHttpCallBack);
	}

	private void setBaseData() {
		if (listParser.mMainEvenContentList != null) {
			Info = listParser.mMainEvenContentList.activityInfo;
			Commentlist = listParser.mMainEvenContentList.activityCommentList;
			// A failed parse is only printed, so d1, d2 or d3 keeps its previous value, which is
			// null before the first successful parse.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				d1 = sDateFormat.parse(Info.serverTime);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			try {
				d2 = sDateFormat.parse(Info.endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				d3 = sDateFormat.parse(Info.startTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// When the event is in progress and its end time changed, cancel the running end timer
			// and advance m to the slot setData will append. Example: on first load mcl is empty,
			// so nothing is cancelled and setData adds and starts index 0. A later refresh with a
			// new end time cancels index 0, sets m to 1, and setData starts the new index 1.
			if (mcl.size() > 0) {
				if (Info.state == 0) {
					if (mcl.get(m) != null) {
						if (!d2.equals(d2s)) {
							mcl.get(m).cancel();
							m++;
						}
					}
				}
			}
			// Same bookkeeping for the start countdown of an event that has not started, using
			// mcl1 and n.
			if(mcl1.size() > 0){
				if(Info.state == 1){
					if(mcl1.get(n) != null){
						if (!d3.equals(d3s)) {
							mcl1.get(n).cancel();
							n++;
						}
					}
				}
			}
			setData();
		}
	}

	private void setData() {
		// The share image is a fixed address rather than the event's own picture.
		shareImageUrl = "http://dui.m.ticketing.example/img/mianfeiqingpiao.jpg";
		iv_onebig = (ImageView) (includeView.findViewById(R.id.iv_onebig));
		imageLoader.displayImage(Info.pic, iv_onebig, options,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// When the banner finishes loading, the bitmap is handed to saveBmpToSD keyed by
				// the share URL. The returned path is kept for the share intent built in
				// dealHeaderClick.
				sinaSharePath = ImageCacheManager.saveBmpToSD(shareImageUrl,bitmap,mContext);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
		// Banner height comes from the ratio computed in onCreate, not from the image.
		iv_onebig.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, oneHight));
		tv_title.setText("" + Info.title);
		participants.setText(Info.partakeNum + "人");
		// State 0 is in progress (end countdown, join button), 1 is not started (start countdown,
		// inactive button), and 2 is ended (no countdown, ended button).
		switch (Info.state) {
		case 0: // 进行中（进行中的活动底部底部有个“距离结束：”的倒计时，只显示”参加活动“按钮）
			llButtons_top.setVisibility(View.VISIBLE);
			marker.setBackgroundResource(R.drawable.ac_in_progress);
			shijian.setVisibility(View.VISIBLE);
			joinbutton.setVisibility(View.VISIBLE);
			joinbutton_no.setVisibility(View.GONE);
			joinbutton_non.setVisibility(View.GONE);
			tv_content.setText("距离结束：");
			if (!d2.equals(d2s)) {
				d2s = d2;
				diff = d2s.getTime() - d1.getTime();
				// The duration is measured from the server's time rather than the device clock;
				// for example, a server time of 10:00:00 and an end of 12:30:00 give 9,000,000 ms.
				c = new MyCount(d2s.getTime() - d1.getTime(), 1000, day, hour, minute, second);
				mcl.add(c);
				mcl.get(m).start();
				// After a not-started event turns active, stop the old start countdown so two
				// timers don't write into the same day/hour/minute/second fields.
				if(diff1 > 0 && mcl1.size() > 0){
					mcl1.get(n).cancel();
				}
			}
			break;
		case 1:// 未开始（ 未开始的活动底部底部有个“距离开始：”的倒计时，只显示”未开始“按钮）
			llButtons_top.setVisibility(View.VISIBLE);
			marker.setBackgroundResource(R.drawable.ac_upcoming);
			shijian.setVisibility(View.VISIBLE);
			joinbutton.setVisibility(View.GONE);
			joinbutton_no.setVisibility(View.GONE);
			joinbutton_non.setVisibility(View.VISIBLE);
			tv_content.setText("距离开始：");
			if(!d3.equals(d3s)){
				d3s = d3;
				diff1 = d3s.getTime() - d1.getTime();
				c1 = new MyCount(d3s.getTime() - d1.getTime(), 1000, day, hour, minute, second);
				mcl1.add(c1);
				mcl1.get(n).start();
				// The mirror case: stop an end countdown when the event is reported as not
				// started.
				if(diff > 0 && mcl.size() > 0){
					mcl.get(m).cancel();
				}
			}
			break;
		case 2:// 已结束（已结束的底部实际上啥也没有，只有已结束三个字）
			llButtons_top.setVisibility(View.VISIBLE);
			marker.setBackgroundResource(R.drawable.ac_closed);
			shijian.setVisibility(View.GONE);
			joinbutton.setVisibility(View.GONE);
			joinbutton_no.setVisibility(View.VISIBLE);
			joinbutton_non.setVisibility(View.GONE);
			tv_content.setText("已结束");
			break;
		}
		if (Commentlist == null || Commentlist.size() == 0) {
			kefuView.setVisibility(View.GONE);
			no_tiwen_text.setVisibility(View.VISIBLE);
		} else {
			kefuView.setVisibility(View.VISIBLE);
			kefu_List.removeAllViews();
			no_tiwen_text.setVisibility(View.GONE);
			// Adds at most five comment rows; the loop breaks right after adding the row at i ==
			// 4.
			for (int i = 0; i < Commentlist.size(); i++) {
				View kefuViewContent = getLayoutInflater().inflate(R.layout.event_content_pinglun_view, null);
				TextView qName = (TextView) kefuViewContent.findViewById(R.id.kefu_qname);
				TextView qTime = (TextView) kefuViewContent.findViewById(R.id.kefu_qtime);
				TextView qContent = (TextView) kefuViewContent.findViewById(R.id.kefu_qcontent);
				ImageView imageView = (ImageView) kefuViewContent.findViewById(R.id.imageview1);
				ActivityComment c = Commentlist.get(i);
				try {
					qName.setText("" + c.userName.trim());
				} catch (Exception e) {
				}
				imageLoader.displayImage(c.userPic, imageView, options);
				String time = c.time;
				// Drops the first five characters (the year and its separator) when the value
				// starts with "20" and is longer than ten characters.
				if (time.startsWith("20") && time.length() > 10) {
					time = time.substring(5);
				}
				qTime.setText(time);
				qContent.setText(c.context);
				kefu_List.addView(kefuViewContent);
				if (i == 4) {
					break;
				}
			}
			// The link to the full comment list appears only when there are more than four
			// comments.
			if (Commentlist.size() <= 4) {
				projmorekefu.setVisibility(View.GONE);
			} else {
				projmorekefu.setVisibility(View.VISIBLE);
			}
		}
		pinglun_view.setVisibility(View.GONE);
		try {
			// The event body arrives URL-encoded. It is decoded as UTF-8 and rendered with the
			// app's assets folder as the base, so relative resources load from there. Any failure
			// is only printed and leaves the web view as it was.
			String tests = URLDecoder.decode(Info.context, "UTF-8");
			mWebView.loadDataWithBaseURL("file:///android_asset/", tests, "text/html", "utf-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private OnRefreshListener mListener = new OnRefreshListener() {

		@Override
		public void onRefreshStarted(View view) {
			init();
		}

	};

	private void setlistener() {
		gotokefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Info stays null until the first load succeeds, so taps before then do nothing.
				if (Info == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, EventCommentActivity.class);
				intent.putExtra("activityId", Info.activityId);
				startActivity(intent);
			}
		});
		projmorekefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Info == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, EventCommentActivity.class);
				intent.putExtra("activityId", Info.activityId);
				startActivity(intent);
			}
		});
		joinbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A non-numeric typeContext leaves msgLong at 0 for the jump below.
				long msgLong = 0l;
				try {
					msgLong = Long.parseLong(Info.typeContext);
				} catch (NumberFormatException e) {
				}
				String loginkey = ShareperfenceUtil.getLoginKey(mContext);
				// Without a stored login key the user is sent to log in. Otherwise a join request
				// is sent with a type-3 callback, whose success does not reload the page. The
				// banner-style jump then happens at once, without waiting for that response.
				if (StringUtil.isNullOrEmpty(loginkey)) {
					toast("请您登录后操作");
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				} else {
					MyHttpCallBack mHttpCallBack = new MyHttpCallBack(3);
					HashMap<String, String> parmas = new HashMap<String, String>();
					parmas.put("acitvityId", activityId + "");
					DamaiHttpUtil.getEventJoinData(EventContentActivity.this, parmas, mSubmitParser, mHttpCallBack);
					JumpClassUtil.bannerJump(EventContentActivity.this, Info.type, msgLong, null, Info.typeContext);
				}
			}
		});
		// Pulling the scroll view triggers mListener, which calls init(); OnNetFinish ends the
		// refresh animation.
		new ActionBarPullRefresh().init(this, pull_refresh_layout, scrollview, mListener);
	}

	@Override
	public void dealHeaderClick(int type) {
		// Header type 4 closes the screen and type 5 opens sharing, which needs loaded event data.
		if (type == 4) {
			finish();
		} else if (type == 5) {
			if(Info==null){
				return;
			}
			String producturl = "http://mapi.ticketing.example/Page/Survey1/act.aspx?activityId=" + activityId;
			String detail = "【0元看演出】乐票APP邀您免费看" + Info.title + "！活在现场,就是这么任性！";
			String title = "免费看" + Info.title;
			Intent intent=new Intent(this, ShareActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("message", detail);
			intent.putExtra("imageurl", shareImageUrl);
			intent.putExtra("producturl", producturl);
			intent.putExtra("fromWhere", "EventContentActivity");
			intent.putExtra("sinaSharePath", sinaSharePath);
			startActivity(intent);
		}
	}

	/**
	 * Countdown that rewrites the four time fields once per second. On finishing it calls init()
	 * so the page reloads and picks up the event's new state.
	 */
	class MyCount extends CountDownTimer {
		TextView day, hour, minute, second;
		long mm;
		long nn;

		public MyCount(long millisInFuture, long countDownInterval, TextView day, TextView hour, TextView minute,
				TextView second) {
			super(millisInFuture, countDownInterval);
			this.day = day;
			this.hour = hour;
			this.minute = minute;
			this.second = second;
		}

		@Override
		public void onFinish() {
			init();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining time into whole units, e.g. 90,061,000 ms gives 1 day, 1 hour,
			// 1 minute and 1 second.
			long days = millisUntilFinished / (1000 * 60 * 60 * 24);
			long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			long minutes = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
			long seconds = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes
					* (1000 * 60)) / 1000;
			day.setText(days + "");
			hour.setText(hours + "");
			minute.setText(minutes + "");
			second.setText(seconds + "");
		}

	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Request callback whose type picks the handling. Type 0 (page load) applies both cached and
	 * fresh network data. Every type shows a network-error toast on failure and ends the
	 * pull-to-refresh on finish.
	 */
	public class MyHttpCallBack extends HttpCallBack {
		int type = 0;
		boolean readCash = false;

		public MyHttpCallBack(int type) {
			this.type = type;
			readCashSuccess = true;
		}

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
			if (type == 0 && readCashSuccess) {
				setBaseData();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			if (type == 0) {
				setBaseData();
			}
		}

		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			Toastutil.showToastNetError(EventContentActivity.this);
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			// Runs when a request finishes, success or failure, so the refresh spinner never stays
			// visible.
			pull_refresh_layout.setRefreshComplete();
		}
	}
}
