/*
 * Loads seat data for one perform and reports the outcome through a ZWSeatRequestCallback on the
 * main thread. request() clears the cached entity, builds the data URL with the subclass's
 * seatDataUrl and gives the subclass a fresh LoadSeatDataHandler. The subclass must post a Message
 * whose data bundle carries that same URL, and the handler turns the message's what code into a
 * callback. On success the handler also writes the entity back onto the requester. An exception
 * thrown while the subclass starts the request becomes an error callback.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.constant.SeatConstant;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.callback.ZWSeatRequestCallback;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public abstract class AbsSeatDataRequester {
    /**
     * Holds the entity from the last successful load; it is null from the start of each request
     * until the handler sees a 3000 message, and stays null after a failure.
     */
    RegionNewSeatEntity mRegionNewSeatEntity;

    /**
     * Implementations must end by sending a message to handler whose bundle holds seatDataUrl
     * under SEAT_STATIC_DATA_URL; a message without it is dropped and no callback fires.
     */
    public abstract void requestSeatInfo(int performId, String seatDataUrl, LoadSeatDataHandler handler, Context context);

    public abstract String seatDataUrl(String staticDataUrl);

    /**
     * The callback must be non-null, or this throws before any work starts; the cached entity is
     * still cleared first.
     */
    public void request(int performId, String staticDataUrl, ZWSeatRequestCallback callback, Context context) {
        this.mRegionNewSeatEntity = null;
        if (callback == null) {
            throw new IllegalArgumentException("The request callback is null");
        }
        // A new handler per call means it matches replies against this call's URL only.
        LoadSeatDataHandler handler = new LoadSeatDataHandler(this, callback);
        String seatDataUrl = seatDataUrl(staticDataUrl);
        try {
            // The URL is set before the request starts, so even a reply posted at once finds it in
            // place and matches.
            handler.setSeatDataUrl(seatDataUrl);
            requestSeatInfo(performId, seatDataUrl, handler, context);
        } catch (Exception ex) {
            // Only exceptions thrown before the request returns reach here; later failures must
            // arrive as messages.
            callback.onLoadSeatDataError(seatDataUrl);
        }
    }

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread posts the
     * message.
     */
    public static class LoadSeatDataHandler extends Handler {
        private ZWSeatRequestCallback mCallback;
        private String mSeatDataUrl;
        private AbsSeatDataRequester mSeatInfoRequester;

        LoadSeatDataHandler(AbsSeatDataRequester seatInfoRequester, ZWSeatRequestCallback seatRequestCallback) {
            super(Looper.getMainLooper());
            this.mSeatInfoRequester = seatInfoRequester;
            this.mCallback = seatRequestCallback;
        }

        void setSeatDataUrl(String seatDataUrl) {
            this.mSeatDataUrl = seatDataUrl;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.mCallback != null) {
                boolean isRightRequester;
                Bundle bundle = msg.getData();
                // An empty handler URL or a bundle URL that differs drops the message with no
                // callback; for example, a handler set to ".../seatlist.zip" ignores a message
                // stamped with any other URL.
                if (TextUtils.isEmpty(this.mSeatDataUrl) || !this.mSeatDataUrl.equals(bundle.getString(SeatConstant.SEAT_STATIC_DATA_URL))) {
                    isRightRequester = false;
                } else {
                    isRightRequester = true;
                }
                if (isRightRequester) {
                    try {
                        // 3000 expects the RegionNewSeatEntity in obj, 2500 maps to
                        // onRequestLimited and 2000 to an error; any other code is ignored.
                        if (msg.what == 3000) {
                            this.mSeatInfoRequester.mRegionNewSeatEntity = (RegionNewSeatEntity) msg.obj;
                            this.mCallback.onLoadSeatDataSuccess(this.mSeatDataUrl, (RegionNewSeatEntity) msg.obj);
                        } else if (msg.what == 2500) {
                            this.mCallback.onRequestLimited();
                        } else if (msg.what == 2000) {
                            this.mCallback.onLoadSeatDataError(this.mSeatDataUrl);
                        }
                    } catch (Exception ex) {
                        // This also catches exceptions thrown by the callback itself, so a failing
                        // onLoadSeatDataSuccess is followed by onLoadSeatDataError for the same
                        // URL.
                        this.mCallback.onLoadSeatDataError(this.mSeatDataUrl);
                        ThrowableExtension.printStackTrace(ex);
                    }
                }
            }
        }
    }
}
