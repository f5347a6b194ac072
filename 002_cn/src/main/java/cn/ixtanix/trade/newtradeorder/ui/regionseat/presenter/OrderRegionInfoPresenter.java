/*
 * Loads a perform's region layout and its region status through the model and passes the results
 * to the view. Each call adds its subscription to mRxManage and passes the performId back with
 * every callback. A non-null result goes to the matching success method, and a null result or an
 * error goes to the matching error method. The two calls differ in how errors are tagged: region
 * data passes an API name, and status data passes a string built from the API name and performId.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter;

import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.OrderRegionInfoContract;

import java.util.Map;

import rx.functions.Func1;

public class OrderRegionInfoPresenter extends OrderRegionInfoContract.Presenter {
    public void getRegionData(Map<String, String> params, final long performId) {
        // performId is captured so the view can match the answer to the perform it asked about.
        this.mRxManage.add(this.mModel.getRegionData(params).map((Func1) new ResultFunMap()).subscribe(new RxMtopSubscriber<RegionDataNew>(this.mContext, RegionDataNew.class) {
            public void onCompleted() {
            }

            @Override
            protected void _onNext(RegionDataNew regionDataNew) {
                if (regionDataNew != null) {
                    OrderRegionInfoPresenter.this.mView.returnRegionData(regionDataNew, performId);
                } else {
                    // Unlike _onError below, a null payload passes null for the API name as well
                    // as for code and message.
                    OrderRegionInfoPresenter.this.mView.returnRegionDataError(null, null, null);
                }
            }

            @Override
            protected void _onError(String code, String val) {
                super._onError(code, val);
                OrderRegionInfoPresenter.this.mView.returnRegionDataError(code, val, "mtop.damai.wireless.project.getSeatInfo");
            }
        }));
    }

    public void getRegionStatusData(Map<String, String> params, final long performId) {
        // Built once per call and used only for error reports; for performId 42 it ends with
        // ",performId:42" after the API-name entry.
        final StringBuilder builder = new StringBuilder();
        builder.append("apiName:mtop.damai.wireless.seat.querystandstatus");
        builder.append(",performId:" + performId);
        // Status data is mapped with a typed result function for RegionStatusResult and uses a
        // plain RxSubscriber, unlike the region-data call above.
        this.mRxManage.add(this.mModel.getRegionStatusData(params).map((Func1) new MtopResultFuncImpl(RegionStatusResult.class)).subscribe(new RxSubscriber<RegionStatusResult>(this.mContext) {
            @Override
            protected void _onNext(RegionStatusResult result) {
                if (result != null) {
                    OrderRegionInfoPresenter.this.mView.returnRegionStatusData(result, performId);
                } else {
                    // A null status result is reported as an error with null code and message,
                    // still carrying performId and the built context string.
                    OrderRegionInfoPresenter.this.mView.returnRegionStatusDataError(null, null, performId, builder.toString());
                }
            }

            @Override
            protected void _onError(String code, String val) {
                super._onError(code, val);
                OrderRegionInfoPresenter.this.mView.returnRegionStatusDataError(code, val, performId, builder.toString());
            }
        }));
    }
}
