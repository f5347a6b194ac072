/*
 * Declares the model, view and presenter roles of the sports home screen. Model exposes one
 * Observable per data source: banners, categories, recommendations, panes and the paged main event
 * list. Presenter requests each one, and View receives each result through a matching onReturn
 * callback, while failures are reported through the two error callbacks. The main event list is
 * the only request that takes a parameter map and the only one with its own error callback.
 * onDisplayDataPage and onDisplayErrorPage switch the whole screen between its content and error
 * states.
 */
package cn.ixtanix.sport.contract;

import cn.ixtanix.sport.bean.SportBannerListBean;
import cn.ixtanix.sport.bean.SportCategoryListBean;
import cn.ixtanix.sport.bean.SportMainProjectListBean;
import cn.ixtanix.sport.bean.SportPaneListBean;
import cn.ixtanix.sport.bean.SportRecommendListBean;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface SportMainContract {

    interface View extends BaseView {
        /**
         * 返回Banner数据
         *
         * @param bean
         */
        void onReturnSportsBanners(SportBannerListBean bean);

        /**
         * 返回项目分类数据
         *
         * @param bean
         */
        void onReturnSportsCategories(SportCategoryListBean bean);

        /**
         * 返回全部赛事数据
         *
         * @param pageIndex
         * @param total
         * @param bean
         */
        void onReturnSportsMainProjects(int pageIndex, int total, SportMainProjectListBean bean);

        /**
         * 返回热门推荐数据
         *
         * @param bean
         */
        void onReturnSportsRecommends(SportRecommendListBean bean);

        /**
         * 返回Pane数据
         *
         * @param bean
         */
        void onReturnSportsPanes(SportPaneListBean bean);

        /**
         * 全部赛事的错误返回
         *
         * @param code
         * @param message
         * @param pageIndex
         * @param total
         * @param exceptionExtago
         */
        void onSportsMainProjectsError(String code, String message, int pageIndex, int total, String exceptionExtago);

        /**
         * 整个H5的错误返回
         *
         * @param errorCode
         * @param errorMessage
         * @param exceptionType
         * @param exceptionExtago
         */
        void onError(String errorCode, String errorMessage, String exceptionType, int exceptionExtago);

        /**
         * 显示正常页面
         */
        void onDisplayDataPage();

        /**
         * 显示错误页面
         */
        void onDisplayErrorPage();
    }

    interface Model extends BaseModel {
        /**
         * Each Model method returns Retrofit's Result wrapper. It carries either a response or a
         * transport error as an emitted item, so failures can arrive as data rather than only as a
         * stream error.
         */
        Observable<Result<SportBannerListBean>> getSportsBannerList();

        Observable<Result<SportCategoryListBean>> getSportsCategoryList();

        Observable<Result<SportRecommendListBean>> getSportsRecommendList();

        Observable<Result<SportPaneListBean>> getSportsPaneList();

        Observable<Result<SportMainProjectListBean>> getSportsMainProjectList(Map<String,String> map);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getSportsBannerList();

        public abstract void getSportsCategoryList();

        public abstract void getSportsRecommendList();

        public abstract void getSportsPaneList();

        /**
         * pageIndex and total are not passed to the Model. They match the parameters of
         * onReturnSportsMainProjects and onSportsMainProjectsError.
         */
        public abstract void getSportsMainProjectList(int pageIndex, int total,Map<String,String> map);
    }
}
