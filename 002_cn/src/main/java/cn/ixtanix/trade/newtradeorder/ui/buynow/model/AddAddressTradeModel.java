/*
 * Fetches an OrderAddAddress from the given URL through the shared DamaiApi client and applies the
 * RxSchedulers.io_main transformer for threading.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.model;

import cn.ixtanix.net.retrofit1.DamaiApi;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddAddress;
import cn.ixtanix.trade.newtradeorder.ui.buynow.contract.AddAddressTradeContract;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class AddAddressTradeModel implements AddAddressTradeContract.Model {

    @Override
    public Observable<Result<OrderAddAddress>> getOrderAddAddress(String url,
            Map<String, String> map) {
        return DamaiApi.getDefault().getOrderAddAddress(url)
                .compose(RxSchedulers.<Result<OrderAddAddress>>io_main());
    }
}
