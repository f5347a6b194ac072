/*
 * Lets the user pick a session, a price tier and a ticket count for the project held in
 * ProjectDetailActivity.project, then opens OrderConfirmActivity. onCreate must call initContent
 * before initProjectInfo and initView, because the content views only exist once they are inflated
 * into the scroll view. initView must also run before setData, since setData uses the grid sizes
 * it computes. setData builds the session grid and selects a session, refreshPriceView rebuilds
 * the price grid for that session, and the count buttons and setTotalPrice keep buyNumber, priceId
 * and the total in step. Pull-to-refresh reloads the project through MyHttpCallBack, which
 * rebuilds both grids.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.Price;
import cn.ixtanix.model.Project;
import cn.ixtanix.model.Session;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.ProjectByIdParser;
import cn.ixtanix.pull.lib.PullToRefreshScrollView;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目购票
 *
 */
public class ProjectBuyNewActivity extends BaseActivity{

	/**
	 * Set in onCreate; used as the Context for the project request and for the register intent
	 * opened from unsellable price cells.
	 */
	public static ProjectBuyNewActivity instance;
	
	MyHttpCallBack mMyHttpCallBack;
	ProjectByIdParser projectParser;
	
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;
	
	
	LinearLayout chooseTimeLinear;
	LinearLayout choosePriceLinear;
	
	ImageButton btn_reduce;
	ImageButton btn_add;
	TextView text_num;
	TextView text_total_price;
	
	View next_btn;
	
	View last_show_view;
	TextView last_show_time;
	
