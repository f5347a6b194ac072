/*
 * Shows a paged list of fans, or of followed users, for the user id passed in the intent. Pages
 * load from the server with pull-to-refresh and with load-more when the list is scrolled to its
 * end. loadListData sends the current page number, and the HttpCallBack methods pass each parsed
 * result to handleFansListData, which appends it to mList and hands mList to the adapter. Page 1
 * is shown from the cache and new-data callbacks, while later pages are shown in OnNetFinish.
 * isRequesting, isScrollEnd, hasNext and mPageIndex are shared between the scroll listener and the
 * callbacks and decide when the next load may start.
 */
package cn.ixtanix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.adapter.StarFansGridAdapter;
import cn.ixtanix.model.StarGridItem;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.ListViewFooterView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UserAttendActivity extends BaseActivity {



	/**
	 * Sent as the "type" parameter. It also picks the title and the empty-list message; any other
	 * value takes the followed-list branch.
	 */
	public static int ATTEND_TO_ME = 1;// 粉丝列表
	public static int ATTEND_TO_OTHER = 2;// 已关注列表

	private ListView mListView;
	private List<StarGridItem.FansItem> mList;
	private CommonParser<StarGridItem> mStarFansParser;
	private PullToRefreshLayout mPullRefrshLayout;
	private StarFansGridAdapter mStarFansListAdapter;

	private ListViewFooterView mFooterView;

	/**
	 * User code read from the "maitianid" extra, or 0 if absent, and sent as "userCode".
	 */
	private long mMaitianId;
	private int mAttendType;
	/**
	 * Set on every scroll: true only when the last row, counting the footer, is visible and no
	 * request is in flight.
	 */
	private boolean isScrollEnd;
	/**
	 * Set by loadListData and cleared in handleFansListData, or in OnNetFinish when a later page
	 * fails.
	 */
	private boolean isRequesting;
	/**
	 * 1-based page sent as "p". Pull refresh resets it to 1, and OnNetFinish advances it when the
	 * parser holds a result.
	 */
	private int mPageIndex = 1;
	/**
	 * Becomes false once a page returns no items, which stops load-more.
	 */
	private boolean hasNext = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.include_abc_pull_list, 1);
		initExtra();
		initView();
		registerListener();
		// Shows the spinner before the first request; OnNetFinish or handleFansListData hides it.
		mPullRefrshLayout.setRefreshing(true);
		loadListData();
	}

	private void initExtra() {
		Intent intent = getIntent();
		mAttendType = intent.getIntExtra("attend_type", ATTEND_TO_OTHER);
		mMaitianId = intent.getLongExtra("maitianid", 0);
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
		// The footer is added before setAdapter, which older ListView versions require.
		mListView.addFooterView(mFooterView);
		mListView.setAdapter(mStarFansListAdapter);

		if (mAttendType == ATTEND_TO_ME) {
			setTitle("粉丝");
		} else {
			setTitle("已关注");
		}

		ActionBarPullRefresh pullRefresh = new ActionBarPullRefresh();
		pullRefresh.init(this, mPullRefrshLayout, mListView, new OnRefreshListener() {

			@Override
			public void onRefreshStarted(View view) {
				if (mStarFansListAdapter != null && !mStarFansListAdapter.isEmpty()) {
					mStarFansListAdapter.clear();
				}
				// Going back to page 1 makes the callbacks treat the reply as a first page.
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
				// Loads more only when scrolling has stopped at the end, the last page was not
				// empty and the first page produced items.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isScrollEnd && hasNext && mList.size() > 0) {
					mPullRefrshLayout.setRefreshing(true);
					loadListData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 10 plus visibleItemCount 5 equals totalItemCount 15,
				// so the end is reached.
				isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount && !isRequesting;
			}
		});
	}

	private void loadListData() {
		isRequesting = true;
		mFooterView.hideFooterView();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginkey", ShareperfenceUtil.getLoginKey(UserAttendActivity.this));
		params.put("userCode", "" + mMaitianId);
		params.put("type", "" + mAttendType);
		params.put("p", "" + mPageIndex);
		DMHttpConnection.getData(UserAttendActivity.this, "http://wxapi.example/t/getFollower.aspx", params, mStarFansParser, new HttpCallBack() {

			// Each request gets its own callback, so this flag covers that request only.
			private boolean mFailed;

			@Override
			public void OnReadCacheSuccess(int code, String result) {
				super.OnReadCacheSuccess(code, result);
				// A cached first page is shown at once; cached data for later pages is ignored.
				if (mPageIndex == 1)
					handleFansListData();
			}

			@Override
			public void OnNetNewDataSuccess(int code, String result) {
				super.OnNetNewDataSuccess(code, result);
				if (mPageIndex == 1) {
					// Fresh page-1 data replaces whatever the cache showed.
					if (!mStarFansListAdapter.isEmpty()) {
						mStarFansListAdapter.clear();
					}
					handleFansListData();
				}
			}

			@Override
			public void OnNetNotModifySuccess(int code, String result) {
				super.OnNetNotModifySuccess(code, result);
				mPullRefrshLayout.setRefreshComplete();
			}

			@Override
			public void OnNetFail(int code, String result) {
				super.OnNetFail(code, result);
				mFailed = true;
				toast();
			}

			@Override
			public void OnNetFinish(int code, String result) {
				super.OnNetFinish(code, result);
				// A failed later page leaves mPageIndex unchanged, so the next scroll to the end
				// asks for the same page again.
				if (mPageIndex > 1 && mFailed) {
					isRequesting = false;
				} else {
					if (mPageIndex > 1) {
						handleFansListData();
					}
					// Example: page 1 finishes, moves to 2; page 2 is shown here, then moves to 3.
					if (mStarFansParser.t != null)
						mPageIndex++;
				}

				mPullRefrshLayout.setRefreshComplete();
			}
		});
	}

	/**
	 * Reads the latest result from mStarFansParser.t, so it expects the parser to hold a parsed
	 * object. It appends the items and decides hasNext from whether the page had any.
	 */
	private void handleFansListData() {
		isRequesting = false;
		mPullRefrshLayout.setRefreshComplete();
		StarGridItem fans = mStarFansParser.t;
		List<StarGridItem.FansItem> list = fans.list;
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			mStarFansListAdapter.setList(mList);
			mStarFansListAdapter.notifyDataSetChanged();
			hasNext = true;
		} else {
			hasNext = false;
		}

		// When the adapter is still empty, the footer shows a message worded for the list type.
		if(mStarFansListAdapter.isEmpty()){
			if(mAttendType == ATTEND_TO_ME)
				mFooterView.showNoneView("矮油，还没有关注你的粉丝喔~");
			else
				mFooterView.showNoneView("矮油，还没有关注的粉丝喔~");
		}
	}

	@Override
	public void dealHeaderClick(int type) {
		// Only header type 4 closes the screen.
		if (type == 4) {
			finish();
		}
	}


	/**
	 * Sends a follow request for mMaitianId with a progress dialog showing. Status 100 counts as a
	 * reply, and its JSON "os" flag chooses between a success toast and the "error" text.
	 */
	private void attendUser() {
		startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginkey", ShareperfenceUtil.getLoginKey(this));
		params.put("desUserCode", "" + mMaitianId);
		DamaiConnection.getData(this, "https://wxapi.example/t/followerUser.aspx", params, new DamaiConnection.ICallback() {

			@Override
			public void onResponse(int status, String result) {
				stopProgressDialog();
				if (status == 100) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						boolean os = jsonObject.optBoolean("os");
						String error = jsonObject.optString("error");
						if (os) {
							toast("关注成功");
						} else {
							toast(error);
						}
					} catch (Exception e) {
						LogUtil.e(e);
						toast();
					}
				} else {
					// Other statuses, and replies that fail to parse, get the generic toast.
					toast();
				}
			}
		});
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * @param type 类型：粉丝or关注
	 */
	public static void invoke(Context context, long maiTianId, int type) {
		// The extra keys must match those read in initExtra.
		Intent intent = new Intent(context, UserAttendActivity.class);
		intent.putExtra("attend_type", type);
		intent.putExtra("maitianid", maiTianId);
		context.startActivity(intent);
	}

}
