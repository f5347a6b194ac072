/*
 * Declares the project list GET. Each map entry becomes a query parameter, and Result carries
 * either the response or the error.
 */
package cn.ixtanix.category.api;

import cn.ixtanix.category.bean.CategoryList;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CategoryService {
    @GET("search/project_list.json")
    Observable<Result<CategoryList>> getProjectList(@QueryMap Map<String, String> params);
}
