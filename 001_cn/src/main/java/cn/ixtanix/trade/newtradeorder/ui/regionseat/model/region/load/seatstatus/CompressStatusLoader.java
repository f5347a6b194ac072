/*
 * Loads seat status for a whole performance with one compressed request and relays the result to a
 * registered OnStatusListener; the region ids passed to start are not used. start cancels any
 * earlier call, then sends a request keyed by project id, perform id and area info version. A
 * non-null response is passed on through onCompressStatus and then reported as CODE_ALL_SUCCESS. A
 * null body or a failure reports CODE_ALL_FAIL. Both outcomes set fromStartMethod to true. The
 * loader is its own listener, so results reach the outer listener through its own callback
 * methods, which do nothing while no listener is set.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.CompressSeatStatus;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw.MtopStatusCompressRequest;

import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.ref.WeakReference;
import java.util.List;

public class CompressStatusLoader implements IStatusLoader, OnStatusListener {
    private long projectId;
    private long performId;
    private String areaInfoVersion;
    /**
     * Held weakly so the loader does not keep the request alive, which means cancelRequest may
     * find it already collected.
     */
    private WeakReference<MtopBusiness> mWeakCall;
    /**
     * One flag covers every region; it is set only after a non-null compressed result arrives, and
     * each start resets it.
     */
    private boolean isRegionSeatRequestFinished = false;

    private OnStatusListener mListener;

    public CompressStatusLoader(long projectId, long performId, String areaInfoVersion) {
        this.projectId = projectId;
        this.performId = performId;
        this.areaInfoVersion = areaInfoVersion;
    }

    @Override
    public synchronized void start(List<String> rids) {
        // Cancels the earlier call before mWeakCall is replaced, since after replacement that call
        // could no longer be reached to cancel it.
        cancelRequest();
        isRegionSeatRequestFinished = false;
        MtopStatusCompressRequest request = new MtopStatusCompressRequest(projectId + "", performId + "", areaInfoVersion);
        MtopBusiness call = request.request(new DMMtopRequestListener<CompressSeatStatus>(CompressSeatStatus.class) {
            @Override
            public void onSuccess(CompressSeatStatus compressSeatStatus) {
                if (compressSeatStatus != null) {
                    // Set before notifying, so a listener that queries isRegionSeatRequestFinished
                    // inside onCompressStatus already sees true.
                    CompressStatusLoader.this.isRegionSeatRequestFinished = true;
                    CompressStatusLoader.this.onCompressStatus(compressSeatStatus);
                    CompressStatusLoader.this.onSeatStatusFinish(CODE_ALL_SUCCESS, true, null, null);
                } else {
                    CompressStatusLoader.this.onSeatStatusFinish(CODE_ALL_FAIL, true, null, null);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                CompressStatusLoader.this.onSeatStatusFinish(CODE_ALL_FAIL, true, errorCode, errorMsg);
            }
        });
        mWeakCall = new WeakReference<>(call);
    }

    @Override
    public synchronized void setStatusListener(OnStatusListener listener) {
        this.mListener = listener;
    }

    @Override
    public synchronized void clearQueue() {

    }

    @Override
    public synchronized void quit() {
        cancelRequest();
    }

    /**
     * Clears mWeakCall after cancelling, so a second call does nothing; exceptions are printed
     * rather than thrown, so start and quit carry on.
     */
    private void cancelRequest() {
        try {
            if (mWeakCall != null) {
                MtopBusiness call = mWeakCall.get();
                if (call != null && !call.isTaskCanceled()) {
                    call.cancelRequest();
                }
            }
            mWeakCall = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isRegionSeatRequestFinished(String rid) {
        return isRegionSeatRequestFinished;
    }

    @Override
    public void onSeatStatus(String rid, SeatStatusResult result) {
    }

    @Override
    public void onCompressStatus(CompressSeatStatus compressStatus) {
        if(mListener != null) {
            mListener.onCompressStatus(compressStatus);
        }
    }

    @Override
    public void onSeatStatusFinish(int rCode, boolean fromStartMethod, String failCode, String failMsg) {
        if (mListener != null) {
            mListener.onSeatStatusFinish(rCode, fromStartMethod, failCode, failMsg);
        }
    }
}
