/*
 * Shows a map with the user's position and the exchange points for one electronic voucher.
 * onCreate passes the saved state to the MapView, takes its AMap and starts the location client.
 * The first successful fix in onLocationChanged places a current-position marker, centres the
 * camera, calls requestData and then stops locating. requestData fetches the points for the
 * voucher id in the intent and redraws the map with the position marker plus one marker per point.
 * It also installs an info-window adapter that decodes each marker's snippet, while the lifecycle
 * overrides forward resume, pause and destroy to the MapView and release the location client.
 */
package cn.ixtanix.ralberel.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.base.BaseActivity;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.model.ChangedModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.ralberel.utils.LogUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包-电子钞票界面-查看兑换点
 */
public class TWLocationMapActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Assigned in findViews and used from onCreate onward; every lifecycle forward below uses it
     * without a null check, so it must be set before onCreate reaches map.onCreate.
     */
    private MapView map;
    private AMap aMap;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient = null;
    /**
     * Distances in metres from the current fix to each exchange point, cleared and rebuilt in
     * response order on every successful requestData.
     */
    private List<Double> mDoubleList = new ArrayList<>();
    /**
     * Collects every marker added, including both position markers; aMap.clear() removes markers
     * from the map, but this list keeps its references.
     */
    private List<Marker> mMarkerList = new ArrayList<Marker>();
    private ChangedModel model;             //电子钞票数据类
    private String voucher_id = "";         //当前电子钞票id
    /**
     * Null until the first successful fix; requestData reads its latitude and longitude, which is
     * why it is only called after this is set.
     */
    private LatLng mLatLngLocation = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must receive onCreate before its map is taken in setMap and before locating
        // can deliver fixes that draw on it, hence this order.
        map.onCreate(savedInstanceState);
        setMap();       //设置地图
        setLocation();  //设置定位

    }

    @Override
    protected View setContentView() {
        return mInflater.inflate(R.layout.tw_activity_location_map, null);
    }

    @Override
    protected void findViews() {
        tv_base_title.setText("查看兑换点");
        map = (MapView) findViewById(R.id.map);
    }

    /**
     * 设置地图
     */
    public void setMap() {
        aMap = map.getMap();
    }

    /**
     * 设置定位
     */
    private void setLocation() {
        // The client reports to this activity through onLocationChanged; it is kept in a field so
        // the first fix can stop it and onDestroy can release it.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationOption.setInterval(2000);
        // Options only take effect once set on the client, so this precedes startLocation; the
        // 2000 ms interval means a report every two seconds until a fix succeeds.
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success; any other code is only logged and locating keeps
            // running, so the next interval tries again.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(amapLocation.getTime()));
                //对当前位置标识
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.tw_location_bg);
                mLatLngLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                // Titled 当前位置 so the info-window adapter installed by requestData shows the short
                // current-position layout for this marker.
                Marker marker = aMap.addMarker(new MarkerOptions().icon(bitmapDescriptor).title("当前位置"));

                marker.setPosition(mLatLngLocation);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLngLocation));
                // Centres on the fix first, then sets zoom level 12 as a separate camera update.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                mMarkerList.add(marker);
                marker.setVisible(true);

                // Called before stopLocation, and locating stops right after, so the exchange
                // points are fetched once, for the first successful fix.
                requestData();

                //获取到定位为成功后，停止定位。
                mlocationClient.stopLocation();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    private void requestData() {
        // The id comes from the intent extra "id"; if the extra is absent, null is put into the
        // parameter map.
        voucher_id = getIntent().getStringExtra("id");
        Map<String, String> par = new HashMap<>();
        par.put("voucher_id", voucher_id);
        HttpApi.get(mContext, Constant.FETCH_EXCHANGE_POINT, par, new OnNetDialogFinish(mContext) {
            @Override
            public void onSuccess(String s) {
                LogUtils.d(s);
                model = (ChangedModel) JsonUtils.getModel(s, ChangedModel.class);
                if (model != null && model.getData() != null && model.getData().size() > 0) {
                    // Clearing also removes the marker added in onLocationChanged, so it is
                    // re-added just below; an empty or unparsable response skips this block and
                    // the first marker stays.
                    aMap.clear();
                    //对当前位置标识
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.tw_location_bg);
                    Marker marker = aMap.addMarker(new MarkerOptions().icon(bitmapDescriptor).title("当前位置"));

                    marker.setPosition(mLatLngLocation);
                    mMarkerList.add(marker);
                    marker.setVisible(true);

                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.tw_map_bg);
                    if (mDoubleList.size() != 0) {
                        mDoubleList.clear();
                    }
                    // A non-numeric latitude or longitude string makes Double.parseDouble throw,
                    // which ends the loop at that point.
                    for (ChangedModel.EntyData data : model.getData()) {
                        //获取定位点跟兑换点距离
                        mDoubleList.add(gps2m(mLatLngLocation.latitude, mLatLngLocation.longitude, Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude())));
                        //添加兑换点标识
                        LatLng latLng = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
                        // The snippet packs address, opening time and ending time joined by
                        // commas; getInfoWindow splits it back apart.
                        Marker marker2 = aMap.addMarker(new MarkerOptions().title(data.getName()).icon(descriptor).snippet(data.getAdress() + "," + data.getOpening_time() + "," + data.getEnding_time()).draggable(true));
                        marker2.setPosition(latLng);
                        mMarkerList.add(marker2);
                        // The adapter is replaced on every pass, but each one is identical, so the
                        // one set for the last point serves all markers.
                        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker marker) {
                                View infoWindow = mInflater.inflate(R.layout.tw_money_map_item, null);
                                TextView titleTv = (TextView) infoWindow.findViewById(R.id.money_map_title_tv);
                                TextView currentLocationTv = (TextView) infoWindow.findViewById(R.id.money_content_tv);
                                TextView addressTv = (TextView) infoWindow.findViewById(R.id.money_map_address_tv);
                                TextView timeTv = (TextView) infoWindow.findViewById(R.id.money_map_time_tv);
                                // Any marker titled 当前位置 gets the single-line layout, so an
                                // exchange point with that name would be shown the same way.
                                if (marker.getTitle().equals("当前位置")) {
                                    currentLocationTv.setVisibility(View.VISIBLE);
                                    addressTv.setVisibility(View.GONE);
                                    timeTv.setVisibility(View.GONE);
                                    titleTv.setVisibility(View.GONE);
                                    currentLocationTv.setText("当前位置");
                                } else {
                                    currentLocationTv.setVisibility(View.GONE);
                                    addressTv.setVisibility(View.VISIBLE);
                                    timeTv.setVisibility(View.VISIBLE);
                                    titleTv.setVisibility(View.VISIBLE);
                                    // strs[0..2] are address, opening and ending time, split at the
                                    // last two commas so the address may contain commas itself.
                                    String snippet = marker.getSnippet();
                                    int endIdx = snippet.lastIndexOf(',');
                                    // Example: snippet "Gate 2, North St,09:00,18:00" puts endIdx
                                    // at the comma before 18:00 and openIdx at the comma before
                                    // 09:00, giving "Gate 2, North St", "09:00" and "18:00"; the
                                    // snippet built above always contains these two separators.
                                    int openIdx = snippet.lastIndexOf(',', endIdx - 1);
                                    String[] strs = {snippet.substring(0, openIdx), snippet.substring(openIdx + 1, endIdx), snippet.substring(endIdx + 1)};
                                    titleTv.setText(marker.getTitle());
                                    addressTv.setText("地址：" + strs[0]);
                                    timeTv.setText("营业时间：" + strs[1] + "-" + strs[2]);
                                }
                                return infoWindow;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                // getInfoWindow always returns a full view, so no separate
                                // contents view is supplied.
                                return null;
                            }
                        });

                        if (model != null) {

                            //加载兑换点位置
                            CameraUpdate cameraUpdatelocation = CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude())), 10);
                            // Each point recentres the camera at zoom 10, so after the loop the
                            // view rests on the last point in the response, not on the user.
                            aMap.moveCamera(cameraUpdatelocation);
                        }
                    }
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Equatorial radius in metres, used to turn the central angle into a distance.
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * 根据经纬度，获取两点间的距离：返回为米,根据定位获取兑换点距离
     *
     * @param lat1 纬度
     * @param lng1 经度
     * @param lat2 纬度
     * @param lng2 经度
     * @return 距离：单位为米
     */
    public static double gps2m(double lat1, double lng1, double lat2, double lng2) {

        double radLat1 = (lat1 * Math.PI / 180.0);
        double radLat2 = (lat2 * Math.PI / 180.0);
        double a = radLat1 - radLat2;

        double b = (lng1 - lng2) * Math.PI / 180.0;

        // Haversine formula: a and b are the latitude and longitude differences in radians and s
        // is the central angle; from (0,0) to (1,0), s is about 0.0174533 rad, which times
        // EARTH_RADIUS is about 111319.49 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;

        // Rounds to four decimal places; for example, 111319.49079 becomes 111319.4908.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // The null check covers the case where setLocation never ran; if no fix ever succeeded,
        // the client may still be running here, so it is stopped before being destroyed.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }


}
