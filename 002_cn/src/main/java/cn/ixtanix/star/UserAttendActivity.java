/*
 * Shows a paged list of fan items for one user: either the users who follow them or the users they
 * follow, chosen by an intent extra. onCreate builds the list, pull-to-refresh and scroll
 * listener, then requests page 1. Pulling down resets to page 1, and scrolling to the end asks for
 * the next page. Each request goes through loadListData, whose callback passes the parser's result
 * to handleFansListData, which appends the items to mList and gives the list to the adapter. The
 * flags isRequesting, hasNext and isScrollEnd, and mPageIndex, are shared between the scroll
 * listener and the request callbacks and decide when another page may load.
 */
package cn.ixtanix.star;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.commonbusiness.view.ListViewFooterView;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.star.adapter.StarFansGridAdapter;
import cn.ixtanix.model.StarGridItem;
import cn.ixtanix.trade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 关注界面
 */
public class UserAttendActivity extends BaseActivity {

	private ListView mListView;
	private ListViewFooterView mFooterView;
	private PullToRefreshLayout mPullRefrshLayout;
	private StarFansGridAdapter mStarFansListAdapter;
	private CommonParser<StarGridItem> mStarFansParser;
	/**
	 * Collects items across all loaded pages and is handed whole to the adapter after each append.
	 */
	private List<StarGridItem.FansItem> mList;

	/**
	 * Page number sent as "p", starting at 1, and raised by one after each finished request whose
	 * parser holds a result.
	 */
	private int mPageIndex = 1;
	/**
	 * Set at the start of every request and cleared once its data is handled or a later page
	 * fails, so onScroll never reports the end while a request is running.
	 */
	private boolean isRequesting;
	private boolean isScrollEnd;
	/**
	 * Becomes false when a page comes back with no items, which stops scroll loading until a page
	 * with items arrives.
	 */
	private boolean hasNext = true;
	private int mAttendType;//1表示关注我的 2我关注的
	private long mMaitianId;

