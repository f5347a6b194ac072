/*
 * Loads seat data for a request and caches the formatted result per request id in one process-wide
 * loader. fetchZWSeatInfo answers from the cache when an entry exists and otherwise calls
 * requestZWSeatInfo, which picks a compressed or a zip-based requester and hands it a
 * SeatLoadCallback. That callback wraps the downloaded entity in a ZWSeatInfo and waits for
 * seatDataFormat to finish. It then stores the result through loadSeatDataSuccess and only
 * afterwards notifies the caller's SeatDataRequestCallback. Entries stay cached until
 * removeRequest drops them, and every method first forwards to $ipChange when that hook is set and
 * then skips its own body.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.AbsSeatDataRequester;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.ZWNewSeatCompressRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.ZWNewSeatInfoRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.callback.ZWSeatRequestCallback;

import com.android.alibaba.ip.runtime.IpChange;

public class ZWSeatInfoLoader {
    /**
     * Hook shared by all instances; while it is null, each method runs its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile ZWSeatInfoLoader mInstance;

    /**
     * Cache of formatted seat data keyed by request id: loadSeatDataSuccess writes it, getSeatInfo
     * reads it and removeRequest clears single keys. The field is only assigned here, so the null
     * checks elsewhere only guard the field itself.
     */
    private LongSparseArray<ZWSeatInfo> zwSeatInfoRequestArray = new LongSparseArray<>();

    private ZWSeatInfoLoader() {
    }

    /**
     * Creates the single loader lazily; the second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static ZWSeatInfoLoader getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ZWSeatInfoLoader) ipChange.ipc$dispatch("getInstance.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfoLoader;", new Object[0]);
        } else if (mInstance == null) {
            synchronized (ZWSeatInfoLoader.class) {
                if (mInstance == null) {
                    mInstance = new ZWSeatInfoLoader();
                }
            }
            return mInstance;
        } else {
            return mInstance;
        }
    }

    /**
     * Same as the eight-argument overload with isNeedCompatSofaOffset set to false.
     */
    public void requestZWSeatInfo(long requestId, int i, long performId, String baseUrl, boolean useCompress, SeatDataRequestCallback seatDataRequestCallback, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestZWSeatInfo.(JIJLjava/lang/String;ZLcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfoLoader$SeatDataRequestCallback;Landroid/content/Context;)V", new Object[]{this, new Long(requestId), new Integer(i), new Long(performId), baseUrl, new Boolean(useCompress), seatDataRequestCallback, context});
        } else {
            requestZWSeatInfo(requestId, i, performId, baseUrl, useCompress, seatDataRequestCallback, context, false);
        }
    }

    /**
     * Always starts a new download and never consults the cache; use fetchZWSeatInfo to reuse a
     * stored result. When useCompress is true it picks ZWNewSeatCompressRequest, which ignores
     * isNeedCompatSofaOffset; when false it picks ZWNewSeatInfoRequest, which passes the flag to
     * its parser. A fresh requester is built per call, so calls share no requester state.
     */
    public void requestZWSeatInfo(long requestId, int i, long performId, String baseUrl, boolean useCompress, SeatDataRequestCallback seatDataRequestCallback, Context context, boolean isNeedCompatSofaOffset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestZWSeatInfo.(JIJLjava/lang/String;ZLcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfoLoader$SeatDataRequestCallback;Landroid/content/Context;Z)V", new Object[]{this, new Long(requestId), new Integer(i), new Long(performId), baseUrl, new Boolean(useCompress), seatDataRequestCallback, context, new Boolean(isNeedCompatSofaOffset)});
            return;
        }
        AbsSeatDataRequester absSeatDataRequester;
        if (useCompress) {
            absSeatDataRequester = new ZWNewSeatCompressRequest();
        } else {
            absSeatDataRequester = new ZWNewSeatInfoRequest(isNeedCompatSofaOffset);
        }
        // The SeatLoadCallback built here is never null, so the requester's null-callback check
        // never fires. A null seatDataRequestCallback is tolerated and the result is still cached
        // under requestId, while performId is carried only to build the ZWSeatInfo.
        absSeatDataRequester.request(i, baseUrl, new SeatLoadCallback(requestId, performId, this, seatDataRequestCallback), context);
    }

    /**
     * Same as the eight-argument overload with isNeedCompatSofaOffset set to false.
     */
    public void fetchZWSeatInfo(long requestId, int i, long performId, String baseUrl, boolean useCompress, SeatDataRequestCallback seatDataRequestCallback, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fetchZWSeatInfo.(JIJLjava/lang/String;ZLcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfoLoader$SeatDataRequestCallback;Landroid/content/Context;)V", new Object[]{this, new Long(requestId), new Integer(i), new Long(performId), baseUrl, new Boolean(useCompress), seatDataRequestCallback, context});
        } else {
            fetchZWSeatInfo(requestId, i, performId, baseUrl, useCompress, seatDataRequestCallback, context, false);
        }
    }

    /**
     * Cache-first load: when an entry is stored under requestId, the callback gets it
     * synchronously, before this method returns; otherwise a download starts and the callback
     * fires later. Unlike requestZWSeatInfo, a null callback is rejected with
     * IllegalArgumentException even when the cache already holds the entry.
     */
    public void fetchZWSeatInfo(long requestId, int i, long performId, String baseUrl, boolean useCompress, SeatDataRequestCallback seatDataRequestCallback, Context context, boolean isNeedCompatSofaOffset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fetchZWSeatInfo.(JIJLjava/lang/String;ZLcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfoLoader$SeatDataRequestCallback;Landroid/content/Context;Z)V", new Object[]{this, new Long(requestId), new Integer(i), new Long(performId), baseUrl, new Boolean(useCompress), seatDataRequestCallback, context, new Boolean(isNeedCompatSofaOffset)});
        } else if (seatDataRequestCallback != null) {
            ZWSeatInfo seatInfo = getSeatInfo(requestId);
            if (seatInfo != null) {
                seatDataRequestCallback.onLoadSeatDataSuccess(seatInfo);
            } else {
                requestZWSeatInfo(requestId, i, performId, baseUrl, useCompress, seatDataRequestCallback, context, isNeedCompatSofaOffset);
            }
        } else {
            throw new IllegalArgumentException("The request callback is null");
        }
    }

    /**
     * Stores or overwrites the entry for requestId. SeatLoadCallback calls it before notifying the
     * caller, so a callback that calls getSeatInfo already sees the new value.
     */
    public void loadSeatDataSuccess(long requestId, ZWSeatInfo seatInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadSeatDataSuccess.(JLcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfo;)V", new Object[]{this, new Long(requestId), seatInfo});
        } else if (this.zwSeatInfoRequestArray != null) {
            this.zwSeatInfoRequestArray.put(requestId, seatInfo);
        }
    }

    /**
     * Returns null when no entry exists for requestId; a stored null value also yields null.
     */
    public ZWSeatInfo getSeatInfo(long requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ZWSeatInfo) ipChange.ipc$dispatch("getSeatInfo.(J)Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfo;", new Object[]{this, new Long(requestId)});
        } else if (this.zwSeatInfoRequestArray == null || this.zwSeatInfoRequestArray.get(requestId) == null) {
            return null;
        } else {
            return this.zwSeatInfoRequestArray.get(requestId);
        }
    }

    /**
     * Drops the cached entry, so the next fetchZWSeatInfo for this id downloads again; removing an
     * id that is absent changes nothing.
     */
    public void removeRequest(long requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeRequest.(J)V", new Object[]{this, new Long(requestId)});
        } else {
            this.zwSeatInfoRequestArray.remove(requestId);
        }
    }

    /**
     * onLoadSeatDataError receives the full seat-data URL that failed, and onRequestLimited is
     * reached only through the handler's 2500 code.
     */
    public interface SeatDataRequestCallback {
        void onLoadSeatDataError(String url);

        void onLoadSeatDataSuccess(ZWSeatInfo seatInfo);

        void onRequestLimited();
    }

    /**
     * Bridges a requester's raw result to the loader: it formats the entity, caches it under
     * requestId and forwards each outcome to the caller's callback, which may be null.
     */
    public static class SeatLoadCallback implements ZWSeatRequestCallback {
        public static transient IpChange $ipChange;
        private SeatDataRequestCallback callback;
        private long performId;
        private long requestId;
        private ZWSeatInfoLoader seatLoader;

        public SeatLoadCallback(long requestId, long performId, ZWSeatInfoLoader seatLoader, SeatDataRequestCallback callback) {
            this.requestId = requestId;
            this.performId = performId;
            this.seatLoader = seatLoader;
            this.callback = callback;
        }

        @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.callback.ZWSeatRequestCallback
        public void onLoadSeatDataSuccess(final String url, RegionNewSeatEntity regionNewSeatEntity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onLoadSeatDataSuccess.(Ljava/lang/String;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/RegionNewSeatEntity;)V", new Object[]{this, url, regionNewSeatEntity});
                return;
            }
            // performId goes into the ZWSeatInfo; the cache and the caller are touched only once
            // seatDataFormat reports back through the listener.
            new ZWSeatInfo(this.performId, regionNewSeatEntity).seatDataFormat(new ZWSeatInfo.ZWSeatDataFormatListnener() {
                public static transient IpChange $ipChange;

                @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo.ZWSeatDataFormatListnener
                public void onSeatDataFormated(ZWSeatInfo seatInfo) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onSeatDataFormated.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfo;)V", new Object[]{this, seatInfo});
                        return;
                    }
                    // Caches before notifying, so the caller can read the entry back from inside
                    // its own callback.
                    SeatLoadCallback.this.seatLoader.loadSeatDataSuccess(SeatLoadCallback.this.requestId, seatInfo);
                    if (SeatLoadCallback.this.callback != null) {
                        SeatLoadCallback.this.callback.onLoadSeatDataSuccess(seatInfo);
                    }
                }

                @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo.ZWSeatDataFormatListnener
                public void onSeatDataFormatError() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onSeatDataFormatError.()V", new Object[]{this});
                    } else if (SeatLoadCallback.this.callback != null) {
                        // A formatting failure is reported as a load error for the same URL, so
                        // callers see a single error path for both download and format problems.
                        SeatLoadCallback.this.callback.onLoadSeatDataError(url);
                    }
                }
            });
        }

        @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.callback.ZWSeatRequestCallback
        public void onLoadSeatDataError(String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onLoadSeatDataError.(Ljava/lang/String;)V", new Object[]{this, url});
            } else if (this.callback != null) {
                this.callback.onLoadSeatDataError(url);
            }
        }

        @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.callback.ZWSeatRequestCallback
        public void onRequestLimited() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onRequestLimited.()V", new Object[]{this});
            } else if (this.callback != null) {
                this.callback.onRequestLimited();
            }
        }
    }
}
