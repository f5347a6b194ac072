package cn.ixtanix.ticklet.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.ExchangeSiteInfo;
import cn.ixtanix.ticklet.contract.TickletVenueContract;
import cn.ixtanix.ticklet.model.TickletVenueModel;
import cn.ixtanix.ticklet.presenter.TickletVenuePresenter;
import cn.ixtanix.ticklet.ui.adapter.TickletVenueExchangeSiteListAdapter;
import cn.ixtanix.ticklet.view.TickletVenueExchangeSiteView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A venue's ticket exchange sites (ticklet.exchangesite.list) on a map with the list below; the
 * park and traffic tabs ask the same API for car parks and stations. Extras: performId, venueId,
 * venueName.
 */
public class TickletVenueActivity extends DamaiBaseActivity<TickletVenuePresenter, TickletVenueModel>
        implements TickletVenueContract.View, TickletVenueExchangeSiteView.TickletVenueExchangeSiteCallback {
    public static final int TICKLET_VENUE_TITLE = 0;
    public static final int TICKLET_VENUE_PARK = 1;
    public static final int TICKLET_VENUE_TRAFFIC = 2;

    private MapView mMapView;
    private TickletVenueExchangeSiteView mSiteView;
    private TickletVenueExchangeSiteListAdapter mAdapter;
    private final List<Marker> mMarkers = new ArrayList<>();
    private List<ExchangeSiteInfo> mSites = new ArrayList<>();
    private int mDataType = TICKLET_VENUE_TITLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ticklet_venue_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mMapView = (MapView) findViewById(R.id.ticklet_venue_map);
        mSiteView = (TickletVenueExchangeSiteView) findViewById(R.id.ticklet_venue_site_view);
        mSiteView.setCallback(this);
        mAdapter = new TickletVenueExchangeSiteListAdapter(this);
        mSiteView.initAdapter(mAdapter);
        mSiteView.setTitle(getIntent().getStringExtra("venueName"));
        mSiteView.setTitleVisible(TICKLET_VENUE_TITLE);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.ticklet_venue_title);
    }

    @Override
    public void dealHeaderClick(int id) {
        if (id == HEADER_LEFT) {
            finish();
        }
    }

    @Override
    public void handleError(int id) {
        loadData();
    }

    private void loadData() {
        mSiteView.isLoading(true);
        Map<String, String> params = new HashMap<>();
        params.put("performId", String.valueOf(getIntent().getStringExtra("performId")));
        params.put("venueId", String.valueOf(getIntent().getStringExtra("venueId")));
        params.put("type", String.valueOf(mDataType));
        mPresenter.getExchangeSiteListRequest(params);
    }

    @Override
    public void returnExchangeSiteList(List<ExchangeSiteInfo> list) {
        mSites = list;
        mAdapter.setData(list);
        AMap map = mMapView.getMap();
        map.clear();
        mMarkers.clear();
        for (ExchangeSiteInfo site : list) {
            Marker marker = map.addMarker(new MarkerOptions().position(latLng(site)).title(site.name).snippet(site.address));
            mMarkers.add(marker);
        }
        mSiteView.loadDataSuccess(1);
        mSiteView.scrollPos(-1);
        showMapMarkByItem(0);
    }

    private static LatLng latLng(ExchangeSiteInfo site) {
        return new LatLng(Double.parseDouble(site.lat), Double.parseDouble(site.lng));
    }

    @Override
    public void showLoading(String title) {
        mSiteView.isLoading(true);
    }

    @Override
    public void stopLoading() {
        mSiteView.listrecyclerViewState();
        mSites = new ArrayList<>();
        mMapView.getMap().clear();
        mMarkers.clear();
        // an empty answer: the list's own empty page for the tab
        mSiteView.loadDataSuccess(mDataType == TICKLET_VENUE_PARK ? 4 : mDataType == TICKLET_VENUE_TRAFFIC ? 3 : 2);
    }

    @Override
    public void showErrorTips(String msg) {
        mSiteView.loadDataSuccess(2);
    }

    @Override
    public void showEmptyView() {
        stopLoading();
    }

    @Override
    public void showMapMarkByItem(int index) {
        if (index >= 0 && index < mSites.size()) {
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng(mSites.get(index)), 15));
        }
    }

    @Override
    public void callNavi(String lat, String lng, String des) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + des + ")"));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void getDataType(int dataType) {
        if (dataType != mDataType) {
            mDataType = dataType;
            mSiteView.setTitleVisible(dataType);
            loadData();
        }
    }

    @Override
    public void addMapMarkData() {
        // one answer holds all the sites near the venue: nothing more to load
    }

    @Override
    public void reloadData() {
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
