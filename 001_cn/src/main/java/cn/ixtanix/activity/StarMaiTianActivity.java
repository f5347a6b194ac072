/*
 * Shows one artist's detail header above three switchable tabs: notes, trips and fans. Each tab
 * has its own backing list, adapter and parser, but all three share one PullHeaderListView and one
 * footer. onCreate reads the id from the intent, and initHeadData requests the artist info. When
 * that info arrives, from cache or network, it fills mMaiTianId and mArtistId and starts the first
 * note request; later note and fans requests use the ids it sets. Each request carries a
 * MyCallBack tagged with a load type, whose cache, new-data, finish and failure hooks decide when
 * a page is rendered and how the paging state advances.
 */
package cn.ixtanix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.adapter.StarFansGridAdapter;
import cn.ixtanix.adapter.StarNoteListAdapter;
import cn.ixtanix.adapter.StarTripListAdapter;
import cn.ixtanix.model.ArtistDetailObjNew;
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.model.StarGridItem;
import cn.ixtanix.model.StarInfo;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.model.StarNoteList;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.parser.StarDetailParser;
import cn.ixtanix.parser.StarNoteListParser;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.ListViewFooterView;
import cn.ixtanix.view.PullHeaderListView;
import cn.ixtanix.view.StarHeadView;
import cn.ixtanix.view.StarTopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StarMaiTianActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Load-type codes given to each MyCallBack so one callback class can route a response to the
	 * matching handler.
	 */
	private static final int LOAD_STAR_INFO = 0;
	private static final int LOAD_NOTE_LIST = 1;
	private static final int LOAD_TRIP_LIST = 2;
	private static final int LOAD_FANS_LIST = 3;

	/**
	 * Pages accumulate here and are handed to the adapters through setList, followed by
	 * notifyDataSetChanged to refresh the view.
	 */
	private List<StarNote> mStarNoteList;
	private List<CollectionProject> mStarTripList;
	private List<StarGridItem.FansItem> mStarFansList;

	private PullHeaderListView mListView;
	private TextView mPublishBtn;
	private StarNoteListAdapter mStarNoteListAdapter;
	private StarTripListAdapter mStarTripListAdapter;
	private StarFansGridAdapter mStarFansListAdapter;

	private StarHeadView mHeadView;
	private ListViewFooterView mFooterView;

	private StarInfo mStarInfo;
	private StarNoteListParser mStarNoteListParser;
	private CommonParser<ArtistDetailObjNew> mStarTripParser;
	private CommonParser<StarGridItem> mStarFansParser;
	private StarDetailParser mStarDetailParser;

	/**
	 * mSortId is sent as the "or" parameter of note requests. mMinId is the note paging cursor,
	 * where 0 means first page and no minId is sent. mFansIndex is the 1-based fans page number.
	 */
	private String mSortId = "1";
	private long mMinId;
	private int mFansIndex = 1;

	/**
	 * mArtistId starts as the intent's starId and is overwritten, together with mMaiTianId, once
	 * the info response is handled; until then mMaiTianId is 0.
	 */
	public long mMaiTianId;
	public long mArtistId;

	public String artistName = "";
	/**
	 * While isRequesting is true, onScroll keeps isScrollEnd false, so no further page is
	 * requested. The hasXNext flags gate auto-loading per tab.
	 */
	private boolean isRequesting = false;
	private boolean hasNoteNext = true;
	private boolean hasTripNext = true;
	private boolean hasFansNext = true;
	private boolean isScrollEnd;
	/**
	 * Set by pull-down; it suppresses the progress dialog and makes the next handler clear its
	 * adapter before appending.
	 */
	private boolean isPullRefresh = false;
	private boolean isArtisId;
	private RelativeLayout mTitleBar, mRayStarTop;
	public StarTopBar mTopBar;
	/**
	 * Tab currently shown; the notes tab (LEFT) is the default and matches the adapter set in
	 * initView.
	 */
	private int mCheckState = StarTopBar.LEFT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_detail_activity);
		initExtras();
		initView();
		initHeadData();
		registerListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 返回刷新数据
		if (mStarInfo != null && mCheckState == StarTopBar.LEFT) {
			mMinId = 0L;
			if (!mStarNoteListAdapter.isEmpty()) {
				mStarNoteListAdapter.clear();
			}
			loadNoteListData();
		}
	}

	private void initExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// The id defaults to -1 when absent. Whether it is sent as an artist id or a maitian
			// id depends on isArtisId, as chosen in initHeadData.
			mArtistId = intent.getLongExtra("starId", -1);
			isArtisId = intent.getBooleanExtra("isArtisId", false);
		}
	}

	private void initView() {
		mStarNoteList = new ArrayList<StarNote>();
		mStarTripList = new ArrayList<CollectionProject>();
		mStarFansList = new ArrayList<StarGridItem.FansItem>();
		mStarTripListAdapter = new StarTripListAdapter(this);
		mStarNoteListAdapter = new StarNoteListAdapter(this);
		mStarFansListAdapter = new StarFansGridAdapter(this);
		mStarNoteListParser = new StarNoteListParser();
		mStarTripParser = new CommonParser<ArtistDetailObjNew>(ArtistDetailObjNew.class);
		mStarFansParser = new CommonParser<StarGridItem>(StarGridItem.class);

		mPublishBtn = (TextView) findViewById(R.id.iv_publish_note);
		mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
		mListView = (PullHeaderListView) findViewById(R.id.list_view);
		// An alpha of 25 out of 255 keeps the overlay mostly transparent.
		findViewById(R.id.img_fuceng).getBackground().setAlpha(25);
		mHeadView = new StarHeadView(this);
		mFooterView = new ListViewFooterView(this);
		mRayStarTop = (RelativeLayout) findViewById(R.id.ray_star_top);
		mTopBar = (StarTopBar) findViewById(R.id.rp_bar_top);
		// Header and footer are added before setAdapter, which older ListView versions require.
		mListView.addHeaderView(mHeadView);
		mListView.addFooterView(mFooterView);
		mListView.setAdapter(mStarNoteListAdapter);
		// The field is static, so this setting applies to every StarNoteListAdapter, not just this
		// screen's.
		StarNoteListAdapter.type = 0;
	}

	private void registerListener() {
		mPublishBtn.setOnClickListener(this);
		findViewById(R.id.iv_left_icon).setOnClickListener(this);
		mListView.setOnScrollYListener(new PullHeaderListView.OnScrollYListener() {
			@Override
			public void onScrollY(int scrollY) {
				if (mHeadView != null) {
					int t = mHeadView.getHeight() - mHeadView.mTopBar.getHeight() - mTitleBar.getHeight();
					if (Math.abs(mHeadView.getTop()) > t) {
					}
				}
			}
		});
		// Pull-down restarts the current tab: the notes cursor goes back to 0 and the fans page to
		// 1. Trips have no cursor because one request returns the whole list.
		mListView.setOnRefreshListener(new PullHeaderListView.OnRefreshListener() {
			@Override
			public void onPullDownRefresh() {
				if (mCheckState == StarTopBar.LEFT) {
					isPullRefresh = true;
					clearToTop(mStarNoteListAdapter);
					mHeadView.refresh();
					mMinId = 0L;
					loadNoteListData();
				} else if (mCheckState == StarTopBar.MIDDLE) {
					isPullRefresh = true;
					clearToTop(mStarTripListAdapter);
					mHeadView.refresh();
					loadTripListData();
				} else if (mCheckState == StarTopBar.RIGHT) {
					isPullRefresh = true;
					clearToTop(mStarFansListAdapter);
					mHeadView.refresh();
					mFansIndex = 1;
					loadFansListData();
				}
			}
		});
		// There are two StarTopBar instances, one inside the scrolling header and one pinned
		// (mTopBar). Each listener checks the same tab on the other bar so both stay in step.
		// Comparing with mCheckState makes a re-tap on the current tab do nothing.
		mHeadView.mTopBar.setOnCheckListener(new StarTopBar.OnCheckListener() {
			@Override
			public void onChecked(int checkId) {
				if (mCheckState != checkId) {
					mTopBar.checkBar(checkId);
					mCheckState = checkId;
					changeListType();
				}
			}
		});
		mTopBar.setOnCheckListener(new StarTopBar.OnCheckListener() {
			@Override
			public void onChecked(int checkId) {
				if (mCheckState != checkId) {
					mHeadView.mTopBar.checkBar(checkId);
					mCheckState = checkId;
					changeListType();
				}
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Pages only when scrolling has stopped at the bottom. The size() > 0 test leaves
				// first pages to changeListType and pull-down.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isScrollEnd) {
					if (mCheckState == StarTopBar.LEFT && hasNoteNext && mStarNoteList.size() > 0) {
						loadNoteListData();
					} else if (mCheckState == StarTopBar.MIDDLE && hasTripNext && mStarTripList.size() > 0) {
						loadTripListData();
					} else if (mCheckState == StarTopBar.RIGHT && hasFansNext && mStarFansList.size() > 0) {
						loadFansListData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example, first visible 10 plus 5 visible equals a total of 15, which marks
				// the end. The total includes the header and footer rows.
				isScrollEnd = (firstVisibleItem + visibleItemCount == totalItemCount) && !isRequesting;
			}
		});
	}

	/**
	 * Puts the bitmap in the large top image and reveals the translucent overlay drawn over it.
	 */
	public void setTopImageBg(Bitmap bitmap) {
		((ImageView) findViewById(R.id.img_star_head_big_top)).setImageBitmap(bitmap);
		findViewById(R.id.img_fuceng).setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("rawtypes")
	private void clearToTop(AbstractListAdapter listAdapter) {
		// Clears only when the adapter holds items, then scrolls back to position 0, the header.
		if (listAdapter != null && !listAdapter.isEmpty()) {
			listAdapter.clear();
		}
		mListView.setSelection(0);
	}

	@Override
	public void dealHeaderClick(int type) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_icon:
			finish();
			break;
		case R.id.iv_publish_note:
			// mMaiTianId stays 0 until the info response has been handled.
			PublishTopicActivity.invoke(this, mMaiTianId);
			break;
		}
	}

	/**
	 * The list shows one adapter at a time, so a tab change swaps the adapter and reloads that tab
	 * from its first page.
	 */
	private void changeListType() {
		if (mCheckState == StarTopBar.LEFT) { // 最新电卡
			mMinId = 0L;
			clearToTop(mStarNoteListAdapter);
			mListView.setAdapter(mStarNoteListAdapter);
			loadNoteListData();
		} else if (mCheckState == StarTopBar.MIDDLE) { // 行程
			clearToTop(mStarTripListAdapter);
			mListView.setAdapter(mStarTripListAdapter);
			loadTripListData();
		} else if (mCheckState == StarTopBar.RIGHT) {// 麦粉。
			mFansIndex = 1;
			clearToTop(mStarFansListAdapter);
			mListView.setAdapter(mStarFansListAdapter);
			loadFansListData();
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	private void initHeadData() {
		// handleStarInfoData never stops this dialog; it stays up until a list handler stops it.
		startProgressDialog();
		mStarDetailParser = new StarDetailParser();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginkey", ShareperfenceUtil.getLoginKey(this));
		// The same intent id is sent under either key, depending on the flag passed to invoke.
		if (isArtisId) {
			params.put("artistId", mArtistId + "");
		} else {
			params.put("maitianId", mArtistId + "");
		}
		DMHttpConnection.getData(this, "https://wxapi.ticketing.example/T/info.aspx", params, mStarDetailParser, new MyCallBack(LOAD_STAR_INFO));
	}

	private void loadNoteListData() {
		// Unlike the trip and fans loaders, this checks isDialogShowing, because the info callback
		// calls it while the info dialog is still up.
		if (!isPullRefresh && !isDialogShowing()) {
			startProgressDialog();
		}
		mFooterView.hideFooterView();
		isRequesting = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginkey", ShareperfenceUtil.getLoginKey(this));
		params.put("maitianId", "" + mMaiTianId);
		// Omitting minId asks for the first page.
		if (mMinId != 0) {
			params.put("minId", "" + mMinId);
		}
		params.put("or", mSortId);
		DMHttpConnection.getData(this, "https://wxapi.ticketing.example/T/topic.aspx", params, mStarNoteListParser, new MyCallBack(LOAD_NOTE_LIST));
	}

	private void loadTripListData() {
		if (!isPullRefresh) {
			startProgressDialog();
		}
		mFooterView.hideFooterView();
		isRequesting = true;
		HashMap<String, String> map = new HashMap<String, String>();
		// Trips are keyed by mArtistId and carry no paging parameter.
		map.put("id", mArtistId + "");
		map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		DMHttpConnection.getData(this, "https://mapi.ticketing.example/Artist/info.aspx", map, mStarTripParser, new MyCallBack(LOAD_TRIP_LIST));
	}

	private void loadFansListData() {
		if (!isPullRefresh) {
			startProgressDialog();
		}
		mFooterView.hideFooterView();
		isRequesting = true;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("maitianId", mMaiTianId + "");
		// The page number is advanced in OnNetFinish only when the parser produced a result.
		map.put("p", mFansIndex + "");
		map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		DMHttpConnection.getData(this, "https://wxapi.ticketing.example/t/getMaitianUser.aspx", map, mStarFansParser, new MyCallBack(LOAD_FANS_LIST));
	}

	@SuppressWarnings("rawtypes")
	private void showNoneFooter(AbstractListAdapter adapter, String message) {
		// The empty message appears only when the adapter has nothing; a null list counts as
		// empty.
		if (adapter.getList() == null || adapter.getList().size() == 0) {
			mFooterView.showNoneView(message);
		}
	}

	/**
	 * A new instance is made per request. First pages are rendered in the cache and new-data
	 * hooks: notes at mMinId 0, fans at index 1, and every trip response. Later pages are rendered
	 * in OnNetFinish instead.
	 */
	public class MyCallBack extends HttpCallBack {

		int type;

		public MyCallBack(int type) {
			this.type = type;
		}


		/**
		 * Marks that the cached info already started the note load, so the network success does
		 * not start a second one.
		 */
		boolean isReadCache;
		@Override
		public void OnReadCacheSuccess(int cashCode, String result) {
			super.OnReadCacheSuccess(cashCode, result);
			switch (type) {
			case LOAD_STAR_INFO:
				isReadCache = true;
				handleStarInfoData();
				loadNoteListData();
				break;
			case LOAD_NOTE_LIST:
				// Only a first page is shown from cache; a cached later page is ignored.
				if (mMinId == 0) {
					handleNoteListData();
				}
				break;
			case LOAD_TRIP_LIST:
				handleTripListData();
				break;
			case LOAD_FANS_LIST:
				if (mFansIndex == 1) {
					handleFansData();
				}
				break;
			}
		}

		@Override
		public void OnNetNewDataSuccess(int definiteCode, String result) {
			super.OnNetNewDataSuccess(definiteCode, result);
			switch (type) {
			case LOAD_STAR_INFO:
				handleStarInfoData();
				if (!isReadCache) {
					loadNoteListData();
				}
				break;
			case LOAD_NOTE_LIST:
				if (mMinId == 0) {
					// Empties the adapter, for example of a first page shown from cache, before
					// the fresh page is handled.
					if (!mStarNoteListAdapter.isEmpty()) {
						mStarNoteListAdapter.clear();
					}
					handleNoteListData();
				}
				break;
			case LOAD_TRIP_LIST:
				if (!mStarTripListAdapter.isEmpty()) {
					mStarTripListAdapter.clear();
				}
				handleTripListData();
				break;
			case LOAD_FANS_LIST:
				if (mFansIndex == 1) {
					if (!mStarFansListAdapter.isEmpty()) {
						mStarFansListAdapter.clear();
					}
					handleFansData();
				}
				break;
			}
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			switch (type) {
			case LOAD_NOTE_LIST:
				if (mMinId != 0) {
					handleNoteListData();
				}
				// Moves the cursor to the topicId of the last note loaded. For example, if the
				// last note has topicId 812, the next request sends minId=812.
				if (mStarNoteListParser.starNoteList != null) {
					if (mStarNoteList.size() > 0) {
						StarNote note = mStarNoteList.get(mStarNoteList.size() - 1);
						mMinId = note.topicId;
					}
				}
				break;
			case LOAD_FANS_LIST:
				// Pages after the first are appended here. Each parsed response then advances the
				// index, for example from 1 to 2.
				if (mFansIndex > 1) {
					handleFansData();
				}
				if (mStarFansParser.t != null) {
					mFansIndex++;
				}
				break;
			}
			// Runs for every load type, so the pull animation ends whatever the response.
			onPullRefreshComplete();
		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			// Resets the request flags so scrolling or pulling can retry, and closes the dialog
			// before showing the toast.
			isPullRefresh = false;
			isRequesting = false;
			stopProgressDialog();
			toast();
		}

		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
			// The data is unchanged, so only the flags are reset and the lists stay as they are.
			isPullRefresh = false;
			isRequesting = false;
		}

	}

	private void handleStarInfoData() {
		mStarInfo = mStarDetailParser.starInfo;
		// If the info or its artist is missing, the ids stay as they were and the header is left
		// unfilled.
		if (mStarInfo != null && mStarInfo.artist != null) {
			artistName = mStarInfo.artist.name;
			((TextView) findViewById(R.id.tv_star_name)).setText(mStarInfo.artist.name + "麦田");
			mHeadView.setHeadViewData(mStarInfo);
			mTopBar.setNumData(mStarInfo);
			// These server ids replace the intent value and are used by every later list request.
			mMaiTianId = mStarInfo.artist.maitianId;
			mArtistId = mStarInfo.artist.artistId;
		}
	}

	private void handleNoteListData() {
		stopProgressDialog();
		onPullRefreshComplete();
		isRequesting = false;
		StarNoteList mStarResultList = mStarNoteListParser.starNoteList;
		// On pull-down, the old items are cleared just before the new page is appended, so the
		// list is not empty while the request runs.
		if (isPullRefresh) {
			clearToTop(mStarNoteListAdapter);
			isPullRefresh = false;
		}
		// 添加列表
		mStarNoteList.addAll(mStarResultList.list);
		mStarNoteListAdapter.setList(mStarNoteList);
		mStarNoteListAdapter.notifyDataSetChanged();
		mStarNoteListAdapter.setArtistName(artistName);
		// 没有更多数据的时候就不让自动加载
		if ((mStarNoteList.size() > 0) && (mStarNoteList.size() < mStarResultList.totalCount)) {
			hasNoteNext = true;
		} else {
			hasNoteNext = false;
			if (!mStarNoteListAdapter.isEmpty()) {
				mFooterView.showNoMoreView();
			}
		}
		showNoneFooter(mStarNoteListAdapter, "暂时还没有贴子喔~");

	}

	private void handleTripListData() {
		stopProgressDialog();
		onPullRefreshComplete();
		isRequesting = false;
		ArtistDetailObjNew artistDetail = mStarTripParser.t;
		if (isPullRefresh) {
			clearToTop(mStarTripListAdapter);
			isPullRefresh = false;
		}
		// The whole trip list comes back in one response, so this tab never pages further.
		hasTripNext = false;
		if (artistDetail.projList != null && artistDetail.projList.size() > 0) {
			mStarTripList.addAll(artistDetail.projList);
			mStarTripListAdapter.setList(mStarTripList);
			mStarTripListAdapter.notifyDataSetChanged();
			mFooterView.hideFooterView();
		}
		showNoneFooter(mStarTripListAdapter, "暂时还没有行程喔~");
	}

	private void handleFansData() {
		stopProgressDialog();
		onPullRefreshComplete();
		isRequesting = false;
		StarGridItem fans = mStarFansParser.t;
		if (fans != null) {
			List<StarGridItem.FansItem> list = fans.list;
			if (list != null && list.size() > 0) {
				// Clearing happens only when the new page has items, so an empty refresh response
				// leaves the old fans in place.
				if (isPullRefresh) {
					clearToTop(mStarFansListAdapter);
					isPullRefresh = false;
				}
				// Any non-empty page keeps paging on; the end is detected only when a page comes
				// back empty.
				hasFansNext = true;
				mStarFansList.addAll(list);
				mStarFansListAdapter.setList(mStarFansList);
				mStarFansListAdapter.notifyDataSetChanged();
				mFooterView.hideFooterView();

			} else {
				hasFansNext = false;
			}
		}
		showNoneFooter(mStarFansListAdapter, "矮油，还没有关注的粉丝喔~");
	}

	

	/**
	 * Without the flag, isArtisId reads as false, so starId is sent as a maitian id.
	 */
	public static void invoke(Context context, long starId) {
		Intent intent = new Intent(context, StarMaiTianActivity.class);
		intent.putExtra("starId", starId);
		context.startActivity(intent);
	}

	public static void invoke(Context context, long starId, boolean isArtisId) {
		Intent intent = new Intent(context, StarMaiTianActivity.class);
		intent.putExtra("starId", starId);
		intent.putExtra("isArtisId", isArtisId);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the header's refresh animation and releases its bitmap when the screen is
		// destroyed.
		if (mListView != null && mHeadView != null) {
			mHeadView.stopRefreshAnim();
			mHeadView.releaseBitmap();
		}
	}

	/**
	 * Called from the handlers and again from OnNetFinish, so it can run twice for one request.
	 */
	private void onPullRefreshComplete() {
		mListView.onRefreshFinish();
		mHeadView.stopRefreshAnim();
	}
}
