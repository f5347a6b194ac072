/*
 * Declares the contract for two loads on the buy-now screen: a perform's price list by perform id,
 * and a project's dynamic data by project id. The model returns an observable for each, and the
 * presenter passes each result to the matching view callback.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.contract;

import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface ProjectBuyNowContract {
    interface View extends BaseDamaiView {
        /**
         * Failures reach the view through onNetError from BaseDamaiView, which the presenter calls
         * on this view.
         */
        void returnPerformPriceList(Perform perform);
        void returnProjectDynamicData(ProjectDynamicDataBean projectDynamicDataBean);
    }

    interface Model extends BaseModel {
        Observable<Result<Perform>> getPerformPriceList(String performId);
        Observable<Result<ProjectDynamicDataBean>> getProjectDynamicData(String projectId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取场次信息
         */
        public abstract void getPerformPriceList(String performId);


        /**
         * 获取详情动态数据
         */
        public abstract void getProjectDynamicData(String projectId);
    }
}
