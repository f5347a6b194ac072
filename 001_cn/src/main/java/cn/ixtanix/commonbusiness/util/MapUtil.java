/*
 * Turns an AMap location fix into a city known to the app. A fix with a zero coordinate or no city
 * name is replaced by a fixed default place; the trailing city unit is then trimmed, and the name
 * is looked up in the cached city list. On a match, a CityItem is reported to the listener and,
 * unless justGetData is set, the city and coordinates are saved to Globals and shared preferences
 * through setNewLocationData. Each callback stops the location helper first and, if a listener is
 * set, ends with onGetLocalFinsih.
 */
package cn.ixtanix.commonbusiness.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.util.GDLocationUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.city.CityItem;
import cn.ixtanix.commonbusiness.city.CityNewModel;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德地图定位
 */
public class MapUtil implements AMapLocationListener {

    /**
     * When true, a matched city is still reported to the listener but is not saved as the current
     * city.
     */
    private boolean justGetData = false;

    public void setJustGetData(boolean justGetData) {
        this.justGetData = justGetData;
    }

    // 定位辅助类
    private GDLocationUtil mLocationUtils;
    // 定位对象
    private AMapLocation mLocation;
    private Double locationLat;
    private Double locationLng;
    private String locationadd;
    private String locationgname;
    private Context context;
    private Handler mSendHandler = null;
    /**
     * Set only when the cached-list lookup finds a match; setNewLocationData saves nothing while
     * it is 0.
     */
    private int cityDamaiId;

    // 设置定位监听
    public LocaltionListener mLocaltionListener;

    public MapUtil(Context context) {
        super();
        this.context = context;
    }

    // 定位的接口
    public interface LocaltionListener {
        public void onGetLocalFinsih(String currentCity);

        public void onGetLocalSuccess(CityItem cityItem);
    }

    /**
     * 高德地图定位
     */
    public void onLocationChanged(AMapLocation location) {
        // 得到经纬度
        stopLocation();
        // A null location or a nonzero error code skips the lookup, so locationgname keeps its
        // value from any earlier fix, or null if there was none, when it is passed to
        // onGetLocalFinsih.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                mLocation = location;
                locationLat = location.getLatitude();
                locationLng = location.getLongitude();
                locationadd = location.getAddress();
                locationgname = location.getCity();
                LogUtil.i("aa", "locationLat--" + locationLat + "locationLng~~" + locationLng);
                LogUtil.i("aa", "locationgname--" + locationgname + "locationadd~~" + locationadd);
                // Uses the fixed default coordinates and name when either coordinate is exactly 0
                // or the city name is empty.
                if (locationLat == 0 || locationLng == 0 || TextUtils.isEmpty(locationgname)) {
                    locationLat = 39.907325;
                    locationLng = 116.391450;
                    locationadd = "北京市天安门";
                    locationgname = "北京市";
                }

                // Removes only the last character when the name ends with the unit_name_city
                // string and is longer than one character; for example, a four-character name
                // ending in the unit becomes three characters.
                if (!TextUtils.isEmpty(locationgname) && locationgname.endsWith(context.getString(R.string.unit_name_city)) && locationgname.length() > 1) {
                    locationgname = locationgname.substring(0, locationgname.length() - 1);
                }
                // A result of 0 means no cached city matched, so nothing is reported as a success
                // and nothing is saved.
                int searchcityid = getCityId(locationgname);
                if (searchcityid != 0) {
                    cityDamaiId = searchcityid;
                    if (mLocaltionListener != null) {
                        CityItem cityItem = new CityItem();
                        // The id and coordinates are stored as strings by concatenation; for
                        // example, id 12 becomes "12".
                        cityItem.i = searchcityid + "";
                        cityItem.lat = locationLat + "";
                        cityItem.lng = locationLng + "";
                        cityItem.n = locationgname;
                        mLocaltionListener.onGetLocalSuccess(cityItem);
                    }
                    if (!justGetData) {
                        setNewLocationData();
                    }
                }
            }
        }

        // Called on every callback, after success or failure, with whatever name is currently
        // held.
        if (mLocaltionListener != null) {
            mLocaltionListener.onGetLocalFinsih(locationgname);
        }
    }


    /**
     * 停止定位
     */
    public void stopLocation() {
        mLocationUtils.stopLocation();
        mLocationUtils.destroyLocation();
    }


    //从缓存中获取cityID
    private int getCityId(String locationcityName) {
        int cityId = 0;
        // Reads the cached city JSON from preferences; if it is missing or empty, the method
        // returns 0.
        String cityDatas = DamaiShareperfence.getString("city_data_new");
        if (!TextUtils.isEmpty(cityDatas)) {
            CommonParser<CityNewModel> commonCityParser = new CommonParser<CityNewModel>(CityNewModel.class);
            commonCityParser.parser(cityDatas);
            CityNewModel cityModel = commonCityParser.t;
            // Only a parsed model with errorCode 0 and a non-null group list is searched.
            if (cityModel != null && cityModel.errorCode == 0 && cityModel.groups != null) {//缓存数据有效
                try {
                    for (CityNewModel.CityData citylist : cityModel.groups) {
                        // 遇到没有城市的分组时跳过，继续查找
                        if (citylist.sites == null) {
                            continue;
                        }
                        if (citylist.sites.isEmpty()) continue;
                        int citylSize = citylist.sites.size();
                        for (int j = 0; j < citylSize; j++) {
                            CityItem subItemCitylist = citylist.sites.get(j);
                            // This is a substring test, so the first site, in group and list
                            // order, whose name contains the located name wins.
                            if (subItemCitylist.n.contains(locationcityName)) {
                                // A non-numeric id throws NumberFormatException, which is caught
                                // outside the loops, ending the whole search with 0.
                                cityId = Integer.parseInt(subItemCitylist.i);
                                return cityId;
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return cityId;
    }

    /*
     * 保存当前定位的城市信息
     */
    public void setNewLocationData() {
        if (cityDamaiId != 0) {
            // Updates the in-memory globals and the persisted preferences; the city coordinates
            // and the location coordinates are set to the same values.
            Globals.cityID = cityDamaiId;
            Globals.cityName = locationgname;
            DamaiShareperfence.setCityId(cityDamaiId + "");
            DamaiShareperfence.setCityName(locationgname);
            DamaiShareperfence.setCityLat(locationLat);
            DamaiShareperfence.setCityLng(locationLng);
            DamaiShareperfence.setLocationLat(locationLat);
            DamaiShareperfence.setLocationLng(locationLng);
            DamaiShareperfence.setLocationAddress(locationadd);
            DamaiShareperfence.setLocationName(locationgname);
            // Stores id, latitude and longitude joined by commas; for example, id 12 at 30.5,
            // 114.25 is saved as "12,30.5,114.25".
            DamaiShareperfence.setLocationInfo(cityDamaiId + "," + locationLat + "," + locationLng);
        }
    }
}
