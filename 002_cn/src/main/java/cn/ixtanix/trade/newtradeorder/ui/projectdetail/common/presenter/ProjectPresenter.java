/*
 * Presenter that asks the model for the result bean of an old project id and passes that outcome
 * to the view through one of two callbacks. The subscription is added to mRxManage, so it is held
 * with the presenter's other work.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.presenter;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.ProjectSwitchIdDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.contract.ProjectContract;

public class ProjectPresenter extends ProjectContract.Presenter {

    public void retrieveOldProjectItemId(String oldProjectId) {
        // The subscriber is built with mContext, and it is added to mRxManage as soon as subscribe
        // returns.
        mRxManage.add(mModel.retrieveOldProjectItemId(oldProjectId).subscribe(new RxSubscriber<ProjectSwitchIdDataBean.ProjectSwitchIdResultBean>(mContext) {
            // Only delegates to the base subscriber; nothing reaches the view on completion.
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            protected void _onNext(ProjectSwitchIdDataBean.ProjectSwitchIdResultBean projectSwitchIdResultBean) {
                mView.onRetrieveOldProjectIdSuccess(projectSwitchIdResultBean);
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                // The base error handling runs first, and then the view gets the same code and
                // message.
                super._onError(errorCode, errorMsg);
                mView.onRetrieveOldProjectIdError(errorCode, errorMsg);
            }
        }));
    }
}
