/*
 * Calls the same reserve mtop API as GoodsRegisterModel.submitRemindByProjectId, but takes a
 * ready-made parameter map from the caller. It emits the unwrapped ProjectDetailsReserveResult
 * after the io_main scheduler transformer.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData.ProjectDetailsReserveResult;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailPerformContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ProjectDetailPerformModel implements ProjectDetailPerformContract.Model {

    @Override
    public Observable<ProjectDetailsReserveResult> outOfRegister(Map<String, String> params) {
        return new CommonMtopRequest("mtop.damai.wireless.follow.relation.reserve", "1.0", false)
                .request( params,Globals.getApplication()).map(new MtopResultFuncImpl<>(ProjectDetailsReserveBaseData.class))
                .map( new Func1<ProjectDetailsReserveBaseData, ProjectDetailsReserveResult>() {
                    @Override
                    public ProjectDetailsReserveResult call( ProjectDetailsReserveBaseData baseData) {
                        return baseData.getData();
                    }
                } ).compose(RxSchedulers.<ProjectDetailsReserveResult>io_main());
    }
}
