/*
 * Defines the view, model and presenter roles for loading the full event list. The presenter takes
 * a parameter map, the model turns that map into an Observable of Result-wrapped list beans, and
 * the view receives either the bean or an error with its code, message and request string.
 */
package cn.ixtanix.sport.contract;

import cn.ixtanix.sport.bean.SportProjectListBean;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface SportProjectListContract {

    interface View extends BaseView {
        /**
         * 返回全部赛事列表项目数据
         *
         * @param ProjectListBean
         */
        void onReturnSportsProjects(SportProjectListBean ProjectListBean);

        void onError(String errorCode, String errorMessage, String requestString);

    }

    interface Model extends BaseModel {
        Observable<Result<SportProjectListBean>> getSportsProjectList(Map<String,String> map);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSportsProjectList(Map<String,String> map);
    }
}
