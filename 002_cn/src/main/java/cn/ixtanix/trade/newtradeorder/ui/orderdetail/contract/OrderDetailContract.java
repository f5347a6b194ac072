package cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;

/**
 * Contract of the order detail page. Its data is read by requests of their own, so the model adds
 * nothing to BaseModel.
 */
public interface OrderDetailContract {
    interface Model extends BaseModel {
    }
}
