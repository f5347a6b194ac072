/*
 * Shows a voucher's exchange points on an AMap map around the user's position. onCreate sets up
 * the map, opens the area database, starts location updates and schedules run() to fire 12 seconds
 * later. The first fix whose city name matches a row in the database places a current-position
 * marker, requests the points for the intent's voucher id and stops location updates. The success
 * callback redraws the map with a marker for each point and fills in the distances. Parse errors
 * and exceptions reported by the base class are posted back to the server with platform "2".
 */
package com.ralberel;

import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ralberel.application.BaseApplication;
import com.ralberel.base.BaseActivity;
import com.ralberel.base.BaseModel;
import com.ralberel.engine.Constant;
import com.ralberel.model.CityModel;
import com.ralberel.model.OrderDownloadModel;
import com.ralberel.utils.GPSUtils;
import com.ralberel.utils.Logs;
import com.ralberel.utils.NetWorkUtil;
import com.ralberel.utils.ResourceUtils;
import cn.ixtanix.ralberel.model.ChangedModel;
import cn.ixtanix.ralberel.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包 -- 兑换点查看界面
 */
public class WalletMoneyChangedActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMapLocationListener,Runnable
{

	// 显示地图需要的变量
	private MapView mMapView;
	private AMap mAMap;
	private LocationManagerProxy aMapLocManager = null;//定位
	/**
	 * Created on the thread that builds the activity. It runs this activity's run() 12 seconds
	 * after onCreate.
	 */
	private Handler handler=new Handler();
	/**
	 * Last location fix. run() treats null as no fix having arrived in time.
	 */
	private AMapLocation aMapLocation;
	private int flagIndex=0;
	private DBManager mDbManager;// 数据库管理
	private SQLiteDatabase database;// 创建SqlLiteDB引用
	/**
	 * Area row matched to the fix's city name. A non-null value gates the data request and the
	 * camera moves.
	 */
	private CityModel cityModel;
	/**
	 * Coordinates of the last fix, 0 until one arrives. They place the current-position marker and
	 * act as the starting point for distances.
	 */
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Distance from the current position to each exchange point, computed by GPSUtils.gps2m in the
	 * order of mChangedList. The list is rebuilt on each successful reply.
	 */
	private List<Double> mDoubleList = new ArrayList<Double>();
	private List<ChangedModel.EntyData> mChangedList;
	/**
	 * Intent extra that supplies the voucher id sent with the request.
	 */
	private OrderDownloadModel model;
	/**
	 * Markers added so far, which the map-click listener walks to hide their info windows.
	 */
	private List<Marker> mMarkerList = new ArrayList<Marker>();
	
	
	@Override
	protected void initDataOnStart()
	{
	}

