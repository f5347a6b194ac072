/*
 * Sends the two address calls for an order, one yielding an OrderAddressModifyResult and the other
 * an OrderAddressSubmitResult. Each builds a new CommonMtopRequest at version "1.0" and sends the
 * caller's param map with the application from Globals. MtopResultFuncImpl then parses the reply
 * into the bean class it is given, and RxSchedulers.io_main() is applied last. The two methods
 * share no state and can be called in either order.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderAddressModifyResult;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderAddressSubmitResult;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract.OrderAddressModifyContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class OrderAddressModifyModel implements OrderAddressModifyContract.Model {
    @Override
    public Observable<OrderAddressModifyResult> requestModifyAddressInfo(Map<String, String> param) {
        CommonMtopRequest request = new CommonMtopRequest("mtop.damai.wireless.order.deliveryFee.change"
                , "1.0", true);
        return request.request(param, Globals.getApplication())
                .map((Func1) new MtopResultFuncImpl(OrderAddressModifyResult.class))
                .compose(RxSchedulers.<OrderAddressModifyResult>io_main());
    }

    @Override
    public Observable<OrderAddressSubmitResult> requestNewAddressSubmit(Map<String, String> param) {
        // Same chain as requestModifyAddressInfo, with a different API name and
        // OrderAddressSubmitResult as the parsed type.
        CommonMtopRequest request = new CommonMtopRequest("mtop.damai.wireless.order.orderDeliveryAddress.update"
                , "1.0", true);
        return request.request(param, Globals.getApplication())
                .map((Func1) new MtopResultFuncImpl(OrderAddressSubmitResult.class))
                .compose(RxSchedulers.<OrderAddressSubmitResult>io_main());
    }
}
