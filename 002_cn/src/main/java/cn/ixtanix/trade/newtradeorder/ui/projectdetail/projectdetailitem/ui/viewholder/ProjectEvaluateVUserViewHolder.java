/*
 * Shows one project comment as an item on a project detail page, reusing the shared evaluate item
 * binder to draw it and to report taps. The constructor stores the project id, name and image,
 * then runs initViews, initListener and setupListener in that order, because setupListener hands
 * the listener built by initListener to the binder built by initViews. handleView stores the
 * comment in mCommentsItemBean, binds it at index 0 and tags the view for exposure. Every click
 * callback and getEvaluateUserCode later read that stored comment, not the callback arguments.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.graphics.Color;

import cn.ixtanix.comment.bean.CommentSyncCircleBean;
import cn.ixtanix.comment.bean.CommentUserDoBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.holder.CommentListItemDataHolder;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.evaluate.ui.item.EvaluateItemDataBinder;
import cn.ixtanix.evaluate.ui.item.VEvaluateItemViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectEvaluateVUserViewHolder extends VEvaluateItemViewHolder {
    private Context mContext;
    private long mProjectId;
    private String mProjectName;
    private String mProjectImageUrl;
    /**
     * Draws the comment into this holder and calls back into mEvaluateItemUTReportListener on user
     * taps.
     */
    private EvaluateItemDataBinder dataBinder;
    private EvaluateItemDataBinder.EvaluateItemUTReportListener mEvaluateItemUTReportListener;
    private CommentsItemBean mCommentsItemBean;
    /**
     * Per-holder item state, filled once with project data in initViews and given a new comment on
     * each handleView.
     */
    private CommentListItemDataHolder itemDataHolder;
    private int position;
    
    public ProjectEvaluateVUserViewHolder(Context context, long projectId,String projectName,String projectImgUrl) {
        super(context);
        mContext = context;
        mProjectId = projectId;
        mProjectName = projectName;
        mProjectImageUrl = projectImgUrl;
        initViews();
        initListener();
        setupListener();
    }

    private void initViews() {
        // The context must be a DamaiBaseActivity, or this cast throws ClassCastException; the
        // project id is passed on as a decimal string.
        dataBinder = new EvaluateItemDataBinder((DamaiBaseActivity) mContext,String.valueOf(mProjectId));
        itemDataHolder = new CommentListItemDataHolder(0);
        // Sharing is switched off for comments shown in this item.
        itemDataHolder.setShareEnable(false);
        itemDataHolder.setProjectId(mProjectId);
        itemDataHolder.setProjectName(mProjectName);
        itemDataHolder.setProjectImage(mProjectImageUrl);
        // itemView already exists here because super(context) has run.
        itemView.setBackgroundColor(Color.WHITE);
    }

    private void initListener() {
        // Each callback ignores its own isChooies, commentsItemBean and index arguments and
        // reports with the stored comment and the position field instead.
        mEvaluateItemUTReportListener = new EvaluateItemDataBinder.EvaluateItemUTReportListener() {
            @Override
            public void onReportItemClickEvent(boolean isChooies, CommentsItemBean commentsItemBean, int index) {
                // mCommentsItemBean stays null until handleView finds a module comment, so taps
                // before that report nothing.
                if(mCommentsItemBean != null){
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVEvaluateContentClickBuild(DamaiShareperfence.getUserCode(),mProjectId,mCommentsItemBean.getCommentId(),getEvaluateUserCode(),mCommentsItemBean.getCommentType(),position));
                }
            }

            @Override
            public void onReportUserInfoClickEvent(boolean isChooies, CommentsItemBean commentsItemBean, int index) {
                if(mCommentsItemBean != null){
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVEvaluateUserIconClickBuild(DamaiShareperfence.getUserCode(),mProjectId,mCommentsItemBean.getCommentId(),getEvaluateUserCode(),mCommentsItemBean.getCommentType(),position));
                }
            }

            @Override
            public void onReportImageInfoClickEvent(boolean isChooies, CommentsItemBean commentsItemBean, int index, int imageIndex) {
                if(mCommentsItemBean != null){
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVEvaluatePicClickBuild(DamaiShareperfence.getUserCode(),mProjectId,mCommentsItemBean.getCommentId(),getEvaluateUserCode(),mCommentsItemBean.getCommentType(),position));
                }
            }

            @Override
            public void onReportTransferClickEvent(boolean isChooies, CommentsItemBean commentsItemBean, int index) {
                if(mCommentsItemBean != null){
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVEvaluateForwardClickBuild(DamaiShareperfence.getUserCode(),mProjectId,mCommentsItemBean.getCommentId(),getEvaluateUserCode(),mCommentsItemBean.getCommentType(),position));
                }
            }

            @Override
            public void onReportReplyClickEvent(boolean isChooies, CommentsItemBean commentsItemBean, int index) {
                if(mCommentsItemBean != null){
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVEvaluateReplyClickBuild(DamaiShareperfence.getUserCode(),mProjectId,mCommentsItemBean.getCommentId(),getEvaluateUserCode(),mCommentsItemBean.getCommentType(),position));
                }
            }

            @Override
            public void onReportSyncCircleClickEvent(boolean isChooies, CommentsItemBean commentsItemBean, int index) {
                // Needs a comment whose sync circle list has at least one entry; a null or empty
                // list sends no report.
                if(mCommentsItemBean != null){
                    List<CommentSyncCircleBean> syncCircleBeanList = mCommentsItemBean.getSyncCircle();
                    if(syncCircleBeanList!= null && !syncCircleBeanList.isEmpty()){
                        // Only the first circle's id goes into the report, even if the comment was
                        // synced to several circles.
                        String circleId = syncCircleBeanList.get(0).getCircleId();
                        String loginUserCode = DamaiShareperfence.getUserCode();
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVEvaluateCircleClickBuild(loginUserCode,mProjectId,mCommentsItemBean.getCommentId(),circleId,getEvaluateUserCode(),mCommentsItemBean.getCommentType(),position));
                    }
                }
            }

            @Override
            public void onReportPraiseViewClickEvent(boolean isChooies, CommentsItemBean commentsItemBean, int index) {
                if(mCommentsItemBean != null){
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVEvaluateLikeClickBuild(DamaiShareperfence.getUserCode(),mProjectId,mCommentsItemBean.getCommentId(),getEvaluateUserCode(),mCommentsItemBean.getCommentType(),position));
                }
            }

            @Override
            public void onReportMoreInfoClickEvent(boolean isChooies, CommentsItemBean commentsItemBean, int index) {
                if(mCommentsItemBean != null){
                    // Unlike the other callbacks, this report carries only the project id and
                    // position, with no comment or user fields.
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectVEvaluateMoreClickBuild(mProjectId,position));
                }
            }
        };
    }

    /**
     * Callers must have checked that mCommentsItemBean is non-null, since it is dereferenced
     * without a check; all callers shown do so.
     */
    private String getEvaluateUserCode() {
        // Falls back to an empty string when the comment has no user object, so reports still go
        // out without a user.
        String userCode = "";
        CommentUserDoBean userDoBean = mCommentsItemBean.getUserDO();
        if(userDoBean != null){
            userCode = userDoBean.getUserId();
        }
        return userCode;
    }

    private void setupListener(){
        dataBinder.setEvaluateItemUTDataConfiger(mEvaluateItemUTReportListener);
    }

    public void handleView(ProjectDataHolder dataHolder) {
        if(dataHolder != null){
            // The return values of these two getters are discarded.
            dataHolder.getCommentNum();
            dataHolder.getCommentTotalNum();
            // Replaced on every call; if the data holder has no module comment, this becomes null
            // and the view keeps whatever it last showed while taps stop reporting.
            mCommentsItemBean = dataHolder.getModuleComment();
            if(mCommentsItemBean != null){
                itemDataHolder.setCommentsItemBean(mCommentsItemBean);
                itemDataHolder.setChoicenessComment(false);
                // Always bound as index 0, since this holder shows a single comment.
                dataBinder.handleItemData(this, itemDataHolder, 0);
                setExposureTag(mCommentsItemBean,0);
            }
        }
    }

    /**
     * Builds the exposure args from the project and comment, e.g. project id 123 at position 0
     * gives item_id "123", the comment's id, and the name "comment_0".
     */
    private void setExposureTag(CommentsItemBean commentsItemBean,int position) {
        Map<String, String> args = new HashMap<>();
        args.put("item_id", String.valueOf(mProjectId));
        args.put("comment_id", commentsItemBean.getCommentId());
        UTHelper.getInstance().setExposureTag(itemView,
                "comment_" + position,
                "hotcomment",
                "project",
                args);
    }
}
