package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponActivityBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponApplyResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CouponResultDataBean;

import java.util.List;

import rx.Observable;

/**
 * 项目优惠券: a show's coupon activities, and taking one of them.
 */
public interface ProjectCouponContract {

    interface View extends BaseDamaiView {
        void onReturnCouponListSuccess(List<CouponActivityBean> couponActivityList);

        void onReturnCouponListError(String errorCode, String errorMsg);

        void onReturnReceiveCouponSuccess(int pos, String couponId, CouponApplyResultBean.CouponApplyDataBean couponApplyData);

        void onReturnReceiveCouponError(String errorCode, String errorMsg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getProjectCouponList(String projectId, String buyerId);

        public abstract void receiveProjectCoupon(int couponPosition, String buyerId, boolean isOneClick, String couponActivityId);
    }

    interface Model extends BaseModel {
        Observable<CouponResultDataBean.CouponListDataBean> getProjectCouponList(String projectId, String userId);

        Observable<CouponApplyResultBean.CouponApplyDataBean> receiveProjectCoupon(String userId, boolean calc, String couponActivityId);
    }
}
