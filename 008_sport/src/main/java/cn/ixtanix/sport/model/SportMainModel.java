/*
 * Implements the home-screen Model by forwarding each call to a service from SportApi.getService.
 * The shared RxSchedulers.io_main() transformer is applied to every returned Observable. Only the
 * main event list passes caller data, and it forwards the parameter map unchanged.
 */
package cn.ixtanix.sport.model;

import cn.ixtanix.sport.api.SportApi;
import cn.ixtanix.sport.bean.SportBannerListBean;
import cn.ixtanix.sport.bean.SportCategoryListBean;
import cn.ixtanix.sport.bean.SportMainProjectListBean;
import cn.ixtanix.sport.bean.SportPaneListBean;
import cn.ixtanix.sport.bean.SportRecommendListBean;
import cn.ixtanix.sport.contract.SportMainContract;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class SportMainModel implements SportMainContract.Model {

    @Override
    public Observable<Result<SportBannerListBean>> getSportsBannerList() {
        // The int given to getService differs between calls (20 here, 2 or 1 elsewhere), so each
        // request is built on the service instance that its argument selects.
        return SportApi.getService(20).getSportsBannerList().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<SportCategoryListBean>> getSportsCategoryList() {
        return SportApi.getService(2).getSportsCategoryList().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<SportRecommendListBean>> getSportsRecommendList() {
        return SportApi.getService(1).getSportsRecommendList().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<SportPaneListBean>> getSportsPaneList() {
        return SportApi.getService(2).getSportsPaneList().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<SportMainProjectListBean>> getSportsMainProjectList(Map<String,String> map) {
        // The map is handed over as given, and no keys are added here.
        return SportApi.getService(2).getSportsMainProjectList(map).compose(RxSchedulers.io_main());
    }

}
