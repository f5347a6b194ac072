package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.ProjectSwitchIdDataBean;

import rx.Observable;

/**
 * Turns an old project id into the item id the newer detail pages use
 * (mtop.damai.item.oldproject.getitemid).
 */
public interface ProjectContract {

    interface Model extends BaseModel {
        Observable<ProjectSwitchIdDataBean.ProjectSwitchIdResultBean> retrieveOldProjectItemId(String oldItemId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }

    interface View extends BaseView {
        void onRetrieveOldProjectIdSuccess(ProjectSwitchIdDataBean.ProjectSwitchIdResultBean result);

        void onRetrieveOldProjectIdError(String errorCode, String errorMsg);
    }
}
