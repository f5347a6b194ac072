package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.ProjectRecommendResultBean;

import java.util.Map;

import rx.Observable;

/**
 * @Description: 项目公用model层接口
 */
public interface IProjectBaseModel extends BaseModel {

    /**
     * 获取项目详情观众评价
     *
     * @param itemId 演出ID
     * @param categoryId 分类ID
     * @param ipId ipID
     * @param moduleType 模块类型
     * @param pageIndex 页码
     * @param pageSize 每页个数
     */
    Observable<ProjectDetailCommentBean> getProjectDetailEvaluates(long itemId, long categoryId, String ipId,
                                                                   int moduleType, int commentType, int pageIndex,
                                                                   int pageSize, boolean isQueryHotComment);


    /**
     * 获取项目详情-讨论
     *
     * @param itemId 演出ID
     * @param categoryId 分类ID
     * @param ipId ipID
     */
    Observable<ProjectDetailCommentBean> getProjectDetailDiscussions(long itemId, long categoryId, String ipId);

    /**
     * 关注或取消关注
     *
     * @param clickType 操作类型
     * @param id        目标ID
     * @param objectType    目标类别
     */
    Observable<FollowDataBean> updateFollowRelation(int clickType,long id, int objectType);

    /**
     * 获取佩奇推荐列表
     * @param params request params
     * @return ProjectRecommendDataBean
     */
    Observable<ProjectRecommendResultBean.ProjectRecommendDataBean> getRecommendProjectList(Map<String, String> params);

}