	/**
	 * Compared with mAttendType and sent as the "type" request parameter.
	 */
	public static int ATTEND_TO_ME=1;
	public static int ATTEND_TO_OTHER=2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.include_abc_pull_list, 1);
		// initExtra must run first because initView picks the title from mAttendType, and
		// registerListener needs the mListView assigned in initView.
		initExtra();
		initView();
		registerListener();
		mPullRefrshLayout.setRefreshing(true);
		loadListData();
	}


	private void initExtra() {
		Intent intent = getIntent();
		// A missing type falls back to the followed-by-me list, and a missing id becomes 0, which
		// is still sent as userCode.
		mAttendType = intent.getIntExtra("attend_type",ATTEND_TO_OTHER);
		mMaitianId = intent.getLongExtra("maitianid",0L);
	}

	private void initView() {
		mList = new ArrayList<StarGridItem.FansItem>();
		mStarFansParser = new CommonParser<StarGridItem>(StarGridItem.class);
		mPullRefrshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		mPullRefrshLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_f2));
		mListView = (ListView) findViewById(R.id.list_view);
		mFooterView = new ListViewFooterView(this);
		mFooterView.hideFooterView();
		mStarFansListAdapter = new StarFansGridAdapter(this);
		mListView.addFooterView(mFooterView);
		mListView.setAdapter(mStarFansListAdapter);

		if (mAttendType==ATTEND_TO_ME){
			setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_userattend_fans_title));
		}else {
			setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_userattend_has_concerned));
		}

		/*** 下拉刷新控件 ***/
		ActionBarPullRefresh pullRefresh = new ActionBarPullRefresh();
		pullRefresh.init(this, mPullRefrshLayout, mListView, new OnRefreshListener() {

			@Override
			public void onRefreshStarted(View view) {
				if (mStarFansListAdapter != null && !mStarFansListAdapter.isEmpty())
					mStarFansListAdapter.clear();
				// Resetting to 1 makes the callbacks treat the next response as a first page.
				mPageIndex = 1;
				mPullRefrshLayout.setRefreshing(true);
				loadListData();
			}
		});
	}

	private void registerListener() {
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// More pages load only when scrolling stops at the end of the list, and only while
				// the last page was non-empty and something is already listed. An empty first page
				// blocks further loads.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (isScrollEnd && hasNext && mList.size() > 0) {
						mPullRefrshLayout.setRefreshing(true);
						loadListData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with firstVisibleItem 15, visibleItemCount 5 and totalItemCount 20, 15
				// + 5 equals 20, so the end is reached unless a request is running; the total
				// includes the footer row.
				isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount && !isRequesting;
			}
		});
	}




	private void loadListData() {
		isRequesting = true;
		mFooterView.hideFooterView();
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("loginkey", DamaiShareperfence.getLoginKey());
		p.put("userCode", "" + mMaitianId);
		p.put("type", "" + mAttendType);
		p.put("p", "" + mPageIndex);
		// A new callback object is made per request, so mFailed only reflects this request.
		DMHttpConnection.getData(this, "https://wxapi.shows.example/t/getFollower.aspx", p, mStarFansParser, new HttpCallBack() {

			private boolean mFailed;

			@Override
			public void OnReadCacheSuccess(int requestCode, String retString) {
				super.OnReadCacheSuccess(requestCode, retString);
				// Page 1 can be shown from cache first; fresh network data then clears the adapter
				// and is handled again.
				if (mPageIndex == 1)
					handleFansListData();
			}

			@Override
			public void OnNetNewDataSuccess(int requestCode, String retString) {
				super.OnNetNewDataSuccess(requestCode, retString);
				if (mPageIndex == 1) {
					if (!mStarFansListAdapter.isEmpty())
						mStarFansListAdapter.clear();
					handleFansListData();
				}
			}

			@Override
			public void OnNetNotModifySuccess(int requestCode, String retString) {
				super.OnNetNotModifySuccess(requestCode, retString);
				// When the server reports no change, the page already shown from cache stays, and
				// only the refresh indicator stops.
				mPullRefrshLayout.setRefreshComplete();
			}

			@Override
			public void OnNetFail(int requestCode, String retString) {
				super.OnNetFail(requestCode, retString);
				mFailed = true;
				toast();
			}

			@Override
			public void OnNetFinish(int requestCode, String retString) {
				super.OnNetFinish(requestCode, retString);
				// Later pages are handled only here, after the request finishes. A failed later
				// page leaves mPageIndex unchanged, so the next scroll to the end asks for the
				// same page again.
				if (mPageIndex > 1 && mFailed) {
					isRequesting = false;
				} else {
					if (mPageIndex > 1)
						handleFansListData();
					// Example: after page 1 is parsed, mPageIndex becomes 2, which the next scroll
					// request sends.
					if (mStarFansParser.t != null) {
						mPageIndex++;
					}
				}
				mPullRefrshLayout.setRefreshComplete();
			}
		});
	}


	private void handleFansListData() {
		isRequesting = false;
		mPullRefrshLayout.setRefreshComplete();
		StarGridItem starListItem = mStarFansParser.t;
		List<StarGridItem.FansItem> list = starListItem.list;
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			mStarFansListAdapter.setList(mList);
			mStarFansListAdapter.notifyDataSetChanged();
			hasNext = true;
		} else {
			hasNext = false;
		}

		// When nothing is listed after handling, the footer shows the empty message in place of
		// the list.
		if (mStarFansListAdapter.isEmpty()) {
			if (mAttendType==ATTEND_TO_ME)
				mFooterView.showNoneView(TextFormatUtil.getTextFormat(this, R.string.damai_userattend_no_focus_success_toast));
			else
				mFooterView.showNoneView(TextFormatUtil.getTextFormat(this, R.string.damai_userattend_no_focus_success_toast));
		}
	}


	@Override
	public void dealHeaderClick(int headerType) {
		// Only header type 4 closes the screen; other header clicks are ignored.
		if (headerType == 4) {
			finish();
		}
	}



	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	private void attendUser() {
		startProgressDialog();
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("loginkey", DamaiShareperfence.getLoginKey());
		p.put("desUserCode", "" + mMaitianId);
		DamaiConnection.getData(this, "https://wxapi.shows.example/t/followerUser.aspx", p, new DamaiConnection.ICallback() {

			@Override
			public void onResponse(int responseCode, String responseInfo) {
				stopProgressDialog();
				// Only code 100 has its body parsed. A true "os" shows the success text, otherwise
				// the server's "error" string is shown. A parse failure or any other code shows
				// the generic toast.
				if (responseCode == 100) {
					try {
						JSONObject json = new JSONObject(responseInfo);
						boolean success = json.optBoolean("os");
						String error = json.optString("error");
						if (success) {
							toast(TextFormatUtil.getTextFormat(UserAttendActivity.this, R.string.damai_userattend_focus_success_toast));
						} else {
							toast(error);
						}
					} catch (Exception e) {
						LogUtil.e(e);
						toast();
					}
				} else {
					toast();
				}
			}
		});
	}




	/**
	 * Puts the id and list type under the same keys that initExtra reads back.
	 */
	public static void invoke(Context context,long maiTianId,int attendType) {
		Intent intent = new Intent(context, UserAttendActivity.class);
		intent.putExtra("attend_type",attendType);
		intent.putExtra("maitianid",maiTianId);
		context.startActivity(intent);
	}


}
