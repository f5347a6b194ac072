/*
 * Declares the Retrofit endpoints the home page calls. Each returns an RxJava 1 Observable of a
 * Result, so a failed call arrives as a Result carrying the error instead of ending the stream.
 */
package cn.ixtanix.homepage.api;

import cn.ixtanix.commonbusiness.model.UnReadMsgCountResponse;
import cn.ixtanix.commonbusiness.tab.BottomSheetBean;
import cn.ixtanix.homepage.bean.HomePageCategoryBean;
import cn.ixtanix.homepage.bean.HomePageGuessBean;
import cn.ixtanix.homepage.bean.HomePageTopBean;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HomePageRxService {
    /**
     * Retrofit substitutes and URL-encodes the cityId argument into the path.
     */
    @GET("v1/home/{cityId}")
    Observable<Result<HomePageTopBean>> getHomePageTopData(@Path("cityId") String cityId);

    @GET("v1/home/module/{cityId}")
    Observable<Result<HomePageCategoryBean>> getHomePageCategoryData(@Path("cityId") String cityId);

    //猜你喜欢数据
    @GET("search/v1/home/personalrecommend")
    Observable<Result<HomePageGuessBean>> getHomePageGuessData(@QueryMap Map<String, String> map);

    /**
     * Each map entry becomes one query parameter, and the caller builds the map.
     */
    @GET("appmessage/message/mapi/user/1/unReadCount.json")
    Observable<Result<UnReadMsgCountResponse>> getUnReadMsgCount(@QueryMap Map<String, String> map);

    @GET("globalconfig/1/configInfo.json")
    Observable<Result<BottomSheetBean>> getBottomSheet(@QueryMap Map<String, String> map);
}
