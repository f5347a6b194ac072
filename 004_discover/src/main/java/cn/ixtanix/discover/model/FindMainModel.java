/*
 * Supplies the discovery page's two Retrofit calls, each taken from FindApi.getService(1) and
 * composed with RxSchedulers.io_main(), so callers get Result-wrapped responses without arranging
 * threads themselves.
 */
package cn.ixtanix.discover.model;

import cn.ixtanix.discover.api.FindApi;
import cn.ixtanix.discover.contract.FindMainContract;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class FindMainModel implements FindMainContract.Model {

    public FindMainModel() {
    }

    @Override
    public Observable<Result<BaseDiscoverItem>> getHeaderItemData() {
        return FindApi.getService(1).getHeaderItemData()
                .compose(RxSchedulers.<Result<BaseDiscoverItem>>io_main());
    }

    @Override
    public Observable<Result<FindThemeModel>> getFindThemeData(Map<String, String> options) {
        // options are passed straight to the service call.
        return FindApi.getService(1).getFindThemeData(options)
                .compose(RxSchedulers.<Result<FindThemeModel>>io_main());
    }

}
