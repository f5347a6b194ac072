/*
 * Contract for applying a coupon on the project detail page. The view has one callback for the
 * applied coupon bean and one for an error code and message.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectCouponApplyBean;

import java.util.Map;

public interface ProjectDetailCouponsContract {

    /**
     * Declares no members, like the other presenters in these contracts.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
    }

    interface View extends BaseView{
        void projectCouponApplySuccess(ProjectCouponApplyBean object);

        void projectCouponApplyFail(String errorCode, String errorMsg);
    }

    interface Model extends BaseModel{
        /**
         * Returns void rather than an Observable, so no stream is handed back to a presenter to
         * subscribe to.
         */
        void getApplyCouponReturn(Map<String, String> params);
    }

}
