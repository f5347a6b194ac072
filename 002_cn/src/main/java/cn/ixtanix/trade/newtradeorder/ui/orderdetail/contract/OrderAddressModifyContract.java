package cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderAddressModifyResult;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderAddressSubmitResult;

import java.util.Map;

import rx.Observable;

/**
 * The requests of changing an order's delivery address (OrderAddressModifyModel).
 */
public interface OrderAddressModifyContract {

    interface Model extends BaseModel {
        Observable<OrderAddressModifyResult> requestModifyAddressInfo(Map<String, String> param);

        Observable<OrderAddressSubmitResult> requestNewAddressSubmit(Map<String, String> param);
    }
}
