package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.RegionImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.listener.OnRegionImageLoadListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.loader.IRegionImageCallback;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.loader.SVGRegionImage;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader.SeatNetGetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the map image of a perform's regions once: an SVG map (seatSvgImg, or rainbowSvgImg for a
 * rainbow map) or a bitmap (seatImg). Keeps each result by image URL, and tells the listeners
 * added for that region data.
 */
public class RegionImageLoader {
    private static volatile RegionImageLoader sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, RegionImageData> mLoaded = new HashMap<>();
    private final HashMap<String, List<OnRegionImageLoadListener>> mListeners = new HashMap<>();
    private boolean mOSSRegionImageEnable = true;

    public static RegionImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (RegionImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new RegionImageLoader();
                }
            }
        }
        return sInstance;
    }

    private RegionImageLoader() {
    }

    public void setOSSRegionImageEnable(boolean enable) {
        mOSSRegionImageEnable = enable;
    }

    public boolean isOSSRegionImageEnable() {
        return mOSSRegionImageEnable;
    }

    public boolean isSVGRegion(RegionData regionData) {
        return regionData != null && regionData.ri != null
                && (!TextUtils.isEmpty(regionData.ri.seatSvgImg)
                || (regionData.ri.rainbowSupportII && !TextUtils.isEmpty(regionData.ri.rainbowSvgImg)));
    }

    /** The URL of the region data's map image, or null. */
    private String imageUrl(RegionData regionData) {
        if (regionData == null || regionData.ri == null) {
            return null;
        }
        if (regionData.ri.rainbowSupportII && !TextUtils.isEmpty(regionData.ri.rainbowSvgImg)) {
            return regionData.ri.rainbowSvgImg;
        }
        return isSVGRegion(regionData) ? regionData.ri.seatSvgImg : regionData.ri.seatImg;
    }

    public void addOnRegionImageLoadListener(RegionData regionData, OnRegionImageLoadListener listener) {
        String url = imageUrl(regionData);
        if (url == null || listener == null) {
            return;
        }
        List<OnRegionImageLoadListener> listeners = mListeners.get(url);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(url, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegionData regionData, OnRegionImageLoadListener listener) {
        List<OnRegionImageLoadListener> listeners = mListeners.get(imageUrl(regionData));
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** Gives a loaded image at once; otherwise adds the listener and loads it. */
    public void fetchRegionImage(RegionData regionData, OnRegionImageLoadListener listener) {
        RegionImageData loaded = mLoaded.get(imageUrl(regionData));
        if (loaded != null && listener != null) {
            listener.onLoadRegionImageSuccess(loaded);
            return;
        }
        addOnRegionImageLoadListener(regionData, listener);
        loadRegionImage(regionData);
    }

    public void loadRegionImage(RegionData regionData) {
        final String url = imageUrl(regionData);
        IRegionImageCallback callback = new IRegionImageCallback() {
            @Override
            public void onLoadRegionImageSuccess(RegionImageData regionImageData) {
                mLoaded.put(regionImageData.getRegionImageUrl(), regionImageData);
                for (OnRegionImageLoadListener l : listenersOf(regionImageData.getRegionImageUrl())) {
                    l.onLoadRegionImageSuccess(regionImageData);
                }
            }

            @Override
            public void onLoadRegionImageFailed(RegionImageData regionImageData) {
                for (OnRegionImageLoadListener l : listenersOf(regionImageData.getRegionImageUrl())) {
                    l.onLoadRegionImageFailed(regionImageData);
                }
            }
        };
        if (isSVGRegion(regionData)) {
            new SVGRegionImage(callback).loadRegionImage(url);
        } else {
            loadBitmap(url, callback);
        }
    }

    /** Cancels a map image request still under way for the region data. */
    public void clearRegionImageRequest(RegionData regionData) {
        String url = imageUrl(regionData);
        if (url != null) {
            SeatNetGetData.cancelRequest(url);
        }
    }

    private List<OnRegionImageLoadListener> listenersOf(String url) {
        List<OnRegionImageLoadListener> listeners = mListeners.get(url);
        return listeners == null ? new ArrayList<OnRegionImageLoadListener>() : new ArrayList<>(listeners);
    }

    private void loadBitmap(final String url, final IRegionImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onLoadRegionImageFailed(failed(url, "imgUrl=null"));
            return;
        }
        OkHttpUtils.get().url(url).build().execute(new Callback() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            callback.onLoadRegionImageFailed(failed(url, "jpg:decode"));
                        } else {
                            RegionImageData data = new RegionImageData();
                            data.setRegionImageUrl(url);
                            data.setRegionImageStatus(RegionImageData.RegionImageStatus.SUCCESS);
                            data.setRegionImageBitmap(bitmap);
                            callback.onLoadRegionImageSuccess(data);
                        }
                    }
                });
                return null;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onLoadRegionImageFailed(failed(url, "jpg:" + (e == null ? "unknown" : e.getMessage())));
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    private static RegionImageData failed(String url, String reason) {
        RegionImageData data = new RegionImageData();
        data.setRegionImageUrl(url);
        data.setRegionImageStatus(RegionImageData.RegionImageStatus.LOAD_FAILED);
        data.failReason = reason;
        return data;
    }
}
