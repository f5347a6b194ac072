/*
 * Sends a coupon-apply request directly through CommonMtopRequest instead of the model, and
 * forwards the parsed ProjectCouponApplyBean, or the error code and message, to the view.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter;

import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectCouponApplyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailCouponsContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectDetailCouponsPresenter extends ProjectDetailCouponsContract.Presenter {


    /**
     * The caller builds the whole params map, and it is sent as given.
     */
    public void getProjectCouponApply(Map<String, String> params) {
        String api = "mtop.damai.wireless.coupon.apply";
        String version = "1.0";
        // The request runs on an IO thread and its results are observed on the Android main
        // thread, so the view callbacks below run on the UI thread. ResultFunMap is applied
        // through a raw Func1 cast before the subscriber, which is given the bean class alongside
        // its type argument.
        mRxManage.add(
                new CommonMtopRequest(api, version, false)
                        .setRequestType(100)
                        .request(params, mContext)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map((Func1) new ResultFunMap())
                        .subscribe(new RxMtopSubscriber<ProjectCouponApplyBean>(mContext, ProjectCouponApplyBean.class) {
                    // Empty and without super, so nothing runs on completion.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(ProjectCouponApplyBean projectCouponApplyBean) {
                        mView.projectCouponApplySuccess(projectCouponApplyBean);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        mView.projectCouponApplyFail(code, message);
                    }
                })
        );
    }
}
