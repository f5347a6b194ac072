/*
 * Loads a project's introduction detail and reports it to the view. The model's Result stream is
 * mapped by ResultFuncImpl, subscribed through an RxSubscriber and tracked in mRxManage.
 * stopLoading is called first in both the success callback and the error callback.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectIntroduceDetailBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectIntroduceDetailContract;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

public class ProjectIntroduceDetailPresent extends ProjectIntroduceDetailContract.Presenter {
    @Override
    public void getProjectIntroduceDetail(String projectId, String itemId) {
        mRxManage.add(
                mModel.getProjectIntroduceDetail(projectId,itemId)
                        .map(new ResultFuncImpl<ProjectIntroduceDetailBean>())
                        .subscribe(new RxSubscriber<ProjectIntroduceDetailBean>(mContext) {
                            @Override
                            protected void _onNext(ProjectIntroduceDetailBean result) {
                                mView.stopLoading();
                                if (result != null) {
                                    // A null bean, a null data list and an empty list all end in
                                    // onReturnNoData. Only a list with at least one entry reaches
                                    // onReturnProjectIntroduceDetail, and the view gets the list
                                    // itself rather than the bean around it.
                                    if (result.getData() == null || result.getData().size() <= 0) {
                                        mView.onReturnNoData();
                                    } else {
                                        mView.onReturnProjectIntroduceDetail(result.getData());
                                    }
                                } else {
                                    mView.onReturnNoData();
                                }
                            }

                            @Override
                            protected void _onError(String code, String message) {
                                super._onError(code, message);
                                mView.stopLoading();
                                mView.onNetError(message, code);
                            }
                        })
        );
    }
}
