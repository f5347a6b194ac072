/*
 * Callbacks a project detail screen implements to receive the results of the comment, discussion,
 * project follow, artist follow and recommendation requests. Each of these five request kinds has
 * a success method that takes the unwrapped data bean and an error method that takes a code and a
 * message.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.contract;

import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.ProjectRecommendResultBean;

/**
 * @Description: 项目公共View接口
 */
public interface IProjectBaseView extends BaseDamaiView {

    void onReturnProjectDetailCommentSuccess(ProjectDetailCommentBean projectDetailComment);
    void onReturnProjectDetailCommentError(String code, String msg);

    /**
     * -------------讨论相关回调 start-----------------------
     */
    void onRetrieveDiscussionSuccess(ProjectDetailCommentBean projectDetailComment);
    void onRetrieveDiscussionError(String code, String msg);
    /**
     * -------------讨论相关回调 end -----------------------
     */
    void onUpdateProjectFollowStatusSuccess(FollowDataBean followDataBean);
    void onUpdateProjectFollowStatusError(String code, String msg);

    /**
     * Artist follow results carry the item position, followed account id, ipId and position source
     * in both the success and the error form, identifying the row the result belongs to.
     */
    void onUpdateArtistFollowStatusSuccess(int itemPosition, long followAccId, String ipId, int positionSource, FollowDataBean followDataBean);
    void onUpdateArtistFollowStatusError(String code, String msg, int itemPosition, long followAccId, String ipId, int positionSource);

    void onReturnRecommendProjectLis(ProjectRecommendResultBean.ProjectRecommendDataBean recommendProjectList);
    void onReturnRecommendProjectListError(String code, String msg);
    /**
     * Unlike the other methods, this one takes a single comment item rather than a response bean
     * or an error code and message.
     */
    void onPraiseViewOnClick(CommentsItemBean commentsBean);
}
