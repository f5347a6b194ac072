/*
 * Lets the user pick ticket holders from a list fetched from the server, limited to the seat count
 * passed in, and returns the picks to the caller. The extras give the limit under "num" and any
 * earlier picks under "infolist". Both onResume and pull-to-refresh call getData, and the parsed
 * reply arrives in handlerNew. The handler swaps in the new list, re-marks entries whose
 * identifierHash matches a kept pick, and builds a fresh MyAdapter. Row taps flip each entry's
 * isChoose flag, and the add button sends the flagged entries back under "list" with RESULT_OK.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.h5container.H5MainActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.parser.YPYZUserInfoListParser;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectCardIdActivity extends BaseActivity implements View.OnClickListener {
	ListView list_view;
	Button btn_add_people;
	TextView tv_ypyz_shownum;
	private PullToRefreshLayout mPullToRefreshLayout;
	/**
	 * Cap on how many entries may be chosen; initExtras overwrites the starting 1 with the "num"
	 * extra, and Bundle.getInt gives 0 if that key is absent.
	 */
	int curAllNum = 1;
	View rl_have_data, rl_no_data, rl_addview;
	CouponData.DiscountContainer container;
	YPYZUserInfoListParser parser;
	MyAdapter adapter;
	/**
	 * Picks to restore on the next load: first the caller's list, then the adapter's choices saved
	 * before each reload.
	 */
	ArrayList<YPYZInfo> chooseList;
	/**
	 * Entries shown by the current adapter, or null before a load or after an empty one;
	 * refreshNumText reads the adapter only when this list is non-empty.
	 */
	ArrayList<YPYZInfo> infoList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_old_cardid);
		initExtras();
		initView();
		registerListener();
	}
	private void initExtras() {
		Bundle bundle = getIntent().getExtras();
		curAllNum = bundle.getInt("num");
		if (bundle.containsKey("infolist")) {
			chooseList = (ArrayList<YPYZInfo>) bundle.getSerializable("infolist");
		}

	}
	/**
	 * 初始化界面
	 */
	private void initView() {

		mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		rl_addview = findViewById(R.id.rl_addview);
		rl_have_data = findViewById(R.id.rl_have_data);
		tv_ypyz_shownum = (TextView) findViewById(R.id.tv_ypyz_shownum);
		btn_add_people = (Button) findViewById(R.id.btn_add_people);
		list_view = (ListView) findViewById(R.id.list_view);
		rl_no_data = findViewById(R.id.rl_no_data);
		// The screen starts in the empty state until handlerNew receives a non-empty list.
		rl_have_data.setVisibility(View.GONE);
		rl_no_data.setVisibility(View.VISIBLE);
		refreshNumText();
	}

	/**
	 * 各种click事件的监听
	 */
	private void registerListener() {
		findViewById(R.id.ll_header_left).setOnClickListener(this);
		rl_addview.setOnClickListener(this);
		btn_add_people.setOnClickListener(this);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		// A pull sends the same request as onResume, so the list also reloads when the user
		// returns from the add-holder page.
		new ActionBarPullRefresh().init(this, mPullToRefreshLayout, list_view, new OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
				getData();
			}
		});
	}

	class MyAdapter extends BaseAdapter
	{
		ArrayList<YPYZInfo> infoList;
		MyOnClickListener listener;
		/**
		 * Keeps the list reference it is given, so isChoose changes made here are also seen
		 * through the activity's infoList.
		 */
		public MyAdapter(ArrayList<YPYZInfo> infoList) {
			this.infoList = infoList;
			// One listener serves every row and finds the entry from the tag set in getView.
			listener = new MyOnClickListener();
		}
		@Override
		public int getCount() {
			return infoList.size();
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
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.ypyz_info_item, null);
				holder.rl_choose_view = (RelativeLayout) convertView.findViewById(R.id.rl_choose_view);
				holder.iv_show_choose = (ImageView) convertView.findViewById(R.id.iv_show_choose);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			YPYZInfo info = infoList.get(position);
			String name = "";
			// Names longer than three characters are cut; for example, a five-character name shows
			// its first three characters plus "...".
			if(info.name.length() > 3)
			{
				name = info.name.substring(0,3)+"...";
			}
			else
			{
				name = info.name;
			}
			holder.tv_name.setText("姓名：" + name);
			holder.tv_id.setText(info.typeName + "：" + info.identifier);
			// The tag lets MyOnClickListener recover this row's entry from the clicked view.
			holder.rl_choose_view.setTag(info);
			holder.rl_choose_view.setOnClickListener(listener);
			if (info.isChoose) {
				holder.iv_show_choose.setBackgroundResource(R.drawable.ypyz_choose);
			} else {
				holder.iv_show_choose.setBackgroundResource(R.drawable.ypyz_unchoose);
			}

			return convertView;
		}
		/**
		 * Counts entries with isChoose set; both the limit check and the counter text rely on it.
		 */
		public int getChooseNum() {
			int num = 0;
			int size = infoList.size();
			for (int i = 0; i < size; i++) {
				if (infoList.get(i).isChoose) {
					num++;
				}
			}
			return num;
		}
		public ArrayList<YPYZInfo> getChoose() {
			ArrayList<YPYZInfo> ypyzInfos = new ArrayList<>();
			int size = infoList.size();
			for (int i = 0; i < size; i++) {
				if (infoList.get(i).isChoose) {
					ypyzInfos.add(infoList.get(i));
				}
			}
			return ypyzInfos;
		}
	}

	class ViewHolder{
		RelativeLayout rl_choose_view;
		ImageView iv_show_choose;
		TextView tv_name;
		TextView tv_id;
	}

	class MyOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.rl_choose_view) {
				YPYZInfo info = (YPYZInfo) v.getTag();
				
				// Only a new selection is blocked at the cap, and deselecting always goes through.
				// With curAllNum 2 and two entries chosen, tapping a third entry shows the toast
				// and leaves its flag unchanged.
				if(!info.isChoose && adapter.getChooseNum() >= curAllNum)
				{
					toast("您选择了" + curAllNum + "个座位只能添加" + curAllNum + "位购票人");
					return;
				}
				
				// Flips the flag on the shared entry, then redraws the rows and the counter.
				info.isChoose = !info.isChoose;

				adapter.notifyDataSetChanged();
				refreshNumText();
			}

		}

	}
	public void dealHeaderClick(final int id) {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.ll_header_left) {
			finish();
		} else if (id == R.id.rl_addview) {
			
			String loginkey = DamaiShareperfence.getLoginKey();
			// The stored type name is passed as the certificate type to the H5 add-holder page.
			String ypyz_type_name = DamaiShareperfence.getYpyzTypename();
	
			String addurl = "https://msecurity.example/securityCenter-front-wap/customerManage/addCustomer?platformCode=3"+"&certType="+ypyz_type_name;
		
			Intent winIntent = new Intent(mContext, H5MainActivity.class);
			winIntent.putExtra("url", addurl);
			winIntent.putExtra("title", "新增购票人");
			startActivity(winIntent);
		} else if (id == R.id.btn_add_people) {
			// Only flagged entries are returned; the caller reads them under "list".
			ArrayList<YPYZInfo> curList = adapter.getChoose();
			Intent intent = new Intent();
			intent.putExtra("list", curList);
			this.setResult(RESULT_OK,intent);
			finish();
		}
	}
	private void startCouponDialog() {
		
	}
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
	/**
	 * Marks each loaded entry whose identifierHash equals that of any entry in chooseList. Entries
	 * are only set to chosen here and never cleared.
	 */
	public void initDataChoose() {
		if(chooseList != null && chooseList.size() > 0) {
			for(int i = 0; i < infoList.size(); i++) {
				YPYZInfo info = infoList.get(i);
				for(int j = 0; j < chooseList.size(); j++) {
					YPYZInfo info2 = chooseList.get(j);
					if(info.identifierHash.equals(info2.identifierHash)) {
						info.isChoose = true;
					}
				}
			}
		}
	}
	/**
	 * Runs when the request finishes. A msg.what of 100 is handled as success and reads
	 * parser.infoList; any other value shows the default toast.
	 */
	Handler handlerNew = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		
			// Ends the progress dialog and the pull-to-refresh state before the result is
			// examined.
			stopProgressDialog();
			mPullToRefreshLayout.setRefreshing(true);
			mPullToRefreshLayout.setRefreshComplete();
			
			if(msg.what == 100)
			{
				ArrayList<YPYZInfo> infoList = parser.infoList;
				if(infoList != null && infoList.size() > 0)
				{
					rl_have_data.setVisibility(View.VISIBLE);
					rl_no_data.setVisibility(View.GONE);
					// On a reload, the current picks are saved first, so the user's choices
					// survive a refresh instead of reverting to the caller's list.
					if (SelectCardIdActivity.this.infoList != null) {
						chooseList = adapter.getChoose();
					}
					SelectCardIdActivity.this.infoList = infoList;
					initDataChoose();
					// A new adapter is built on the fresh list each time, so the adapter field and
					// infoList refer to the same entries.
					adapter = new MyAdapter(infoList);
					list_view.setAdapter(adapter);
				}
				else
				{
					// Clearing infoList keeps refreshNumText from querying the old adapter, and
					// chooseList is kept for the next load.
					SelectCardIdActivity.this.infoList = null;
					list_view.setAdapter(null);
					rl_have_data.setVisibility(View.GONE);
					rl_no_data.setVisibility(View.VISIBLE);
				}
			}
			else
				toast();
			// Runs on every outcome so the counter matches the list that is shown.
			refreshNumText();
		}
	};
	public void getData()
	{
		// The dialog opened here is closed in handlerNew.
		startProgressDialog();
		HashMap<String,String> bodyparams = new HashMap<>();
		bodyparams.put("loginkey", DamaiShareperfence.getLoginKey());
		bodyparams.put("type", DamaiShareperfence.getYpyzTypename());

		bodyparams.put("visiable", "1");
		
		// A new parser is created for each request, and handlerNew reads this field when the reply
		// arrives.
		parser = new YPYZUserInfoListParser();
		
		DamaiHttpUtil.getYPYZInfo(this, bodyparams, parser, handlerNew, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	public void refreshNumText(){
		int curNum = 0;
		if(infoList != null && infoList.size() > 0)
			curNum = adapter.getChooseNum();
		// For example, two chosen entries with three seats shows "已添加2人 | 共3人".
		tv_ypyz_shownum.setText("已添加" + curNum + "人 | 共" + curAllNum + "人");
	}
}
