/*
 * Downloads the compressed seat list and decodes it into region chair data for
 * AbsSeatDataRequester. The URL is the base URL with seatlist.zip appended, so the base must
 * already end with its separator: "base/" gives "base/seatlist.zip". requestSeatInfo obtains one
 * Message holding the URL, checks the network, then downloads through DownloadHelper. The listener
 * decodes the bytes with QuantumManager and reports by setting what and obj on that Message and
 * sending it. Only a decode that completes sends the 3000 success code; a missing network, null
 * data, decode errors, download failures and limits all send 2000.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request;

import android.content.Context;
import android.os.Message;

import cn.ixtanix.R;
import cn.ixtanix.common.AppContext;
import cn.ixtanix.trade.download.DownloadHelper;
import cn.ixtanix.trade.download.OnDownLoadListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.constant.SeatConstant;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.QuantumManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.seat.monitor.SeatMonitorHelper;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayInputStream;

import com.ralberel.utils.NetWorkUtil;
import cn.ixtanix.util.ToastUtil;

public class ZWNewSeatCompressRequest extends AbsSeatDataRequester {
    public static transient IpChange $ipChange;

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.AbsSeatDataRequester
    public String seatDataUrl(String baseUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("seatDataUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, baseUrl});
        }
        return baseUrl + "seatlist.zip";
    }

    @Override
    public void requestSeatInfo(int i, final String url, final AbsSeatDataRequester.LoadSeatDataHandler loadSeatDataHandler, final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestSeatInfo.(ILjava/lang/String;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/request/AbsSeatDataRequester$LoadSeatDataHandler;Landroid/content/Context;)V", new Object[]{this, new Integer(i), url, loadSeatDataHandler, context});
            return;
        }
        final Message obtainMessage = loadSeatDataHandler.obtainMessage();
        // Puts the URL into the message data; the handler checks that data against its own URL
        // before forwarding anything.
        obtainMessage.getData().putString(SeatConstant.SEAT_STATIC_DATA_URL, url);
        // Without a network the user sees a toast and the caller gets a load error at once; no
        // download starts.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.show((CharSequence) context.getResources().getString(R.string.damai_base_net_toast));
            obtainMessage.what = 2000;
            loadSeatDataHandler.sendMessage(obtainMessage);
            return;
        }
        // The entity is built before the download and filled in by the listener; useCompress true
        // marks the form where only regionChairList is filled.
        final RegionNewSeatEntity regionNewSeatEntity = new RegionNewSeatEntity();
        regionNewSeatEntity.regionSeatNew = new RegionSeatNew();
        regionNewSeatEntity.regionSeatNew.useCompress = true;
        DownloadHelper.download(AppContext.getContext(), url, new OnDownLoadListener() {
            public static transient IpChange $ipChange;

            @Override // cn.ixtanix.trade.download.OnDownLoadListener
            public Object callSubThread(byte[] data) throws Exception {
                return parseSeatData(data);
            }

            @Override // cn.ixtanix.trade.download.OnDownLoadListener
            public void onSuccess(Object result) {
                // Receives the null that parseSeatData returns, so delivery to the caller does not
                // depend on this path.
                onSeatEntityReady((RegionNewSeatEntity) result);
            }

            public RegionNewSeatEntity parseSeatData(byte[] data) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (RegionNewSeatEntity) ipChange.ipc$dispatch("a.([B)Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/RegionNewSeatEntity;", new Object[]{this, data});
                } else if (data == null) {
                    obtainMessage.what = 2000;
                    loadSeatDataHandler.sendMessage(obtainMessage);
                    return null;
                } else {
                    try {
                        // Times the decode and records the parse time together with the payload's
                        // byte count.
                        SeatMonitorHelper loadMonitor = new SeatMonitorHelper(1603);
                        loadMonitor.begionRecordeTime();
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                        // Decodes the whole payload into the chair list stored on the entity that
                        // the enclosing method created.
                        regionNewSeatEntity.regionSeatNew.regionChairList = QuantumManager.getInstance().decodeStatic(byteArrayInputStream);
                        loadMonitor.commitSeatDataParseTime(System.currentTimeMillis(), (long) data.length);
                        byteArrayInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A decode failure is reported with the URL and fixed "-1" codes before
                        // the caller gets the 2000 error.
                        SeatXFlushHelper.reportDecompressionSeatDataError(url, "", "", "-1", "-1");
                        obtainMessage.what = 2000;
                        loadSeatDataHandler.sendMessage(obtainMessage);
                        return null;
                    }
                    // Reached only when decoding finished without an exception.
                    obtainMessage.what = 3000;
                    obtainMessage.obj = regionNewSeatEntity;
                    loadSeatDataHandler.sendMessage(obtainMessage);
                    return null;
                }
            }

            public void onSeatEntityReady(RegionNewSeatEntity seatEntity) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/RegionNewSeatEntity;)V", new Object[]{this, seatEntity});
                }
            }

            @Override // cn.ixtanix.trade.download.OnDownLoadListener
            public void onFail(int code, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), message});
                    return;
                }
                // On a download failure, code and message are not passed on; the caller sees only
                // the URL.
                obtainMessage.what = 2000;
                loadSeatDataHandler.sendMessage(obtainMessage);
            }

            @Override // cn.ixtanix.trade.download.OnDownLoadListener
            public void onLimit() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onLimit.()V", new Object[]{this});
                    return;
                }
                // A download limit is sent as 2000, so the caller gets onLoadSeatDataError, not
                // onRequestLimited.
                obtainMessage.what = 2000;
                loadSeatDataHandler.sendMessage(obtainMessage);
            }
        });
    }
}
