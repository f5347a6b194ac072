/*
 * Fetches the sports project list from the model for a caller-supplied parameter map, maps it to
 * SportProjectListBean through ResultFuncImpl, and passes the bean, or the error code and message
 * with a fixed list URL, to the view. The subscription is registered with the inherited mRxManage.
 */
package cn.ixtanix.sport.presenter;

import cn.ixtanix.net.retrofit.DamaiHostType;
import cn.ixtanix.sport.bean.SportProjectListBean;
import cn.ixtanix.sport.contract.SportProjectListContract;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.Map;

/**
 * ProjectListPresenter implement
 */
public class SportProjectListPresenter extends SportProjectListContract.Presenter {

    @Override
    @SuppressWarnings("unchecked")
    public void getSportsProjectList(Map<String, String> param) {
        // No loading flag or duplicate check is kept here, so each call starts a new request.
        mRxManage.add(mModel.getSportsProjectList(param)
                .map(new ResultFuncImpl<SportProjectListBean>())
                .subscribe(new RxSubscriber<SportProjectListBean>(mContext) {
                    @Override
                    protected void _onNext(SportProjectListBean categoryListBean) {
                        mView.stopLoading();
                        mView.onReturnSportsProjects(categoryListBean);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // The base subscriber's error handling runs before the view stops its
                        // loading indicator and receives the error.
                        super._onError(code, msg);
                        mView.stopLoading();
                        mView.onError(code, msg, getRequestUrl());
                    }
                }));
    }

    /**
     * 获取请求路径
     */
    private String getRequestUrl() {
        final StringBuilder url = new StringBuilder();
        url.append(DamaiHostType.getRegBaseUrl(2)).append("/Sports/DataList.aspx");
        return url.toString();
    }
}
