/*
 * Builds the four home-page network calls the presenter uses: top banner and icon data, category
 * module data, guess data and the floating advert. Each method wraps a CommonMtopRequest for one
 * API name and version and sends the caller's parameter map with the application context. It then
 * maps the result to its bean class through MtopResultFuncImpl, applies the RxSchedulers.io_main()
 * transformer and returns an Observable for the presenter to subscribe to.
 */
package cn.ixtanix.homepage.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.homepage.bean.HomePageCategoryData;
import cn.ixtanix.homepage.bean.HomePageGuessData;
import cn.ixtanix.homepage.bean.HomePageTopBean;
import cn.ixtanix.homepage.contract.HomePageContract;
import cn.ixtanix.homepage.floatingad.FloatingADResult;

import java.util.Map;

import rx.Observable;

public class HomePageModel implements HomePageContract.Model {
    @Override
    public Observable<HomePageTopBean> getHomePageTopDatas(Map<String, String> map) {
        // The map is sent as given. All four methods share this chain and differ only in API name,
        // version and bean class, so a change to request type or scheduling must be made in each
        // of them.
        return new CommonMtopRequest("mtop.damai.wireless.home.bannerAndIcon", "1.0", false)
                .setRequestType(100)
                .request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl(HomePageTopBean.class))
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<HomePageCategoryData> getHomePageCategoryDatas(Map<String, String> map) {
        return new CommonMtopRequest("mtop.damai.wireless.home.moduleData", "1.1", false)
                .setRequestType(100)
                .request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl(HomePageCategoryData.class))
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<HomePageGuessData> getHomePageGuessData(Map<String,String> map) {
        return new CommonMtopRequest("mtop.damai.wireless.home.guessData", "1.0", false)
                .setRequestType(100)
                .request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl(HomePageGuessData.class))
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<FloatingADResult> getFloatingAdvert(Map<String, String> map) {
        return new CommonMtopRequest("mtop.damai.wireless.home.floatingAd", "1.1", false)
                .setRequestType(100)
                .request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl(FloatingADResult.class))
                .compose(RxSchedulers.io_main());

    }
}
