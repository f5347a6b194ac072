/*
 * Queues seat-status requests, each keyed by a comma-joined string of region ids, and sends them
 * one at a time through a Handler, spaced at least mIntervalTime apart. querySeatStatus adds a key
 * to the queue and starts a chain of 9999 messages; each tick pops the head and calls
 * performSeatStatusTask, which counts the attempt, marks the key START and runs the request
 * through PriorityExecutor. Results come back as Handler messages that record SUCCESS or FAILED in
 * RegionSeatRequestStatus, re-queue a key that failed on its first attempt, notify
 * SeatStatusDataCallback and check whether every key has ended. The city, project and perform ids
 * and the callback should be set before querying, because results are recorded only while a
 * callback is set.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.util.PriorityExecutor;
import cn.ixtanix.common.util.PriorityTask;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

public class SeatStatusLoader {
    /**
     * Message codes for finished requests; 9999 is the separate code for a dispatch tick.
     */
    private static final int MTOP_API_FAILED = 10000;
    private static final int MTOP_API_SUCCESS = 9000;

    private Context mContext;
    private boolean mDoTask;
    /**
     * FIFO of pending keys; querySeatStatus drops a key that is already waiting.
     */
    private ArrayList<String> mSeatStatuRequestQuene;
    /**
     * Attempts made per key; the failure branch of the Handler uses it to decide between a retry
     * and a reported failure.
     */
    private ArrayMap<String, Integer> mSeatStatusRequestTimesMap;
    /**
     * Start time of the last dispatched request, compared against mIntervalTime on each tick.
     */
    private long mLastRequestTime;
    /**
     * Stays 0 until setRequestIntervalMillisTime is called, and 0 means no spacing between
     * requests.
     */
    private int mIntervalTime;
    private String mPerformId;
    private String mProjectId;
    private String mCityId;
    private RegionSeatRequestStatus mRegionSeatRequestStatus;

    /**
     * Records START, SUCCESS or FAILED for each key, and the combined outcome that is handed to
     * onAllRegionSeatStatusFinished. It is an inner class, so it can reach the loader's
     * mRegionSeatRequestStatus.
     */
    public class RegionSeatRequestStatus {
        private static final int STATUS_FAILED = 400;
        private static final int STATUS_START = 100;
        private static final int STATUS_SUCCESS = 200;
        private ArrayMap<String, Integer> mSeatStatusRequestStatusMap;
        private boolean allRegionSeatRequestFinished;

        private boolean loadAllRegionSeatSuccess;
        private boolean loadAllRegionSeatFailed;
        private String errorCode;
        private String errorMsg;
        private RegionData regionData;
        /**
         * Number of keys expected: the group size for grouped loads, otherwise 1. It is compared
         * with the failure count to decide whether every request failed.
         */
        private int loadCount;
        private boolean isLoadGroupSeat;

        RegionSeatRequestStatus(RegionData regionData, boolean isLoadGroupSeat) {
            this.regionData = regionData;
            this.isLoadGroupSeat = isLoadGroupSeat;
            initRegionSeatRequestStatus(regionData, isLoadGroupSeat);
        }

        /**
         * The grouped branch needs a non-null regionData.ri.regionIdGroup, which the loader's
         * constructor checks before choosing it.
         */
        private void initRegionSeatRequestStatus(RegionData regionData, boolean isLoadGroupSeat) {
            if (isLoadGroupSeat) {
                mSeatStatusRequestStatusMap = new ArrayMap<String, Integer>(regionData.ri.regionIdGroup.size());
                loadCount = regionData.ri.regionIdGroup.size();
            } else {
                mSeatStatusRequestStatusMap = new ArrayMap<String, Integer>();
                loadCount = 1;
            }
        }

        public boolean isAllRegionSeatRequestFinished() {
            return allRegionSeatRequestFinished;
        }

        public void setAllRegionSeatRequestFinished(boolean allRegionSeatRequestFinished) {
            this.allRegionSeatRequestFinished = allRegionSeatRequestFinished;
        }

        public boolean isLoadAllRegionSeatSuccess() {
            return loadAllRegionSeatSuccess;
        }

        /**
         * These setters only ever set the success and failed flags to true; clearStatusData and
         * loadAllRegionSeatStauts reset them.
         */
        public void setLoadAllRegionSeatSuccess() {
            this.loadAllRegionSeatSuccess = true;
        }

        public boolean isLoadAllRegionSeatFailed() {
            return loadAllRegionSeatFailed;
        }

        public void setLoadAllRegionSeatFailed() {
            this.loadAllRegionSeatFailed = true;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setRegionSeatRequestStart(String regionIds) {
            mSeatStatusRequestStatusMap.put(regionIds, STATUS_START);
        }

        public void setRegionSeatRequestSuccess(String regionIds) {
            mSeatStatusRequestStatusMap.put(regionIds, STATUS_SUCCESS);
        }

        public void setRegionSeatRequestFailed(String regionIds) {
            mSeatStatusRequestStatusMap.put(regionIds, STATUS_FAILED);
        }

        /**
         * Splits each key on commas and stops at the first key, in map iteration order, whose
         * parts contain regionId exactly; the result is true only if that key's status is SUCCESS.
         * Example: key "12,15" holding 200 gives true for "15", and false for "1" because parts
         * are matched whole.
         */
        public boolean isRegionSeatRequestFinished(String regionId) {
            boolean isPerform = false;
            for (int i = 0; i < mSeatStatusRequestStatusMap.size(); i++) {
                String regionIds = mSeatStatusRequestStatusMap.keyAt(i);
                if (!TextUtils.isEmpty(regionIds)) {

                    List<String> regionIdArray = Arrays.asList(regionIds.split(","));
                    if (regionIdArray.contains(regionId)) {
                        Integer status = mSeatStatusRequestStatusMap.valueAt(i);
                        isPerform = status != null && status.intValue() == STATUS_SUCCESS;
                        break;
                    }
                }
            }
            return isPerform;
        }

        /**
         * Returns not finished as soon as any key is still START; otherwise it clears both flags
         * and sets one from the failure count. Example with loadCount 3: statuses 200, 400, 400
         * give finished with neither flag set; three 400s give failed; an empty map gives success.
         * It writes to the loader's mRegionSeatRequestStatus, not to this.
         */
        public RegionSeatRequestStatus loadAllRegionSeatStauts() {
            int failedCount = 0;
            for (int i = 0; i < mSeatStatusRequestStatusMap.size(); i++) {
                Integer status = mSeatStatusRequestStatusMap.valueAt(i);
                if (status != null && status.intValue() == STATUS_START) {
                    mRegionSeatRequestStatus.setAllRegionSeatRequestFinished(false);
                    return mRegionSeatRequestStatus;
                }
                if (status != null && status.intValue() == STATUS_FAILED) {
                    failedCount++;
                }
            }

            mRegionSeatRequestStatus.loadAllRegionSeatSuccess = false;
            mRegionSeatRequestStatus.loadAllRegionSeatFailed = false;
            if (failedCount == 0) {
                mRegionSeatRequestStatus.setLoadAllRegionSeatSuccess();
            } else {
                if (failedCount == loadCount) {
                    mRegionSeatRequestStatus.setLoadAllRegionSeatFailed();
                }
            }

            mRegionSeatRequestStatus.setAllRegionSeatRequestFinished(true);
            return mRegionSeatRequestStatus;
        }

        /**
         * Re-running initRegionSeatRequestStatus replaces the per-key map with a new, empty one.
         */
        public void clearStatusData() {
            errorCode = "";
            errorMsg = "";
            allRegionSeatRequestFinished = false;
            loadAllRegionSeatSuccess = false;
            loadAllRegionSeatFailed = false;
            initRegionSeatRequestStatus(regionData, isLoadGroupSeat);
        }
    }

    private SeatStatusDataHanlder mSeatStatusDataHanlder;
    private SeatStatusDataCallback mSeatStatusCallback;

    /**
     * Grouped loading is used only when the region group is non-empty and RegionImageLoader
     * reports an SVG region; a null regionData or ri falls back to a single request.
     */
    public SeatStatusLoader(Context context, RegionData regionData) {
        mContext = context;
        boolean isLoadGroupSeat = false;
        if (regionData != null && regionData.ri != null) {
            isLoadGroupSeat = regionData.ri.regionIdGroup != null
                    && !regionData.ri.regionIdGroup.isEmpty()
                    && RegionImageLoader.getInstance().isSVGRegion(regionData);
        }

        if (isLoadGroupSeat) {
            mSeatStatusRequestTimesMap = new ArrayMap<String, Integer>(regionData.ri.regionIdGroup.size());
        } else {
            mSeatStatusRequestTimesMap = new ArrayMap<String, Integer>();
        }
        mSeatStatuRequestQuene = new ArrayList<String>();
        mRegionSeatRequestStatus = new RegionSeatRequestStatus(regionData, isLoadGroupSeat);
        // The Handler is bound to the Looper of the thread that runs this constructor, so that
        // thread must have one; all result handling then runs on it.
        mSeatStatusDataHanlder = new SeatStatusDataHanlder(this);
    }

    /**
     * Resets attempt counts, the queue and the statuses. Messages already posted to the Handler
     * and requests already sent are left alone, and mDoTask keeps its value.
     */
    public void clearRequestInfo() {
        mSeatStatusRequestTimesMap.clear();
        mSeatStatuRequestQuene.clear();
        mRegionSeatRequestStatus.clearStatusData();
    }

    public void setSeatStatusDataCallback(SeatStatusDataCallback callback) {
        this.mSeatStatusCallback = callback;
    }

    public void setCityId(String cityId) {
        this.mCityId = cityId;
    }

    public void setProjectId(String projectId) {
        this.mProjectId = projectId;
    }

    public void setPerformId(String performId) {
        this.mPerformId = performId;
    }

    public void setRequestIntervalMillisTime(int intervalMillisTime) {
        this.mIntervalTime = intervalMillisTime;
    }

    private String fetchCurrentRegionIds() {
        // An empty queue yields "", which the tick handler skips.
        return mSeatStatuRequestQuene.isEmpty() ? "" : mSeatStatuRequestQuene.remove(0);
    }

    /**
     * A key that is already waiting is not added twice. A failed key that gets a retry comes back
     * in through this method.
     */
    public void querySeatStatus(String regionIds) {
        if (!mSeatStatuRequestQuene.contains(regionIds)) {
            mSeatStatuRequestQuene.add(regionIds);
        }
        handleTask();
    }

    /**
     * mDoTask makes sure only one 9999 chain runs; later calls while it is running just rely on
     * that chain to reach the new keys.
     */
    private void handleTask() {
        if (mSeatStatuRequestQuene.isEmpty()) {
            mDoTask = false;
        } else {
            if (!mDoTask) {
                mDoTask = true;
                mSeatStatusDataHanlder.sendEmptyMessage(9999);
            }
        }
    }

    private void performSeatStatusTask(final String regionIds) {
        // The dispatch time and the attempt count are updated before the request is sent, so
        // spacing and retry limits count attempts still in flight.
        mLastRequestTime = System.currentTimeMillis();
        Integer requestTimes = mSeatStatusRequestTimesMap.get(regionIds);
        if (requestTimes != null) {
            requestTimes++;
            mSeatStatusRequestTimesMap.put(regionIds, requestTimes);
        } else {
            mSeatStatusRequestTimesMap.put(regionIds, 1);
        }
        // START holds back the all-finished check until this key succeeds or finally fails.
        mRegionSeatRequestStatus.setRegionSeatRequestStart(regionIds);
        HashMap<String, String> param = new HashMap<String, String>();
        // "" + turns a null id into the text "null" rather than leaving the parameter out.
        param.put("cityId", "" + mCityId);
        param.put("pfId", "" + mPerformId);
        param.put("channel", "1001000100020002");
        param.put("dmChannel", "*@damai_android_*");
        param.put("projectId", "" + mProjectId);//项目ID
        param.put("standIds", regionIds);
        param.put("lessFirst", "true");
        // The request runs through PriorityExecutor under the name "SEAT_STATUS"; both outcomes go
        // back to the Handler, so status and callback updates never happen on the request thread.
        PriorityExecutor.execute(new PriorityTask("SEAT_STATUS", SeatStatusLoader.this) {
            @Override
            public void doTask() {
                new CommonMtopRequest("mtop.damai.wireless.seat.queryseatstatus", "1.0", false)
                        .request(param, Globals.getApplication())
                        .map(new MtopResultFuncImpl(SeatStatusResult.class))
                        .subscribe(new RxSubscriber<SeatStatusResult>(mContext) {
                            @Override
                            protected void _onNext(SeatStatusResult result) {
                                Message msg = mSeatStatusDataHanlder.obtainMessage();
                                msg.what = MTOP_API_SUCCESS;
                                msg.obj = result;
                                Bundle data = msg.getData();
                                // The key travels in the message bundle so the Handler knows which
                                // queued entry the result belongs to.
                                data.putString("message_data_region_ids", regionIds);
                                mSeatStatusDataHanlder.sendMessage(msg);
                            }

                            @Override
                            protected void _onError(String errCode, String msg) {
                                // After the base class has handled the error, the code and message
                                // are forwarded together with the key.
                                super._onError(errCode, msg);
                                Message hmsg = mSeatStatusDataHanlder.obtainMessage();
                                hmsg.what = MTOP_API_FAILED;
                                Bundle data = hmsg.getData();
                                data.putString("message_data_error_code", errCode);
                                data.putString("message_data_error_msg", msg);
                                data.putString("message_data_region_ids", regionIds);
                                mSeatStatusDataHanlder.sendMessage(hmsg);
                            }
                        });
            }
        });

    }

    /**
     * Static and holding only a WeakReference, so pending messages do not keep the loader alive;
     * once the loader is collected, messages are dropped.
     */
    static class SeatStatusDataHanlder extends Handler {
        private WeakReference<SeatStatusLoader> mLoader;

        SeatStatusDataHanlder(SeatStatusLoader seatStatusLoader) {
            this.mLoader = new WeakReference<SeatStatusLoader>(seatStatusLoader);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mLoader == null) {
                return;
            }

            SeatStatusLoader seatStatusLoader = mLoader.get();

            if (seatStatusLoader == null) {
                return;
            }

            Bundle data = msg.getData();
            String regionIds = data.getString("message_data_region_ids");

            if (msg.what == MTOP_API_SUCCESS) {
                // With no callback set, a success is neither recorded nor checked, so the key
                // stays START.
                if (seatStatusLoader.mSeatStatusCallback != null) {
                    seatStatusLoader.mRegionSeatRequestStatus.setRegionSeatRequestSuccess(regionIds);
                    seatStatusLoader.mSeatStatusCallback.onGetSeatStatusSuccess(regionIds, (SeatStatusResult) msg.obj);
                    seatStatusLoader.checkSeatStatusRequestResult();
                }
            } else if (msg.what == MTOP_API_FAILED) {
                // A first failure leaves the count at 1, so the key is re-queued; a failure on the
                // second attempt reads 2 and is reported. A missing count, for example after
                // clearRequestInfo, is reported straight away.
                Integer requestTimes = seatStatusLoader.mSeatStatusRequestTimesMap.get(regionIds);
                if (requestTimes != null && requestTimes < 2) {
                    seatStatusLoader.querySeatStatus(regionIds);
                } else {
                    if (seatStatusLoader.mSeatStatusCallback != null) {
                        seatStatusLoader.mRegionSeatRequestStatus.setErrorCode(data.getString("message_data_error_code"));
                        seatStatusLoader.mRegionSeatRequestStatus.setErrorMsg(data.getString("message_data_error_msg"));
                        seatStatusLoader.mRegionSeatRequestStatus.setRegionSeatRequestFailed(regionIds);
                        seatStatusLoader.mSeatStatusCallback.onGetSeatStatusFailed(regionIds);
                        seatStatusLoader.checkSeatStatusRequestResult();
                    }
                }
            } else if (msg.what == 9999) {
                // Takes the next queued request, keeping requests at least mIntervalTime apart
                long interval = System.currentTimeMillis() - seatStatusLoader.mLastRequestTime;
                // Example: with an interval of 500 and the last request sent 200 ms ago, the tick
                // is re-posted 300 ms later instead of dispatching.
                if (interval >= seatStatusLoader.mIntervalTime) {
                    String ids = seatStatusLoader.fetchCurrentRegionIds();
                    if (!TextUtils.isEmpty(ids)) {
                        seatStatusLoader.performSeatStatusTask(ids);
                    }
                    // The chain keeps going while keys remain; clearing mDoTask lets the next
                    // querySeatStatus start a new chain.
                    if (!seatStatusLoader.mSeatStatuRequestQuene.isEmpty()) {
                        sendEmptyMessageDelayed(9999, seatStatusLoader.mIntervalTime);
                    } else {
                        seatStatusLoader.mDoTask = false;
                    }
                } else {
                    sendEmptyMessageDelayed(9999, seatStatusLoader.mIntervalTime - interval);
                }
            }
        }
    }

    private void checkSeatStatusRequestResult() {
        // The callback fires only once no key is still START; loadAllRegionSeatStauts sets the
        // success or failed flag first.
        if (mRegionSeatRequestStatus.loadAllRegionSeatStauts().isAllRegionSeatRequestFinished()) {
            if (mSeatStatusCallback != null) {
                mSeatStatusCallback.onAllRegionSeatStatusFinished(mRegionSeatRequestStatus);
            }
        }
    }

    public boolean isRegionSeatRequestFinished(String regionId) {
        return mRegionSeatRequestStatus.isRegionSeatRequestFinished(regionId);
    }

    /**
     * All three methods run on the Handler's thread: one success or failure per key, then
     * onAllRegionSeatStatusFinished each time the check finds no request pending.
     */
    public interface SeatStatusDataCallback {
        void onGetSeatStatusSuccess(String regionIds, SeatStatusResult result);

        void onGetSeatStatusFailed(String regionIds);

        void onAllRegionSeatStatusFinished(RegionSeatRequestStatus regionSeatRequestStatus);
    }
}
