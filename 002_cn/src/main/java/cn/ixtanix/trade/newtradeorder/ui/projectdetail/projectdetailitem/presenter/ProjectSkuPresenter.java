/*
 * Loads a project's SKU pricing, registers interest in out-of-stock goods and calculates an order
 * price, each through the model, with every result reported to the view. All three methods follow
 * one pattern: they map the raw response into a bean, subscribe, add the subscription to
 * mRxManage, and call either a data callback or an error callback on the view. When a bean or its
 * needed part is null, the error callback is called with null for both the error and the code. A
 * server-side failure instead passes the real error and code.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.presenter;

import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.commonbusiness.search.bean.FollowResultBean;
import cn.ixtanix.trade.newtradeorder.bean.OrderPriceWrapper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformWrapper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract.ProjectSkuContract;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

public class ProjectSkuPresenter extends ProjectSkuContract.Presenter {

    /**
     * 根据项目id获取sku价格列表
     *
     * @param projectId
     */
    @Override
    public void getSkuPriceList(String projectId, HashMap<String, String> map) {
        // The response passes through ResultFunMap and is delivered as SkuPerformWrapper, whose
        // class is handed to the subscriber.
        mRxManage.add(mModel.getSkuPriceList(projectId, map)
                .map(new ResultFunMap())
                .subscribe(new RxMtopSubscriber<SkuPerformWrapper>(mContext, SkuPerformWrapper.class) {

                    // This empty override replaces the superclass's completion handling, so
                    // completing does nothing here. The view learns the outcome only from _onNext
                    // or _onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(SkuPerformWrapper skuPerformWrapper) {
                        // A missing wrapper and a missing detailViewComponentMap both count as
                        // failure. Only the map itself, not the wrapper, reaches the view.
                        if (skuPerformWrapper == null || skuPerformWrapper.detailViewComponentMap == null) {
                            mView.returnSkuPriceListError(null, null);
                        } else {
                            mView.returnSkuPriceList(skuPerformWrapper.detailViewComponentMap);
                        }
                    }

                    @Override
                    protected void _onError(String error, String errorCode) {
                        super._onError(error, errorCode);
                        mView.returnSkuPriceListError(error,errorCode);
                    }
                }));
    }


    /**
     * 无货登记
     *
     * @param params
     */
    @Override
    public void outOfRegister(Map<String, String> params) {
        mRxManage.add(mModel.outOfRegister(params)
                .map(new MtopResultFuncImpl<>(FollowResultBean.class))
                .map(new Func1<FollowResultBean, FollowDataBean>() {
                    @Override
                    public FollowDataBean call(FollowResultBean followResultBean) {
                        return followResultBean.getData();
                    }
                })
                .subscribe(new RxSubscriber<FollowDataBean>(mContext) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(FollowDataBean followDataBean) {
                        // Null data is reported as a registration error, with null error and code.
                        if (followDataBean != null) {
                            mView.returnGoodsRegisterData(followDataBean);
                        } else {
                            mView.returnGoodsRegisterError(null, null);
                        }
                    }

                    @Override
                    protected void _onError(String error, String errorCode) {
                        super._onError(error, errorCode);
                        mView.returnGoodsRegisterError(error,errorCode);
                    }
                }));
    }

    /**
     * 计价
     *
     * @param params
     */
    @Override
    public void calcPrice(Map<String, String> params) {
        mRxManage.add(mModel.calcPrice(params)
                .map(new MtopResultFuncImpl<>(OrderPriceWrapper.class))
                .map(new Func1<OrderPriceWrapper, OrderPriceWrapper>() {
                    @Override
                    public OrderPriceWrapper call(OrderPriceWrapper orderPrice) {
                        return orderPrice;
                    }
                })
                .subscribe(new RxSubscriber<OrderPriceWrapper>(mContext) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(OrderPriceWrapper orderWrapper) {
                        // Both the wrapper and its data must be non-null. Only the inner data is
                        // passed to the view.
                        if (orderWrapper == null || orderWrapper.getData() == null) {
                            mView.returnCalcPriceError(null, null);
                        } else {
                            mView.returnCalcPriceData(orderWrapper.getData());
                        }
                    }

                    @Override
                    protected void _onError(String error, String errorCode) {
                        // The base subscriber's error handling runs before the view's price error
                        // callback.
                        super._onError(error, errorCode);
                        mView.returnCalcPriceError(error,errorCode);
                    }
                }));
    }

}
