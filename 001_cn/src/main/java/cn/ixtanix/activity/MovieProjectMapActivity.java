/*
 * Shows a cinema's position on an AMap 2D map with the estimated bus travel time from the user's
 * current position. getBaseData runs first because it obtains the map and builds the target LatLng
 * that setLocat, showPopIcon and init use. Enabling the location layer makes the map call
 * activate. Each fix then triggers busLine, and onBusRouteSearched writes the first path's
 * duration into bus_distance through getTime. Three buttons open Movie_map with the same
 * coordinates and an id of 0, 1 or 2, and the lifecycle overrides forward to the MapView.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.movie.ui.activity.Movie_map;
import cn.ixtanix.utils.ShareperfenceUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

public class MovieProjectMapActivity extends BaseActivity implements  LocationSource,
       AMapLocationListener,RouteSearch.OnRouteSearchListener {

    private AMap aMap;
    private MapView mapView;
    private TextView textView;
    /**
     * Cinema coordinates read from the intent; lat1 and lng1 hold the user's latest fix.
     */
    private double lat, lng;
    private double lat1, lng1;
    private LatLng ll;
    /**
     * Route endpoints are rebuilt on every successful fix and passed to busLine.
     */
    private LatLonPoint startPoint = null;
    private LatLonPoint endPoint = null;
    private LocationSource.OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocationManager;
    private RouteSearch routeSearch;
    LinearLayout gongjiao, jiache, buxing;
    private ImageView back_back;
    LinearLayout qqq;
    private String cityName;
    /**
     * Passed as the mode argument of every bus route query.
     */
    private int busMode = 0;//公交模式

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_map);
        mapView = (MapView) findViewById(R.id.ccmap);
        // MapView needs its own onCreate with the saved state before the map is used, because
        // getBaseData calls getMap right after.
        mapView.onCreate(savedInstanceState);// 此方法必须重写de
        gongjiao = (LinearLayout) findViewById(R.id.gongjiao);
        buxing = (LinearLayout) findViewById(R.id.buxing);
        jiache = (LinearLayout) findViewById(R.id.jiache);
        textView = (TextView) findViewById(R.id.bus_distance);
        back_back = (ImageView) findViewById(R.id.back_back);
        qqq = (LinearLayout) findViewById(R.id.qqq);

        // An empty listener still makes this layout clickable, so taps on it are consumed instead
        // of reaching the views beneath.
        qqq .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        getBaseData();
        setLocat();
        showPopIcon();
        listener();
    }

    /**
     * Each button passes the cinema coordinates, the cinemaName extra and a mode id: 0 for
     * gongjiao, 1 for jiache and 2 for buxing.
     */
    public void listener(){

        gongjiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MovieProjectMapActivity.this, Movie_map.class);

                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                intent.putExtra("cinemaName", getIntent().getStringExtra("cinemaName"));
                intent.putExtra("id", 0);
                startActivity(intent);
            }
        });

        back_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jiache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MovieProjectMapActivity.this, Movie_map.class);
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                intent.putExtra("cinemaName", getIntent().getStringExtra("cinemaName"));
                intent.putExtra("id", 1);
                startActivity(intent);
            }
        });

        buxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MovieProjectMapActivity.this, Movie_map.class);
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                intent.putExtra("cinemaName", getIntent().getStringExtra("cinemaName"));
                intent.putExtra("id", 2);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取数据
     */
    private void getBaseData() {
        // The extras must be stored as floats; they are widened to double for the map.
        lat = getIntent().getExtras().getFloat("lat");
        lng = getIntent().getExtras().getFloat("lng");
        // The map is obtained once; later calls reuse aMap.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        ll = new LatLng(lat, lng);
        aMap.getUiSettings().setZoomControlsEnabled(false); //去除缩放标志
    }
    /**
     * 将地图视角移动到目标位置
     */
    private void init() {
        // Centers on the cinema at zoom 14, tilt 0 and bearing 30, in CameraPosition's argument
        // order of target, zoom, tilt and bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                ll, 14, 0, 30)));
    }
    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
        // Used by both info-window callbacks. A missing title hides the title view, a missing
        // snippet shows empty text, and any present text is drawn at 16 sp in #343434.
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), 0,
                    titleText.length(), 0);
            titleUi.setTextSize(16);
            titleUi.setText(titleText);

        } else {
            titleUi.setVisibility(View.GONE);
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), 0,
                    snippetText.length(), 0);
            snippetUi.setTextSize(16);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }
    }
    /**
     * 在activity执行onResume时执行mapView.onResume() ，实现地图生命周期管理
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    /**
     * 在activity执行onPause时执行mapView.onPause() ，实现地图生命周期管理
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location here also destroys the manager, so activate has to create a new one
        // when location is requested again.
        deactivate();
    }
    /**
     * 在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState
     * (outState)，实现地图生命周期管理
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    /**
     * 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 在地图界面展示自定义图标弹出窗口
     */
    private void showPopIcon() {
        // The marker shows the trimmed "name" extra as its snippet. That extra must be present,
        // since trim is called on it directly.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(ll)
                .snippet(getIntent().getStringExtra("name").trim())
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.n_addressi_con))
                .anchor(0.5f, 0.5f));
        // Both callbacks inflate a fresh layout on each call and fill it through render.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // 监听自定义infowindow窗口的infocontents事件回调
            @Override
            public View getInfoContents(Marker marker) {
                View infoContent = getLayoutInflater().inflate(
                        R.layout.custom_info_contents, null);
                render(marker, infoContent);
                return infoContent;
            }
            // 监听自定义infowindow窗口的infowindow事件回调
            @Override
            public View getInfoWindow(Marker marker) {
                View infoWindow = getLayoutInflater().inflate(
                        R.layout.custom_info_window, null);
                render(marker, infoWindow);
                return infoWindow;
            }
        });
        // Opens the info window at once, so the cinema name is visible without a tap.
        marker.showInfoWindow();
    }

    private void setLocat() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // Enabling the layer with this activity as LocationSource is what makes the map call
        // activate.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * 激活定位
     */
    @SuppressWarnings("deprecation")
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Keeps the map's listener so fixes can be forwarded to draw the position dot. Both
        // branches register this activity for updates with a 10 metre distance interval.
        mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // 参数依次为定位provider、时间间隔、距离间隔（米）和定位监听者
            mAMapLocationManager.requestLocationData(
                    "lbs", -1, 10, this);
        } else {
            // 设置定位监听
            mAMapLocationManager.requestLocationData(
                    "lbs", -1, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @SuppressWarnings("deprecation")
    @Override
    public void deactivate() {
        // Clearing mListener makes any late fix skip the route search in onLocationChanged.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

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

    /**
     * 地图定位成功后执行此函数AMapLocation是定位的地址；
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is used only when the map listener is still set and the error code is 0. The
        // user's position then becomes the start and the cinema the end of a bus query.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                endPoint = new LatLonPoint(lat, lng);
                lat1 = amapLocation.getLatitude();
                lng1 = amapLocation.getLongitude();
                startPoint = new LatLonPoint(lat1, lng1);
                busLine(startPoint,endPoint);

            }
        }
        // Runs for every location callback, including failed fixes, so the camera is recentered on
        // the cinema each time a result arrives.
        init();
    }

    @Override
    public void dealHeaderClick(int btnId) {

    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    //公交
    public  void  busLine(LatLonPoint startPoint,LatLonPoint endPoint){

        // Each call creates a new RouteSearch with the saved movie city name, and the result comes
        // back asynchronously in onBusRouteSearched.
        cityName= ShareperfenceUtil.getMovieCityName(this);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo  fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(
                fromAndTo, busMode, cityName, 0);


        routeSearch.calculateBusRouteAsyn(busRouteQuery);// 异步路径规划公交模式查询
    }



    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

        // The text is updated only for result code 0 with at least one path, using the first path;
        // otherwise the previous text stays.
        if (rCode == 0) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                BusPath busPath = result.getPaths().get(0);
                getTime(textView,busPath.getDuration());

            }
        }

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {

    }



    @Override
    public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

    }

    /**
     * Treats mm as seconds and splits it into days, hours and minutes, leaving out leading zero
     * units. For example, 5400 gives 1小时30分钟, and 90061 gives 1天1小时1分钟. Any value under 60 leaves
     * the text unchanged.
     */
    public void  getTime(TextView text,  long mm){
        long day = mm / (24 * 60 * 60) ;
        long hour = (mm - day * 24 * 60 * 60) / (60 * 60) ;
        long minute = (mm - day * 24 * 60 * 60- hour * 60 * 60) / 60 ;

        if(day>0){

            text.setText(day+"天"+hour+"小时"+minute+"分钟");
        }else if(hour>0){
            text.setText(hour+"小时"+minute+"分钟");
        }else if(minute>0){
            text.setText(minute+"分钟");
        }



}

}
