/*
 * Provides the buy-now presenter's REST path: both calls go through the DamaiMapi client obtained
 * with getDefault(1) and apply the RxSchedulers.io_main transformer.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.model;

import cn.ixtanix.net.retrofit1.DamaiMapi;
import cn.ixtanix.trade.newtradeorder.ui.buynow.contract.ProjectBuyNowContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import retrofit2.adapter.rxjava.Result;

import java.util.HashMap;

import rx.Observable;

public class ProjectBuyNowModel implements ProjectBuyNowContract.Model  {

    @Override
    public Observable<Result<Perform>> getPerformPriceList(String performId) {
        return DamaiMapi.getDefault(1).getPerformPriceList(performId)
                .compose(RxSchedulers.<Result<Perform>>io_main());

    }

    @Override
    public Observable<Result<ProjectDynamicDataBean>> getProjectDynamicData(String projectId) {
        // Each call passes a new, empty HashMap as the second argument, beside the project id.
        return DamaiMapi.getDefault(1).getProjectDynamicData(projectId, new HashMap<String, String>())
                .compose(RxSchedulers.<Result<ProjectDynamicDataBean>>io_main());
    }
}
