/*
 * Fetches a compressed seat list by HTTP GET and decodes it into an entity marked useCompress. One
 * Message is obtained up front and stamped with the URL, so the base handler accepts whichever
 * outcome is posted. The body is decoded by QuantumManager.decodeStatic into regionChairList. A
 * failed call, a net-limit response, a null response or a decode failure each post code 2000, and
 * a decoded body posts 3000 with the entity. When no network is available it shows a toast and
 * posts 2000 without making a request.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.ixtanix.R;
import com.ralberel.utils.NetWorkUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.constant.SeatConstant;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.QuantumManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.seat.monitor.SeatMonitorHelper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayInputStream;

import okhttp3.Call;
import okhttp3.Response;

public class ZWSeatCompressInfoRequester extends AbsSeatDataRequester {
    @Override
    public String seatDataUrl(String staticDataUrl) {
        // Plain concatenation, so staticDataUrl must already end with a path separator; a base
        // ending in "/data/" gives "/data/seatlist.zip".
        return staticDataUrl + "seatlist.zip";
    }

    @Override
    public void requestSeatInfo(int performId, final String seatDataUrl, final LoadSeatDataHandler handler, final Context mContext) {
        // The same message serves every outcome; the URL in its bundle is what the handler checks
        // before it acts.
        final Message msg = handler.obtainMessage();
        Bundle data = msg.getData();
        data.putString(SeatConstant.SEAT_STATIC_DATA_URL, seatDataUrl);
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            // The entity is created before the call and filled in by parseNetworkResponse on the
            // callback's thread.
            final RegionNewSeatEntity regionNewSeatEntity = new RegionNewSeatEntity();
            regionNewSeatEntity.regionSeatNew = new RegionSeatNew();
            regionNewSeatEntity.regionSeatNew.useCompress = true;
            OkHttpUtils.get().url(seatDataUrl).build().execute(new Callback() {
                public void onError(Call call, Exception e) {
                    msg.what = 2000;
                    handler.sendMessage(msg);
                }

                // Left empty because parseNetworkResponse already posts the result and returns
                // null.
                public void onResponse(String s) {
                }

                @Override
                public void onNetLimit(Response response) {
                    super.onNetLimit(response);
                    // A net-limit response is reported as an ordinary error (2000), not through
                    // the request-limited code.
                    msg.what = 2000;
                    handler.sendMessage(msg);
                }

                public String parseNetworkResponse(Response response) throws Exception {
                    if (response == null) {
                        msg.what = 2000;
                        handler.sendMessage(msg);
                    } else {
                        try {
                            // Timing starts before the body is read, and the body byte count is
                            // committed once decoding has finished.
                            SeatMonitorHelper seatMonitorHelper = new SeatMonitorHelper(1603);
                            seatMonitorHelper.begionRecordeTime();
                            // the body can only be read once
                            byte[] bodyBytes = response.body().bytes();
                            ByteArrayInputStream inputStream = new ByteArrayInputStream(bodyBytes);
                            // Any failure in reading or decoding the body jumps to the catch
                            // below, which leaves regionChairList unset.
                            regionNewSeatEntity.regionSeatNew.regionChairList = QuantumManager.getInstance().decodeStatic(inputStream);
                            seatMonitorHelper.commitSeatDataParseTime(System.currentTimeMillis(), bodyBytes.length);
                            inputStream.close();
                            response.body().close();
                        } catch (Exception ex) {
                            ThrowableExtension.printStackTrace(ex);
                            // A decompression error is reported for this URL, then an error is
                            // posted and the method returns without reaching the success post.
                            SeatXFlushHelper.reportDecompressionSeatDataError(seatDataUrl, "", "", "-1", "-1");
                            msg.what = 2000;
                            handler.sendMessage(msg);
                            return null;
                        }
                        // The success post happens only after decoding has finished, so the
                        // handler always receives a filled entity.
                        msg.what = 3000;
                        msg.obj = regionNewSeatEntity;
                        handler.sendMessage(msg);
                    }
                    return null;
                }
            });
            // Returns here so the offline branch below runs only when the network check fails.
            return;
        }
        // Offline: the error is still posted through the handler, so the callback runs on the main
        // looper like the other outcomes.
        ToastUtil.showShort(mContext.getResources().getString(R.string.damai_base_net_toast));
        msg.what = 2000;
        handler.sendMessage(msg);
    }
}
