/*
 * Declares the Retrofit GET endpoints for search: the result list, hot words, the hot advert and
 * search eggs. Each takes its query parameters as a map and returns an RxJava Observable of
 * Result, so a failed call arrives as a Result holding the error instead of as an error signal.
 * SearchApi builds one instance per host type.
 */
package cn.ixtanix.search.api;

import cn.ixtanix.search.bean.HotAdvert;
import cn.ixtanix.search.bean.HotWordList;
import cn.ixtanix.search.bean.SearchEggs;
import cn.ixtanix.search.bean.SearchList;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SearchRxService {

    @GET("search/search.json")
    Observable<Result<SearchList>> getCategoryList(@QueryMap Map<String, String> params);

    @GET("proj/search/HotWord.aspx")
    Observable<Result<HotWordList>> getHotSearchKey(@QueryMap Map<String, String> params);

    @GET("proj/search/Advert.aspx")
    Observable<Result<HotAdvert>> getHotAdvert(@QueryMap Map<String, String> params);

    @GET("proj/searchEggs.aspx")
    Observable<Result<SearchEggs>> getSearchEggs(@QueryMap Map<String, String> params);
}
