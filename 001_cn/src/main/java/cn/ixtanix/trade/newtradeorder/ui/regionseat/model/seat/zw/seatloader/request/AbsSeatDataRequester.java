/*
 * Runs one seat-data download and turns its outcome into callback calls on the main thread.
 * request asks the subclass for the full URL, binds a LoadSeatDataHandler to that URL and starts
 * the subclass's requestSeatInfo. Subclasses report by sending a handler Message whose what is
 * 3000 with the entity in obj, 2500 for a limited request, or 2000 for an error. The handler
 * forwards these to the ZWSeatRequestCallback and keeps the last successful entity in
 * mRegionNewSeatEntity.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.callback.ZWSeatRequestCallback;

import com.android.alibaba.ip.runtime.IpChange;

import tb.SeatRequestKeys;

public abstract class AbsSeatDataRequester {
    public static transient IpChange $ipChange;
    /**
     * Entity from the latest success; request resets it to null at the start of every call.
     */
    public RegionNewSeatEntity mRegionNewSeatEntity;

    /**
     * Exceptions thrown synchronously by requestSeatInfo become onLoadSeatDataError for the URL.
     * seatDataUrl runs outside the try, so exceptions it throws propagate to the caller.
     */
    public void request(int i, String baseUrl, ZWSeatRequestCallback callback, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("request.(ILjava/lang/String;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/request/callback/ZWSeatRequestCallback;Landroid/content/Context;)V", new Object[]{this, new Integer(i), baseUrl, callback, context});
            return;
        }
        this.mRegionNewSeatEntity = null;
        if (callback != null) {
            LoadSeatDataHandler loadSeatDataHandler = new LoadSeatDataHandler(this, callback);
            String seatDataUrl = seatDataUrl(baseUrl);
            try {
                // Set before the download starts, so the URL is in place before any reply can be
                // handled.
                loadSeatDataHandler.setSeatDataUrl(seatDataUrl);
                requestSeatInfo(i, seatDataUrl, loadSeatDataHandler, context);
            } catch (Exception e) {
                callback.onLoadSeatDataError(seatDataUrl);
            }
        } else {
            throw new IllegalArgumentException("The request callback is null");
        }
    }

    public abstract void requestSeatInfo(int i, String str, LoadSeatDataHandler loadSeatDataHandler, Context context);

    public abstract String seatDataUrl(String str);

    public static class LoadSeatDataHandler extends Handler {
        public static transient IpChange $ipChange;
        private ZWSeatRequestCallback mCallback;
        private String mSeatDataUrl;
        private AbsSeatDataRequester mSeatInfoRequester;

        public LoadSeatDataHandler(AbsSeatDataRequester requester, ZWSeatRequestCallback callback) {
            // Bound to the main looper, so the callbacks run on the main thread whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            this.mSeatInfoRequester = requester;
            this.mCallback = callback;
        }

        public void setSeatDataUrl(String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setSeatDataUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            } else {
                this.mSeatDataUrl = url;
            }
        }

        @Override
        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
            } else if (this.mCallback != null) {
                Bundle data = message.getData();
                // A message is dropped unless its data bundle holds this handler's URL under
                // SEAT_DATA_URL; with an empty stored URL, every message is dropped.
                if (!TextUtils.isEmpty(this.mSeatDataUrl) && this.mSeatDataUrl.equals(data.getString(SeatRequestKeys.SEAT_DATA_URL))) {
                    try {
                        // Codes other than 3000, 2500 and 2000 are ignored. If obj is not a
                        // RegionNewSeatEntity, the cast throws and the catch turns it into a load
                        // error.
                        if (message.what == 3000) {
                            this.mSeatInfoRequester.mRegionNewSeatEntity = (RegionNewSeatEntity) message.obj;
                            this.mCallback.onLoadSeatDataSuccess(this.mSeatDataUrl, (RegionNewSeatEntity) message.obj);
                        } else if (message.what == 2500) {
                            this.mCallback.onRequestLimited();
                        } else if (message.what == 2000) {
                            this.mCallback.onLoadSeatDataError(this.mSeatDataUrl);
                        }
                    } catch (Exception e) {
                        this.mCallback.onLoadSeatDataError(this.mSeatDataUrl);
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
