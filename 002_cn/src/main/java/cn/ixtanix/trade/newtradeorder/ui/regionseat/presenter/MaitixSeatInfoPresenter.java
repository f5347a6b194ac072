/*
 * Fetches seat ticket info for the given request parameters and hands the result to the view. The
 * response is mapped to NewSeatTicketInfo, and the subscription is added to mRxManage. A non-null
 * result goes to returnBBCSeatData. A null result or an error goes to returnBBCSeatDataError,
 * tagged with the API name.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter;

import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.NewSeatTicketInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.MaitixSeatInfoContract;

import java.util.Map;

import rx.functions.Func1;

public class MaitixSeatInfoPresenter extends MaitixSeatInfoContract.Presenter {
    public void getBBCSeatData(Map<String, String> params) {
        this.mRxManage.add(this.mModel.getBBCSeatData(params).map((Func1) new ResultFunMap()).subscribe(new RxMtopSubscriber<NewSeatTicketInfo>(this.mContext, NewSeatTicketInfo.class) {
            public void onCompleted() {
            }

            @Override
            protected void _onNext(NewSeatTicketInfo ticketInfo) {
                if (ticketInfo != null) {
                    MaitixSeatInfoPresenter.this.mView.returnBBCSeatData(ticketInfo);
                } else {
                    // A null payload is reported as an error with null code and message, but with
                    // the same API name as a real error, so the view handles both cases alike.
                    MaitixSeatInfoPresenter.this.mView.returnBBCSeatDataError(null, null, "mtop.damai.wireless.project.getB2B2CSeatInfo");
                }
            }

            @Override
            protected void _onError(String code, String val) {
                super._onError(code, val);
                MaitixSeatInfoPresenter.this.mView.returnBBCSeatDataError(code, val, "mtop.damai.wireless.project.getB2B2CSeatInfo");
            }
        }));
    }
}
