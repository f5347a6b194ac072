/*
 * Fetches a project's introduction detail for a project id and item id, returned as an Observable
 * with the shared io_main transformer composed. The presenter subscribes to it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.model;

import cn.ixtanix.net.retrofit1.DamaiMapi;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectIntroduceDetailBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectIntroduceDetailContract;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class ProjectIntroduceDetailModel implements ProjectIntroduceDetailContract.Model {
    @Override
    public Observable<Result<ProjectIntroduceDetailBean>> getProjectIntroduceDetail(String projectId, String itemId) {
        return DamaiMapi.getDefault(17).getProjectIntroduceDetailData(projectId, itemId).compose(RxSchedulers.<Result<ProjectIntroduceDetailBean>>io_main());
    }
}
