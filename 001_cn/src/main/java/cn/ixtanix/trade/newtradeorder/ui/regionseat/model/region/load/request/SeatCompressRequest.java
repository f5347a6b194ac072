/*
 * Downloads compressed seat data from the option's URL and turns it into a ZWSeatInfo. request
 * first checks the network and, when there is none, shows a toast and fails with "onNoNet".
 * Otherwise it starts DownloadHelper.download and keeps the returned Future so that cancelInner
 * can cancel it. The download listener parses the body in callSubThread and gives the parsed
 * result to onSuccess, which passes it to the caller's listener. Parsing decodes the chairs with
 * QuantumManager and maps them against region data for the option's performId and regionIds.
 * Download failures and limits are reported to the same listener under codes of their own.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request;

import android.app.Application;
import android.support.annotation.NonNull;

import anetwork.channel.Response;

import cn.ixtanix.R;
import cn.ixtanix.common.AppContext;
import cn.ixtanix.trade.download.DownloadHelper;
import cn.ixtanix.trade.download.OnDownLoadListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.SeatExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.QuantumManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.seat.monitor.SeatMonitorHelper;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Future;

import com.ralberel.utils.NetWorkUtil;
import cn.ixtanix.util.ToastUtil;

public class SeatCompressRequest extends IRequest<ZWSeatInfo, SeatExtra> {

    public static transient IpChange $ipChange;
    /**
     * Set only once request reaches the download, so calling cancelInner before that, or when the
     * network check fails, has nothing to cancel.
     */
    private Future<Response> mFuture;

    public SeatCompressRequest(Option<SeatExtra> option) {
        super(option);
    }

    @Override
    public void request(@NonNull final RequestListener<ZWSeatInfo, SeatExtra> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("request.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/listener/RequestListener;)V", new Object[]{this, listener});
            return;
        }

        Application context = AppContext.getApplication();
        // When this check fails no download starts, and mFuture keeps whatever value it already
        // had.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.show((CharSequence) context.getResources().getString(R.string.damai_base_net_toast));
            listener.onFail(mOption, "onNoNet", null);
            return;
        }

        String url = mOption.url();
        mFuture = DownloadHelper.download(AppContext.getApplication(), url, new OnDownLoadListener() {
            // This is the listener's own dispatch hook, separate from the outer class's, and
            // parseSeatInfo, deliverSeatInfo, onFail and onLimit each check it.
            public static transient IpChange $ipChange;

            @Override
            public Object callSubThread(byte[] body) throws Exception {
                // Returns the parsed ZWSeatInfo as a plain Object, which onSuccess casts back. Any
                // exception from parsing propagates out of this method.
                return parseSeatInfo(body);
            }

            @Override
            public void onSuccess(Object parseObj) {
                deliverSeatInfo((ZWSeatInfo) parseObj);
            }

            public ZWSeatInfo parseSeatInfo(byte[] body) throws Exception {

                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (ZWSeatInfo) ipChange.ipc$dispatch("a.([B)Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfo;", new Object[]{this, body});
                }
                ByteArrayInputStream inputStream = null;
                ZWSeatInfo seatInfo;
                try {
                    RegionNewSeatEntity seatEntity = new RegionNewSeatEntity();
                    seatEntity.regionSeatNew = new RegionSeatNew();
                    seatEntity.regionSeatNew.useCompress = true;
                    // The start time is recorded just before decoding, and the parse time is
                    // committed right after, together with the body length in bytes.
                    SeatMonitorHelper tracker = new SeatMonitorHelper(1603);
                    tracker.begionRecordeTime();
                    inputStream = new ByteArrayInputStream(body);
                    seatEntity.regionSeatNew.regionChairList = QuantumManager.getInstance().decodeStatic(inputStream);
                    tracker.commitSeatDataParseTime(System.currentTimeMillis(), body.length);

                    SeatExtra seatExtra = mOption.extra();
                    SeatHelper seatMapBuilder = new SeatHelper();
                    // This needs regionChairList to be set first. It joins the region data loaded
                    // for this performance, the requested region ids and the decoded chairs into
                    // seatNewMap.
                    seatEntity.regionSeatNew.seatNewMap = seatMapBuilder.convertOrigRegionDataToSeatNewData(new DMRegionManager().getRegionData(seatExtra.performId), seatExtra.regionIds, seatEntity.regionSeatNew.regionChairList);
                    seatInfo = new ZWSeatInfo(seatExtra.performId, seatEntity);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                return seatInfo;
            }

            public void deliverSeatInfo(ZWSeatInfo seatInfo) {

                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfo;)V", new Object[]{this, seatInfo});
                    return;
                }
                // mOption goes back with the result so the caller can match it to this request.
                listener.onSuccess(mOption, seatInfo);
            }

            @Override
            public void onFail(int code, String errMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(ILjava/lang/String;)V", new Object[]{this, code, errMsg});
                    return;
                }
                // Each download failure is also reported with the URL, two empty strings and "-1"
                // twice, before the caller's listener is told.
                SeatXFlushHelper.reportDecompressionSeatDataError(mOption.url(), "", "", "-1", "-1");
                // The numeric code becomes a string to match the listener's string codes; for
                // example, code 404 is passed as "404".
                listener.onFail(mOption, "" + code, errMsg);
            }

            @Override
            public void onLimit() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onLimit.()V", new Object[]{this});
                    return;
                }
                // A limited download fails with "onNetLimit" and an empty message, which keeps it
                // apart from "onNoNet" for a missing network.
                listener.onFail(mOption, "onNetLimit", "");
            }
        });
    }

    @Override
    public void cancelInner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancelInner.()V", new Object[]{this});
            return;
        }
        // Skips the call when no download was started or it is already cancelled. cancel(true)
        // also asks for a running task to be interrupted.
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
        }
    }

}
