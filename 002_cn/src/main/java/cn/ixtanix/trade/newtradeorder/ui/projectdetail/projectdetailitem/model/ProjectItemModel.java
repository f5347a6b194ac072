/*
 * Issues the network requests behind the project detail item screen: the detail data, regional
 * info, performance price list, real-name verification status and personal info. Every method
 * sends its parameters through CommonMtopRequest with the application context and applies the
 * RxSchedulers io_main transformer. Two methods, the detail query and the verification query, also
 * parse the response into a bean and unwrap its data. The other three hand the raw
 * Result<MtopResponse> to the caller to parse. No fields are held, so calls need no order.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.model.ProjectBaseModelImpl;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDetailItemBaseDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.RealNameVerifyDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.RealNameVerifyResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract.ProjectItemContract;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.functions.Func1;

/**
 * Inherits from ProjectBaseModelImpl while adding the item contract's requests; none of the
 * methods here call into the parent.
 */
public class ProjectItemModel extends ProjectBaseModelImpl implements ProjectItemContract.Model {

    @Override
    public Observable<ProjectDetailItemBaseDataBean.ProjectDetailItemResultDataBean> getProjectDetailData(String projectId, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("itemId", projectId);
        // The token argument travels under the skuId key, not under a field of its own.
        map.put("skuId", token);
        return new CommonMtopRequest("mtop.alibaba.damai.detail.getdetail", "1.2", false)
                .request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl<ProjectDetailItemBaseDataBean>(ProjectDetailItemBaseDataBean.class))
                .map(new Func1<ProjectDetailItemBaseDataBean, ProjectDetailItemBaseDataBean.ProjectDetailItemResultDataBean>() {
                    @Override
                    public ProjectDetailItemBaseDataBean.ProjectDetailItemResultDataBean call(ProjectDetailItemBaseDataBean projectDetailItemBaseDataBean) {
                        return projectDetailItemBaseDataBean.getData();
                    }
                }).compose(RxSchedulers.<ProjectDetailItemBaseDataBean.ProjectDetailItemResultDataBean>io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> getB2B2CRegionData(Map<String,String> reqParamHashMap) {
        // The caller's map is sent unchanged and no keys are added here, so the caller builds the
        // whole request.
        return new CommonMtopRequest("mtop.damai.wireless.project.getB2B2CAreaInfo", "1.2", false)
                .request(reqParamHashMap, Globals.getApplication())
                .compose(RxSchedulers.<Result<MtopResponse>>io_main());
    }

    @Override public Observable<Result<MtopResponse>> getPerformPriceList(String projectId, HashMap<String, String> requestParamsMap) {
        // Uses the same API name and version as getSkuPriceList in ProjectSkuModel, and likewise
        // returns the raw response.
        return new CommonMtopRequest("mtop.alibaba.detail.subpage.getdetail", "1.1", false)
                .request(requestParamsMap, Globals.getApplication())
                .compose(RxSchedulers.<Result<MtopResponse>>io_main());
    }

    @Override
    public Observable<RealNameVerifyResultBean> getRealNameVerifyStatus(Map<String, String> params) {
        // Here the parsed bean is RealNameVerifyDataBean and its data is the returned
        // RealNameVerifyResultBean, the reverse of the naming pattern in the other parsed
        // requests.
        return new CommonMtopRequest("mtop.damai.wireless.user.certification.queryStatus", "1.0", false)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<RealNameVerifyDataBean>(RealNameVerifyDataBean.class))
                .map(new Func1<RealNameVerifyDataBean, RealNameVerifyResultBean>() {
                    @Override
                    public RealNameVerifyResultBean call(RealNameVerifyDataBean realNameVerifyDataBean) {
                        return realNameVerifyDataBean.getData();
                    }
                })
                .compose(RxSchedulers.<RealNameVerifyResultBean>io_main());
    }

    @Override
    public Observable<Result<MtopResponse>> getPersonalInfo(String loginKey) {
        HashMap<String,String> map=new HashMap<>();
        map.put("loginKey",loginKey);
        // The response stays raw, so the caller parses the personal info from the MtopResponse.
        return new CommonMtopRequest("mtop.damai.wireless.my.getPersonalInfo", "1.0", false)
                .request(map, Globals.getApplication())
                .compose(RxSchedulers.<Result<MtopResponse>>io_main());
    }


}
