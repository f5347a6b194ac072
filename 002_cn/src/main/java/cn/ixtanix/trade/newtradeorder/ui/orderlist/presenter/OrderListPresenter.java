/*
 * Connects the order list view to network requests and event notifications. onStart subscribes to
 * two event keys through mRxManage and passes each event to a view callback. Each of the three
 * request methods builds a request or loader, issues it with a listener, and reports success or
 * failure back through view methods. Only the region loader's subscription is handed to mRxManage;
 * the two request-object methods keep no handle to their requests.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderlist.presenter;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayInfoResult;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderListResultBean;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.contract.OrderListContract;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.helper.OrderListHelper;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.net.OrderFirstPayInfoRequest;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.net.OrderListRequest;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.net.api.OrderListConstantsApi;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.RegionDataLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.RegionStaticDataLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;

import rx.Subscription;
import rx.functions.Action1;

public class OrderListPresenter extends OrderListContract.Presenter {
    @Override
    public void onStart() {
        super.onStart();
        // The self-timer event makes the view start its countdown notifications; the payload is
        // ignored here, as it is for the refresh event below.
        mRxManage.on(OrderListHelper.NOTIFY_ORDER_LIST_SELF, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.startTimerNotify();
            }
        });

        //自己订阅rxjava
        mRxManage.on(OrderListHelper.NOTIFY_ORDER_LIST_REFRESH, new Action1<Object>() {
            @Override
            public void call(Object fromList) {
                mView.orderListRefreshNotify();
            }
        });

    }

    /**
     * 请求订单列表数据
     *
     * @param pageNum
     * @param pageSize
     * @param queryType 请求的类型
     */
    public void getOrderListData(final int pageNum, int pageSize, int queryType) {
        // pageNum, pageSize and queryType are copied onto the request unchanged; no range check is
        // made here.
        OrderListRequest orderListRequest = new OrderListRequest();
        orderListRequest.pageNum = pageNum;
        orderListRequest.pageSize = pageSize;
        orderListRequest.queryType = queryType;

        DMMtopRequestListener<OrderListResultBean> requestListener = new DMMtopRequestListener<OrderListResultBean>(OrderListResultBean.class) {

            @Override
            public void onSuccess(OrderListResultBean orderListModel) {
                // stopLoading and onNetSuccess are called before returnOrderListData, so the view
                // always gets the loading and success callbacks before the data callback.
                mView.stopLoading();
                mView.onNetSuccess();
                mView.returnOrderListData(orderListModel);
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                mView.stopLoading();
                // The API name is passed along so the view can tell which request failed.
                mView.onNetError(errCode, errMsg, OrderListConstantsApi.ORDER_LIST_API);
            }
        };
        orderListRequest.request(requestListener);
    }

    /**
     * 获取数据区域数据
     */
    public void getOrderListRegionData(long itemId, long performId) {
        RegionStaticDataLoader loader = RegionDataLoader.getInstance().staticDataLoader(mContext);
        Subscription subscribe = loader.load(true, itemId, performId, new RegionStaticDataLoader.OnLoadRegionDataListener() {
            @Override
            public void onRegionDataSuccess(long projectId, RegionData regionData) {
                // A null payload on the success path goes to the same failure callback as a load
                // error, with both code and message null.
                if (regionData != null) {
                    // The region image load is requested before the view receives the region data.
                    RegionImageLoader.getInstance().loadRegionImage(regionData);
                    mView.returnOrderDetailChooseSeatData(regionData);
                } else {
                    mView.returnOrderDetailSeatFail(null, null);
                }
            }

            @Override
            public void onRegionDataFailed(String code, String msg) {
                mView.returnOrderDetailSeatFail(code, msg);
            }
        });
        // Registering the subscription with mRxManage puts this load among the presenter's managed
        // subscriptions, unlike the other two request methods.
        mRxManage.add(subscribe);
    }

    /**
     * 请求一次支付信息
     * @param orderId
     */
    public void getFirstPayInfoData(long orderId) {
        OrderFirstPayInfoRequest firstPayRequest = new OrderFirstPayInfoRequest();
        firstPayRequest.orderId = orderId;

        DMMtopRequestListener<OrderFirstPayInfoResult> requestListener = new DMMtopRequestListener<OrderFirstPayInfoResult>(OrderFirstPayInfoResult.class) {

            @Override
            public void onSuccess(OrderFirstPayInfoResult orderFirstPayInfoResult) {
                // A null result becomes a failure with a null code and a fixed message, so the
                // view only has to handle these two callbacks.
                if(orderFirstPayInfoResult != null){
                    mView.returnOrderFirstPayInfoData(orderFirstPayInfoResult);
                }else {
                    mView.returnOrderFirstPayInfoFail(null, "buy data error");
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                // On failure the loading indicator is stopped before the error is reported; the
                // success branch above does not call stopLoading.
                mView.stopLoading();
                mView.returnOrderFirstPayInfoFail(errCode, errMsg);
            }
        };
        firstPayRequest.request(requestListener);
    }
}
