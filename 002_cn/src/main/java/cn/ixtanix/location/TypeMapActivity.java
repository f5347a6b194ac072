/*
 * Shows venues near the user's city as count markers on an AMap map, or as a pull-to-refresh list
 * that the header switches to. On create, a saved "cityId,lat,lng" preference, or separate
 * preferences as a fallback, centres the camera and requests the venue list. If the city id is
 * "0", the first location fix centres the map instead and asks the server for a city id by
 * coordinates, and that reply's callback then requests the venues. Venue results land in the
 * shared hotspots list, which feeds both the markers (with a marker-to-venue map for clicks) and
 * the list adapter. Marker taps and list taps both open the venue screen with the venue's name, id
 * and category.
 */
package cn.ixtanix.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.util.GDLocationUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.location.model.NearNewVenue;
import cn.ixtanix.location.parser.GetCityByLatLngParser;
import cn.ixtanix.location.parser.NearVenueListParser;
import cn.ixtanix.location.ut.LocationUTHelper;
import cn.ixtanix.location.view.MyBorderImageView;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.venue.VenueListOfmapactivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own LocationSource and location listener: setLocal hands the map this object, the
 * map calls activate, and fixes arrive in onLocationChanged.
 */
public class TypeMapActivity extends BaseActivity implements AMapLocationListener, LocationSource {

    private MapView mapView;
    private AMap aMap;

    private UiSettings mUiSettings;

    private PullToRefreshLayout pull_down_view;
    private ListView listView;

    private ImageView imageView;
    private ImageView locationbutton;

    private RelativeLayout map_Layout;
    private RelativeLayout list_layout;

    /**
     * Becomes 1 after the first pull-to-refresh and is never reset, so from then on venue results
     * update only the list and markers are no longer redrawn.
     */
    private int list_refresh = 0;

    private LinearLayout locationview;
    private TextView location;

    /**
     * Category id sent as categoryId with every venue request and passed on as the "mc" extra; it
     * stays "0" in this class.
     */
    private String currentMc = "0";

    private NearVenueListParser nearVenueListParser;
    private GetCityByLatLngParser getCityByLatLngParser;

    private List<NearNewVenue> hotspots;

    private BaseActivity activity = null;

    /**
     * Maps each marker on the map to its venue so a marker click can find the venue; showPopIcon
     * rebuilds it on each venue result.
     */
    private HashMap<Marker, NearNewVenue> hashMap;

    /**
     * One options object reused for every marker; each addMarker call reads the position and icon
     * set just before it.
     */
    private MarkerOptions markerOption;
    private ImageView mImageView;

    /**
     * True while the map is shown, false while the list is shown; the header buttons flip it.
     */
    private Boolean state = true;
    private LocationSource.OnLocationChangedListener mListener;

    private GDLocationUtil mLocationUtils;

    private String cityId;
    private double lat;
    private double lng;

