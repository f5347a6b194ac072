/*
 * Contract for checking a privilege code. The model emits a PrivilegeVerifyBean, and the view gets
 * either that bean or an error code and message.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyBean;

import rx.Observable;

/**
 * 优惠码校验的contract
 */

public interface PrivilegeCodeVerifyContract {
    interface Model extends BaseModel {
        /**
         * The project and perform ids are longs and the price is a String, unlike the String ids
         * in the other contracts.
         */
        Observable<PrivilegeVerifyBean> verifyAndSignCode(String oldPrivilegeCode, String purchaserIdCard, int purchaserType,
                long projectId, long performId, String price);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }

    interface View extends BaseView {
        void onReturnVerifyPrivilegeCodeResultSuccess(PrivilegeVerifyBean result);
        void onReturnVerifyPrivilegeCodeResultError(String errorCode, String retMsg);
    }
}
