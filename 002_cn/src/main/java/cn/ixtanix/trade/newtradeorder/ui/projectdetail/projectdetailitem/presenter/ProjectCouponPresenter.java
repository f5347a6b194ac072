/*
 * Fetches a project's coupon activities and claims a coupon through the model, then hands each
 * outcome to the view. Each call subscribes to the model's observable, adds the subscription to
 * mRxManage, and reports the result through a paired success or error callback on the view.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.presenter;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponApplyResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponResultDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract.ProjectCouponContract;

public class ProjectCouponPresenter extends ProjectCouponContract.Presenter {

    private static final String TAG = ProjectCouponPresenter.class.getSimpleName();

    @Override
    public void getProjectCouponList(String projectId, String buyerId) {
        mRxManage.add(mModel.getProjectCouponList(projectId, buyerId).subscribe(new RxSubscriber<CouponResultDataBean.CouponListDataBean>(mContext) {
            @Override
            protected void _onNext(CouponResultDataBean.CouponListDataBean couponListDataBean) {
                // A null payload still goes to the success callback, with null in place of the
                // activity list, so the view has to accept a null list as well as an empty one.
                if (couponListDataBean != null) {
                    mView.onReturnCouponListSuccess(couponListDataBean.getCouponActivities());
                } else {
                    mView.onReturnCouponListSuccess(null);
                }
            }

            @Override
            protected void _onError(String error, String errorCode) {
                // The base subscriber's own error handling runs first, and only then is the view
                // told about the error.
                super._onError(error, errorCode);
                mView.onReturnCouponListError(error, errorCode);
            }
        }));
    }

    @Override
    public void receiveProjectCoupon(final int couponPosition, String buyerId, boolean isOneClick, final String couponActivityId) {
        mRxManage.add(mModel.receiveProjectCoupon(buyerId, isOneClick, couponActivityId).subscribe(new RxSubscriber<CouponApplyResultBean.CouponApplyDataBean>(mContext) {
            @Override
            protected void _onNext(CouponApplyResultBean.CouponApplyDataBean CouponApplyDataBean) {
                // The subscriber receives only the response bean, so the captured position and
                // activity id are passed back unchanged to show which coupon the result belongs
                // to. Unlike the list call, the bean is forwarded even when it is null.
                mView.onReturnReceiveCouponSuccess(couponPosition, couponActivityId, CouponApplyDataBean);
            }

            @Override
            protected void _onError(String error, String errorCode) {
                super._onError(error, errorCode);
                mView.onReturnReceiveCouponError(error, errorCode);
            }
        }));
    }

}
