/*
 * Sends an old project id to API_PROJECT_SWITCH_ID under the key "oldProjectId" and converts the
 * response into ProjectSwitchIdDataBean. It then emits that bean's data, whose result string
 * carries the answer, after the io_main transform. The class holds no state, so each call builds
 * its own map and request.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.ProjectSwitchIdDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.constants.ProjectCommonApi;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.contract.ProjectContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 描述：项目切换相关model
 */
public class ProjectModel implements ProjectContract.Model {
    @Override
    public Observable<ProjectSwitchIdDataBean.ProjectSwitchIdResultBean> retrieveOldProjectItemId(String oldItemId) {
        Map<String, String> params = new HashMap<>();
        // oldItemId is stored as given, so a null id becomes a null map value; no other parameter
        // is sent.
        params.put("oldProjectId", oldItemId);
        return new CommonMtopRequest(ProjectCommonApi.API_PROJECT_SWITCH_ID, "1.0", false)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<ProjectSwitchIdDataBean>(ProjectSwitchIdDataBean.class))
                .map(new Func1<ProjectSwitchIdDataBean, ProjectSwitchIdDataBean.ProjectSwitchIdResultBean>() {
                    @Override
                    public ProjectSwitchIdDataBean.ProjectSwitchIdResultBean call(ProjectSwitchIdDataBean resultBean) {
                        // Returns the data field unchanged, which is null unless it was set;
                        // RxJava 1 passes that null on.
                        return resultBean.getData();
                    }
                })
                .compose(RxSchedulers.<ProjectSwitchIdDataBean.ProjectSwitchIdResultBean>io_main());
    }
}
