/*
 * Contract for the project detail page. The model returns static info and raw Mtop responses as
 * plain Observables, while the older detail and verify calls return Retrofit Result wrappers. The
 * view has paired success and error callbacks for static, dynamic, perform price, extend, region
 * and purchaser data. Callbacks for the older calls have empty defaults, so a view overrides only
 * the ones it uses.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract;

import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.trade.newtradeorder.bean.CustomerListBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailMoreBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.UserVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.contract.IProjectBaseModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.contract.IProjectBaseView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import okhttp3.Response;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * 项目详情的contract类
 */

public interface ProjectDetailContract {
    /**
     * Extends IProjectBaseModel, so it also carries that interface's calls.
     */
    interface Model extends IProjectBaseModel {
        Observable<ProjectDetailsStaticDataBean.ProjectDetailsStaticResultBean> loadProjectStaticInfo(String itemId, String
                performId);

        /**
         * Returns the raw MtopResponse, so parsing it into a ProjectExtendInfoBean happens outside
         * the model.
         */
        Observable<MtopResponse> getProjectExtendData(Map<String, String> mSeatStateParam);

        /**
         * The parameters are passed as a map, and the result arrives typed as a CustomerListBean.
         */
        Observable<CustomerListBean> getTicketPurchaserList(Map<String, String> paramsMap);

        /**
         * The project with its sessions and prices, and then the rest of its detail.
         */
        Observable<Result<ProjectBodyBean>> getProjects(Map<String, String> params, String projectId);

        /**
         * A Retrofit Result carries either an HTTP response or an error as a value, so a failure
         * arrives through onNext instead of onError.
         */
        Observable<Result<ProjectDetailMoreBean>> getProjectMoreInfo(Map<String, String> params, String projectId);

        /**
         * Whether the user may use a privilege (privilegeId), then the check of its code (vCode).
         */
        Observable<Result<UserVerifyBean>> verifyUser(String projectId, Map<String, String> params);

        /**
         * This is also wrapped in a Result, so its failure is delivered as a value.
         */
        Observable<Result<PrivilegeVerifyBean>> verifyPrivilege(String projectId, Map<String, String> params);
    }

    /**
     * Declares no members; a subclass does the wiring between the model and the view.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

    }

    /**
     * Extends IProjectBaseView, so that interface's callbacks are also required.
     */
    interface View extends IProjectBaseView {
        /**
         * 返回项目的静态数据
         *
         * @param result
         */
        void returnProjectStaticInfo(ProjectDetailsStaticBean result);

        /**
         * Dynamic data reaches the view through this callback or through
         * onReturnProjectDynamicPageSwitch, so the view can tell which kind of load produced it.
         */
        void returnProjectDynamicInfo(ProjectDynamicDataBean result);

        void onReturnProjectDynamicPageSwitch(ProjectDynamicDataBean dynamicDataBean);

        /**
         * 项目的动态数据读取失败
         *
         * @param errorCode
         * @param retMsg
         */
        void onReturnProjectDynamicInfoError(String errorCode, String retMsg, String performIdList);

        /**
         * 返回每场演出的票价等演出级别信息
         *
         * @param perform
         */
        void returnPerformPriceList(Perform perform);

        /**
         * 返回场次信息失败
         */
        void returnPerformPriceListError();

        /**
         * This pairs with onReturnProjectExtendInfoError.
         */
        void returnProjectExtendInfo(ProjectExtendInfoBean projectExtendInfoBean);

        /**
         * The loadAll flag is echoed back, and returnRegionDataError also receives it, so the view
         * knows which kind of load finished.
         */
        void returnRegionData(RegionDataNew seatStateBean, boolean loadAll, long projectId);

        void returnRegionDataError(boolean loadAll, String errorCode, String retMsg);

        /**
         * This pairs with onReturnTicketPurchaseListError, which takes a code and a message.
         */
        void onReturnTicketPurchaseListSuccess(CustomerListBean customerListBean);

        void onReturnTicketPurchaseListError(String errorCode, String errorMsg);

        /**
         * The error also carries oldProjectItemId for the view to use.
         */
        void onReturnProjectExtendInfoError(String errorCode, String retMsg, String oldProjectItemId);

        /**
         * The count is a long.
         */
        void onRefreshComments(long commentCount);

        // The answers of the older detail calls; a view that makes none of them leaves these out.
        default void returnResponse(Response response, ProjectBodyBean projectBodyBean) {}

        /**
         * This receives the body of getProjectMoreInfo.
         */
        default void returnProjectInfo(ProjectDetailMoreBean projectDetailMoreBean) {}

        /**
         * This receives the result of verifyUser.
         */
        default void returnVerifyUserResult(UserVerifyBean result) {}

        /**
         * The success and failure of verifyPrivilege arrive here and in
         * returnVerifyPrivilegeError.
         */
        default void returnVerifyPrivilegeResult(PrivilegeVerifyBean result) {}

        default void returnVerifyPrivilegeError(String code, String msg) {}

    }
}
