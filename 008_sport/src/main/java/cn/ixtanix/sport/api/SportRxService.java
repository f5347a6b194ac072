/*
 * Declares the sport module's HTTP endpoints for Retrofit with RxJava 1 observables. Each relative
 * path resolves against the base URL of the Retrofit instance that creates the service. Each call
 * emits a Result, so a network failure arrives as a Result holding the error rather than through
 * onError. The four banner, recommend, pane and category requests take no parameters. The two
 * project-list requests send every map entry as a query parameter.
 */
package cn.ixtanix.sport.api;

import cn.ixtanix.sport.bean.SportBannerListBean;
import cn.ixtanix.sport.bean.SportCategoryListBean;
import cn.ixtanix.sport.bean.SportMainProjectListBean;
import cn.ixtanix.sport.bean.SportPaneListBean;
import cn.ixtanix.sport.bean.SportProjectListBean;
import cn.ixtanix.sport.bean.SportRecommendListBean;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SportRxService {


    /**
     * 体育脉赛头图Api
     */
    @GET("sports/api/focus")
    Observable<Result<SportBannerListBean>> getSportsBannerList();

    /**
     * 体育模块对应的项目列表接口
     */
    @GET("ProjLst.aspx")
    Observable<Result<SportMainProjectListBean>> getSportsMainProjectList(
        @QueryMap Map<String, String> param);

    /**
     * 体育模块运动和分类对应的项目列表接口
     */
    @GET("Sports/DataList.aspx")
    Observable<Result<SportProjectListBean>> getSportsProjectList(
        @QueryMap Map<String, String> param);

    /**
     * 体育模块：精彩推荐栏目头图列表api
     */
    @GET("channel/sports/1/headline.json")
    Observable<Result<SportRecommendListBean>> getSportsRecommendList();

    /**
     * 体育模块：滚动分类页面的信息获取
     */
    @GET("Sports/PaneList.aspx")
    Observable<Result<SportPaneListBean>> getSportsPaneList();

    /**
     * 体育模块：体育页面顶部运动类别 首页获取api
     */
    @GET("Sports/icons.aspx")
    Observable<Result<SportCategoryListBean>> getSportsCategoryList();
}
