/*
 * Serves the project detail screen by reaching the backend two ways. Static info, extended data
 * and the purchaser list go through CommonMtopRequest with the application context. Project body,
 * more info and the two privilege checks go through the DamaiApi Retrofit service and arrive
 * wrapped in Retrofit's Result, so HTTP failures come as values rather than errors. Every method
 * ends with the io_main scheduler transformer.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.net.retrofit1.DamaiApi;
import cn.ixtanix.trade.newtradeorder.bean.CustomerListBean;
import cn.ixtanix.trade.newtradeorder.bean.CustomerListDataResult;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailMoreBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.UserVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticDataBean.ProjectDetailsStaticResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.model.ProjectBaseModelImpl;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailContract;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.functions.Func1;

public class ProjectDetailModel extends ProjectBaseModelImpl implements ProjectDetailContract.Model {


    @Override
    public Observable<ProjectDetailsStaticResultBean> loadProjectStaticInfo(String apiVersion, String projectId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiVersion", apiVersion);
        params.put("projectId", projectId);
        return new CommonMtopRequest( "mtop.damai.wireless.project.detail" , "1.0" , false )
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<>(ProjectDetailsStaticDataBean.class))
                .map(new Func1<ProjectDetailsStaticDataBean, ProjectDetailsStaticResultBean>() {
                    @Override
                    public ProjectDetailsStaticResultBean call(ProjectDetailsStaticDataBean projectDetailsStaticDataBean) {
                        return projectDetailsStaticDataBean.getData();
                    }
                }).compose(RxSchedulers.<ProjectDetailsStaticResultBean>io_main());
    }

    @Override
    public Observable<MtopResponse> getProjectExtendData(Map<String, String> params) {
        return new CommonMtopRequest("mtop.damai.wireless.projectexinfo", "1.0", false)
                .setRequestType(100)
                .request( params,Globals.getApplication()).map(new ResultFunMap()).compose(RxSchedulers.<MtopResponse>io_main());
    }


    @Override
    public Observable<CustomerListBean> getTicketPurchaserList( Map<String, String> params) {
        return new CommonMtopRequest("mtop.damai.wireless.user.customerlist.get","1.0",false)
                .request( params,Globals.getApplication()).map(new MtopResultFuncImpl<>(CustomerListDataResult.class)).map(new Func1<CustomerListDataResult, CustomerListBean>() {
                    @Override
                    public CustomerListBean call(CustomerListDataResult queryPerformListResult) {
                        return queryPerformListResult.getData();
                    }
                }).compose(RxSchedulers.<CustomerListBean>io_main());
    }

    @Override
    public Observable<Result<ProjectBodyBean>> getProjects(Map<String, String> params, String projectId) {
        return DamaiApi.getDefault().getProjects(projectId, params)
                .compose(RxSchedulers.<Result<ProjectBodyBean>>io_main());
    }

    @Override
    public Observable<Result<ProjectDetailMoreBean>> getProjectMoreInfo(Map<String, String> params, String projectId) {
        return DamaiApi.getDefault().getProjectMoreInfo(projectId, params)
                .compose(RxSchedulers.<Result<ProjectDetailMoreBean>>io_main());
    }

    @Override
    public Observable<Result<UserVerifyBean>> verifyUser(String projectId, Map<String, String> params) {
        return DamaiApi.getDefault().verifyPrivilegeUser(projectId, params)
                .compose(RxSchedulers.<Result<UserVerifyBean>>io_main());
    }

    @Override
    public Observable<Result<PrivilegeVerifyBean>> verifyPrivilege(String projectId, Map<String, String> params) {
        return DamaiApi.getDefault().verifyPrivilegeCode(projectId, params)
                .compose(RxSchedulers.<Result<PrivilegeVerifyBean>>io_main());
    }
}