	@Override
	protected void initDataOnSuccess(String result)
	{
		Logs.i(result);
		try
		{
			if(result != null)
			{
				BaseModel mBaseModel = JSONObject.parseObject(result,BaseModel.class);
				if(mBaseModel.getMsg().equals("done"))
				{
					mChangedList = JSONObject.parseArray(mBaseModel.getData(),ChangedModel.EntyData.class);
					if(mChangedList != null)
					{
						if(mChangedList.size() !=0)
						{
							// clear() also removes the marker placed in onLocationChanged, so the
							// current-position marker is added again just below.
							mAMap.clear();
							BitmapDescriptor mFactorys = BitmapDescriptorFactory.fromResource(ResourceUtils.getDrawableId(WalletMoneyChangedActivity.this,"location_bg"));
							LatLng mLatLngs = new LatLng(latitude, longitude);
							MarkerOptions mMarkerOtions = new MarkerOptions().icon(mFactorys).title("当前位置");
							Marker locationMarker =mAMap.addMarker(mMarkerOtions);
							locationMarker.setPosition(mLatLngs);
							mMarkerList.add(locationMarker);
							locationMarker.setVisible(true);
							
							BitmapDescriptor mFactory = BitmapDescriptorFactory.fromResource(ResourceUtils.getDrawableId(WalletMoneyChangedActivity.this,"map_bg"));
							if(mDoubleList.size() != 0)
								mDoubleList.clear();
							for(ChangedModel.EntyData mChangeModel : mChangedList)
							{
								// Point coordinates arrive as strings and go through
								// Double.parseDouble. A malformed value throws, which is caught
								// below and reported.
								mDoubleList.add(GPSUtils.gps2m(latitude, longitude,Double.parseDouble(mChangeModel.getLatitude()), Double.parseDouble(mChangeModel.getLongitude())));
								LatLng mLatLng = new LatLng(Double.parseDouble(mChangeModel.getLatitude()), Double.parseDouble(mChangeModel.getLongitude()));
								// The snippet joins address, opening time and ending time with
								// commas. getInfoWindow splits on "," and reads parts 0, 1 and 2,
								// so it depends on that exact layout.
								MarkerOptions mMarkerOption = new MarkerOptions().title(mChangeModel.getName()).icon(mFactory).snippet(mChangeModel.getAdress()+","+mChangeModel.getOpening_time()+","+mChangeModel.getEnding_time()).draggable(true);
								Marker currentMarker = mAMap.addMarker(mMarkerOption);
								currentMarker.setPosition(mLatLng);
								mMarkerList.add(currentMarker);
								
								// Each pass sets the adapter again, replacing the one before.
								// Every copy behaves the same, because each reads only the marker
								// it is given.
								mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter()
								{
									
									@Override
									public View getInfoWindow(Marker marker)
									{
										View mView = mInflater.inflate(ResourceUtils.getLayoutId(WalletMoneyChangedActivity.this,"wallet_money_map_layout"),null);
										TextView money_map_title_tv = (TextView)mView.findViewById(ResourceUtils.getId(WalletMoneyChangedActivity.this,"money_map_title_tv"));
										TextView money_content_tv = (TextView)mView.findViewById(ResourceUtils.getId(WalletMoneyChangedActivity.this,"money_content_tv"));
										TextView money_map_address_tv = (TextView)mView.findViewById(ResourceUtils.getId(WalletMoneyChangedActivity.this,"money_map_address_tv"));
										TextView money_map_time_tv = (TextView)mView.findViewById(ResourceUtils.getId(WalletMoneyChangedActivity.this,"money_map_time_tv"));
										// The title "当前位置" marks the current-position marker,
										// which shows a single line instead of name, address and
										// hours.
										if(marker.getTitle().equals("当前位置"))
										{
											money_content_tv.setVisibility(TextView.VISIBLE);
											money_map_address_tv.setVisibility(TextView.GONE);
											money_map_time_tv.setVisibility(TextView.GONE);
											money_map_title_tv.setVisibility(TextView.GONE);
											money_content_tv.setText("当前位置");
										}else
										{
											money_content_tv.setVisibility(TextView.GONE);
											money_map_address_tv.setVisibility(TextView.VISIBLE);
											money_map_time_tv.setVisibility(TextView.VISIBLE);
											money_map_title_tv.setVisibility(TextView.VISIBLE);
											String[] timeSplit = marker.getSnippet().split(",");
											money_map_title_tv.setText(marker.getTitle());
											money_map_address_tv.setText("地址："+timeSplit[0]);
											// For a snippet of "X,09:00,18:00", the hours line
											// reads 09:00-18:00.
											money_map_time_tv.setText("营业时间："+timeSplit[1]+"-"+timeSplit[2]);
										}
										
										return mView;
									}
									
									@Override
									public View getInfoContents(Marker marker)
									{
										// getInfoWindow already returns a full view, so no
										// contents view is needed.
										return null;
									}
								});
								// When cityModel has an id, the camera moves to each point in turn
								// at zoom 10, so it ends on the last point in the list.
								if(cityModel != null)
								{
									if(cityModel.getCityId()!=null)
									{
										LatLng mLng = new LatLng(Double.parseDouble(mChangeModel.getLatitude()), Double.parseDouble(mChangeModel.getLongitude()));
										CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mLng, 10);
										mAMap.moveCamera(cameraUpdate);
									}
								}	
							}
						}
					}
				}
			}
		}catch(Exception e)
		{
			// Joins the exception text, stack trace and message with "====" separators, adds the
			// cause if there is one, and posts the result.
			StringBuilder mBuilder = new StringBuilder();
			mBuilder.append("Exception").append("====").append(e.toString()).append("====").append(Log.getStackTraceString(e)).append("====").append(e.getMessage());
			if(e.getCause() != null)
				mBuilder.append(e.getCause());
			requsetPostException("2", mBuilder.toString());
		}
	}

	@Override
	protected void initDataOnFailure(String failure)
	{
		ToastUtils.showToast(mContext, "服务器繁忙请稍后再试");
	}

	@Override
	protected void initDataException(String exception)
	{
		// The base class's exception text is forwarded unchanged.
		requsetPostException("2", exception);
	}

	@Override
	protected View setContentView()
	{
		return mInflater.inflate(ResourceUtils.getLayoutId(this,"wallet_moneychange_activity_layout"), null);
	}

	/**
	 * Left empty; the views are set up in onCreate instead.
	 */
	@Override
	protected void findViews()
	{
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mMainTv.setText("查看兑换点");
		BaseApplication.activityList.add(this);
		// 实例化数据库管理类
		mDbManager = new DBManager(this);
		mMapView = (MapView) findViewById(ResourceUtils.getId(this,"map"));
		model = (OrderDownloadModel) getIntent().getSerializableExtra(OrderDownloadModel.class.getName());
		// The MapView gets the saved state before getMap is called. Its lifecycle calls are
		// forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
		mMapView.onCreate(savedInstanceState);
		mAMap = mMapView.getMap();

		mAMap.setOnMarkerClickListener(this);
		aMapLocManager = LocationManagerProxy.getInstance(this);
		// Updates come from the "lbs" provider with a 2000 ms interval and a 10 m distance.
		aMapLocManager.requestLocationUpdates("lbs", 2000, 10, this);
		
		// 打开数据库
		database = mDbManager.openDateBase();
		
		// Tapping the map hides the info window of every tracked marker.
		mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			
			@Override
			public void onMapClick(LatLng latLng) {
				if(mMarkerList != null)
				{
					if(mMarkerList.size() != 0)
					{
						for(Marker market : mMarkerList)
						{
							market.hideInfoWindow();
						}
					}
				}
			}
		});
		// Unless a fix has arrived by then, run() stops location updates after 12000 ms.
		handler.postDelayed(this, 12000);
		mBackLlyt.setOnClickListener(new View.OnClickListener()
		{
				
				@Override
				public void onClick(View v)
				{
					WalletMoneyChangedActivity.this.finish();
				}
		});
	}
	
	/**
	 * Removes this listener and destroys the proxy, then nulls the field so that later calls skip
	 * the block.
	 */
	private void stopLocation() 
	{    
		if (aMapLocManager != null)
		{      
			aMapLocManager.removeUpdates(this);       
			aMapLocManager.destory();    
		}    
		aMapLocManager = null;  
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		mMapView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		mMapView.onPause();
		// onResume does not restart location updates.
		stopLocation();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mMapView.onDestroy();
		// Closes the handle only if it is still open.
		if (database != null && database.isOpen())
			database.close();
	}

	/**
	 * Only the AMapLocation overload below is used. These platform callbacks do nothing (the
	 * location SDK's listener here declares only the AMapLocation one).
	 */
	public void onLocationChanged(Location location)
	{
	}

	public void onProviderDisabled(String provider)
	{
	}

	public void onProviderEnabled(String provider)
	{
	}

	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	/**
	 * Returning false leaves the map's default marker-click handling in place, such as opening the
	 * info window.
	 */
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		return false;
	}
	
	/**
	 * voucher_id is the only query parameter. Without a network the user sees a toast and nothing
	 * is sent.
	 */
	private void requestData(String voucher_id)
	{
		if (NetWorkUtil.isNetworkAvailable(this))
		{
			initDataGet(Constant.FETCH_EXCHANGE_POINT,new String[]{"voucher_id"},new String[]{voucher_id});
		}else
			ToastUtils.showToast(this, "网络异常请重新再试！");
	}

	/**
	 * The fix's city name is matched against the area table and the coordinates are saved. Only
	 * when a city matches does this add the marker, request the points and stop location updates.
	 */
	@Override
	public void onLocationChanged(AMapLocation location)
	{
		if (location != null)
		{
			Log.i("123","定位========"+location.getCity());
			aMapLocation=location;
			cityModel = mDbManager.getCityModelsByCityName(location.getCity());
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			 // The database is closed right after the single lookup. onDestroy checks isOpen
			 // before closing it.
			 database.close();
			 if(cityModel != null)
				 Log.i("123","数据库========"+cityModel.getCityName()+cityModel.getCityId());
			if(cityModel != null)
			{
				BitmapDescriptor mFactorys = BitmapDescriptorFactory.fromResource(ResourceUtils.getDrawableId(WalletMoneyChangedActivity.this,"location_bg"));
				LatLng mLatLngs = new LatLng(latitude, longitude);
				MarkerOptions mMarkerOtions = new MarkerOptions().icon(mFactorys).title("当前位置");
				Marker locationMarker =mAMap.addMarker(mMarkerOtions);
				locationMarker.setPosition(mLatLngs);
				mMarkerList.add(locationMarker);
				locationMarker.setVisible(true);
				requestData(model.getVoucher_id());
				
				stopLocation();
			}
		}
	}

	/**
	 * Timeout callback posted by handler: if no fix has been stored yet, location updates are
	 * stopped.
	 */
	@Override
	public void run()
	{
		if(aMapLocation==null)
		{
			stopLocation();
		}
	}

	private void requsetPostException(String platform,String exce_info)
	{
		if(NetWorkUtil.isNetworkAvailable(this))
		{
			// Sends the platform code and exception text as two query parameters through the same
			// GET helper used for data.
			initDataGet(Constant.FETCH_APP_EXCEPTION,new String[]{"platform", "exce_info"},new String[]{platform,exce_info});
		}else 
		{
			ToastUtils.showToast(this, "网络异常请重新再试！");
		}
	}
	
}