	PullToRefreshLayout pullDownView;
	/**
	 * Hides the last-update banner; both success callbacks post an empty message to it with a 2000
	 * ms delay.
	 */
	private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
            	last_show_view.setVisibility(View.GONE);
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
        }
    };
	
	
	/**
	 * textHight, priceHight and padding start in dp and are multiplied by the screen density once
	 * in initView, so they hold pixels afterwards; textWidth is computed there too.
	 */
	public int textWidth = 0;
	public int textHight = 50;
	public int padding = 10;
	public int priceHight = 30;
	
	PriceTextListener mPriceTextListener ;
	
	TimeTextListener mTimeListener;
	
	TextView currentTimeText = null;
	
	//当前最多可买数量 
	public int mMaxBuy = 0;
	
	//检查一下是否已经设置了第一个场次
	boolean hasSetFirstTimeView = false;
	public TextView tmpText0;
	
	public List<Session> mSessionList  ;
	public List<Price> priceList ;
	
	
	TextView currentPriceText = null;
	public int buyNumber = 1;
	
	/**
	 * Becomes true only when the user taps a price; refreshPriceView resets it, so the next button
	 * and the add button stay blocked until a price is tapped.
	 */
	boolean hasSetFirstPrice = false;
	
	/**
	 * Zero means no usable price is chosen; the next button refuses to proceed while it is 0.
	 */
	private long priceId = 0;

	Project project;
	
	/**
	 * Holds the s value of the chosen price; it starts at 1, so the next button refuses until
	 * setTotalPrice copies a 0 from a selected price.
	 */
	public int currentstatus = 1; 
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setView(R.layout.project_buy_new_activity,1);
		
		setTitle("选择商品");
		
		instance=this;
		
		initData();
		
		// initData copies a static field from the detail screen, so opening this screen without it
		// populated closes it immediately.
		if (project == null||project.p==null) {
			finish();
			return;
		}
		
		initContent();

		initProjectInfo();
		
		initView();
		
		setData();
		
		// Runs last so the grids are built before the login (request 10) or question (request 20)
		// screen is pushed on top.
		checkLogin();
	}
	


	/**
	 * Shows the refresh indicator and sends a new request with a new parser; MyHttpCallBack later
	 * reads that parser's project field.
	 */
	public void getData(){

		pullDownView.setRefreshing(true);
		Log.i("aa","projectDetail--projectid--"+project.p.i);
		HashMap<String,String> parmas=new HashMap<String,String>();
		parmas.put("id", ""+project.p.i);
		
		projectParser=new ProjectByIdParser();
		mMyHttpCallBack=new MyHttpCallBack();
		DamaiHttpUtil.getProjectById(instance, parmas, projectParser, mMyHttpCallBack);
	
	}
	/**
	 * Replaces the scroll view's children with the inflated content layout, and wires the pull
	 * gesture to getData.
	 */
	public void initContent(){
		
		
		 pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout); 
			mScrollView=(ScrollView)pullDownView.findViewById(R.id.my_scrollview);
		 
		 
			
			View v2 = getLayoutInflater().inflate(R.layout.project_buy_new_content, null);
			mScrollView.removeAllViews();
			mScrollView.addView(v2);
		
		 
		 //初始化下拉刷新view
		ActionBarPullRefresh mLayoutRefresh = new ActionBarPullRefresh();
		mLayoutRefresh.init(this,pullDownView,mScrollView,new OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
				
				getData();
			}
		});
		
	}
	
	@Override
	protected void onResume() {

		// The next button disables itself when tapped, so re-enabling it here lets the user tap it
		// again after returning from confirmation.
		next_btn.setClickable(true);

		super.onResume();
	}

	
	public void checkLogin() {
		// A login key of "0" or an empty string is treated as logged out.
		if (ShareperfenceUtil.getLoginKey(this).equals("0") || ShareperfenceUtil.getLoginKey(this).equals("")) {
			Intent intent=new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 10);
		}else{
			CheckAnswer();
		}
	}
	
	public void CheckAnswer(){
		if(project.IsAnswer){
			Intent intent=new Intent(this, AnswerQuestionActivity.class);
			intent.putExtra("id", project.p.i);	
			startActivityForResult(intent, 20);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login (10) or question (20) closes this screen. Result 1000 from
		// confirmation (2000) is passed up to the caller before closing.
		if (requestCode==10) {
			if (resultCode == Activity.RESULT_OK ) {
				CheckAnswer();
			}else{
				finish();
			}
		}
		else if(requestCode==20)
		{
			if(resultCode != Activity.RESULT_OK ){
				finish();
			}
		}
		if (requestCode==2000 && resultCode==1000){
			setResult(1000);
			finish();
		}
			
	}
	
	public void initProjectInfo() {
		ImageView image = (ImageView) findViewById(R.id.ivProjectImage);
		TextView venueName = (TextView) findViewById(R.id.tvVenue);
		TextView projectName = (TextView) findViewById(R.id.tvProjectName);
		String url = ImageAddress.getProjectIdImage(project.p.i);
		String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(url, 155, 213);
		Log.i("aa", "urlCustom-->" + urlCustom);
        // The sized image URL (155 by 213) is only stored as the view's tag; this method loads no
        // bitmap.
        image.setTag(urlCustom);
        projectName.setText(project.p.n);
        venueName.setText(project.p.VenName);
	}
	
	
	
	
	
	public void initView(){
		chooseTimeLinear=(LinearLayout) findViewById(R.id.chooseTimeLinear);
		choosePriceLinear=(LinearLayout) findViewById(R.id.choosePriceLinear);
				
		btn_reduce = (ImageButton)findViewById(R.id.btn_reduce);
		btn_add = (ImageButton)findViewById(R.id.btn_add);
		text_num = (TextView)findViewById(R.id.text_num);
		
		text_total_price =(TextView)findViewById(R.id.text_total_price);
		
		
		next_btn = findViewById(R.id.next_btn);
		
		last_show_view = findViewById(R.id.last_show_view);
		last_show_time = (TextView)findViewById(R.id.last_show_time);
		last_show_view.setVisibility(View.GONE);
	    	
		
		//初始化按钮状态
		btn_reduce.setEnabled(false);
		
		
		
		btn_reduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				// Example: at buyNumber 2 a tap disables the reduce button and drops the count to
				// 1, the floor.
				if(buyNumber>1){
				    //第二个变为最小
					if(buyNumber==2){
						btn_reduce.setEnabled(false);
				    }
					
					btn_add.setEnabled(true);
					
					buyNumber--;
					text_num.setText(""+buyNumber);
					setTotalPrice();
					
				}
				
			}
		});
		
		btn_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// 最多可买数量 - 1 是否相同
				if(buyNumber>mMaxBuy-1){
					toast("每人最多可购买"+mMaxBuy+"张");
				}else{
					
					 //倒数第二个变为最大
					if(buyNumber==mMaxBuy-1){
						btn_add.setEnabled(false);
					}
					
					btn_reduce.setEnabled(true);
					buyNumber++;
					
					text_num.setText(""+buyNumber);
					setTotalPrice();
				}
			}
		});
		
		
		next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

		
				// Checks run in order: some price in any session must have s 0, a price must have
				// been tapped, priceId must be nonzero, and the chosen price's s must be 0.
				if (!hasSellPerform()) {
					Toast.makeText(ProjectBuyNewActivity.this, "暂无可售价位", Toast.LENGTH_SHORT).show();
				} else if (!hasSetFirstPrice) {
					Toast.makeText(ProjectBuyNewActivity.this, "请选择价位", Toast.LENGTH_SHORT).show();
				} else if (priceId==0) {
					Toast.makeText(ProjectBuyNewActivity.this, "暂无可售价位", Toast.LENGTH_SHORT).show();
				} else if (currentstatus!=0) {
					Toast.makeText(ProjectBuyNewActivity.this, "暂无可售价位", Toast.LENGTH_SHORT).show();
				} else{
					// Disabled so repeated taps cannot launch confirmation twice; onResume turns
					// it back on.
					next_btn.setClickable(false);

					placeOrderNext(priceId, buyNumber);
					
					Intent 	intent=new Intent(ProjectBuyNewActivity.this, OrderConfirmActivity.class);
					intent.putExtra("priceid",priceId);
					intent.putExtra("buysum",buyNumber);
					intent.putExtra("IsB2B2C", project.p.IsB2B2C);
					startActivityForResult(intent, 2000);
				}
			}
		});
		
		
		//根据屏幕宽度来设置text的宽度
		textWidth = (DamaiApplication.metrics.widthPixels - (int)(52*DamaiApplication.metrics.density))/3;
		
		textHight = (int) (textHight*DamaiApplication.metrics.density);
		priceHight = (int) (priceHight*DamaiApplication.metrics.density);
		padding = (int)(padding*DamaiApplication.metrics.density);
	}
	
	/**
	 * Returns true as soon as any price of any session has s equal to 0; an empty session list
	 * gives false.
	 */
	public boolean hasSellPerform() {

		boolean flag = false;
		for (int i = 0; i < mSessionList.size(); i++) {

			List<Price> lPrice = mSessionList.get(i).l;

			for (int j = 0; j < lPrice.size(); j++) {
				if (lPrice.get(j).s == 0) {
					flag = true;
					break;
				}
			}
			if (flag) {
				return flag;
			}
		}
		return flag;
	}
	
	//第一次进入，第一个默认加载
	public void setData() {
		
		mTimeListener = new TimeTextListener();
		
		// Lays out session cells three per row, starting a new row LinearLayout at indices 0, 3, 6
		// and so on.
		mSessionList = project.f;
		
		LinearLayout linear = null;
		chooseTimeLinear.removeAllViews();
		for (int i = 0; i < mSessionList.size(); i++) {
			if (i % 3 == 0) {
				
				linear = new LinearLayout(this);
				linear.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				linear.setPadding(0, 0, 0, padding);
				chooseTimeLinear.addView(linear);
			}
			final Session mSession = mSessionList.get(i);
			View view = this.getLayoutInflater().inflate(R.layout.project_buy_item, null);
			
			final TextView text = (TextView)view.findViewById(R.id.text);
			text.setTag(mSession);
			
			if(i==0){
				tmpText0 = text;
			}
				
			// Besides reporting whether the session has a price with s 0, this call rewrites the
			// session name that is set as text just below.
			boolean hasSell = setTimeViewEnable(text);
			
			//遍历是否有可售价位，设置res属性
			if(hasSell &&!hasSetFirstTimeView)
			{
				hasSetFirstTimeView = true;
				 
				mMaxBuy = mSession.lsum;
				
				refreshCurrentTimeText(text);
			}
			
			text.setText(mSession.n.trim());
			text.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
			
			text.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			text.setPadding(15, 0, 0, 0);
			
			text.setOnClickListener(mTimeListener);
			
			linear.addView(view);
		}

		// When no session has such a price, the first cell becomes current without being
		// highlighted, so refreshPriceView still has a session to read.
		if(!hasSetFirstTimeView){
			currentTimeText = tmpText0;
		}
		
		//刷新价格视图
		refreshPriceView();
		
		
	}
	
	/**
	 * Returns true when at least one of the session's prices has s 0.
	 */
	public boolean setTimeViewEnable(TextView text){
		final Session mSession = (Session)text.getTag();
		boolean hasSell = false;
		for (int i = 0; i < mSession.l.size(); i++) {
			Price p = mSession.l.get(i);
			if (p.s == 0  ) {
				hasSell = true;
			}
		}
		
		// Moves the text after the first space onto a second line, e.g. "Sat 19:30" becomes
		// "Sat\n19:30". The newline check stops a second call from splitting it again.
		int index = mSession.n.indexOf(" ");
		if(index>0 && !mSession.n.contains("\n")){
			mSession.n = mSession.n.substring(0,index) +"\n" + mSession.n.substring(index+1);
		}
		
		
		return hasSell;
	}
	
	/**
	 * Restores the previous cell's normal style, then marks the new one selected: disabled, red
	 * background and white text.
	 */
	public void refreshCurrentTimeText(TextView textView){
		if(currentTimeText!=null){
			currentTimeText.setEnabled(true);
			currentTimeText.setBackgroundResource(R.drawable.btn_num_bg);
			currentTimeText.setTextColor(getResources().getColorStateList(
					R.color.buy_text_color));
			
			currentTimeText.setPadding(15, 0, 0, 0);
		}
		
		textView.setEnabled(false);
		textView.setBackgroundResource(R.drawable.shape_red_choose);
		textView.setTextColor(getResources().getColor(R.color.white));
		
		currentTimeText = textView;
		
		currentTimeText.setPadding(15, 0, 0, 0);
	}
	/**
	 * Clears the price selection and rebuilds the grid from the current session. Only prices with
	 * s 0 or 1 are kept.
	 */
	public void refreshPriceView() {
		
		hasSetFirstPrice = false;
		currentPriceText = null;
		
		mPriceTextListener = new PriceTextListener();
		
		final Session mSession = (Session) currentTimeText.getTag();
		//最大购买数量是这场的
		mMaxBuy = mSession.lsum;
		priceList = mSession.l;
		
		//遍历priceList 将不能售的去掉
		priceList = new ArrayList<Price>();
		for (int i = 0; i < mSession.l.size(); i++) {
			Price p = mSession.l.get(i);
			if (p.s == 0  || p.s==1) {
				priceList.add(p);
			}
		}
 
		LinearLayout linear = null; 
		choosePriceLinear.removeAllViews();
		for (int i = 0; i < priceList.size(); i++) {
			if(i%3==0)
			{
				linear = new LinearLayout(this);
				linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				linear.setPadding(0, 0, 0, padding);
				
				choosePriceLinear.addView(linear);
			}
			final Price mPrice = priceList.get(i);
			View view = this.getLayoutInflater().inflate(R.layout.project_buy_item, null);
			TextView text = (TextView)view.findViewById(R.id.text);
			text.setTag(mPrice);
			text.setOnClickListener(mPriceTextListener);
			

			// Cells whose s is not 0 are greyed out, and their selection listener is replaced by
			// one that opens GoodRegesiterActivity with this price's id, the project title and
			// time, and the price.
			if (mPrice.s != 0) {
				text.setBackgroundResource(R.drawable.shape_gray_enable);
				text.setTextColor(Color.LTGRAY);
				text.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						Intent intent=new Intent(instance, GoodRegesiterActivity.class);
						intent.putExtra("priceId",""+mPrice.i);
						intent.putExtra("title", project.p.n);
						intent.putExtra("time", project.p.t);
						intent.putExtra("price", ""+mPrice.p);
						startActivity(intent);
					}
				});
			}
			
			// Rewrites the price name in place on the shared Price object before showing it.
			mPrice.n = setPrice(mPrice.n);
			
			text.setText(mPrice.n.trim());
			
			text.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
			
			
			text.setGravity(Gravity.CENTER);
			linear.addView(view);
		}

		initNumView();
		
		setTotalPrice();
	}
	
	/**
	 * Example: "380 （VIP）" loses its spaces and newlines, gets ASCII parentheses, and becomes
	 * "380\n(VIP)". A "(" at index 0 is left unsplit.
	 */
	public String setPrice(String price){
		String s = price.trim().replaceAll(" ", "");
		s=s.replaceAll("\n", "");
		s = s.replaceAll("（", "(");
		s = s.replaceAll("）",")");
		int index = s.indexOf("(");
		if(index>0){
			return s.substring(0,index) + "\n" + s.substring(index);
		}
		else
			return s;
	}
	
	/**
	 * Same selected and unselected styling as refreshCurrentTimeText, applied to price cells.
	 */
	public void refreshCurrentPriceText(TextView textView){
		if(currentPriceText!=null){
			currentPriceText.setEnabled(true);
			currentPriceText.setBackgroundResource(R.drawable.btn_num_bg);
			currentPriceText.setTextColor(getResources().getColorStateList(
					R.color.buy_text_color));
			
		}
		
		textView.setEnabled(false);
		textView.setBackgroundResource(R.drawable.shape_red_choose);
		textView.setTextColor(getResources().getColor(R.color.white));
		
		
		currentPriceText = textView;
	}
	
	/**
	 * 全部恢复初始状态
	 */
	public void initNumView() {
		
		buyNumber = 1;
		
		btn_reduce.setEnabled(false);
		if(!hasSetFirstPrice){
			btn_add.setEnabled(false);
		}else{
			btn_add.setEnabled(true);
		}
		
		text_num.setText(""+buyNumber);
	}
	
	/**
	 * With no price chosen the total shows 0, and priceId is cleared only when logged in. With a
	 * price chosen, its id and s are copied. If s is not 0, the total shows 0 and a toast appears
	 * when logged in. Otherwise buyNowSum becomes the limit and the total is p times buyNumber to
	 * two decimals, e.g. 180.5 × 3 gives "541.50".
	 */
	public void setTotalPrice(){

		if(currentPriceText==null)
		{
			if (!ShareperfenceUtil.getLoginKey(this).equals("0") && !ShareperfenceUtil.getLoginKey(this).equals("")) {
				Log.i("aa","~~~~111~~~");
				priceId = 0;
			}
			
			text_total_price.setText("0");
			
		}else{
			Price mPrice = (Price)currentPriceText.getTag();
			priceId = mPrice.i;
			currentstatus = mPrice.s;
			if (mPrice.s != 0) {
				if (!ShareperfenceUtil.getLoginKey(this).equals("0") && !ShareperfenceUtil.getLoginKey(this).equals("")) {
					Toast.makeText(this, "暂无可售价位", Toast.LENGTH_SHORT).show();
				}
				text_total_price.setText("0");
			} else {
				mMaxBuy = mPrice.buyNowSum;
				Log.i("aa","maxnum--"+mMaxBuy);
				
				double totlePrice2 = mPrice.p*buyNumber;
				 DecimalFormat df = new DecimalFormat("0.00");
				 String totlePrice2s = df.format(totlePrice2);
				text_total_price.setText(""+totlePrice2s);
				
				orderNumberPrice(mPrice, buyNumber);
			}
			
		}
	}
	
	/**
	 * Logs an analytics event only for a selected price whose s is 0.
	 */
	public void orderNumberPrice(Price mPrice,int buyNumber){
		if (mPrice.s == 0 && currentPriceText!=null) {
			Map<String, String> lMap = new HashMap<String, String>();
			
			lMap.put("price", String.valueOf(mPrice.p));
			lMap.put("buyNumber", String.valueOf(buyNumber));
			
			WdmUtils.projecDaMaiEvent(this, "orderNumberPrice", lMap);
		}
	}
	
	/**
	 * The "price" key here carries the price id, not the amount.
	 */
	public void placeOrderNext(long priceId,int buyNumber){
		Map<String, String> lMap = new HashMap<String, String>();
		
		lMap.put("price", String.valueOf(priceId));
		lMap.put("buyNumber", String.valueOf(buyNumber));
		
		WdmUtils.projecDaMaiEvent(this, "PlaceOrderNext", lMap);
	}
	
	public void initData(){
		
		project = ProjectDetailActivity.project;
	}
	
	
	//点击场次
	class TimeTextListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {

			if(!setTimeViewEnable((TextView)v)){
				
				Toast.makeText(ProjectBuyNewActivity.this, "该场次不可售" , Toast.LENGTH_SHORT).show();
				
				currentPriceText  = null;
			}
			refreshCurrentTimeText((TextView)v);
			
			refreshPriceView();
		}

	} 
	
	
	
	class PriceTextListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
				// The flag is set before initNumView so that the add button comes back enabled.
				// Only cells with s 0 keep this listener.
				hasSetFirstPrice = true ;
			
				initNumView();
				
				refreshCurrentPriceText((TextView)v);
				
				setTotalPrice();
		}
		
	}
	
	@Override
	public void dealHeaderClick(int which) {
		// Header action 4 closes the screen.
		switch (which) {
		case 4:
			finish();
			break;
		}

	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
	
	/**
	 * Success replaces the project and clears hasSetFirstTimeView, so setData picks a default
	 * session again, then shows the update time for two seconds. Not-modified only shows the
	 * banner. Finish always ends the refresh indicator.
	 */
	@SuppressWarnings("deprecation")
	public class MyHttpCallBack extends HttpCallBack{
		
		@Override
		public void OnNetNewDataSuccess(int id, String result) {
			super.OnNetNewDataSuccess(id, result);

			project= projectParser.project;
			hasSetFirstTimeView = false;
			setData();
			last_show_view.setVisibility(View.VISIBLE);
			last_show_time.setText("最后一次更新时间  "+DateAndTimeUtil.getFormatString(new Date()));
			handler2.sendMessageDelayed(new Message(), 2000);
		}
		
		
		@Override
		public void OnNetNotModifySuccess(int id, String result) {
			super.OnNetNotModifySuccess(id, result);

			last_show_view.setVisibility(View.VISIBLE);
			last_show_time.setText("最后一次更新时间  "+DateAndTimeUtil.getFormatString(new Date()));
			handler2.sendMessageDelayed(new Message(), 2000);
		}
		
		@Override
		public void OnNetFail(int id, String result) {
			super.OnNetFail(id, result);
			toast();
		}
		
		@Override
		public void OnNetFinish(int id, String result) {
			super.OnNetFinish(id, result);
			pullDownView.setRefreshComplete();
		}

	}
	
	
}
