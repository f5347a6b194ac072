/*
 * Shows one artist's page: a header with name, blurred picture and a subscribe button above a list
 * of that artist's projects. onCreate reads the artist id from the launching intent and requests
 * the star info; the MyCallBack for that request fills the header and then requests the project
 * list using the id that came back with it. The subscribe button goes through a local cache check
 * and a separate request whose result arrives in setSubData. A scroll listener fades or fills the
 * top bar as the header scrolls away.
 */
package cn.ixtanix.activity;

import cn.ixtanix.app.AppBundle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.adapter.StarTravelAdapter;
import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.model.StarInfo;
import cn.ixtanix.model.StarTravel;
import cn.ixtanix.model.StarTravelList;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DyHttpCallBack;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.SatrSubscribeParser;
import cn.ixtanix.parser.StarDetailParser;
import cn.ixtanix.parser.StarTravelParser;
import cn.ixtanix.utils.CacheUtils;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.SubDataCallBack;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.view.SubDialog;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

public class WheatFieldActivity extends BaseActivity implements SubDataCallBack {
	private ImageView iv_left_icon;
	private PullToRefreshLayout pull_refresh_layout;
	private ListView list_view;
	private StarTravelAdapter starTravelAdapter;
	private View mView;
    private TextView tv_header_title;
    private TextView tv_star_name;
	// 设置网络请求类型
	private final static int LOAD_STAR_INFO = 0;
    private final static int LOAD_TRIP_LIST = 2;
	// 明星信息
	private StarDetailParser mStarDetailParser;
	private SatrSubscribeParser mSatrSubscribeParser;
	private Button bt_dingyue;
	private long maitianId;
	private long mArtistId;
	private ImageView pro_head_big;
	private ImageView pro_head_big1;
	private long orderType = 1;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Created in initExtras and reused by every project-list request; its parsed result is read in
	 * handleTripListData.
	 */
	private StarTravelParser<StarTravel> travelParser;
	// 从上往下滑动listview的滑动背景
	private RelativeLayout header_bar;
	Bitmap bigBitmap;
	/**
	 * Written by onScroll and applied to the top bar's background alpha (0 to 255).
	 */
	int image_alpha = 0;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			header_bar.getBackground().setAlpha(image_alpha);
			header_bar.invalidate();
		}
	};
	String key = "star_s";
	/**
	 * Sent as the subscribe request's type and used as the cache category when checking and
	 * storing a subscription.
	 */
	private int WHEATFIELD = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starfacilities);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		// initExtras must run before initHeadData, because the star-info request sends mArtistId,
		// which initExtras reads from the intent.
		initView();
		initExtras();
		initHeadData();
	}

	public void initView() {
		pull_refresh_layout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		list_view = (ListView) findViewById(R.id.list_view);
        mView = getLayoutInflater().inflate(R.layout.star_header, null);

        tv_star_name = (TextView) mView.findViewById(R.id.tv_star_name);
		bt_dingyue = (Button) mView.findViewById(R.id.bt_dingyue);
		bt_dingyue.setOnClickListener(this);
		pro_head_big = (ImageView) mView.findViewById(R.id.pro_head_big);
		pro_head_big1 = (ImageView) mView.findViewById(R.id.pro_head_big1);
        header_bar = (RelativeLayout) findViewById(R.id.header_bar);
        tv_header_title = (TextView) findViewById(R.id.tv_header_title);
		iv_left_icon = (ImageView) findViewById(R.id.iv_left_icon);
		iv_left_icon.setOnClickListener(this);
		// The header is added without data, so getItemAtPosition returns null for it and the item
		// click below ignores header taps.
		list_view.addHeaderView(mView);
		starTravelAdapter = new StarTravelAdapter(this);
		list_view.setAdapter(starTravelAdapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Object obj = adapterView.getItemAtPosition(position);
				if (obj != null) {
					StarTravelList starTravelList = (StarTravelList) obj;
					Intent intent = new Intent().setClassName(mContext, AppBundle.TradeMainActivity());
					intent.putExtra("ProjectID", starTravelList.getProjectID());
					mContext.startActivity(intent);
				}
			}
		});
		list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@SuppressWarnings("deprecation")
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Worked example: with 200dp at a density of 2 the header height is 400px; a
				// header top of -100 gives mTop 100 and alpha 100*255/400 = 63 by integer
				// division. Once mTop reaches 400 or more, the alpha is set to 0.
				int head_hight = DensityUtil.dip2px(WheatFieldActivity.this, 200);
				int mTop = Math.abs(mView.getTop());
				if(mTop >= head_hight){
					image_alpha = 0;
				}else {
					image_alpha = mTop*255/head_hight;
				}
				int headchooseview_hight = DensityUtil.dip2px(WheatFieldActivity.this, 48);
				// Position of the row under the point 48dp down; position 0 is the header, so a
				// value above 0 means a project row has reached that line and the bar gets a solid
				// colour and the title. -1 (no row there) falls to the else branch.
				int nEndPos = list_view.pointToPosition(0, headchooseview_hight);
				if(nEndPos > 0){
					tv_header_title.setVisibility(View.VISIBLE);
					header_bar.setBackgroundColor(0xffe41b46);
				}else{
					if(pro_head_big != null){
						header_bar.getBackground().setAlpha(image_alpha);
					}
					tv_header_title.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_icon:
			finish();
			break;
		case R.id.bt_dingyue:
				// mStarDetailParser is created in initHeadData during onCreate, so it exists by
				// the time the button can be clicked; starInfo stays null until the info request
				// has parsed.
				StarInfo mStarInfo = mStarDetailParser.starInfo;
				if(mStarInfo != null && mStarInfo.artist != null){
					// A cached entry for this artist id and category means the user already
					// subscribed, so a toast is shown instead of another request.
					boolean bCache = CacheUtils.starGetCache(WheatFieldActivity.this, mStarInfo.artist.artistId, aCache, WHEATFIELD, -1);
					if(!bCache){
						loadSubscribeData(mStarInfo.artist.name, WHEATFIELD);
					}else{
						Toastutil.showToast(WheatFieldActivity.this, "您已经订阅");
					}
				}
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Uses maitianId, which is only set from the star-info response, so this is called from
	 * MyCallBack after handleStarInfoData.
	 */
	private void loadTripListData() {
		startProgressDialog();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("maitianId", "" + maitianId);
		map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		DMHttpConnection.getData(this, "https://wxapi.tickets.example/t/maitianProj.aspx", map, travelParser,
				new MyCallBack(LOAD_TRIP_LIST));
	}

	/**
	 * A new parser per request, so setSubData always reads the result of the latest subscribe
	 * call; this activity is passed to DyHttpCallBack as its SubDataCallBack.
	 */
	private void loadSubscribeData(String name,int iType) {
		startProgressDialog();
		mSatrSubscribeParser = new SatrSubscribeParser();
		HashMap<String, String> map = new HashMap<String, String>();
		// mArtistId here is the value the star-info response wrote back in handleStarInfoData, not
		// only the intent extra.
		map.put("id", String.valueOf(mArtistId));
		map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		map.put("name", String.valueOf(name));
		map.put("type", String.valueOf(iType));
		DMHttpConnection.getData(this, "https://mapi.tickets.example/Subscribe/add.aspx", map,
				mSatrSubscribeParser,
				new DyHttpCallBack(this, this, progressDialog));
	}

	private void initHeadData() {
		mStarDetailParser = new StarDetailParser();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginkey", ShareperfenceUtil.getLoginKey(this));
		params.put("artistId", mArtistId + "");
		DMHttpConnection.getData(this, "https://wxapi.tickets.example/T/info.aspx", params,
				mStarDetailParser, new MyCallBack(LOAD_STAR_INFO));
	}

	private void initExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to -1 when the extra is absent; that value is then sent as artistId.
			mArtistId = intent.getLongExtra("starId", -1);
			travelParser = new StarTravelParser<StarTravel>(StarTravel.class);
		}
	}
	@Override
	public void dealHeaderClick(int type) {

	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * One instance per request; type selects the handling, and cached and fresh network data are
	 * handled the same way.
	 */
	public class MyCallBack extends HttpCallBack {
		boolean isReadCache = false;
		int type;

		public MyCallBack(int type) {
			super();
			this.type = type;
		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			stopProgressDialog();
			switch (type) {
			case LOAD_STAR_INFO:
				handleStarInfoData();
				// Chains the second request: the project list needs the maitianId just read from
				// the star info.
				loadTripListData();
				break;
			case LOAD_TRIP_LIST:
				handleTripListData();
				break;
			}
		}

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			// Unlike the network path, this does not stop the progress dialog here; OnNetFinish
			// and handleTripListData do that.
			super.OnReadCacheSuccess(code, result);
			switch (type) {
			case LOAD_STAR_INFO:
				handleStarInfoData();
				loadTripListData();
				break;
			case LOAD_TRIP_LIST:
				handleTripListData();
				break;
			}
		}

		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			stopProgressDialog();
			switch (type) {
			case LOAD_STAR_INFO:
				break;
			case LOAD_TRIP_LIST:
				break;
			}
		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			stopProgressDialog();
			// A failed star-info request never starts the project-list request, so the list stays
			// empty.
			toast();
		}

	}

	private void handleStarInfoData() {
		StarInfo mStarInfo = mStarDetailParser.starInfo;
		// Without an artist object nothing in the header is filled and maitianId keeps its default
		// of 0.
		if(mStarInfo != null &&  mStarInfo.artist != null){
			String artistName = mStarInfo.artist.name;
			tv_star_name.setText(artistName);
			tv_header_title.setText(artistName);
			imageLoader.displayImage(mStarInfo.artist.maitianLogoUrl, pro_head_big, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}
						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {// 加载失败回调
						}
						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {// 加载完成回调
							// The downloaded logo is blurred with a radius of 40 and replaces the
							// plain image; the blurred copy is kept so onDestroy can recycle it.
							bigBitmap = CommonUtils.fastblur(WheatFieldActivity.this, arg2, 40);
							if(bigBitmap != null){
								pro_head_big.setImageBitmap(bigBitmap);
							}
						}
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}
					});
			maitianId = mStarInfo.artist.maitianId;
			mArtistId = mStarInfo.artist.artistId;
			// Run after the ids are set so the button reflects whether this artist is already
			// cached as subscribed.
			setBtEnabled(mStarInfo);
		}
	}

	public void setBtEnabled(StarInfo mStarInfo) {
		// Same cache lookup as in onClick; a hit disables the button with a pressed look and
		// half-transparent white text (alpha 0x80).
		boolean bCache = CacheUtils.starGetCache(WheatFieldActivity.this, mStarInfo.artist.artistId, aCache, WHEATFIELD, -1);
		if(bCache){
			bt_dingyue.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.star_feed_press_3x));
			bt_dingyue.setTextColor(0x80ffffff);
			bt_dingyue.setEnabled(false);
			bt_dingyue.setText("已订阅");
		}else{
			bt_dingyue.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.star_feed_normal_3x ));
			bt_dingyue.setTextColor(0xffffffff);
			// The not-subscribed branch does not change the button text, leaving whatever the
			// layout set.
			bt_dingyue.setEnabled(true);
		}
	}

	@Override
	public void setSubData() {
		// Read from the parser created by the latest loadSubscribeData call.
		SatrSubscribe satrSubscribe = mSatrSubscribeParser.satrSubscribe;
		if(satrSubscribe != null){
			// A non-empty error from the server is only shown; the cache and button are left
			// unchanged so the user can try again.
			if (!TextUtils.isEmpty(satrSubscribe.error)) {
				Toastutil.showToast(this, satrSubscribe.error);
			} else {
				//保存订阅成功
				StarInfo mStarInfo = mStarDetailParser.starInfo;
				// Storing the subscription makes later setBtEnabled and onClick calls see it as
				// subscribed, for example when the page is opened again.
				CacheUtils.starPutCache(mStarInfo.artist.name, mStarInfo.artist.artistId , this, aCache, WHEATFIELD);
				bt_dingyue.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.star_feed_press_3x));
				bt_dingyue.setTextColor(0x80ffffff);
				bt_dingyue.setEnabled(false);
				bt_dingyue.setText("已订阅");
				startCouponDialog();
			}
		}
	}
	private void startCouponDialog() {
		// The dialog's only listener action is to dismiss itself.
		final SubDialog mCouponDialog = new SubDialog(this,R.style.myDialogTheme);
			String strContent = "该明星有新演出时会发送提醒";
			mCouponDialog.setContent(strContent);
		mCouponDialog.show();
		mCouponDialog .setOnDialogClickListener(new SubDialog.OnDialogClickListener() {
			@Override
			public void onCancel() {
				mCouponDialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the blurred bitmap made in onLoadingComplete; the check avoids recycling twice or
		// recycling nothing.
		if (bigBitmap != null && !bigBitmap.isRecycled()) {
			bigBitmap.recycle();
			bigBitmap = null;
		}
	}

	private void handleTripListData() {
		stopProgressDialog();
		// travelParser.t holds the project-list result parsed by the latest request.
		StarTravel artistDetail = travelParser.t;
		List<StarTravelList> starTravelLists = artistDetail.getProjList();
		// An empty or null list leaves the adapter's current rows in place rather than clearing
		// them.
		if(starTravelLists!= null && starTravelLists.size() >0){
			starTravelAdapter.setList(artistDetail.getProjList());
			starTravelAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Starts this page with the artist id under "starId", the key initExtras reads, plus a project
	 * id extra.
	 */
	public static void invoke(Context context, long artistId, long projectId) {
        Intent intent = new Intent(context,  WheatFieldActivity.class);
        intent.putExtra("starId",artistId);
        intent.putExtra("projectId",projectId);
        context.startActivity(intent);
    }
}
