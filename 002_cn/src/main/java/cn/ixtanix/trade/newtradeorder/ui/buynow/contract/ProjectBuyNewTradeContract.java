/*
 * Declares the contract for loading a ProjectBodyBean: the model returns an observable for a
 * perform map and a cache key, the presenter subscribes to it, and the view receives the raw HTTP
 * response along with the parsed body.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.contract;

import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;

import java.util.Map;

import okhttp3.Response;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface ProjectBuyNewTradeContract {
    interface View extends BaseDamaiView {
        /**
         * The first parameter is okhttp3's Response, the raw HTTP response, not Retrofit's
         * wrapper.
         */
        void returnResponse(Response response, ProjectBodyBean projectBodyBean);
    }

    interface Model extends BaseModel {
        Observable<Result<ProjectBodyBean>> getProjects(Map<String, String> performMap, String cacheKey);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取详情数据
         */
        public abstract void getProjects(Map<String, String> performMap, String cacheKey);
    }
}
