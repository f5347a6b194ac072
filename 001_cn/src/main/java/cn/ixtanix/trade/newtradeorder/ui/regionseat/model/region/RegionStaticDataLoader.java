/*
 * Fetches region data for one city and performance over Mtop and hands it to an
 * OnLoadRegionDataListener after a RegionDataManager converts it. load2 is the entry point and
 * picks either the b2b2c area-info request or the seat-info request. Both paths handle the
 * response the same way: a non-null body is built into RegionData, and a null body is turned into
 * a failure. Each call returns the MtopBusiness produced by the request. When the static $ipChange
 * hook is set, every method hands its arguments to it and skips its own body.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region;

import android.content.Context;

import cn.ixtanix.common.net.mtop.netfit.DMMtopResultRequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.request.maitix.MtopSeatInfoRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw.MtopBBCAreaInfoRequest;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.MtopBusiness;

import tb.PerformCache;
import tb.RegionDataManager;

public class RegionStaticDataLoader {
    public static transient IpChange $ipChange;

    private Context mContext;

    /**
     * Shared by both request paths, with one manager per loader instance.
     */
    private RegionDataManager mDMRegionManager;

    public RegionStaticDataLoader(Context context) {
        this.mContext = context;
        mDMRegionManager = new RegionDataManager();
    }

    /**
     * On the b2b2c path the id first goes through PerformCache.encode, and that encoded value is
     * what reaches onRegionDataSuccess. The other path reports the id exactly as given. Example:
     * load2(false, 1, 42) calls back with 42, while load2(true, 1, 42) calls back with encode(42).
     * liste may be null; the request still runs, but nothing is told of the result.
     */
    public MtopBusiness load2(boolean isB2b2c, long cityId, long xorPerformId, OnLoadRegionDataListener liste) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("load2.(ZJJLcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/RegionStaticDataLoader$OnLoadRegionDataListener;)Lcom/taobao/tao/remotebusiness/MtopBusiness;",
                new Object[]{this, new Boolean(isB2b2c), new Long(cityId), new Long(xorPerformId), liste});
        }
        return isB2b2c ? getB2B2CRegionData2(cityId, PerformCache.encode(xorPerformId), liste)
            : getRegionData2(cityId, xorPerformId, liste);
    }

    private MtopBusiness getRegionData2(long cityId, final long performId, final OnLoadRegionDataListener callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("getRegionData2.(JJLcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/RegionStaticDataLoader$OnLoadRegionDataListener;)Lcom/taobao/tao/remotebusiness/MtopBusiness;",
                new Object[]{this, new Long(cityId), new Long(performId), callback});
        }
        // Both ids go into the request as decimal strings, so a cityId of 310000 becomes "310000".
        return new MtopSeatInfoRequest(cityId + "", performId + "").request(
            new DMMtopResultRequestListener<RegionDataNew>(RegionDataNew.class) {
                @Override
                public void onSuccess(final RegionDataNew rdn) {
                    if (rdn != null) {
                        RegionData data = mDMRegionManager.buildRegionData(rdn, performId);
                        if (callback != null) {
                            callback.onRegionDataSuccess(performId, data);
                        }
                    } else {
                        // A null body is reported through this listener's own onFail with a null
                        // error code, so callers see it as an ordinary failure.
                        onFail(null, "server region data error");
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onRegionDataFailed(errorCode, errorMsg);
                    }
                }
            });
    }

    private MtopBusiness getB2B2CRegionData2(final long cityId, final long performId,
        final OnLoadRegionDataListener callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("getB2B2CRegionData2.(JJLcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/RegionStaticDataLoader$OnLoadRegionDataListener;)Lcom/taobao/tao/remotebusiness/MtopBusiness;",
                new Object[]{this, new Long(cityId), new Long(performId), callback});
        }
        return new MtopBBCAreaInfoRequest(cityId + "", performId + "", null).request(
            new DMMtopResultRequestListener<RegionDataNew>(RegionDataNew.class) {
                @Override
                public void onSuccess(final RegionDataNew rdn) {
                    if (rdn != null) {
                        // The ids are written back into the response before building. This way the
                        // RegionDataNew passed to buildRegionData carries the city and the encoded
                        // performance id that this request used.
                        rdn.cityId = cityId;
                        rdn.xorPerfromId = performId;
                        RegionData data = mDMRegionManager.buildRegionData(rdn, performId);
                        if (callback != null) {
                            callback.onRegionDataSuccess(performId, data);
                        }
                    } else {
                        onFail(null, "server region data error");
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onRegionDataFailed(errorCode, errorMsg);
                    }
                }
            });
    }

    /**
     * Receives either the built RegionData with the performance id used in the request, or an
     * error code and message. The code is null when the server returned an empty body.
     */
    public interface OnLoadRegionDataListener {
        void onRegionDataSuccess(long xorPerformId, RegionData regionData);

        void onRegionDataFailed(String errorCode, String msg);
    }
}
