package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw;

import android.support.v4.util.ArrayMap;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.OrderAfterChooseSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.constant.SeatApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * Sends the seats chosen for an order paid before its seats were chosen
 * (mtop.damai.wireless.order.orderAfterChooseSeat): the order id and, per region id, the seat ids,
 * as "regionId:sid,sid;regionId:sid".
 */
public class SeatDataSubmitter {
    private final String mOrderId;
    private final ArrayMap<String, ArrayList<SeatNew>> mSelectedSeats;

    public SeatDataSubmitter(String orderId, ArrayMap<String, ArrayList<SeatNew>> selectedSeats) {
        this.mOrderId = orderId;
        this.mSelectedSeats = selectedSeats;
    }

    public interface OnSubmitSeatDataListener {
        void onSubmitSuccess(OrderAfterChooseSeatInfo seatInfo);

        void onSubmitFailed(String api, String code, String msg);
    }

    public void submitData(final OnSubmitSeatDataListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        params.put("seatInfo", seatInfo());
        new CommonMtopRequest(SeatApi.FIRST_PAY_AFTER_CHOOSE_SEAT_API, "1.0", true)
                .request(params, Globals.getApplication())
                .compose(RxSchedulers.io_main())
                .map((Func1) new ResultFunMap())
                .subscribe(new RxMtopSubscriber<OrderAfterChooseSeatInfo>(Globals.getApplication(), OrderAfterChooseSeatInfo.class) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(OrderAfterChooseSeatInfo info) {
                        if (listener != null) {
                            listener.onSubmitSuccess(info);
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        super._onError(errorCode, errorMsg);
                        if (listener != null) {
                            listener.onSubmitFailed(SeatApi.FIRST_PAY_AFTER_CHOOSE_SEAT_API, errorCode, errorMsg);
                        }
                    }
                });
    }

    private String seatInfo() {
        StringBuilder info = new StringBuilder();
        if (mSelectedSeats != null) {
            for (int i = 0; i < mSelectedSeats.size(); i++) {
                List<SeatNew> seats = mSelectedSeats.valueAt(i);
                if (seats == null || seats.isEmpty()) {
                    continue;
                }
                if (info.length() > 0) {
                    info.append(';');
                }
                info.append(mSelectedSeats.keyAt(i)).append(':');
                for (int j = 0; j < seats.size(); j++) {
                    if (j > 0) {
                        info.append(',');
                    }
                    info.append(seats.get(j).sid);
                }
            }
        }
        return info.toString();
    }
}
