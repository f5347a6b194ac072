package cn.ixtanix.trade.newtradeorder.ui.orderlist.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayInfoResult;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderListResultBean;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;

/**
 * MVP contract of one order list page (OrderListFragment): the presenter sends its requests itself,
 * the view gets the list, the first-pay info and the region data of a prepaid order.
 */
public interface OrderListContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseDamaiView {
        void startTimerNotify();

        void orderListRefreshNotify();

        void returnOrderListData(OrderListResultBean result);

        void returnOrderFirstPayInfoData(OrderFirstPayInfoResult result);

        void returnOrderFirstPayInfoFail(String errCode, String errMsg);

        void returnOrderDetailChooseSeatData(RegionData regionData);

        void returnOrderDetailSeatFail(String errCode, String errMsg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }
}
