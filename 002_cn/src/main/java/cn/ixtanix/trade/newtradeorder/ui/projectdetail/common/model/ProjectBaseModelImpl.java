/*
 * Sends the project detail's shared remote requests: evaluations, discussions, follow updates and
 * recommendations. Each method puts its arguments as strings into a new map and sends it through a
 * new CommonMtopRequest at version "1.0". It then converts the response into its result bean with
 * MtopResultFuncImpl, unwraps getData and applies RxSchedulers.io_main to the chain. The class
 * holds no fields, so calls share no state.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.commonbusiness.search.bean.FollowResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.ProjectRecommendResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.constants.ProjectCommonApi;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.contract.IProjectBaseModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * @Description: 项目公用model
 */
public class ProjectBaseModelImpl implements IProjectBaseModel {

    /**
     * Sends all eight arguments as strings to the comment API; for example, itemId 1001 becomes
     * "1001" and isQueryHotComment true becomes "true".
     */
    @Override
    public Observable<ProjectDetailCommentBean> getProjectDetailEvaluates(long itemId, long categoryId, String ipId, int moduleType, int commentType,  int pageIndex, int pageSize, boolean isQueryHotComment) {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", String.valueOf(itemId));
        params.put("categoryId", String.valueOf(categoryId));
        // ipId is the only value put in without conversion, so a null ipId is stored as a null map
        // value.
        params.put("ipId", ipId);
        params.put("moduleType", String.valueOf(moduleType));
        params.put("commentType", String.valueOf(commentType));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("isQueryHotComment", String.valueOf(isQueryHotComment));
        // The "1.0" version and the false third argument are the same for every request in this
        // class.
        return new CommonMtopRequest(ProjectCommonApi.API_PROJECT_DETAIL_COMMENT, "1.0", false)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<ProjectDetailCommentResultBean>(ProjectDetailCommentResultBean.class))
                .map(new Func1<ProjectDetailCommentResultBean, ProjectDetailCommentBean>() {
                    @Override
                    public ProjectDetailCommentBean call(ProjectDetailCommentResultBean projectDetailCommentResultBean) {
                        // Returns whatever getData gives; if that is null, RxJava 1 emits the null
                        // to the subscriber rather than failing.
                        return projectDetailCommentResultBean.getData();
                    }
                })
                .compose(RxSchedulers.<ProjectDetailCommentBean>io_main());
    }

    @Override
    public Observable<ProjectDetailCommentBean> getProjectDetailDiscussions(long itemId, long categoryId, String ipId) {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", String.valueOf(itemId));
        params.put("categoryId", String.valueOf(categoryId));
        params.put("ipId", ipId);
        params.put("moduleType", "1");
        params.put("pageIndex", "1");
        params.put("pageSize", "3");
        return new CommonMtopRequest(ProjectCommonApi.API_PROJECT_DETAIL_COMMENT, "1.0", false)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<ProjectDetailCommentResultBean>(ProjectDetailCommentResultBean.class))
                .map(new Func1<ProjectDetailCommentResultBean, ProjectDetailCommentBean>() {
                    @Override
                    public ProjectDetailCommentBean call(ProjectDetailCommentResultBean projectDetailCommentResultBean) {
                        return projectDetailCommentResultBean.getData();
                    }
                })
                .compose(RxSchedulers.<ProjectDetailCommentBean>io_main());
    }

    @Override
    public Observable<FollowDataBean> updateFollowRelation(int clickType, long id, int objectType) {
        // Renames the arguments for the follow API: clickType goes out as operateType, id as
        // targetId and objectType as targetType.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("operateType", String.valueOf(clickType));
        mParams.put("targetId", String.valueOf(id));
        mParams.put("targetType", String.valueOf(objectType));
        return new CommonMtopRequest(ProjectCommonApi.API_PROJECT_DETAIL_FOLLOW_RELATION, "1.0", false)
                .request(mParams, Globals.getApplication())
                .map(new MtopResultFuncImpl<FollowResultBean>(FollowResultBean.class))
                .map(new Func1<FollowResultBean, FollowDataBean>() {
                    @Override
                    public FollowDataBean call(FollowResultBean followResultBean) {
                        return followResultBean.getData();
                    }
                })
                .compose(RxSchedulers.<FollowDataBean>io_main());
    }

    @Override
    public Observable<ProjectRecommendResultBean.ProjectRecommendDataBean> getRecommendProjectList(Map<String, String> params) {
        // Sends the caller's map unchanged, so the caller chooses every key and value; this method
        // adds none.
        return new CommonMtopRequest(ProjectCommonApi.API_PROJECT_DETAIL_RECOMMEND, "1.0", false)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<ProjectRecommendResultBean>(ProjectRecommendResultBean.class))
                .map(new Func1<ProjectRecommendResultBean, ProjectRecommendResultBean.ProjectRecommendDataBean>() {
                    @Override
                    public ProjectRecommendResultBean.ProjectRecommendDataBean call(ProjectRecommendResultBean resultBean) {
                        // The data field is null unless it was set, and RxJava 1 passes such a
                        // null on to the subscriber.
                        return resultBean.getData();
                    }
                })
                .compose(RxSchedulers.<ProjectRecommendResultBean.ProjectRecommendDataBean>io_main());
    }

}
