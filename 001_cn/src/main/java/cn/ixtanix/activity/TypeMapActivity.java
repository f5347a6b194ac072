/*
 * Shows nearby venues for one city and category, both as numbered markers on an AMap map and as a
 * pull-to-refresh list, toggled from the header. With a saved city id it centres the map on the
 * saved coordinates and requests venues at once; without one it turns on the map's location layer,
 * and the first valid fix asks the server which city contains it, whose answer then starts the
 * venue request. MyHttpCallBack routes every reply by its type code: 1 is a venue list and 2 is a
 * city lookup. A venue reply replaces hotspots, redraws the markers and rebuilds the list adapter.
 * Markers and list rows both open the venue screen, and the distances shown are measured from the
 * lat/lng reference point.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.location.model.NearNewVenue;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.location.parser.GetCityByLatLngParser;
import cn.ixtanix.location.parser.NearVenueListParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.location.view.MyBorderImageView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 演出类型 地图页面
 */
public class TypeMapActivity extends BaseActivity implements
        AMapLocationListener, LocationSource {
    /**
     * Stays 0 until pull-to-refresh first fires and is then set to 1 with no reset, so after the
     * first refresh, venue replies no longer redraw map markers.
     */
    private int list_refresh = 0;
    private MapView mapView;
    private AMap aMap;
    private ImageView imageView;
    private ImageView locationbutton;

    private UiSettings mUiSettings;// 定义一个UiSettings对象

    private LocationManagerProxy mAMapLocationManager;
    private LocationSource.OnLocationChangedListener mListener;

    /**
     * Links each marker on the map to the venue it draws; showPopIcon rebuilds it and the marker
     * click listener reads it.
     */
    private HashMap<Marker, NearNewVenue> hashMap;

    private NearVenueListParser nearVenueListParser;

    private GetCityByLatLngParser getCityByLatLngParser;

    private MyHttpCallBack mMyHttpCallBack;

    private MarkerOptions markerOption;

    private RelativeLayout list_layout, map_Layout;

    // 演出列表
    private List<NearNewVenue> hotspots;

    private ImageView mImageView;

    private TextView location;

    /**
     * True while the map is shown and false while the list is shown; header action 5 flips it.
     */
    private Boolean state = true;
    private BaseActivity activity = null;

    /**
     * City sent with venue requests: read from preferences in getBaseData, then replaced by a city
     * lookup result, or by "852" when the lookup fails.
     */
    private String CityId;

    private LinearLayout locationview;

    /**
     * Set only when no city is saved, so that the next valid location fix runs a city lookup;
     * onLocationChanged clears it after that first use.
     */
    private boolean isFirstLocate;

    /**
     * Reference latitude for recentring the map and for getDistance: the saved city latitude, or
     * the first located fix.
     */
    private double lat;

    private double lng;

    DamaiApplication app;

    /**
     * Category id sent as categoryId and passed on to the venue screen; nothing in this class
     * changes it from "0".
     */
    private String currentMc = "0";

    private ListView listView;

    /**
     * True until showList first runs; switching to the list builds an adapter only while it is
     * still true.
     */
    private Boolean state_onlyone;
    
    /**
     * Set true when a venue or city request starts, and set false by a cache-read callback.
     */
    private boolean isRequesting = false;
    
    /**
     * Set true by each MyHttpCallBack constructor and checked before a cached reply is used.
     */
    private boolean readCashSuccess = false;
    
    private DisplayImageOptions options;

    private ImageLoader imageLoader = ImageLoader.getInstance();


    /*********************************************** 基础生命周期方法 ***********************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
        setView(R.layout.main_frame, 1);
        setTitle("附近", 1);
        // findView must run before mapView.onCreate and getBaseData, because both use the MapView
        // it looks up.
        findView();
        mapView.onCreate(savedInstanceState);
        getBaseData();
        // activity is assigned inside getBaseData, so this line has to come after that call.
        app = (DamaiApplication) activity.getApplication();
        setOnclick();
        if (aMap != null) {
            aMap.clear();
        }
        init();
        // Starts true so that the first switch to the list view builds the adapter.
        state_onlyone = true;
        setListRefrech();
    }

    @Override
    public void dealHeaderClick(int type) {
        // Type 4 closes the screen. Type 5 toggles the view: from the map, state becomes false,
        // the list shows with the map icon, and showList runs only the first time.
        if (type == 4) {
            finish();
        }
        if (type == 5) {
            state = !state;
            if (state) {
                mImageView.setBackgroundResource(R.drawable.list_icon);
                list_layout.setVisibility(View.GONE);
                map_Layout.setVisibility(View.VISIBLE);
            } else {
                mImageView.setBackgroundResource(R.drawable.map_icon);
                if (state_onlyone) {
                    showList();
                }
                map_Layout.setVisibility(View.GONE);
                list_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * 组件初始化
     */
    public void findView() {
        imageView = (ImageView) findViewById(R.id.ivCurrentPosition);
        locationbutton = (ImageView) findViewById(R.id.locationbutton);
        mapView = (MapView) findViewById(R.id.map);
        location = (TextView) findViewById(R.id.location);
        locationview = (LinearLayout) findViewById(R.id.locationview);
        mImageView = (ImageView) findViewById(R.id.iv_header_right_icon);
        map_Layout = (RelativeLayout) findViewById(R.id.map_layout);
        list_layout = (RelativeLayout) findViewById(R.id.list_layout);

        pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        // The list lives inside the pull-to-refresh container, so it is looked up from that view.
        listView = (ListView) pull_down_view.findViewById(R.id.list_view);
    }

    /**
     * Creates the empty venue list, the marker map and one reusable MarkerOptions, and hides
     * AMap's own zoom and location buttons because the layout has its own locate buttons.
     */
    public void getBaseData() {
        activity = this;
        CityId = ShareperfenceUtil.getCityId(this);
        nearVenueListParser = new NearVenueListParser();
        hotspots = new ArrayList<NearNewVenue>();
        hashMap = new HashMap<Marker, NearNewVenue>();
        markerOption = new MarkerOptions();
        aMap = mapView.getMap();
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // getBaseData has normally set aMap already; this only covers the case where it is still
        // null.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // 进入程序先判断 有 没有城市id
        if (!ShareperfenceUtil.getCityId(activity).equals("0")) {
            lat = ShareperfenceUtil.getCityLat(activity);
            lng = ShareperfenceUtil.getCityLng(activity);

            LogUtil.e("a", "========================lat:  " + lat + "       lng:" + lng);
            LatLng ll = new LatLng(lat, lng);
            // Centres on the saved city at zoom level 14 before its venues arrive.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30)));
            getData(CityId);
        } else {
            // The first fix must resolve a city, so the flag is set before the location layer is
            // turned on.
            isFirstLocate = true;
            setLocal();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates and destroys the location manager; activate builds a new one when
        // the map asks for location again.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /*********************************************** 网络相关方法 ***********************************************/

    /**
     * 获取附近的演出信息
     */
    private void getData(String CityId) {
        // A type 1 callback per request routes the reply to the venue-list handling.
        mMyHttpCallBack = new MyHttpCallBack(1);
        isRequesting = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cityId", CityId);
        map.put("categoryId", currentMc);
        DamaiHttpUtil.getNearVenue(activity, map, nearVenueListParser, mMyHttpCallBack);

    }

    /**
     * 数据处理类
     */
    public class MyHttpCallBack extends HttpCallBack {
        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;
            // Writes the activity-wide flag, which every callback instance shares.
            readCashSuccess = true;
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
            // A cached venue list is handled like a fresh one, so a cache hit followed by network
            // data redraws twice; showPopIcon removes old markers first, so they do not stack.
            if (type == 1 && readCashSuccess) {
                hotspots = nearVenueListParser.nearVenueResult.venue;
                // The adapter is rebuilt only once the list has been shown; before that, the first
                // switch to the list builds it.
                if (listView.getAdapter() != null) {
                    showList();
                }
                if(list_refresh == 0){
                    showPopIcon();
                }
            }
            if (type == 2 && readCashSuccess) {
                // Chains the lookup into a venue fetch: the type 2 reply sets CityId, getData
                // issues a type 1 request, and that reply draws the markers.
                CityId = getCityByLatLngParser.cityEntity.i + "";
                getData("" + CityId);
            }
            isRequesting = false;
        }
        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
            if (type == 1) {
                hotspots = nearVenueListParser.nearVenueResult.venue;
                if (listView.getAdapter() != null) {
                    showList();
                }
                if(list_refresh == 0){
                    showPopIcon();
                }
            }
            if (type == 2) {
                CityId = getCityByLatLngParser.cityEntity.i + "";
                getData("" + CityId);
            }
            
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);
            if (type == 0) {
            }
        }

        @Override
        public void OnNetFail(int code, String result) {
            // A failed venue request only shows a toast, while a failed city lookup falls back to
            // city id "852" and still loads venues.
            super.OnNetFail(code, result);
            if (type == 0) {
                Toastutil.showToastNetError(activity);
            }
            if (type == 1) {
                Toastutil.showToastNetError(activity);
            }
            if (type == 2) {
                CityId = "852";
                getData(CityId);
            }
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            // Ends the pull-to-refresh spinner after any request, whether it succeeded or failed.
            pull_down_view.setRefreshComplete();
        }
    }

    /*********************************** 地图动态变化设置监听方法 ****************************************************/

    public void setOnclick() {

        // 点击地图的点相关的动作
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers with no entry in hashMap are ignored. Returning false leaves the map's
                // default marker handling in place.
                NearNewVenue model = hashMap.get(marker);
                if (model != null) {
                    Intent intent = new Intent(TypeMapActivity.this, VenueListOfmapactivity.class);
                    intent.putExtra("venuename", model.Name);
                    intent.putExtra("venueid", model.VenueID + "");
                    intent.putExtra("mc", currentMc);
                    startActivity(intent);
                }
                return false;
            }
        });
        // 点击定位
        locationbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a saved city this only recentres on lat/lng; otherwise it locates the
                // device with isFirstLocate false, so the fix moves the camera and does no city
                // lookup.
                if (!ShareperfenceUtil.getCityId(activity).equals("0")) {
                    LatLng ll = new LatLng(lat, lng);
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30)));
                } else {
                    isFirstLocate = false;
                    setLocal();
                }
            }
        });
        // 点击定位
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as the locate button: recentre on the saved point, or locate
                // without a city lookup.
                if (!ShareperfenceUtil.getCityId(activity).equals("0")) {
                    LatLng ll = new LatLng(lat, lng);
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30)));
                } else {
                    isFirstLocate = false;
                    setLocal();
                }
            }
        });
    }

    /*********************************** 地图All icon方法 ****************************************************/

    /**
     * 绘制地图的点点
     */
    public void showPopIcon() {
        // Old markers are removed and the map is cleared first, so repeated replies do not pile up
        // markers or stale entries.
        for (Marker oldMarker : hashMap.keySet()) {
            oldMarker.remove();
        }
        hashMap.clear();
        for (int i = 0; i < hotspots.size(); i++) {
            int index = i;
            NearNewVenue model = hotspots.get(index);
            // Each venue gets its own inflated bubble showing its count c, which is turned into
            // the marker icon.
            View popView = android.view.View.inflate(activity, R.layout.type_map_list_view, null);
            TextView numText = (TextView) popView.findViewById(R.id.num);
            numText.setText("" + model.c);
            popView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            LatLng ll = new LatLng(model.Lat, model.Lng);
            BitmapDescriptor bdA = null;
            // Rendering a view to a bitmap can run out of memory; a venue whose icon fails gets no
            // marker and no hashMap entry.
            try {
                bdA = BitmapDescriptorFactory.fromView(popView);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (bdA != null) {
                // The single MarkerOptions is reused with new position and icon for each venue,
                // and the 0.5 anchors centre the bubble on the venue's coordinates.
                markerOption.position(ll).icon(bdA).anchor(0.5f, 0.5f);
                Marker mMarker = aMap.addMarker(markerOption);
                hashMap.put(mMarker, model);
            }
        }
    }

    /******************************************* 获取定位与位置设置相关方法 **********************************************/

    /**
     * 设置定位等相关的方法
     */

    public void setLocal() {
        // Shows the address strip at partial opacity (alpha 180 of 255).
        locationview.setVisibility(View.VISIBLE);
        locationview.getBackground().setAlpha(180);
        // The location source has to be set before setMyLocationEnabled(true), because enabling
        // the layer makes the map call activate on this activity.
        aMap.setLocationSource(this);// 设置定位监听
        mUiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * The plain Android listener callbacks are left empty; only the AMapLocation overload below is
     * used.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.e("a", "========================onLocationChanged===================================");
        // The fix is forwarded to the map's listener only while activated and only when its error
        // code is 0, so the location layer shows only valid fixes.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
            }
        }
        if (amapLocation == null || amapLocation.getAMapException().getErrorCode() != 0) {
            return;
        }
        LogUtil.e("a", "========================Latitude:  " + amapLocation.getLatitude() + "       Longitude:" + amapLocation.getLongitude());
        LatLng ll = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        // On the first fix after startup without a city, this stores the coordinates as the
        // distance reference and asks for the city containing them. Later fixes only recentre the
        // map.
        if (isFirstLocate) {
            isFirstLocate = false;
            getCityByLatLngParser = new GetCityByLatLngParser();
            mMyHttpCallBack = new MyHttpCallBack(2);
            isRequesting = true;
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30)));
            HashMap<String, String> map = new HashMap<String, String>();
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
            map.put("lat", "" + lat);
            map.put("lng", "" + lng);
            DamaiHttpUtil.getCityIdByLatLng(activity, map, getCityByLatLngParser, mMyHttpCallBack);
        } else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30)));
        }

        // The fix's "desc" extra is shown as the current address in the location strip.
        Bundle locBundle = amapLocation.getExtras();
        if (locBundle != null) {
            location.setText(locBundle.getString("desc"));
        }

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Keeps the map's listener so onLocationChanged can pass fixes back to it.
        mListener = listener;
        LogUtil.e("a", "=================mAMapLocationManager=================");
        if (mAMapLocationManager == null) {
            // The first activation creates the manager with a 6000 ms interval and a 10 m distance
            // threshold, and registers this activity as the listener.
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // 网络定位：provider、最短时间间隔(毫秒)、距离间隔(米)、定位监听者
            mAMapLocationManager.requestLocationData("lbs", 6000, 10, this);
        } else {
            mAMapLocationManager.requestLocationData("lbs", -1, 10, this);
        }
    }

    @Override
    public void deactivate() {
        // Clears the listener and nulls the manager, so the next activate takes the create branch
        // again.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    /******************************************* 刷新相关方法 **********************************************/

	private PullToRefreshLayout pull_down_view;

    /**
     * Builds a new adapter over the current hotspots each time, and marks the list as built.
     */
    private void showList() {
        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);
        state_onlyone = false;
    }

    private void setListRefrech() {
        // 初始化设置
        new ActionBarPullRefresh().init(TypeMapActivity.this, pull_down_view, listView, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
            	// Marks that a refresh has happened, so replies stop redrawing markers. showList
            	// rebuilds the list at once with the old data, and the reply rebuilds it again
            	// because an adapter now exists.
            	list_refresh = 1;
                getData(CityId);
                showList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes straight into hotspots, the same list the adapter displays.
                NearNewVenue model = hotspots.get(position);
                if (model != null) {
                    Intent intent = new Intent(TypeMapActivity.this, VenueListOfmapactivity.class);
                    intent.putExtra("venuename", model.Name);
                    intent.putExtra("venueid", model.VenueID + "");
                    intent.putExtra("mc", currentMc);
                    startActivity(intent);
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the field on each call, so a new adapter shows whatever list hotspots holds
            // now.
            return hotspots.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the venue; click handling reads hotspots directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(TypeMapActivity.this).inflate(R.layout.map_list_listitem, null);
                holder = new ViewHolder();
                holder.map_list_image = (MyBorderImageView) convertView.findViewById(R.id.map_list_image);
                holder.map_list_name = (TextView) convertView.findViewById(R.id.map_list_name);
                holder.map_list_address = (TextView) convertView.findViewById(R.id.map_list_address);
                holder.map_list_count = (TextView) convertView.findViewById(R.id.map_list_count);
                holder.map_list_distance = (TextView) convertView.findViewById(R.id.map_list_distance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NearNewVenue model = hotspots.get(position);

            // Gives each thumbnail a light grey border 1 unit wide before loading the venue
            // picture.
            holder.map_list_image.setColour(Color.parseColor("#e6e6e6"));
            holder.map_list_image.setBorderWidth(1);
            imageLoader.displayImage(model.Pic, holder.map_list_image, options);
            holder.map_list_name.setText(model.Name);
            holder.map_list_address.setText(model.AddRess);
            holder.map_list_count.setText("" + model.c);
            // Distance in km from the lat/lng reference point, with one decimal place.
            holder.map_list_distance.setText(getDistance(model.Lat, model.Lng) + "km");

            return convertView;
        }

        class ViewHolder {
            MyBorderImageView map_list_image;
            TextView map_list_name;
            TextView map_list_address;
            TextView map_list_count;
            TextView map_list_distance;
        }
    }

    /**
     * Haversine distance from the reference point, using an earth radius of 6378137 m. Example: a
     * point 0.01° north gives a = 1.745e-4 rad, s ≈ 1113.2 m, which becomes 1.1132 km and rounds
     * to 1.1.
     */
    private double getDistance(double lat1, double lng1) {
        double a = lat1 * (Math.PI / 180.0) - lat * (Math.PI / 180.0);
        double b = lng1 * (Math.PI / 180.0) - lng * (Math.PI / 180.0);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(lat1 * (Math.PI / 180.0)) * Math.cos(lat * (Math.PI / 180.0))
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378137;// 转化为米
        // Rounds the metre value to four decimals before it is converted to kilometres.
        s = Math.round(s * 10000) / 10000.0;
        // 米转为公里，保留小数部分
        s = s / 1000;
        BigDecimal df = new BigDecimal(s);
        // Rounds half-up to one decimal, so 1.15 km becomes 1.2.
        return df.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
   

}
