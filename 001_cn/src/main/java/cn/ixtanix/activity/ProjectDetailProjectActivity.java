/*
 * Shows the reviews for the project whose id arrives in the intent and lets a logged-in user open
 * CommentsListActivity. requestData sends the id and page index to DamaiHttpUtil2.getProjectList
 * with a shared parser and a ProjectHttpCallBack. OnNetFinish then reads the parsed
 * ProjectDetailReview from that parser, replaces list_data with its reviews and refreshes
 * MyAdapter. The same request runs again when CommentsListActivity returns RESULT_OK, so the list
 * reloads.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.ProjectDetailReview;
import cn.ixtanix.model.ProjectDetailReviewList;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectDetailProjectActivity extends BaseActivity {
	Button btn_left;
	TextView title_textView;
	ListView lv_list;
	private LinearLayout ll_header_left;
	
	private LinearLayout ll_header_set;
	private CommonParser<ProjectDetailReview> mReviewCommonParser;
	private MyAdapter mAdapter = new MyAdapter();
	/**
	 * Only dismisses the progress dialog, because requestData reports through ProjectHttpCallBack
	 * rather than through this handler.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
		}
		
	};
	
	ArrayList<ProjectDetailReviewList> list_data = new ArrayList<ProjectDetailReviewList>();
	private long projectId = 0;
	
	private boolean isRequesting = false;
	
	private int index = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.project_more_fragment);
		initData();
		initView();
		display();
	}

	private void initData() {
		 projectId = getIntent().getLongExtra("projectId", 0); 
		if(projectId == 0){
			// finish does not end onCreate, so initView still sends a request with an id of 0.
			finish();
		}
		mReviewCommonParser = new CommonParser<ProjectDetailReview>(ProjectDetailReview.class);
	}

	private void initView() {
		lv_list = (ListView) findViewById(R.id.ll_list);
		ll_header_set = (LinearLayout) findViewById(R.id.ll_header_set);
		ll_header_left = (LinearLayout) findViewById(R.id.ll_header_left);
		ll_header_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ll_header_set.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				// A non-empty stored login key counts as logged in. Request code 5001 is the one
				// onActivityResult checks before reloading, while 10001 goes to the login screen.
				if (!TextUtils.isEmpty(ShareperfenceUtil
						.getLoginKey(ProjectDetailProjectActivity.this))) {
					  
					Intent intent = new Intent();
					intent.setClass(mContext, CommentsListActivity.class);
					intent.putExtra("projectId", projectId);
					startActivityForResult(intent, 5001);
				}else{
					LoginActivity.invoke(ProjectDetailProjectActivity.this, 10001);
				}

				 
			}
		});
		requestData();
	} 

	private void display() {
		ToolForListView.getIntance().initListViewWithGoogleCards(lv_list,mAdapter);
	}

	private void requestData() {
		isRequesting = true;
		startProgressDialog();
		
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("id", "" + projectId);
		map.put("p", "" + index);
		DamaiHttpUtil2.getProjectList(this,map, mReviewCommonParser, new  ProjectHttpCallBack());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the comments screen reloads. The same page index is
		// requested again, and OnNetFinish replaces the rows.
		if(requestCode == 5001 && resultCode == RESULT_OK){
			requestData();
		}
	}
	
	public View getJupingView(ProjectDetailReviewList entity,int position) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.project_detail_juping_adapter, null);
		
		TextView name = (TextView) view.findViewById(R.id.juping_name);
		TextView time = (TextView) view.findViewById(R.id.juping_time);
		TextView content = (TextView) view.findViewById(R.id.juping_content);
		View v_top = view.findViewById(R.id.v_top);
		if(position == 0){
			v_top.setVisibility(View.VISIBLE);
		} else {
			v_top.setVisibility(View.GONE);
		}
		LinearLayout ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
		RatingBar rb = (RatingBar) view.findViewById(R.id.ratingBar);
		// The row layout holds both a star strip and a RatingBar; this screen hides the strip and
		// uses the bar.
		ll_star.setVisibility(View.GONE);
		rb.setVisibility(View.VISIBLE);
		name.setText(entity.NickName);
		String date = entity.PublishTime;
		// 从发布时间字符串中取出毫秒数
		Pattern pat = Pattern.compile("([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])");
		Matcher mat=pat.matcher(date);
		long timeData =0 ;
		if(mat.find()) {
			String s = mat.group(1);
			timeData = Long.parseLong(s);
		}
		// When nothing matches, timeData stays 0 and the time view is hidden instead of showing
		// the epoch start.
		if(timeData != 0){
		time.setText(DateAndTimeUtil.getFormatString(new Date(timeData)));
		time.setVisibility(View.VISIBLE);
		}else{
			time.setVisibility(View.GONE);
		}
		content.setText(entity.Content);
		
		// Halves Mark onto the rating bar's scale and adds half a star for an odd remainder. If
		// Mark is an int, 7 gives 7/2 = 3, then 3.5.
		float iMark = entity.Mark/2;
		if(entity.Mark % 2 > 0){
			iMark += 0.5;
		}
		rb.setRating(iMark );
		
		return view;
	}
	
	/**
	 * Receives the result of getProjectList. The progress dialog is dismissed on new data, on
	 * finish and on failure.
	 */
	public class ProjectHttpCallBack extends HttpCallBack{
		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
		}
		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			stopProgressDialog();
		}
		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			stopProgressDialog();
			// Reads whatever the shared parser last parsed. list_data is cleared only when the new
			// result has at least one review, so an empty or missing result keeps the rows already
			// shown.
			ProjectDetailReview prlDetailReview = mReviewCommonParser.t;
			if(prlDetailReview != null && prlDetailReview.reviewList.size() > 0){
				list_data.clear();
				List<ProjectDetailReviewList> reviewList = prlDetailReview.reviewList;
				list_data.addAll(reviewList);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			
			isRequesting = false;
		}
		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			stopProgressDialog();
			// A failure shows a toast and leaves list_data unchanged.
			toast("网络链接错误，请稍后重试");
		}
		
		public void toast(String s){
			Toast.makeText(ProjectDetailProjectActivity.this, s, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
		}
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
