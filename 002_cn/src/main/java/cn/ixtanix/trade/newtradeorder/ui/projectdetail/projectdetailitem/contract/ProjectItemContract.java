/*
 * MVP contract for the project detail item screen, tying a Model, a View and a Presenter together.
 * The Model hands back rx Observables for detail, region, personal info, price list and real-name
 * status requests. The View receives one success callback and one error callback for most of these
 * results. The Presenter is bound to this View and Model through BasePresenter's type parameters.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract;

import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.contract.IProjectBaseModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.contract.IProjectBaseView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDetailDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDetailItemBaseDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.RealNameVerifyResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformWrapper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface ProjectItemContract {

    interface Model extends IProjectBaseModel {
        /**
         * Unlike the raw-response calls below, this one already yields a typed result bean, so no
         * MtopResponse parsing is left to the caller.
         */
        Observable<ProjectDetailItemBaseDataBean.ProjectDetailItemResultDataBean> getProjectDetailData(
            String projectId, String versionTag);

        /**
         * Returns the raw Result<MtopResponse>; the subscriber must check the transport result and
         * parse the payload itself before calling the View.
         */
        Observable<Result<MtopResponse>> getB2B2CRegionData(Map<String, String> biasConfigParams);

        Observable<Result<MtopResponse>> getPersonalInfo(String projectId);

        /**
         * Its parsed payload reaches the View as SkuPerformWrapper.SkuPerformData through
         * returnPerformPriceList.
         */
        Observable<Result<MtopResponse>> getPerformPriceList(String projectId, HashMap<String, String> params);

        /**
         * Yields a typed bean, which the View only sees reduced to a boolean through
         * onReturnRealNameVerifyStatus.
         */
        Observable<RealNameVerifyResultBean> getRealNameVerifyStatus(Map<String, String> biasConfigParams);
    }

    interface View extends IProjectBaseView {
        void onReturnProjectDetailDataSuccess(ProjectDetailDataBean dataBean);

        void onReturnProjectDetailDataError(String returnCode, String errorMsg);

        /**
         * isPolling is passed to both the success and the error callback, so the View can handle
         * repeated polls apart from the first load.
         */
        void returnRegionData(RegionDataNew dataBean, boolean isPolling, long savingTimeToServerTime);

        void returnRegionDataError(boolean isPolling, String code, String msg);

        /**
         * Gets the inner SkuPerformData, not the outer SkuPerformWrapper, so the caller must
         * unwrap detailViewComponentMap first.
         */
        void returnPerformPriceList(SkuPerformWrapper.SkuPerformData data);

        void returnPerformPriceListError(String code, String msg);

        void onSaleRemindSuccess(FollowDataBean dataBean);

        void onSaleRemindError(String code, String msg);

        /**
         * Takes no data; it only signals that the comment sections should be reloaded.
         */
        void onRefreshComments();

        void onReturnRealNameVerifyStatus(boolean isVerified);

        void onReturnRealNameVerifyError(String code, String msg);
    }

    /**
     * Declares no abstract methods, so each concrete presenter decides which Model calls it drives
     * and which View callbacks it fires.
     */
    abstract class Presenter extends BasePresenter<ProjectItemContract.View, ProjectItemContract.Model> {

    }
}
