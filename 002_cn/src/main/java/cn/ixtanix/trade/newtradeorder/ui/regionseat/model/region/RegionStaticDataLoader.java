/*
 * Fetches a perform's static region data and hands the parsed RegionData to a listener. load picks
 * one of two endpoints; both requests send the same four params, map the raw result through
 * ResultFunMap and let RxMtopSubscriber turn it into RegionDataNew, which the region manager then
 * converts. Success and failure both reach the listener, and the returned Subscription lets the
 * caller cancel a pending request.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region;

import android.content.Context;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class RegionStaticDataLoader {
    /**
     * Handed to every subscriber this loader creates.
     */
    private Context mContext;
    private DMRegionManager mDMRegionManager;

    public interface OnLoadRegionDataListener {
        void onRegionDataFailed(String errorCode, String errorMsg);

        void onRegionDataSuccess(long performId, RegionData regionData);
    }

    RegionStaticDataLoader(Context context) {
        this.mContext = context;
        this.mDMRegionManager = new DMRegionManager();
    }

    /**
     * The B2B2C path first converts performId through PerformDataManager.calculationPerformId, and
     * that converted id is both sent and passed to the listener; the other path uses performId as
     * given.
     */
    public Subscription load(boolean isSupportB2B2C, long cityId, long performId, OnLoadRegionDataListener loadRegionDataListener) {
        if (isSupportB2B2C) {
            return getB2B2CRegionData(cityId, PerformDataManager.calculationPerformId(performId), loadRegionDataListener);
        }
        return getRegionData(cityId, performId, loadRegionDataListener);
    }

    private Subscription getB2B2CRegionData(long cityId, final long performId, final OnLoadRegionDataListener callback) {
        Map<String, String> params = new HashMap();
        params.put("cityId", cityId + "");
        params.put("pfId", performId + "");
        // Sent as the string "true" on every request from this loader.
        params.put("excludestatus", "true");
        // Read when the request is built, so each load uses the login key current at that moment.
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        return new CommonMtopRequest("mtop.damai.wireless.project.getB2B2CAreaInfo", "1.2", false).request(params, Globals.getApplication()).compose(RxSchedulers.io_main()).map((Func1) new ResultFunMap()).subscribe(new RxMtopSubscriber<RegionDataNew>(this.mContext, RegionDataNew.class) {
            // Overridden empty so completion triggers nothing; results arrive only through _onNext
            // and _onError.
            public void onCompleted() {
            }

            @Override
            protected void _onNext(RegionDataNew regionDataNew) {
                // A null body is treated as a failure and routed through _onError with a null
                // code, so the listener still hears about it.
                if (regionDataNew != null) {
                    // Uses the region manager created in the constructor; performId here is the
                    // already converted id passed in from load.
                    RegionData regionData = RegionStaticDataLoader.this.mDMRegionManager.parseRegionStaticData(regionDataNew, performId);
                    if (callback != null) {
                        callback.onRegionDataSuccess(performId, regionData);
                        return;
                    }
                    return;
                }
                _onError(null, "server region data error");
            }

            @Override
            protected void _onError(String code, String msg) {
                // super runs first, so any handling in the base subscriber happens before the
                // listener is told.
                super._onError(code, msg);
                // A null listener is allowed; errors then go only through the base subscriber's
                // handling.
                if (callback != null) {
                    callback.onRegionDataFailed(code, msg);
                }
            }
        });
    }

    private Subscription getRegionData(long cityId, final long performId, final OnLoadRegionDataListener callback) {
        Map<String, String> params = new HashMap();
        params.put("cityId", cityId + "");
        params.put("pfId", performId + "");
        params.put("excludestatus", "true");
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        // Same params and handling as the B2B2C request; only the API name and version differ.
        return new CommonMtopRequest("mtop.damai.wireless.project.getSeatInfo", "1.0", false).request(params, Globals.getApplication()).compose(RxSchedulers.io_main()).map((Func1) new ResultFunMap()).subscribe(new RxMtopSubscriber<RegionDataNew>(this.mContext, RegionDataNew.class) {
            public void onCompleted() {
            }

            @Override
            protected void _onNext(RegionDataNew regionDataNew) {
                if (regionDataNew != null) {
                    RegionData regionData = RegionStaticDataLoader.this.mDMRegionManager.parseRegionStaticData(regionDataNew, performId);
                    if (callback != null) {
                        callback.onRegionDataSuccess(performId, regionData);
                        return;
                    }
                    return;
                }
                _onError(null, "server region data error");
            }

            @Override
            protected void _onError(String code, String msg) {
                super._onError(code, msg);
                if (callback != null) {
                    callback.onRegionDataFailed(code, msg);
                }
            }
        });
    }
}
