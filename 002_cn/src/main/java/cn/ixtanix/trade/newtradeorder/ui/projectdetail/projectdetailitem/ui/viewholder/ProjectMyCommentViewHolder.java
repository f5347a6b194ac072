/*
 * Shows the signed-in user's own comment on a project detail screen and lets them retry sharing it
 * to a circle. handlerView stores the bound CommentsItemBean, and setMyselfUserComments copies its
 * text, time and circle sync state into the MyCommentEntranceView. Click listeners read that
 * stored bean when they fire, so they follow later rebinds. A retry sends a
 * CommentSyncCircleRequest, shows a progress dialog, and uses the isFinish flag to allow only one
 * request at a time; the success callback updates the bean and, if the holder still shows it, the
 * view.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.comment.bean.CommentSyncCircleBean;
import cn.ixtanix.comment.bean.CommentTextDoBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.net.CommentSyncCircleReponse;
import cn.ixtanix.comment.net.CommentSyncCircleRequest;
import cn.ixtanix.comment.view.MyCommentEntranceView;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCommentClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.TradeMainActivity;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.List;

//个人评论
public class ProjectMyCommentViewHolder extends RecyclerView.ViewHolder{
    /**
     * Receives taps on the comment content; it may be null and is checked before each call.
     */
    private OnCommentClickListener mOnCommentClickListener;
    private TradeMainActivity mActivity;
    private MyCommentEntranceView commentEntranceView;
    /**
     * Bean currently bound to this holder; handlerView replaces it and it may be null. Click
     * listeners read it when clicked, and the sync callback compares against it.
     */
    private CommentsItemBean mUserCommentItemBean;
    private long mProjectId;
    /**
     * True while a sync request is in flight; set before sending and cleared in both onSuccess and
     * onFail.
     */
    private boolean isFinish;

    public ProjectMyCommentViewHolder(TradeMainActivity mActivity, OnCommentClickListener mOnCommentClickListener, long mProjectId,ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        super(LayoutInflater.from(mActivity).inflate(R.layout.trade_project_detail_myself_comment_layout,parent,false));
        this.mActivity = mActivity;
        this.mOnCommentClickListener = mOnCommentClickListener;
        this.mProjectId = mProjectId;
        // initView needs itemView, which exists only after the super constructor has run.
        initView();
    }

    private void initView(){
        commentEntranceView = (MyCommentEntranceView) itemView.findViewById(R.id.trade_detail_my_comment_entrance);
        // Registered once per holder; it reads mUserCommentItemBean at click time, so it always
        // uses the most recently bound bean.
        commentEntranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a bean with a user has been bound.
                if (mUserCommentItemBean != null && mUserCommentItemBean.getUserDO() != null) {
                    String userId = mUserCommentItemBean.getUserDO().getUserId();
                    if (null != mOnCommentClickListener) {
                        mOnCommentClickListener.onUserCommentContentClick(mUserCommentItemBean.getCommentId(), mUserCommentItemBean.getCommentType(), userId);
                    }
                }
            }
        });
    }

    public void handlerView(ProjectDataHolder holder){
        // A null bean is stored but the views are not touched, so they keep whatever a previous
        // bind showed.
        mUserCommentItemBean = holder.getUserCommentItemBean();
        if(mUserCommentItemBean != null){
            setMyselfUserComments();
        }
    }

    //设置自己的评论
    public void setMyselfUserComments() {
        if (mUserCommentItemBean != null) {
            //设置文本评论详情
            setCommentContentInfo(mUserCommentItemBean.getTextDOList());
            // 设置分享到动态
            setCommentSyncCirlce(mUserCommentItemBean.getCommentId(), mUserCommentItemBean.getSyncStatus(), mUserCommentItemBean.getSyncCircle());

            String gmtDisplay = mUserCommentItemBean.getGmtDisplay();
            // A missing time is written as "" so a recycled view does not keep the previous
            // comment's time.
            if (!TextUtils.isEmpty(gmtDisplay)) {
                commentEntranceView.setTimeContent(gmtDisplay);
            } else {
                commentEntranceView.setTimeContent("");
            }
        }
    }


    //设置评论同步动态
    private void setCommentSyncCirlce(final String commentId, final String syncStatus, List<CommentSyncCircleBean> syncCircleList) {
        // Only the first circle in the list is used.
        if (StringUtil.getListSize(syncCircleList) > 0) {
            final CommentSyncCircleBean syncCircle = syncCircleList.get(0);
            if (syncCircle != null) {
                // Nothing is changed when the circle name is empty or the status is "3"; statuses
                // other than "1" and "2" also leave the view as it was.
                if (!TextUtils.isEmpty(syncCircle.getCircleName()) && !"3".equals(syncStatus)) {
                    if ("1".equals(syncStatus)) {//同步成功
                        commentEntranceView.setAlreadySyncCircleContent(syncCircle.getCircleName());
                        TextView alreadySyncCircleView = commentEntranceView.getAlreadySyncCircleView();
                        if (alreadySyncCircleView != null) {
                            alreadySyncCircleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // The profile page is opened for the circle's target id and
                                    // type, with the "circle" flag set to true.
                                    bundle.putString("userid", syncCircle.getCircleTargetId());
                                    bundle.putString("usertype", syncCircle.getCircleTargetType());
                                    bundle.putBoolean("circle", true);
                                    DMNav.from(mActivity)
                                            .withExtras(bundle)
                                            .toUri(NavUri.page("userprofile"));

                                    // The tap is reported with the project, comment and circle
                                    // ids.
                                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectDetailMyCommentCircleClickBuilder(
                                            true, String.valueOf(mProjectId), commentId, syncCircle.getCircleId()));
                                }
                            });
                        }

                    } else if ("2".equals(syncStatus)) {//同步失败
                        // Joins the prefix and the circle name, e.g. circle "ABC" gives "分享到ABC".
                        commentEntranceView.setSyncCircleContent(String.format("%1$s%2$s", "分享到", syncCircle.getCircleName()));

                        LinearLayout syncCircleLayout = commentEntranceView.getSyncCircleLayout();
                        if (syncCircleLayout != null) {
                            syncCircleLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retrying goes through requestSyncCircle, which checks login
                                    // and the in-flight flag.
                                    requestSyncCircle(commentId, syncCircle.getCircleId(), syncCircle.getCircleName());
                                }
                            });
                        }

                    }
                }
            }
        }
    }

    //设置评论内容信息
    private void setCommentContentInfo(List<CommentTextDoBean> commentTextDoBeanList) {
        // Only the first non-null text entry is shown; if there is none, the content is cleared.
        CommentTextDoBean commentTextDoBean = getFirstCommentTextDoBean(commentTextDoBeanList);
        if (commentTextDoBean != null) {
            String commentContent = commentTextDoBean.getValue();
            if (!TextUtils.isEmpty(commentContent)) {
                commentEntranceView.setCommentContent(commentContent);
            } else {
                commentEntranceView.setCommentContent("");
            }
        } else {
            commentEntranceView.setCommentContent("");
        }
    }

    /**
     * Skips null entries and returns the first non-null one, e.g. [null, b, c] gives b. A null
     * list, an empty list or a list of nulls gives null.
     */
    private CommentTextDoBean getFirstCommentTextDoBean(List<CommentTextDoBean> commentTextDoBeanList) {
        if (commentTextDoBeanList == null || commentTextDoBeanList.isEmpty()) {
            return null;
        }
        int size = commentTextDoBeanList.size();
        CommentTextDoBean commentTextDoBean;
        for (int i = 0; i < size; i++) {
            commentTextDoBean = commentTextDoBeanList.get(i);
            if (commentTextDoBean != null) {
                return commentTextDoBean;
            }
        }
        return null;
    }

    //重新请求同步评论
    private void requestSyncCircle(final String commentId, final String circleId, final String circleName) {
        // A user who is not logged in gets the login prompt instead; no request is sent and
        // isFinish stays false.
        if (!LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().notifyLogin(mActivity);
        } else {
            // A second tap while a request is pending is dropped.
            if (isFinish) return;
            isFinish = true;
            // Captured so the callback updates the bean that was shown when the tap happened, even
            // if the holder is rebound before the response arrives.
            final CommentsItemBean requestBean = mUserCommentItemBean;
            CommentSyncCircleRequest syncCircleRequest = new CommentSyncCircleRequest();
            syncCircleRequest.targetId = commentId;
            // The comment id is sent as the target, with the target type fixed to "1".
            syncCircleRequest.targetType = "1";
            syncCircleRequest.circleId = circleId;
            DMMtopRequestListener<CommentSyncCircleReponse> syncCircleRequestListener = new DMMtopRequestListener<CommentSyncCircleReponse>(CommentSyncCircleReponse.class) {
                @Override
                public void onSuccess(CommentSyncCircleReponse response) {
                    isFinish = false;
                    mActivity.stopProgressDialog();
                    if (requestBean != null) {
                        // Marking the captured bean as synced means a later rebind of it takes the
                        // "1" branch in setCommentSyncCirlce.
                        requestBean.setSyncStatus("1");
                    }

                    // The view is updated only if this holder still shows the same bean; a
                    // recycled holder showing another comment is left alone.
                    if (requestBean != null && requestBean == mUserCommentItemBean) {
                        commentEntranceView.setAlreadySyncCircleContent(circleName);
                    }

                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getProjectDetailMyCommentCircleClickBuilder(
                            true, String.valueOf(mProjectId), commentId, circleId));
                }

                public void onFail(String errorCode, String errorMsg) {
                    // On failure the view is left unchanged, so the share entry can be tapped
                    // again.
                    isFinish = false;
                    mActivity.stopProgressDialog();
                }
            };
            // The request is sent first and the progress dialog is started right after; both
            // callbacks stop the dialog.
            syncCircleRequest.request(syncCircleRequestListener);
            mActivity.startProgressDialog();
        }
    }

}
