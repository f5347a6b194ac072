/*
 * Contract for stock registration and reminders. Both model calls emit a
 * ProjectDetailsReserveResult, and each has its own success and error callbacks on the view, so a
 * presenter routes a load and a submit separately.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;

import rx.Observable;

/**
 * 登记的contract
 */

public interface GoodsRegisterContract {
    interface Model extends BaseModel {
        /**
         * subscribeStatus is an int sent with the project and perform ids.
         */
        Observable<ProjectDetailsReserveBaseData.ProjectDetailsReserveResult> loadSubscribeData(String projectId, String
                performId, int subscribeStatus);

        /**
         * remindType is passed as a String, not as an int code.
         */
        Observable<ProjectDetailsReserveBaseData.ProjectDetailsReserveResult> submitRemindByProjectId(String projectId, String
                performId, String remindType);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }

    interface View extends BaseView {
        void onSubscribeError(String errorCode, String errorMsg);

        /**
         * Receives the result of loadSubscribeData.
         */
        void onSubscribeSuccess(ProjectDetailsReserveBaseData.ProjectDetailsReserveResult reserveResult);

        void onSubmitRemindError(String errorCode,String errorMsg);

        /**
         * The success callback adds a requestType int next to the result, which the error callback
         * lacks.
         */
        void onSubmitRemindSuccess(int requestType,ProjectDetailsReserveBaseData.ProjectDetailsReserveResult reserveResult);
    }
}
