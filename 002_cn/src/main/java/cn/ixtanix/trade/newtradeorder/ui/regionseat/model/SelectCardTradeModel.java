/*
 * Supplies the card step's identity data. It forwards the path and parameter map to the shared API
 * client's getOrderIdentityInfo and applies the io_main transformer before returning the
 * observable. The presenter then subscribes and unwraps the Result.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model;

import cn.ixtanix.net.retrofit1.DamaiApi;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.SelectCardTradeContract;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class SelectCardTradeModel implements SelectCardTradeContract.Model {
    @Override
    public Observable<Result<OrderSecurityId>> getOrderIdentityInfo(String path, Map<String, String>
            param) {
        return DamaiApi.getDefault()
                .getOrderIdentityInfo(path, param)
                .compose(RxSchedulers.<Result<OrderSecurityId>>io_main());
    }
}
