/*
 * Shows one channel's content as a pull-to-refresh list. On create it reads the "pindaoid" extra
 * and sizes banner heights from the screen width. It then either requests every channel through
 * DamaiHttpUtil.getPindaoData or reuses the static totalListData from an earlier load.
 * MyHttpCallBack.OnNetFinish stores the parsed channels in totalListData and calls stopRefresh.
 * stopRefresh picks the channel whose pkid matches pindaoid, shows its name as the title, and
 * binds MyAdapter or a no-data adapter. MyAdapter builds one of three row layouts per entry, and
 * MyListener hands taps to JumpClassUtil.bannerJump.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.adapter.ProjectNODataListAdapter;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.MainChannel;
import cn.ixtanix.model.MainChannelInfo;
import cn.ixtanix.model.MainChannelItem;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.MainPindaoListParser;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.JumpClassUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainContentTypeActivity extends BaseActivity {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	Activity mActivity;
	LayoutInflater inflater;
	PullToRefreshLayout pullDownView;
	ListView listView;
	MyAdapter adapter;
	public List<MainChannelInfo> listData;
	MainChannelInfo info;
	/**
	 * Static, so it is shared by every instance of this activity in the process; once filled,
	 * later launches filter it locally instead of requesting again.
	 */
	public static List<MainChannel> totalListData;
	MainPindaoListParser listParser;
	MyHttpCallBack mMyHttpCallBack;

	/**
	 * Screen width and the two banner heights; all are zero until onCreate fills them from
	 * DamaiApplication.designWidth.
	 */
	int kuan = 0;
	int oneHight = 0;
	int twoHight = 0;

	/**
	 * Evaluated while kuan is still 0, so these start as -24 and -40; onCreate overwrites both
	 * before any row is built.
	 */
	int oneWidth = kuan - 24;
	int twoWidth = kuan - 40;
	
	/**
	 * Design pixel sizes of the banner images, used only as width-to-height ratios when computing
	 * oneHight and twoHight.
	 */
	int oneimagehight = 324;
	int oneimagewidth = 694;
	int twoimagehight = 300;
	int twoimagewidth = 336;
	
	/**
	 * Compared as a string against each channel's numeric pkid in stopRefresh.
	 */
	String pindaoid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.main_content_type, 1);
		setTitle("大麦频道");
		mActivity = this;
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		Bundle bundle = getIntent().getExtras();
		pindaoid=bundle.getString( "pindaoid");
		inflater = mActivity.getLayoutInflater();

		pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		listView = (ListView) pullDownView.findViewById(R.id.list_view);

		ActionBarPullRefresh mAbcPullToRefreshHelper = new ActionBarPullRefresh();
		mAbcPullToRefreshHelper.init(mActivity, pullDownView, listView,
				new OnRefreshListener() {

					@Override
					public void onRefreshStarted(View view) {
						startRefresh();
					}

				});

		// The footer is added before any setAdapter call, which older ListView versions require
		// for footers to appear.
		View footView = inflater.inflate(R.layout.list_view_footer_view, null);
		listView.addFooterView(footView);

		listView.setBackgroundColor(0xfff0f2f5);
		kuan = DamaiApplication.designWidth;
		
		// Worked example: width 1080 and dip2px giving 36 and 60 give oneWidth 1044 and oneHight
		// 1044*324/694 = 487 (integer division). They give twoWidth (1080-60)/2 = 510 and twoHight
		// 510*300/336 = 455.
		oneWidth = kuan - DensityUtil.dip2px(mActivity, 12);
		twoWidth = (kuan - DensityUtil.dip2px(mActivity, 20)) / 2;
		oneHight = (oneWidth * oneimagehight) / oneimagewidth;
		twoHight = (twoWidth * twoimagehight) / twoimagewidth;
		// Null means no channel list has been loaded yet in this process; otherwise the cached
		// list is filtered without a request.
		if (totalListData == null) {
			startRefresh();
		} else {
			stopRefresh();
		}
	}

	@Override
	public void dealHeaderClick(int type) {
		finish();
	}


	/**
	 * 开始刷新
	 */
	public void startRefresh() {
		// Shows the spinner first; the result arrives later through MyHttpCallBack.OnNetFinish,
		// which clears it.
		pullDownView.setRefreshing(true);
		loadPindaoData();
	}

	/**
	 * 结束刷新
	 */
	public void stopRefresh() {
		try {
			// The loop does not break, so if two channels share a pkid the last one wins. With no
			// match, listData keeps its previous value. Any exception in this block is caught and
			// ignored, leaving the list as it was.
			for (int i = 0; i < totalListData.size(); i++) {
				if (pindaoid.equals(""+totalListData.get(i).pkid)) {
					listData = totalListData.get(i).list;
					setTitle(totalListData.get(i).name);
				}
			}	
			if (listData != null && listData.size() > 0) {
				initView();
			} else {
				listView.setAdapter(new ProjectNODataListAdapter(mActivity));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 加载频道数据
	 */
	public void loadPindaoData() {
		// A new parser for each request; OnNetFinish reads listParser, so this field must hold the
		// parser passed to the current request.
		listParser = new MainPindaoListParser();
		mMyHttpCallBack = new MyHttpCallBack(0);
		DamaiHttpUtil.getPindaoData(mActivity, listParser, mMyHttpCallBack);

	}

	public void initView() {
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Reads the activity's listData directly, so listData must be set before this adapter is
	 * attached; getItem returns the position, not the entry.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused; every call inflates a fresh row.
			View view = null;
			ImageView image;
			TextView titleText;
			TextView contentText;
			View content_view;

			MainChannelInfo info = listData.get(position);
			// Type 1 is one full-width banner from list entry 0. Type 2 is two half-width tiles
			// from entries 0 and 1, so it needs at least two entries. Type 3 is a section heading
			// showing info.title.
			switch (info.type) {
			case 1:
				view = inflater.inflate(R.layout.main_content_type_one, null);
				image = (ImageView) view.findViewById(R.id.iv_onebig);
				titleText = (TextView) view.findViewById(R.id.tv_title);
				contentText = (TextView) view.findViewById(R.id.tv_content);
				content_view = view.findViewById(R.id.content_view);

				// An empty title hides the whole caption block; a present title with an empty
				// subtitle hides only the subtitle line.
				if (TextUtils.isEmpty(info.list.get(0).title)) {
					content_view.setVisibility(View.GONE);
				} else {
					content_view.setVisibility(View.VISIBLE);
					titleText.setText(info.list.get(0).title);
					if (TextUtils.isEmpty(info.list.get(0).subtitle)) {
						contentText.setVisibility(View.GONE);
					} else {
						contentText.setVisibility(View.VISIBLE);
						contentText.setText(info.list.get(0).subtitle);
					}
				}

				getImage(image, info.list.get(0).picUrl, oneHight);
				view.setOnClickListener(new MyListener(info.list.get(0)));
				break;
			case 2:
				view = inflater.inflate(R.layout.main_content_type_two, null);
				View view1 = view.findViewById(R.id.ll_view1);
				image = (ImageView) view.findViewById(R.id.iv_small1);
				titleText = (TextView) view.findViewById(R.id.tv_title1);
				contentText = (TextView) view.findViewById(R.id.tv_content1);
				content_view = view.findViewById(R.id.content_view1);

				if (TextUtils.isEmpty(info.list.get(0).title)) {
					content_view.setVisibility(View.GONE);
				} else {
					content_view.setVisibility(View.VISIBLE);
					titleText.setText(info.list.get(0).title);
					if (TextUtils.isEmpty(info.list.get(0).subtitle)) {
						contentText.setVisibility(View.GONE);
					} else {
						contentText.setVisibility(View.VISIBLE);
						contentText.setText(info.list.get(0).subtitle);
					}
				}

				getImage(image, info.list.get(0).picUrl, twoHight);
				view1.setOnClickListener(new MyListener(info.list.get(0)));

				View view2 = view.findViewById(R.id.ll_view2);
				image = (ImageView) view.findViewById(R.id.iv_small2);
				titleText = (TextView) view.findViewById(R.id.tv_title2);
				contentText = (TextView) view.findViewById(R.id.tv_content2);
				content_view = view.findViewById(R.id.content_view2);

				if (TextUtils.isEmpty(info.list.get(1).title)) {
					content_view.setVisibility(View.GONE);
				} else {
					content_view.setVisibility(View.VISIBLE);
					titleText.setText(info.list.get(1).title);
					if (TextUtils.isEmpty(info.list.get(1).subtitle)) {
						contentText.setVisibility(View.GONE);
					} else {
						contentText.setVisibility(View.VISIBLE);
						contentText.setText(info.list.get(1).subtitle);
					}
				}

				getImage(image, info.list.get(1).picUrl, twoHight);
				view2.setOnClickListener(new MyListener(info.list.get(1)));
				break;
			case 3:
				view = inflater
						.inflate(R.layout.main_content_type_title, null);
				TextView title = (TextView) view.findViewById(R.id.tv_title);
				title.setText(info.title);
				break;
			}
			return view;
		}

	}

	public void getImage(ImageView image, String imageUrl, int hight) {
		if ("http://mapi.example".equals("http://192.168.3.198:8081")) {
			imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(
					imageUrl, 100, 100, 7);
		}
		// Fixes the height through RelativeLayout params with full width, so the height follows
		// the ratio computed in onCreate; the image view's parent in each row layout has to be a
		// RelativeLayout for these params to apply.
		image.setTag(imageUrl);
		imageLoader.displayImage(imageUrl, image, options);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, hight);
		image.setLayoutParams(params);
	}

	class MyListener implements View.OnClickListener {
		MainChannelItem entity;

		public MyListener(MainChannelItem entity) {
			this.entity = entity;
		}

		@Override
		public void onClick(View v) {
			 // Type 2 passes context as the last argument with id 1. Every other type parses
			 // context as a long id, so a non-numeric context throws NumberFormatException on tap.
			 if(entity.type == 2){
			 JumpClassUtil.bannerJump(mActivity, entity.type, 1,
			 "", entity.context);
			 } else {
			 JumpClassUtil.bannerJump(mActivity, entity.type,Long.parseLong(entity.context),
			 "", "");	 
			 }
		}
	}

	/**
	 * 频道数据请求回调
	 * 
	 */
	public class MyHttpCallBack extends HttpCallBack {
		int type = 0;

		boolean readCash = false;

		public MyHttpCallBack(int type) {
			this.type = type;
		}

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
		}

		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			// Only shows a toast; list state and the spinner are handled in OnNetFinish.
			Toastutil.showToastNetError(mActivity);

		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			// The spinner stops whatever the outcome. A non-empty parsed list replaces the shared
			// cache and is filtered for this channel; otherwise the placeholder adapter is shown
			// and the old cache is kept.
			pullDownView.setRefreshComplete();
			if (listParser.mMainChannel != null
					&& listParser.mMainChannel.list != null && listParser.mMainChannel.list.size() > 0 ) {
				totalListData = listParser.mMainChannel.list;
				stopRefresh();
			} else {
				listView.setAdapter(new ProjectNODataListAdapter(mActivity));
			}
		}

	}
	
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		}
}
