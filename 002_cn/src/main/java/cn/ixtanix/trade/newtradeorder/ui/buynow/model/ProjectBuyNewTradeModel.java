/*
 * Loads project body data through the shared DamaiApi client and applies the RxSchedulers.io_main
 * transformer before returning the observable to the presenter.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.model;

import cn.ixtanix.net.retrofit1.DamaiApi;
import cn.ixtanix.trade.newtradeorder.ui.buynow.contract.ProjectBuyNewTradeContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class ProjectBuyNewTradeModel implements ProjectBuyNewTradeContract.Model  {
    @Override
    public Observable<Result<ProjectBodyBean>> getProjects(Map<String, String> performMap, String cacheKey) {
        // The API call takes the cache key first and the map second, the reverse of this method's
        // own parameter order.
        return DamaiApi.getDefault().getProjects(cacheKey, performMap)
                .compose(RxSchedulers.<Result<ProjectBodyBean>>io_main());
    }
}
