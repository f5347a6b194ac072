/*
 * A process-wide singleton that loads seat data per request id and caches the formatted ZWSeatInfo
 * under that id. A fetch call returns a cached entry at once; otherwise it picks a compressed or
 * plain requester and hands it a DefaultSeatInfoRequestCallback. That callback wraps the raw
 * entity in a ZWSeatInfo, formats it in the background, stores the result in the cache and
 * forwards it to the caller's callback. Entries stay cached until removeRequest drops them.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.AbsSeatDataRequester;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.ZWNewSeatCompressRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.ZWNewSeatInfoRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.ZWSeatCompressInfoRequester;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.ZWSeatInfoRequester;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.callback.ZWSeatRequestCallback;

public class ZWSeatInfoLoader {
    /**
     * Maps request id to formatted info. It is written only after formatting succeeds, from the
     * main-looper callback.
     */
    private LongSparseArray<ZWSeatInfo>     zwSeatInfoRequestArray = new LongSparseArray<>();

    private static volatile ZWSeatInfoLoader mInstance;
    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static ZWSeatInfoLoader getInstance() {
        if (mInstance == null) {
            synchronized (ZWSeatInfoLoader.class){
                if (mInstance == null) {
                    mInstance = new ZWSeatInfoLoader();
                }
            }
        }
        return mInstance;
    }

    private ZWSeatInfoLoader() {}

    /**
     * Always makes a network request and never consults the cache; fetchZWSeatInfo does the cache
     * check.
     */
    public void requestZWSeatInfo(long requestId, int scale, long performId, String seatDataUrl, boolean isUseSeatDataCompress, SeatDataRequestCallback requestCallback, Context context) {
        AbsSeatDataRequester seatDataRequester;
        if (isUseSeatDataCompress) {
            seatDataRequester = new ZWSeatCompressInfoRequester();
        } else {
            seatDataRequester = new ZWSeatInfoRequester();
        }

        ZWSeatRequestCallback loaderCallback = new DefaultSeatInfoRequestCallback(requestId, performId, this, requestCallback);

        seatDataRequester.request(scale, seatDataUrl, loaderCallback, context);
    }

    /**
     * The zipped seat list (isNeedCompatSofaOffset: the seat files of a picture map, laid out at
     * twice its scale).
     */
    public void requestZWSeatInfo(long requestId, int scale, long performId, String seatDataUrl, boolean isUseSeatDataCompress, SeatDataRequestCallback requestCallback, Context context, boolean isNeedCompatSofaOffset) {
        // The sofa-offset flag reaches only the uncompressed requester; the compressed one does
        // not take it.
        AbsSeatDataRequester seatDataRequester;
        if (isUseSeatDataCompress) {
            seatDataRequester = new ZWNewSeatCompressRequest();
        } else {
            seatDataRequester = new ZWNewSeatInfoRequest(isNeedCompatSofaOffset);
        }
        seatDataRequester.request(scale, seatDataUrl, new DefaultSeatInfoRequestCallback(requestId, performId, this, requestCallback), context);
    }

    /**
     * A null callback is allowed here. A cache hit is then ignored and a request is still made, so
     * the result is only cached.
     */
    public void fetchZWSeatInfo(long requestId, int scale, long performId, String seatDataUrl, boolean isUseSeatDataCompress, SeatDataRequestCallback requestCallback, Context context, boolean isNeedCompatSofaOffset) {
        ZWSeatInfo zwSeatInfo = getSeatInfo(requestId);
        if (zwSeatInfo != null && requestCallback != null) {
            requestCallback.onLoadSeatDataSuccess(zwSeatInfo);
        } else {
            requestZWSeatInfo(requestId, scale, performId, seatDataUrl, isUseSeatDataCompress, requestCallback, context, isNeedCompatSofaOffset);
        }
    }

    public void fetchZWSeatInfo(long requestId, int scale, long performId, String seatDataUrl, boolean isUseSeatDataCompress, SeatDataRequestCallback requestCallback, Context context) {
        // Fails before any cache lookup or request.
        if (requestCallback == null) {
            throw new IllegalArgumentException("The request callback is null");
        }
        ZWSeatInfo zwSeatInfo = getSeatInfo(requestId);
        if (zwSeatInfo != null) {
            requestCallback.onLoadSeatDataSuccess(zwSeatInfo);
        } else {
            requestZWSeatInfo(requestId, scale, performId, seatDataUrl, isUseSeatDataCompress, requestCallback, context);
        }
    }

    /**
     * Overwrites any earlier entry under the same id.
     */
    public void loadSeatDataSuccess(long requesId, ZWSeatInfo zwSeatInfo) {
        if (this.zwSeatInfoRequestArray != null) {
            this.zwSeatInfoRequestArray.put(requesId, zwSeatInfo);
        }
    }

    public ZWSeatInfo getSeatInfo(long requestId) {
        // Returns null when nothing is cached for the id.
        return this.zwSeatInfoRequestArray != null && this.zwSeatInfoRequestArray.get(requestId) != null ? this.zwSeatInfoRequestArray.get(requestId) : null;
    }

    /**
     * After removal, the next fetch for this id goes to the network again.
     */
    public void removeRequest(long requestId) {
        this.zwSeatInfoRequestArray.remove(requestId);
    }

    /**
     * Adapts requester results to the caller's callback and keeps the request id so the formatted
     * result can be cached.
     */
    static class DefaultSeatInfoRequestCallback implements ZWSeatRequestCallback {
        private long                    requestId;
        private long                    performId;
        private ZWSeatInfoLoader        seatInfoLoader;
        private SeatDataRequestCallback callback;

        public DefaultSeatInfoRequestCallback(long requestId, long performId, ZWSeatInfoLoader seatInfoLoader, SeatDataRequestCallback callback) {
            this.requestId = requestId;
            this.performId = performId;
            this.seatInfoLoader = seatInfoLoader;
            this.callback = callback;
        }

        @Override
        public void onLoadSeatDataSuccess(String url, RegionNewSeatEntity seatEntity) {
            // Formatting fails only when the entity has no seat map. That failure reaches the
            // caller as a load error for this url.
            ZWSeatInfo zwSeatInfo = new ZWSeatInfo(performId, seatEntity);
            zwSeatInfo.seatDataFormat(new ZWSeatInfo.ZWSeatDataFormatListnener() {
                @Override
                public void onSeatDataFormated(ZWSeatInfo zwSeatInfo) {
                    // Caching first means a caller that reads getSeatInfo inside its callback
                    // already sees the entry.
                    seatInfoLoader.loadSeatDataSuccess(requestId, zwSeatInfo);
                    if (callback != null) {
                        callback.onLoadSeatDataSuccess(zwSeatInfo);
                    }
                }

                @Override
                public void onSeatDataFormatError() {
                    if (callback != null) {
                        callback.onLoadSeatDataError(url);
                    }
                }
            });

        }

        @Override
        public void onLoadSeatDataError(String url) {
            if (callback != null) {
                callback.onLoadSeatDataError(url);
            }
        }

        @Override
        public void onRequestLimited() {
            if (callback != null) {
                callback.onRequestLimited();
            }
        }
    }

    public interface SeatDataRequestCallback {
        void onLoadSeatDataSuccess(ZWSeatInfo zwSeatInfo);
        void onLoadSeatDataError(String seatDataUrl);
        void onRequestLimited();
    }
}
