/*
 * Downloads the seat list as a zip file, unpacks it and parses each unpacked file into seat lists
 * for AbsSeatDataRequester. The seat directory is wiped before every download. On completion, each
 * file in the unzip directory becomes one entry of seatNewMap, keyed by its file name. Outcomes
 * reach the handler through one Message holding the URL: 3000 with the entity after parsing, 2500
 * when the downloader reports a network limit, and 2000 for a missing network, download errors, or
 * any unzip or parse exception.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request;

import android.content.Context;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import cn.ixtanix.R;
import cn.ixtanix.common.AppContext;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.utils.FileUtils;
import cn.ixtanix.trade.utils.ZipUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.a;
import com.taobao.downloader.request.b;
import com.taobao.downloader.request.e;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.ralberel.utils.NetWorkUtil;
import tb.SeatFileDownloader;
import tb.SeatNewParser;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.constant.SeatConstant;
import cn.ixtanix.util.ToastUtil;

public class ZWNewSeatInfoRequest extends AbsSeatDataRequester {
    public static transient IpChange $ipChange;
    /**
     * Fixed for the requester's lifetime and read only when parsing the unpacked files.
     */
    private final boolean isNeedCompatSofaOffset;

    static {
        // Runs once when the class loads, before any request calls SeatFileDownloader.getInstance.
        SeatFileDownloader.init(AppContext.getContext());
    }

    public ZWNewSeatInfoRequest(boolean isNeedCompatSofaOffset) {
        this.isNeedCompatSofaOffset = isNeedCompatSofaOffset;
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.AbsSeatDataRequester
    public String seatDataUrl(String baseUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("seatDataUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, baseUrl});
        }
        // "base/" gives "base/seatlist.zip", so the base must end with its separator.
        return baseUrl + "seatlist.zip";
    }

    @Override
    public void requestSeatInfo(final int i, final String url, final AbsSeatDataRequester.LoadSeatDataHandler loadSeatDataHandler, final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestSeatInfo.(ILjava/lang/String;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/request/AbsSeatDataRequester$LoadSeatDataHandler;Landroid/content/Context;)V", new Object[]{this, new Integer(i), url, loadSeatDataHandler, context});
            return;
        }
        final Message obtainMessage = loadSeatDataHandler.obtainMessage();
        obtainMessage.getData().putString(SeatConstant.SEAT_STATIC_DATA_URL, url);
        // With no network the user sees a toast, the caller gets an immediate 2000, and the
        // download is never queued.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.show((CharSequence) context.getResources().getString(R.string.damai_base_net_toast));
            obtainMessage.what = 2000;
            loadSeatDataHandler.sendMessage(obtainMessage);
            return;
        }
        final RegionNewSeatEntity regionNewSeatEntity = new RegionNewSeatEntity();
        regionNewSeatEntity.regionSeatNew = new RegionSeatNew();
        // Initial capacity 256 for the per-file map that is filled after unzipping; useCompress
        // false marks this form of the entity.
        regionNewSeatEntity.regionSeatNew.seatNewMap = new ArrayMap<>(256);
        regionNewSeatEntity.regionSeatNew.useCompress = false;
        b downloadRequest = new b(url);
        // Clears earlier downloads, so the new file does not share the directory with older ones.
        FileUtils.clearDir(FileUtils.ensureDir(FileUtils.SEAT_DIR));
        downloadRequest.b.g = FileUtils.ensureDir(FileUtils.SEAT_DIR).getAbsolutePath();
        downloadRequest.a_4.get(0).d = "1111.zip";
        downloadRequest.b.n = false;
        SeatFileDownloader.getInstance().download(downloadRequest, new a() {
            public static transient IpChange $ipChange;

            @Override // com.taobao.downloader.request.a
            public void onDownloadError(String downloadUrl, int errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onDownloadError.(Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, downloadUrl, new Integer(errorCode), errorMsg});
                    return;
                }
                // Error code and message are dropped; the caller gets only the URL.
                obtainMessage.what = 2000;
                loadSeatDataHandler.sendMessage(obtainMessage);
            }

            @Override // com.taobao.downloader.request.a
            public void onDownloadFinish(String downloadUrl, String filePath) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onDownloadFinish.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, downloadUrl, filePath});
                    return;
                }
                try {
                    FileUtils.ensureDir("damai" + File.separator + "1111");
                    // Every file found in UNZIP_DIR afterwards is parsed, not only the files that
                    // came from this archive.
                    ZipUtils.unzip(filePath, FileUtils.UNZIP_DIR);
                    File[] listFiles = new File(FileUtils.UNZIP_DIR).listFiles();
                    // listFiles returns null when the directory is missing or unreadable; the map
                    // then stays empty and success is still sent.
                    if (listFiles != null) {
                        for (int index = 0; index < listFiles.length; index++) {
                            // Splitting on "/" and taking the last piece gives the bare file name,
                            // which is passed to the parser: "dir/sub/abc" yields "abc".
                            String[] split = listFiles[index].getPath().split("\\/");
                            List<SeatNew> seatList = new ArrayList<>();
                            // Uses a new parser for each file and keeps only its seatNewList,
                            // copied into a fresh list.
                            seatList.addAll(new SeatNewParser(ZWNewSeatInfoRequest.this.isNeedCompatSofaOffset).parse(FileUtils.readFile(listFiles[index]), i, split[split.length - 1]).seatNewList);
                            // Keyed by File.getName, so the map holds one entry per unpacked file.
                            regionNewSeatEntity.regionSeatNew.seatNewMap.put(listFiles[index].getName(), seatList);
                        }
                    }
                    obtainMessage.what = 3000;
                    obtainMessage.obj = regionNewSeatEntity;
                    loadSeatDataHandler.sendMessage(obtainMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                    obtainMessage.what = 2000;
                    loadSeatDataHandler.sendMessage(obtainMessage);
                }
            }

            @Override // com.taobao.downloader.request.a
            public void onNetworkLimit(int limitType, e limitParam, DownloadListener.NetworkLimitCallback networkLimitCallback) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onNetworkLimit.(ILcom/taobao/downloader/request/e;Lcom/taobao/downloader/request/DownloadListener$NetworkLimitCallback;)V", new Object[]{this, new Integer(limitType), limitParam, networkLimitCallback});
                    return;
                }
                // The only case sent as 2500, so it reaches the caller as onRequestLimited.
                obtainMessage.what = 2500;
                loadSeatDataHandler.sendMessage(obtainMessage);
            }
        });
    }
}
