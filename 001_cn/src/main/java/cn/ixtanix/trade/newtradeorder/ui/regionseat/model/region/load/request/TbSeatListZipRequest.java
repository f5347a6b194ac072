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
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.QuantumManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.SeatExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.util.ToastUtil;

import com.ralberel.utils.NetWorkUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * Downloads the whole seat list of a session (mOption.url()), decodes it with the app's seat file
 * decoder and turns the chairs of every region into seats.
 */
public class TbSeatListZipRequest extends IRequest<ZWSeatInfo, SeatExtra> {
    private Future<Response> mFuture;

    public TbSeatListZipRequest(Option<SeatExtra> option) {
        super(option);
    }

    @Override
    public void request(@NonNull final RequestListener<ZWSeatInfo, SeatExtra> listener) {
        Application context = AppContext.getApplication();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.show((CharSequence) context.getResources().getString(R.string.damai_base_net_toast));
            listener.onFail(mOption, "onNoNet", null);
            return;
        }
        mFuture = DownloadHelper.download(context, mOption.url(), new OnDownLoadListener<ZWSeatInfo>() {
            @Override
            public ZWSeatInfo callSubThread(byte[] body) throws Exception {
                RegionNewSeatEntity seatEntity = new RegionNewSeatEntity();
                seatEntity.regionSeatNew = new RegionSeatNew();
                seatEntity.regionSeatNew.regionChairList = QuantumManager.getInstance().decodeStatic(new ByteArrayInputStream(body));
                SeatExtra extra = mOption.extra();
                seatEntity.regionSeatNew.seatNewMap = new SeatHelper().convertOrigRegionDataToSeatNewData(
                        new DMRegionManager().getRegionData(extra.performId),
                        new ArrayList<>(seatEntity.regionSeatNew.regionChairList.keySet()),
                        seatEntity.regionSeatNew.regionChairList);
                return new ZWSeatInfo(extra.performId, seatEntity);
            }

            @Override
            public void onSuccess(ZWSeatInfo seatInfo) {
                listener.onSuccess(mOption, seatInfo);
            }

            @Override
            public void onFail(int code, String errMsg) {
                SeatXFlushHelper.reportSeatDataError(mOption.url(), "" + code, errMsg, "-1", "-1");
                listener.onFail(mOption, "" + code, errMsg);
            }

            @Override
            public void onLimit() {
                listener.onFail(mOption, "onNetLimit", "");
            }
        });
    }

    @Override
    public void cancelInner() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
        }
    }
}
