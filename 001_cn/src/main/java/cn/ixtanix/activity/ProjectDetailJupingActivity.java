/*
 * Shows a paged list of reviews for the project whose id arrives in the intent, loading the next
 * page when the list is scrolled to its last row. requestData sends the project id and page index
 * to DamaiHttpUtil2 with a shared parser, and mHandler reads the parsed result from that parser,
 * appends it to list_data and refreshes MyAdapter. The fields count, pendingCount, index and
 * isRequesting are shared by the scroll listener and the handler, and together they decide whether
 * another page may be requested.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.ProjectReview;
import cn.ixtanix.model.ProjectReviewList;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.tools.ToolForListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectDetailJupingActivity extends BaseActivity {
	Button btn_left;
	TextView title_textView;
	ListView lv_list;
	
	private CommonParser<ProjectReviewList> mParser;
	private MyAdapter mAdapter = new MyAdapter();
	/**
	 * Runs on the main thread once a request completes. A what value of 100 counts as success only
	 * when the parser holds a result with a positive total. Example: with a total of 25 and a
	 * first page of 10 rows, list_data holds 10, so index moves to 2; once all 25 rows are held,
	 * index stops advancing.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			ProjectReviewList prl = mParser.t;
			if(msg.what == 100 && prl != null && prl.total > 0){
				// Pages are appended and never replaced, so the list grows as the user scrolls.
				list_data.addAll(prl.list);
				count = prl.total;
				if(list_data.size() < count){
					index++;
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			} else if (count == 0) {
				// When count is non-zero it is kept as it is, for example the Integer.MAX_VALUE
				// set by display.
				count = pendingCount;
			}
			
			// Cleared last so the scroll listener may ask for another page.
			isRequesting = false;
			super.handleMessage(msg);
		}
		
	};
	
	ArrayList<ProjectReview> list_data = new ArrayList<ProjectReview>();
	private long projectId = 0;
	
	private boolean isRequesting = false;
	private int count = 0;
	private int pendingCount = 0;
	
	/**
	 * Page number sent as p, starting at 1; only the handler advances it.
	 */
	private int index = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.project_juping_more_fragment, 1);
		setTitle("精彩剧评");
		
		initData();
		initView();
		registerListener();
		display();
	}

	private void initData() {
		 projectId = getIntent().getLongExtra("projectId", 0); 
		if(projectId == 0){
			// finish does not end onCreate, so the remaining setup still runs with an id of 0.
			finish();
		}
		mParser = new CommonParser<ProjectReviewList>(ProjectReviewList.class);
	}

	private void initView() {
		lv_list = (ListView) findViewById(R.id.ll_list);
		requestData();
	} 
	
	private void registerListener() {
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires only when the last row is visible, at least one page is held, fewer rows
				// are held than count and no request is running.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& list_data.size() > 0 && list_data.size() < count 
						&& !isRequesting) {
						// Zeroing count stops onScroll from firing again while this request runs.
						// A successful response sets it back to total; any other response restores
						// the previous value.
						pendingCount = count;
						count =0;
						requestData();
				}
			}
		});
		
	}

	private void display() {
		ToolForListView.getIntance().initListViewWithGoogleCards(lv_list,mAdapter);
		// initView has already sent the request for page 1; the handler advances index when that
		// response arrives.
		/**
		 * 此处用来处理上拉刷新前不自动加载的情况
		 */
		count = Integer.MAX_VALUE;
	}

	private void requestData() {
		isRequesting = true;
		startProgressDialog();
		
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("projId", "" + projectId);
		map.put("p", "" + index);
		
		DamaiHttpUtil2.getJuPingList(map, mParser, mHandler);
	}
	
	public View getJupingView(ProjectReview entity,int position) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.project_detail_juping_adapter, null);
		
		TextView name = (TextView) view.findViewById(R.id.juping_name);
		TextView time = (TextView) view.findViewById(R.id.juping_time);
		TextView content = (TextView) view.findViewById(R.id.juping_content);
		LinearLayout ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
		
		View v_top = view.findViewById(R.id.v_top);
		if (position == 0) {// 第一个View的时候
			v_top.setVisibility(View.VISIBLE);
		} else {
			v_top.setVisibility(View.GONE);
		}

		name.setText(entity.userName);
		time.setText(entity.date);
		content.setText(entity.context);
		
		
		// Draws five stars, one for each 10 score points. With a score of 35, the first three get
		// start_pic_normal and the last two get start_pic_press; a score of 0 gives
		// start_pic_press to all five.
		for (int i = 0; i < 5; i++) {

			ImageView iv = new ImageView(mContext);
			if (entity.score - (i + 1) * 10 >= 0 && entity.score != 0)
				iv.setImageResource(R.drawable.start_pic_normal);
			else
				iv.setImageResource(R.drawable.start_pic_press);
			iv.setPadding(0, 0, 8, 0);
			ll_star.addView(iv);
		}
		return view;
	}
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list_data.size();
		}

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
			// Each call inflates a new row view, and convertView is not reused.
			return getJupingView(list_data.get(position),position);
		}}

	@Override
	public void dealHeaderClick(int type) {

		switch (type) {
		case 4:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
}
