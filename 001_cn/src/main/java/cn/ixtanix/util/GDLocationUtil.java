package cn.ixtanix.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Locating through the AMap location client: fixes go to the listener every two seconds until
 * stopLocation; destroyLocation releases the client.
 */
public class GDLocationUtil {
    private static final long INTERVAL = 2000;

    private final AMapLocationClient mClient;

    public GDLocationUtil(Context context) {
        mClient = new AMapLocationClient(context.getApplicationContext());
    }

    /**
     * Starts locating at once, reporting to listener.
     */
    public GDLocationUtil(Context context, AMapLocationListener listener) {
        this(context);
        setLocationListener(listener);
        initLocation();
    }

    public GDLocationUtil setLocationListener(AMapLocationListener listener) {
        mClient.setLocationListener(listener);
        return this;
    }

    public void initLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(INTERVAL);
        mClient.setLocationOption(option);
        mClient.startLocation();
    }

    public void stopLocation() {
        mClient.stopLocation();
    }

    public void destroyLocation() {
        mClient.stopLocation();
        mClient.onDestroy();
    }
}
