/*
 * Loads the buy-now data for a perform and a project and passes it to the view.
 * AppConfig.MtopEnabled() picks one of two paths for the perform price list. When it is false, the
 * REST model is used through DamaiMapi; when it is true, a CommonMtopRequest is sent to the
 * getprojectperform API, with its threading set here. Dynamic project data always goes through the
 * model. Every subscription is added to mRxManage, and failures reach the view through onNetError
 * with the message first and the code second.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.presenter;

import mtopsdk.mtop.domain.MtopResponse;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.buynow.contract.ProjectBuyNowContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProjectBuyNowPresenter extends ProjectBuyNowContract.Presenter {


    @Override
    public void getPerformPriceList(String performId) {
        if (!AppConfig.MtopEnabled()) {
            // On the REST path the model has already applied io_main for threading, and a null
            // Perform is dropped without calling the view.
            mRxManage.add(mModel.getPerformPriceList(performId).map(new ResultFuncImpl<Perform>())
                    .subscribe(new RxSubscriber<Perform>(mContext) {
                        @Override
                        protected void _onNext(Perform performPriceListBean) {
                            if (performPriceListBean != null) {
                                mView.returnPerformPriceList(performPriceListBean);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mView.onNetError(msg,code);
                        }
                    }));
        } else {
            // The mtop call takes its parameters as a string map: perform_id carries the id, and
            // apiVersion is fixed at v1.
            Map<String, String> performIdMap = new HashMap<>();
            performIdMap.put("perform_id", performId);
            performIdMap.put("apiVersion", "v1");
            // Unlike the REST path, threading is set here: the request subscribes on
            // Schedulers.io() and is observed on the main thread, and then ResultFunMap maps the
            // MtopResponse.
            mRxManage.add(new CommonMtopRequest("mtop.damai.wireless.project.getprojectperform", "1.0", false)
                    .request(performIdMap, mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap<MtopResponse>())
                    .subscribe(new RxMtopSubscriber<Perform>(mContext, Perform.class) {
                        // Completion does nothing; results and errors are handled only in _onNext
                        // and _onError.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        protected void _onNext(Perform performPriceListBean) {
                            if (performPriceListBean != null) {
                                mView.returnPerformPriceList(performPriceListBean);
                            }else{
                                mView.onNetError(null,null);
                            }
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mView.onNetError(msg,code);
                        }
                    }));
        }

    }

    @Override
    public void getProjectDynamicData(String projectId) {
        // This load always goes through the model whatever MtopEnabled returns, and a null result
        // is dropped without a view callback.
        mRxManage.add(mModel.getProjectDynamicData(projectId).map(new ResultFuncImpl<ProjectDynamicDataBean>())
                .subscribe(new RxSubscriber<ProjectDynamicDataBean>(mContext) {
                    @Override
                    protected void _onNext(ProjectDynamicDataBean projectDynamicDataBean) {
                        if (projectDynamicDataBean != null) {
                            mView.returnProjectDynamicData(projectDynamicDataBean);
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        super._onError(code, msg);
                        mView.onNetError(msg,code);
                    }
                }));
    }

}
