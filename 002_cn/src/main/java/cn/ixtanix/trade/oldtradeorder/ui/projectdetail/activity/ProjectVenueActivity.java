/*
 * Shows one venue on an AMap 2D map. The venue's coordinates come from the intent extras, a marker
 * is placed on them, and each location callback moves the camera back to the venue. onCreate must
 * set up the MapView, the AMap and the venue point before the listeners and the marker use them.
 * Touch and camera events toggle setIntercept on the static scrollview held by
 * ProjectDetailVenueDetailActivity. Down, move and any camera change set it to true, and lifting
 * the finger sets it to false.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.GDLocationUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * 描述：场馆页面的activity
 */
public class ProjectVenueActivity extends BaseActivity implements View.OnTouchListener, AMapLocationListener,
		AMap.OnCameraChangeListener, LocationSource {

	private MapView mapView;
	private AMap aMap;
	private double lat;
	private double lng;
	private LatLng ll;
	private OnLocationChangedListener mListener;
	private GDLocationUtil mLocationUtils;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_venue_activity);
		// Runs first because it assigns mapView, lat and lng, and getBaseData reads all three to
		// fetch the map and build the venue LatLng.
		findview();
		// MapView needs its onCreate with the saved state before getMap is called in getBaseData.
		mapView.onCreate(savedInstanceState);
		getBaseData();
		setonClickListener();
		// setLocat and showPopIcon both use aMap, and the marker also uses ll, so they must follow
		// getBaseData.
		setLocat();
		showPopIcon();
		setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getProjectVenueBuilder(getIntent()));
	}

	private void findview() {
		mapView = (MapView) findViewById(R.id.map);
		// Bundle.getDouble returns 0.0 for an absent key, so a missing extra puts the venue at 0,0
		// rather than failing.
		lat = getIntent().getExtras().getDouble("lat");
		lng = getIntent().getExtras().getDouble("lng");
	}

	private void getBaseData() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		ll = new LatLng(lat, lng);
		// Reads a static field of another activity, so that screen's scrollview must already be
		// assigned when this page opens.
		ProjectDetailVenueDetailActivity.scrollview.setIntercept(true);
		aMap.getUiSettings().setZoomControlsEnabled(false);
	}

	private void setonClickListener() {
		aMap.setOnCameraChangeListener(this);
		mapView.setOnTouchListener(this);
	}

	private void init() {
		// Centres on the venue with zoom 14, tilt 0 and bearing 30.
		CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 14, 0, 30));
		aMap.moveCamera(update);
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
	}

	@Override
	public void dealHeaderClick(int id) {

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

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}

	private void showPopIcon() {
		MarkerOptions markerOption = new MarkerOptions();
		markerOption = markerOption.position(ll)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.c_map_normal)).anchor(0.5f, 0.5f);
		aMap.addMarker(markerOption);
	}

	private void setLocat() {

		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		// Turning on the location layer makes the map call activate() on the LocationSource set
		// above.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		mLocationUtils = new GDLocationUtil(this, this);
	}

	@Override
	public void deactivate() {
		mListener = null;
		// Relies on activate having run first, since mLocationUtils stays null until then.
		mLocationUtils.stopLocation();
		mLocationUtils.destroyLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Only fixes with error code 0 reach the map's listener and move the blue dot.
		if (mListener != null && aLocation != null) {
			if (aLocation != null && aLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			}
		}
		// Runs on every callback, including null or failed fixes, so each location update snaps
		// the camera back to the venue.
		init();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		ProjectDetailVenueDetailActivity.scrollview.setIntercept(true);
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_CANCEL and other actions leave the intercept flag unchanged. Returning false lets
		// the MapView still handle the gesture itself.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ProjectDetailVenueDetailActivity.scrollview.setIntercept(true);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			ProjectDetailVenueDetailActivity.scrollview.setIntercept(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ProjectDetailVenueDetailActivity.scrollview.setIntercept(false);
		}
		return false;
	}

}