    /**
     * True when the saved city id was "0", so the next error-free fix looks up the city by
     * coordinates; cleared after that one lookup.
     */
    private boolean isFirstLocate;
    /**
     * True until the list adapter is first created, so switching to the list builds it only once;
     * later updates go through the callbacks.
     */
    private Boolean state_onlyone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.main_frame, 1);

        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_around_title), 1);

        findView();

        // MapView needs its lifecycle calls forwarded; this one comes before getBaseData, which
        // reads the map.
        mapView.onCreate(savedInstanceState);
        getBaseData();
        setOnclick();

        // Removes anything left on the map before init centres it and starts loading.
        if (aMap != null) {
            aMap.clear();
        }

        init();
        // Set after init, so the first switch to the list creates the adapter; until then venue
        // callbacks skip the list, because no adapter exists.
        state_onlyone = true;

        setListRefrech();

        setDamaiUTKeyBuilder(LocationUTHelper.getInstance().getFindNearMapBuilder());
    }

    /**
     * Header callback: type 4 closes the screen, and types 5 and 6 toggle between map and list.
     * The right icon shows the view a tap would switch to, so the list icon appears while the map
     * is shown.
     */
    public void dealHeaderClick(int type) {
        if (type == 4) {
            finish();
        }

        if (type == 5 || type == 6) {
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

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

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
        listView = (ListView) pull_down_view.findViewById(R.id.list_view);
    }

    /**
     * Runs before setOnclick and init, which both use aMap, mUiSettings and the lat/lng read here;
     * it also hides the map's own zoom and my-location buttons.
     */
    public void getBaseData() {
        activity = this;
        getLocationCityMessage();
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
     * Reads the saved location as "cityId,lat,lng"; for example "1,39.9,116.4" gives city "1" at
     * 39.9/116.4. Any failure, such as a missing preference, fewer than three parts or an
     * unparsable number, falls back to the separate city and coordinate preferences, replacing any
     * part already read.
     */
    public void getLocationCityMessage() {
        try {
            String[] locationArray = DamaiShareperfence.getLocationInfo().split(",");
            cityId = locationArray[0];

            lat = Double.parseDouble(locationArray[1]);
            lng = Double.parseDouble(locationArray[2]);
        } catch (Exception e) {
            cityId = DamaiShareperfence.getCityId();
            lat = DamaiShareperfence.getLocationLat();
            lng = DamaiShareperfence.getLocationLng();
        }
    }

    /**
     * With a known city the camera moves to the saved point at zoom 14, tilt 0 and bearing 30, and
     * venues load at once. With city "0", loading waits for the first location fix. In both cases
     * location is switched on.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }


        if (!cityId.equals("0")) {
            LatLng ll = new LatLng(lat, lng);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30)));

            getData(cityId);
        } else {
            isFirstLocate = true;
        }

        setLocal();
    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and releases location updates, so no fixes arrive while the screen is paused.
        deactivate();
    }

    /**
     * 方法必须重写
     */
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

    private MyHttpCallBack mMyHttpCallBack;
    private boolean isRequesting = false;

    private boolean readCacheSuccess = false;

    /**
     * Starts the venue request for a city with the current category. Each call replaces the
     * callback field with a new type-1 callback, whose results fill hotspots and redraw the list
     * and markers.
     */
    private void getData(String CityId) {
        mMyHttpCallBack = new MyHttpCallBack(1);
        isRequesting = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", CityId);
        map.put("categoryId", currentMc);
        DamaiHttpUtil.getNearVenue(activity, map, nearVenueListParser, mMyHttpCallBack);
    }

    public void setOnclick() {
        // Returning false leaves the click unconsumed, so the map still runs its default marker
        // handling after the venue screen starts. A marker with no entry in hashMap does nothing.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                NearNewVenue model = hashMap.get(marker);
                if (model != null) {
                    Intent intent = new Intent(TypeMapActivity.this, VenueListOfmapactivity.class);
                    intent.putExtra("venuename", model.Name);
                    intent.putExtra("venueid", "" + model.VenueID);
                    intent.putExtra("mc", currentMc);
                    startActivity(intent);
                }
                return false;
            }
        });

        locationbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the stored city preference, not the cityId field. With a known city it
                // recentres on the saved lat/lng. Otherwise it turns the location layer on again
                // with isFirstLocate cleared, so the next fix only moves the camera and does not
                // look up a city.
                if (!DamaiShareperfence.getCityId().equals("0")) {
                    LatLng ll = new LatLng(lat, lng);
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30)));
                } else {
                    isFirstLocate = false;
                    setLocal();
                }
            }
        });

        // Behaves the same as the locate button above.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DamaiShareperfence.getCityId().equals("0")) {
                    LatLng ll = new LatLng(lat, lng);
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30)));
                } else {
                    isFirstLocate = false;
                    setLocal();
                }
            }
        });
    }

    /**
     * Replaces every venue marker: it first removes and forgets the old markers, then gives each
     * venue in hotspots a marker drawn from a small layout showing its count c, centred on the
     * venue's coordinates.
     */
    public void showPopIcon() {
        for (Marker oldMarker : hashMap.keySet()) {
            oldMarker.remove();
        }
        hashMap.clear();
        for (int i = 0; i < hotspots.size(); i++) {
            final int index = i;
            NearNewVenue model = hotspots.get(index);
            View popView = View.inflate(activity, R.layout.type_map_list_view, null);

            TextView numText = (TextView) popView.findViewById(R.id.num);
            numText.setText(model.c + "");

            popView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            LatLng ll = new LatLng(model.Lat, model.Lng);
            BitmapDescriptor bdA = null;
            try {
                // If building the bitmap runs out of memory, the error is printed and that venue
                // gets no marker, while the loop moves on to the next venue.
                bdA = BitmapDescriptorFactory.fromView(popView);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (bdA != null) {
                markerOption.position(ll).icon(bdA).anchor(0.5f, 0.5f);
                Marker mMarker = aMap.addMarker(markerOption);
                hashMap.put(mMarker, model);
            }
        }
    }

    /**
     * Shows the address banner at alpha 180 of 255 and turns on the map's location layer with this
     * activity as the source, which leads the map to call activate.
     */
    public void setLocal() {
        locationview.setVisibility(View.VISIBLE);
        locationview.getBackground().setAlpha(180);

        aMap.setLocationSource(this);//设置了定位的监听,这里要实现LocationSource接口
        mUiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.e("a", "========================onLocationChanged===================================");
        if (mListener != null && amapLocation != null) {
            // The blue dot is only updated for an error-free fix with an active listener. The
            // camera move and the city lookup below run only for an error-free fix.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            }
        }
        // A failed or missing fix stops here, so lat/lng, the camera and the address text keep
        // their previous values.
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            return;
        }
        LogUtil.e("a", "========================Latitude:  " + amapLocation.getLatitude() + "       Longitude:" + amapLocation.getLongitude());

        LatLng ll = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

        // Only the first fix after a start without a city does the lookup; the flag is cleared at
        // once, so later fixes only move the camera. The fix is stored in lat/lng, which later
        // distances and recentre clicks use, and the type-2 callback turns the reply into a venue
        // request.
        if (isFirstLocate) {
            isFirstLocate = false;
            getCityByLatLngParser = new GetCityByLatLngParser();
            mMyHttpCallBack = new MyHttpCallBack(2);
            isRequesting = true;
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30)));

            HashMap<String, String> map = new HashMap<>();
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
            map.put("lat", lat + "");
            map.put("lng", lng + "");
            DamaiHttpUtil.getCityIdByLatLng(activity, map, getCityByLatLngParser, mMyHttpCallBack);
        } else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30)));
        }

        // The address text comes from the fix's "desc" extra, when the location provider supplies
        // one.
        Bundle locBundle = amapLocation.getExtras();
        if (locBundle != null) {
            location.setText(locBundle.getString("desc"));
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        mLocationUtils = new GDLocationUtil(this, this);
    }

    @Override
    public void deactivate() {
        mListener = null;
        mLocationUtils.stopLocation();
        mLocationUtils.destroyLocation();
    }

    /**
     * Binds a fresh adapter over the current hotspots list each time, which makes the ListView
     * redraw every row. It also clears state_onlyone so the header toggle no longer builds the
     * adapter.
     */
    private void showList() {
        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);
        state_onlyone = false;
    }

    private void setListRefrech() {

        // A pull refresh sets list_refresh, requests the venues again and rebinds the list at once
        // with the old data. The new data appears when the type-1 callback calls showList again.
        new ActionBarPullRefresh().init(this, pull_down_view, listView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                list_refresh = 1;
                getData(cityId);
                showList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes hotspots directly, because the adapter's rows follow that
                // list in order.
                NearNewVenue model = hotspots.get(position);
                if (model != null) {
                    Intent intent = new Intent(TypeMapActivity.this, VenueListOfmapactivity.class);
                    intent.putExtra("venuename", model.Name);
                    intent.putExtra("venueid", "" + model.VenueID);
                    intent.putExtra("mc", currentMc);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads hotspots at call time, so a new list assigned in the callbacks takes effect on the
     * next rebind. getItem returns the position, not the venue.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hotspots.size();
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
            holder.map_list_image.setColour(Color.parseColor("#e6e6e6"));
            holder.map_list_image.setBorderWidth(1);
            // A recycled row may still have an image load running for an earlier venue. Cancelling
            // its ticket keeps that load from landing in this row, and the new ticket is stored in
            // the tag for the next reuse.
            if (holder.map_list_image.getTag() != null && holder.map_list_image.getTag() instanceof DMImageTicket) {
                ((DMImageTicket) holder.map_list_image.getTag()).cancel();
            }

            DMImageTicket dmImageTicket = DMImageLoader.instance().load(model.Pic).into(holder.map_list_image);
            holder.map_list_image.setTag(dmImageTicket);

            holder.map_list_name.setText(model.Name);
            holder.map_list_address.setText(model.AddRess);
            holder.map_list_count.setText("" + model.c);
            // Distance is measured from the activity's lat/lng, that is, from the saved position
            // or the last first-fix position.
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

    // Great-circle distance in km from the current position, one decimal place
    private double getDistance(double x, double y) {
        // Converts degrees to radians by multiplying by π/180.
        double Lat1 = x * 0.017453292519943295;
        double logn1 = y * 0.017453292519943295;

        double Lat2 = lat * 0.017453292519943295;
        double Logn2 = lng * 0.017453292519943295;

        double Lat = Lat1 - Lat2;
        double logn = logn1 - Logn2;

        // Haversine formula: f is the central angle in radians between the two points.
        double f = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(Lat / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(logn / 2), 2)));

        f *= 6378137.0;// 取WGS84标准参考椭球中的地球长半径(单位:m)
        // For example, two points 0.01° of latitude apart on the same meridian give f ≈ 0.00017453
        // rad, then 1113.19 m here, 1.11319 km after the division below and 1.1 after the final
        // rounding.
        f = Math.round(f * 10000) / 10000.0;// 四舍五入

        f /= 1000;

        BigDecimal df = new BigDecimal(f);
        // Rounds half up to one decimal place of a kilometre.
        double distance = df.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return distance;
    }

    /**
     * Type 1 handles venue list replies and type 2 handles city-by-coordinates replies; each reads
     * the parser passed with its request. Cached data and new network data are handled the same
     * way, so one request can apply its result twice.
     */
    public class MyHttpCallBack extends HttpCallBack {
        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;

            // Sets the shared readCacheSuccess flag; nothing here ever clears it, so cached
            // results are always applied.
            readCacheSuccess = true;
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
            if (type == 1 && readCacheSuccess) {
                // Replaces hotspots with the parsed venues. The list refreshes only if it has been
                // shown before, and markers are redrawn only while no pull refresh has happened.
                hotspots = nearVenueListParser.nearVenueResult.venue;
                if (listView.getAdapter() != null) {
                    showList();
                }
                if (list_refresh == 0) {
                    showPopIcon();
                }
            }
            if (type == 2 && readCacheSuccess) {
                // Takes the city id from the lookup reply, keeps it for later refreshes and loads
                // that city's venues.
                cityId = "" + getCityByLatLngParser.cityEntity.i;
                getData("" + cityId);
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
                if (list_refresh == 0) {
                    showPopIcon();
                }
            }
            if (type == 2) {
                cityId = "" + getCityByLatLngParser.cityEntity.i;
                getData("" + cityId);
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
            super.OnNetFail(code, result);
            if (type == 0) {
                ToastUtil.getInstance().showNetError(activity);
            }

            if (type == 1) {
                ToastUtil.getInstance().showNetError(activity);
            }

            if (type == 2) {
                // If the city lookup fails, a fixed city id is used instead, so the screen still
                // loads venues.
                cityId = "852";
                getData(cityId);
            }
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            // Ends the pull-to-refresh indicator when a request finishes.
            pull_down_view.setRefreshComplete();
        }
    }

}
