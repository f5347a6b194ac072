/*
 * Shows one venue's details, its embedded map and a venue subscribe action. onCreate binds the
 * views, then reads the intent extras, which fill the name and address at once or record an
 * "sRemind" origin. It then wires the header and requests the venue details. venueHandler receives
 * the result, copies the parsed venue into the fields and labels, and adds the map tab. The
 * subscribe button checks the login key and a local cache before posting, and setSubData handles
 * the reply through the SubDataCallBack interface. The static instance and scrollview fields
 * expose this screen to other classes.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.view.activity.ProjectVenueActivity;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.model.Venue;
import cn.ixtanix.model.Venue360Pic;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DyHttpCallBack;
import cn.ixtanix.parser.SatrSubscribeParser;
import cn.ixtanix.parser.VenueParser;
import cn.ixtanix.util.ACache;
import cn.ixtanix.utils.CacheUtils;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.SubDataCallBack;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.trade.view.MyGallery;
import cn.ixtanix.view.MyProgressDialog;
import cn.ixtanix.view.MyScrollViewOfMapview;
import cn.ixtanix.view.SubDialog;

import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.List;

public class ProjectDetailVenueDetailActivity extends ActivityGroup implements SubDataCallBack{

	 TabHost mTabHost;
	 public  Activity mContext;
	 LinearLayout bannerLinear;
	 MyProgressDialog progressDialog;
	 MyGallery myGallery;
	 TextView vueneName;
	 TextView vueneAddress;
	 View vueneView;
	 View index_view;
	 TextView descript;
	 public List<Venue360Pic> pic360List ;
	 String venueAddress;
	 String venueName;
	 double lat;
	 double lng;
	public static MyScrollViewOfMapview scrollview;
	View second_view;
	View third_view;
	View calendar_clickview;
	TextView tv_city;
	long venueId;
	/**
	 * Set in onCreate to the running screen, so other classes can reach it without a reference.
	 */
	public static ProjectDetailVenueDetailActivity instance; 
	private LinearLayout lay_dingyue;
	protected ACache aCache;
	SatrSubscribeParser mSatrSubscribeParser;
	VenueParser projectParser;
	/**
	 * Stays empty because nothing in this class assigns it.
	 */
	String currentCity = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData writes into the name and address
		// TextViews that initView looks up.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		aCache=ACache.get(this);
		mContext=this;
		setContentView(R.layout.project_venue_activity);
		instance=this;
		initView();
		initData();
		initTitle();
		
		display();
	}
	public void initTitle(){
		TextView tv_page_name = ((TextView) findViewById(R.id.tv_header_title));
		tv_page_name.setText("场馆地图");
		final View ll_header_left = findViewById(R.id.ll_header_left);
		ll_header_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}
		);
		lay_dingyue=(LinearLayout) findViewById(R.id.lay_dingyue);
		lay_dingyue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty login key sends the user to LoginActivity with request code 10001.
				// Otherwise projectParser.venue is null until the detail request has parsed, and
				// the null check then ignores the tap.
				if(!TextUtils.isEmpty(ShareperfenceUtil.getLoginKey(ProjectDetailVenueDetailActivity.this))){
					Venue venue=projectParser.venue;
					if(venue!=null&&venue.Name!=null){
					// The cache records venues already subscribed; setSubData fills it. If this
					// venue is found, the request is skipped and the user is told they have
					// already subscribed.
					boolean bCache= CacheUtils.starGetCache(ProjectDetailVenueDetailActivity.this,venue.VenueID,aCache ,venueTYPE,-1L);
					if(!bCache){
						loadSubscribeData(venue,venueTYPE);
					}else{
						Toastutil.showToast(ProjectDetailVenueDetailActivity.this, "您已经订阅");
					}
				}
				}else{
					LoginActivity.invoke(ProjectDetailVenueDetailActivity.this,10001);
				}
			
			
			}
		});
		ImageView iv_navigator_icon = ((ImageView) findViewById(R.id.iv_left_icon));
		iv_navigator_icon.setImageResource(R.drawable.btn_top_back);
		}

	/**
	 * Subscription type used in all three places: the cache lookup, the request and the cache
	 * write in setSubData. The three must agree, or later taps will not find the stored entry.
	 */
	private int venueTYPE=3;


	/**
	 * Posts the subscription with the venue id, the login key, the venue name and the type. The
	 * shared progressDialog and this activity (as SubDataCallBack) go into DyHttpCallBack, which
	 * gets the reply back to setSubData.
	 */
	private void loadSubscribeData(Venue venue,int iType) {
		startProgressDialog();
		mSatrSubscribeParser=new SatrSubscribeParser();
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("id", String.valueOf(venue.VenueID));
		map.put("loginkey",ShareperfenceUtil.getLoginKey(mContext));		
		map.put("name",String.valueOf(venue.Name));
		//当type为3时为场馆订阅
		map.put("type", String.valueOf(iType));
		DMHttpConnection.getData(this, "https://mapi.tickets.example/Subscribe/add.aspx", map, mSatrSubscribeParser,new DyHttpCallBack(this,this,progressDialog));
	
	}
	/**
	 * Two launch forms: one carries name, address and coordinates, so the labels show before the
	 * request returns; the other carries only an "sRemind" marker that onBackPressed later checks.
	 * getLong gives 0 if "venueid" is missing.
	 */
	public void initData(){
		Bundle bundle = getIntent().getExtras();
		venueId = bundle.getLong("venueid");
		if(bundle.containsKey("name")){
		venueName = bundle.getString("name");
		venueAddress = bundle.getString("address");
		
		lat = bundle.getDouble("lat");
		lng = bundle.getDouble("lng");
		vueneName.setText(venueName);
		vueneAddress.setText("    地址："+venueAddress);
		}else if(bundle.containsKey("sRemind")){
			from = bundle.getString("sRemind");
		}
	}
	String from="";
	public void initView(){
		myGallery=(MyGallery) findViewById(R.id.big_gallery);
		bannerLinear = (LinearLayout) findViewById(R.id.bannerIndexLayout);
		vueneName=(TextView) findViewById(R.id.vuene_name);
		vueneAddress=(TextView) findViewById(R.id.vueneaddress);
		vueneView=findViewById(R.id.vuene_view);
		index_view=findViewById(R.id.index_view);
		second_view=findViewById(R.id.second_view);
		third_view=findViewById(R.id.third_view);
		descript=(TextView) findViewById(R.id.venueDetail);
		third_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 0.0 is what getDouble returns when no coordinate was passed, so it stands for
				// "no location yet". With lat 39.9 and lng 116.4 the URI is "geo:39.9,116.4".
				if (lat != 0.0) {
					// 打开地图

					try {

						Uri uri = Uri.parse("geo:" + lat + "," + lng);

						Intent it = new Intent(Intent.ACTION_VIEW, uri);

						// 由能处理 geo: 链接的地图应用打开
						startActivity(it);
						

					} catch (Exception e) {

						// startActivity throws when no installed app handles geo: URIs; the catch
						// turns that into a toast asking the user to install a map app.
						e.printStackTrace();
						Toastutil.showToast(mContext, "请安装地图软件查看");

					}

				}
			}
		});
		second_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// venueName is empty until the extras or the detail reply supply it, so taps
				// before then do nothing. The id is sent as a String extra.
				if(!TextUtils.isEmpty(venueName)){
					Intent intent=new Intent(mContext,VenueDetailProjectListactivity.class);
					intent.putExtra("venuename", venueName);
					intent.putExtra("venueid", ""+venueId);
					startActivity(intent);
				}
			}
		});
		index_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(pic360List!=null && pic360List.size()!=0){
					Intent intent=new Intent(mContext,Venue360Activity.class);
					// The list reaches Venue360Activity through its static field rather than
					// through the Intent, so it has to be set before startActivity.
					Venue360Activity.pic360List=pic360List;
					startActivity(intent);
				}else{
					toast("该场馆暂不支持360全景地图");
				}
				
			}
		});
	}
	/**
	 * The reply arrives in venueHandler; projectParser is replaced here, so venueHandler and the
	 * subscribe tap always read this request's parse.
	 */
	public void display(){
		//发起求求
		startProgressDialog();
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("id",""+venueId);
		projectParser = new VenueParser();
		DamaiHttpUtil.getProjectVenueDetailById(this, parmas, projectParser,venueHandler,false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		UTPageHitHelper.getInstance().pageAppear(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UTPageHitHelper.getInstance().pageDisAppear(this);
	}
	public void initMapView(){
		scrollview=(MyScrollViewOfMapview) findViewById(R.id.temp);
		mTabHost=(TabHost) findViewById(R.id.tabhost);
		// TabHost needs the LocalActivityManager from ActivityGroup so that a tab's content can be
		// a whole activity started from an Intent.
		mTabHost.setup(getLocalActivityManager());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.getScreenInfo(this).heightPixels - 24);
		mTabHost.setLayoutParams(lp);
        Intent intent=new Intent(this,ProjectVenueActivity.class);
        intent.putExtra("lat", projectParser.venue.Lat);
        intent.putExtra("lng", projectParser.venue.Lng);
        TabHost.TabSpec tab=mTabHost.newTabSpec("map").setIndicator("map").setContent(intent);
        mTabHost.addTab(tab);
	}
	/**
	 * Reuses one dialog while it exists and creates it again only after stopProgressDialog has
	 * cleared it. Nothing is shown once the activity is finishing.
	 */
	public void startProgressDialog() {
		if (!mContext.isFinishing()) {
			if (progressDialog == null) {
				progressDialog = MyProgressDialog.createDialog(mContext);
				progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
			}
			progressDialog.show();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// When the screen was opened from a reminder, going back also opens MainActivity.
		if("sRemind".equals(from)){
			Intent intent = new Intent(this, MainActivity.class);
			
			startActivity(intent);
		}
		
		finish();
		
	}
	public void stopProgressDialog() {
		if (!mContext.isFinishing() && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	public void toast(String mString){
		Toastutil.showToast(mContext, mString);
	}
	String venueDesc; 
	private Handler venueHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// The dialog is dismissed before the result is checked, so it closes on failure
				// too. Any exception, such as a null parsed venue, is caught and printed.
				stopProgressDialog();
				// 100 marks a successful parse. The reply then overwrites the fields taken from
				// the intent extras, so the map, the project list and the 360 button use server
				// data.
				if (msg.what == 100) {
					venueDesc=projectParser.venue.Text;
					descript.setText(projectParser.venue.Text);
					pic360List=projectParser.venue.pic360List;	
					venueName = projectParser.venue.Name;
					venueAddress=projectParser.venue.AddRess;
					lat = projectParser.venue.Lat;
					lng = projectParser.venue.Lng;
					vueneName.setText(venueName);
					vueneAddress.setText("    地址："+venueAddress);
					
					initMapView();
				}else{
					Toastutil.showToastNetError(ProjectDetailVenueDetailActivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public void setSubData() {
		SatrSubscribe satrSubscribe=mSatrSubscribeParser.satrSubscribe;
		if(satrSubscribe!=null){
			if(!TextUtils.isEmpty(satrSubscribe.error)){
					
					Toastutil.showToast(ProjectDetailVenueDetailActivity.this, satrSubscribe.error);
			}else
				{
					Venue venue=projectParser.venue;
				if(venue!=null&&venue.Name!=null)
					CacheUtils.starPutCache(venue.Name, venueId, ProjectDetailVenueDetailActivity.this,aCache,venueTYPE);
				startCouponDialog();
			}
		}
		}
	/**
	 * The dialog tells the user they will be notified when the venue has new shows; its cancel
	 * callback only dismisses it.
	 */
	private void startCouponDialog() {
		final SubDialog mCouponDialog = new SubDialog(ProjectDetailVenueDetailActivity.this, R.style.myDialogTheme);
		String strContent="该场馆有新演出时会发送提醒";
				
		
		mCouponDialog.setContent(strContent);
		mCouponDialog.show();
		mCouponDialog.setOnDialogClickListener(new SubDialog.OnDialogClickListener() {

			@Override
			public void onCancel() {
				mCouponDialog.dismiss();
			}
		});
	}
	

}
