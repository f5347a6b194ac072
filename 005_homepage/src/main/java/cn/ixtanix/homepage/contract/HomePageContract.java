/*
 * Defines the model-view-presenter contract for the home page. Each of the presenter's four
 * request methods takes a string parameter map. The model turns the same maps into RxJava
 * Observables for category, guess, top and floating advert data. The view gets each result through
 * its matching return callback.
 */
package cn.ixtanix.homepage.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.homepage.bean.HomePageCategoryData;
import cn.ixtanix.homepage.bean.HomePageGuessData;
import cn.ixtanix.homepage.bean.HomePageTopBean;
import cn.ixtanix.homepage.floatingad.FloatingADResult;

import java.util.Map;

import rx.Observable;

public interface HomePageContract {

    interface Model extends BaseModel {
        Observable<HomePageCategoryData> getHomePageCategoryDatas(Map<String, String> params);
        Observable<HomePageGuessData> getHomePageGuessData(Map<String, String> params);
        Observable<HomePageTopBean> getHomePageTopDatas(Map<String, String> params);
        Observable<FloatingADResult> getFloatingAdvert(Map<String, String> params);
    }

    interface View extends BaseDamaiView {
        void returnHomePageCategoryDatas(HomePageCategoryData result);
        void returnHomePageGuessDatas(HomePageGuessData result);
        void returnHomePageTopDatas(HomePageTopBean result);
        void returnFloatingAdvert(FloatingADResult result);
        /**
         * The one failure callback shared by every request, carrying an int type plus message and
         * code strings.
         */
        void error(int type, String failMsg, String faildCode);
        void onCityChanged();
    }

    /**
     * Typed on the View and Model above through BasePresenter; each abstract method matches one
     * model query by name and parameter map.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getHomePageTopDatas(Map<String, String> params);
        public abstract void getHomePageCategoryDatas(Map<String, String> params);
        public abstract void getHomePageGuessData(Map<String, String> params);
        public abstract void getFloatingAdvert(Map<String, String> params);
    }
}
