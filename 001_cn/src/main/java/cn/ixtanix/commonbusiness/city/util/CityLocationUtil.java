package cn.ixtanix.commonbusiness.city.util;

import android.content.Context;

import cn.ixtanix.commonbusiness.city.CityItem;
import cn.ixtanix.util.MapUtil;

/**
 * Locates the user's city (through MapUtil) and reports it as a CityItem. Normally the located
 * city also becomes the app's city; setJustGetData(true) or setFirstLocate(true) only report it,
 * and saveLocationCity() then makes it the app's city.
 */
public class CityLocationUtil {

    public interface LocaltionListener {
        void onGetLocalSuccess(CityItem cityItem);

        void onGetLocalFinsih();
    }

    private final MapUtil mMapUtil;

    public CityLocationUtil(Context context, final LocaltionListener listener) {
        mMapUtil = new MapUtil(context, new MapUtil.LocaltionListener() {
            @Override
            public void onGetLocalSuccess(CityItem cityItem) {
                if (listener != null) {
                    listener.onGetLocalSuccess(cityItem);
                }
            }

            @Override
            public void onGetLocalFinsih(String name) {
                if (listener != null) {
                    listener.onGetLocalFinsih();
                }
            }
        });
    }

    public void setJustGetData(boolean justGetData) {
        mMapUtil.setJustGetData(justGetData);
    }

    /** On the first locate the city is only reported, until saveLocationCity(). */
    public void setFirstLocate(boolean firstLocate) {
        if (firstLocate) {
            mMapUtil.setJustGetData(true);
        }
    }

    public void initLocal() {
        mMapUtil.initLocal();
    }

    public void startLocation() {
        mMapUtil.initLocal();
    }

    public void stopLocation() {
        mMapUtil.stopLocation();
    }

    /** Makes the last located city the app's city. */
    public void saveLocationCity() {
        mMapUtil.setNewLocationData();
    }
}
