/*
 * Loads a perform's price list and submits an out-of-register request, showing a loading indicator
 * from each subscriber's onStart and hiding it in onCompleted. The price list goes directly
 * through CommonMtopRequest with a parameter map built here, while the register request goes
 * through the model with caller-supplied params. In both methods a null result is treated as an
 * error and reported with null code and message.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailPerformContract;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectDetailPerformPresenter extends ProjectDetailPerformContract.Presenter {


    public void getPerformPriceList(String performId) {
        // Final because the anonymous subscriber reads it when reporting errors, so the view can
        // tell which API failed.
        final String api = "mtop.damai.wireless.project.getprojectperform";
        String version = "1.0";
        Map<String, String> param = new HashMap<>();
        param.put("perform_id", performId);
        // apiVersion is fixed to v1 on every call; perform_id is the only caller-supplied value.
        param.put("apiVersion", "v1");
        // Runs the request on an IO thread and delivers onNext, onError and onCompleted on the
        // main thread, where the view is updated.
        mRxManage.add(new CommonMtopRequest(api, version, false)
                .request(param, mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((Func1) new ResultFunMap())
                .subscribe(new RxMtopSubscriber<Perform>(mContext, Perform.class) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(Perform perform) {
                        if (perform != null) {
                            mView.returnPerformPriceList(perform);
                        } else {
                            // A null perform is reported like a network error, with null code and
                            // message but with the api name.
                            mView.onNetError(null,null,api);
                        }
                    }


                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        mView.onNetError(code,message,api);
                    }

                    // This override does not call super, unlike the onCompleted in outOfRegister.
                    @Override
                    public void onCompleted() {
                        mView.stopLoading();
                    }
                })



        );
    }


    /**
     * params is passed to the model as given.
     */
    public void outOfRegister(Map<String, String> params) {
        mRxManage.add(mModel.outOfRegister(params)
                .subscribe(new RxSubscriber<ProjectDetailsReserveBaseData.ProjectDetailsReserveResult>(mContext) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(ProjectDetailsReserveBaseData.ProjectDetailsReserveResult goodsRegisterResult) {
                        if (goodsRegisterResult != null) {
                            mView.returnGoodsRegisterData(goodsRegisterResult);

                        } else {
                            // A null result is reported through the error callback with null code
                            // and message.
                            mView.returnGoodsRegisterError(null,null);
                        }
                    }


                    @Override
                    protected void _onError(String code, String message) {
                        super._onError(code, message);
                        mView.returnGoodsRegisterError(code,message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.stopLoading();
                    }
                }));
    }
}
