/*
 * Declares the discover endpoints that Retrofit implements in FindApi: header items,
 * special-column themes by content type, a column's comment list and comment likes, all as HTTP
 * GET. Each returns an RxJava Observable of Result, so HTTP and network failures reach the
 * subscriber as values. QueryMap entries are sent as query parameters.
 */
package cn.ixtanix.discover.api;

import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.discover.findcomment.model.Comments;
import cn.ixtanix.discover.model.BaseDiscoverItem;
import cn.ixtanix.discover.model.FindThemeModel;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface FindRxService {

    /**
     * 获取头部
     */
    @GET("channel/discovery/2/list.json")
    Observable<Result<BaseDiscoverItem>> getHeaderItemData();

    /**
     * 按内容类型获取专栏主题数据
     */
    @GET("channel/specialcolumn/1/listByContentType.json")
    Observable<Result<FindThemeModel>> getFindThemeData(@QueryMap Map<String, String> map);

    /**
     * 评论点赞
     */
    @GET("comment/specialcolumn/1/favourComment.json")
    Observable<Result<SatrSubscribe>> getFindCommenAdmire(@QueryMap Map<String, String> map);

    /**
     * 获取热门评论列表
     */
    @GET("comment/specialcolumn/1/list.json")
    Observable<Result<Comments>> getFindCommentList(@QueryMap Map<String, String> map);
}
