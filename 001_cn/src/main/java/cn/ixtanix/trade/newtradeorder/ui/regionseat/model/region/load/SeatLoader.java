/*
 * Process-wide loader for seat data that plugs into BaseLoader's request merging and caching. It
 * builds one of two request kinds from the option's SeatExtra: SeatCompressRequest when isCompress
 * is true, TbSeatListZipRequest otherwise.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load;

import android.support.annotation.NonNull;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.SeatExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request.IRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request.SeatCompressRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request.TbSeatListZipRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;

import com.android.alibaba.ip.runtime.IpChange;

public class SeatLoader extends BaseLoader<ZWSeatInfo, SeatExtra> {
    public static transient IpChange $ipChange;
    private static SeatLoader instance;

    private SeatLoader(){}

    /**
     * Created lazily under the class lock, so all seat loads share one request pool and cache.
     */
    public static synchronized SeatLoader singleton(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SeatLoader) ipChange.ipc$dispatch("singleton.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/SeatLoader;", new Object[0]);
        }
        if (instance == null) {
            instance = new SeatLoader();
        }
        return instance;
    }

    @Override
    public IRequest<ZWSeatInfo, SeatExtra> createRequest(@NonNull Option<SeatExtra> option) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IRequest) ipChange.ipc$dispatch("createRequest.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;)Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/request/IRequest;", new Object[]{this, option});
        }
        SeatExtra extra = option.extra();
        IRequest request = null;
        // Without extra no request is built. BaseLoader.fetch then starts nothing, and the
        // listener given to load is never called.
        if (extra != null) {
            if (option.extra().isCompress) {
                request = new SeatCompressRequest(option);
            } else {
                request = new TbSeatListZipRequest(option);
            }
        }
        return request;
    }
}
