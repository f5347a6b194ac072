/*
 * Declares the View, Presenter and Model for loading a project's introduction details by project
 * id and type. The Model yields the whole ProjectIntroduceDetailBean wrapped in a Retrofit Result.
 * The View's data callback takes only a list of the nested ProjectIntroduceBean items, and a
 * separate callback handles the no-data case.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract;

import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectIntroduceDetailBean;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;

import java.util.List;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 *  项目介绍详情
 */

public interface ProjectIntroduceDetailContract {

    interface View extends BaseDamaiView {
        /**
         * 返回项目介绍详情
         * @param projectIntroduceList
         */
        void onReturnProjectIntroduceDetail(List<ProjectIntroduceDetailBean.ProjectIntroduceBean> projectIntroduceList);

        //没数据
        void onReturnNoData();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Takes the same two String arguments as the Model's request, and returns void.
         */
        public abstract void getProjectIntroduceDetail(String projectId, String type);
    }

    interface Model extends BaseModel {
        /**
         * 获取项目介绍详情
         * @param projectId
         * @param type
         */
        Observable<Result<ProjectIntroduceDetailBean>> getProjectIntroduceDetail(String projectId, String type);
    }
}
