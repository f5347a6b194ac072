/*
 * Supplies the full event list for SportProjectListContract. It passes the caller's parameter map
 * to the SportApi service obtained with getService(2) and applies the RxSchedulers.io_main()
 * transformer to the resulting Observable.
 */
package cn.ixtanix.sport.model;

import cn.ixtanix.sport.api.SportApi;
import cn.ixtanix.sport.bean.SportProjectListBean;
import cn.ixtanix.sport.contract.SportProjectListContract;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class SportProjectListModel implements SportProjectListContract.Model {

    @Override
    public Observable<Result<SportProjectListBean>> getSportsProjectList(Map<String,String> map) {
        return SportApi.getService(2).getSportsProjectList(map).compose(RxSchedulers.io_main());
    }
}
