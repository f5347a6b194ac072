/*
 * Binds the current user's own comment for one project into a list row: the comment text, its
 * display time and a line about syncing the comment to a circle. handlerView takes the comment
 * bean from the detail data holder and fills the views through setMyselfUserComments. Tapping the
 * comment forwards its id, type and author id to the click listener. What the circle line shows
 * depends on the sync status string. For status "2", tapping it sends a sync request. The isFinish
 * flag blocks a second request while one is pending, and a progress dialog stays up until a
 * callback arrives.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCommentClickListener;
import cn.ixtanix.trade.TradeMainActivity;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.List;

public class ProjectDetailMyCommentViewHolder extends RecyclerView.ViewHolder {

    private TradeMainActivity mActivity;

    private OnCommentClickListener mOnCommentClickListener;

    /**
     * 用户自己的评论
     */
    private CommentsItemBean mUserCommentItemBean;

    /**
     * True from the moment a sync request is sent until its success or failure callback runs. Taps
     * in between are ignored.
     */
    private boolean isFinish;

    /**
     * 自己的评论入口，显示评论内容和时间
     */
    private MyCommentEntranceView commentEntranceView;

    /**
     * Used only as a field in the click reports.
     */
    private long mProjectId;

    public ProjectDetailMyCommentViewHolder(TradeMainActivity activity, OnCommentClickListener onCommentClickListener,
                                            long id, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        super(LayoutInflater.from(activity).inflate(R.layout.trade_project_detail_myself_comment_layout, parent,
                false));
        mActivity = activity;
        mOnCommentClickListener = onCommentClickListener;
        mProjectId = id;
        // Must run after super, because itemView is only set by the superclass constructor.
        initView();
    }

    private void initView() {
        commentEntranceView = (MyCommentEntranceView) itemView.findViewById(R.id.trade_detail_my_comment_entrance);
        commentEntranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap does nothing until a bean with user info is bound. A null listener also
                // drops it.
                if (null != mUserCommentItemBean && null != mUserCommentItemBean.getUserDO()) {
                    String userId = mUserCommentItemBean.getUserDO().getUserId();
                    if (null != mOnCommentClickListener) {
                        mOnCommentClickListener.onUserCommentContentClick(mUserCommentItemBean.getCommentId(),
                                mUserCommentItemBean.getCommentType(), userId);
                    }
                }
            }
        });
    }

    /**
     * If the holder has no comment bean, the field becomes null and the views keep whatever they
     * last showed.
     */
    public void handlerView(DetailDataHolder myCommentHolder) {
        mUserCommentItemBean = myCommentHolder.getUserCommentItemBean();
        if (null == mUserCommentItemBean) {
            return;
        }
        setMyselfUserComments();
    }

    /**
     * 设置自己的评论
     */
    public void setMyselfUserComments() {
        if (null == mUserCommentItemBean) {
            return;
        }
        setCommentContentInfo(mUserCommentItemBean.getTextDOList());
        setCommentSyncCirlce(mUserCommentItemBean.getCommentId(), mUserCommentItemBean.getSyncStatus(),
                mUserCommentItemBean.getSyncCircle());
        String gmtDisplay = mUserCommentItemBean.getGmtDisplay();
        // An empty display time is written as "" so that a reused row does not keep an older time.
        if (!TextUtils.isEmpty(gmtDisplay)) {
            commentEntranceView.setTimeContent(gmtDisplay);
        } else {
            commentEntranceView.setTimeContent("");
        }
    }

    /**
     * Only the first circle in the list is used. The method returns without touching any view if
     * the list is empty, the first entry is null, its name is empty, or the status is "3". Any
     * status other than "1" or "2" also changes nothing.
     */
    private void setCommentSyncCirlce(final String commentId, final String syncStatus, List<CommentSyncCircleBean> syncCircleBeanList) {
        if (StringUtil.getListSize(syncCircleBeanList) > 0) {
            CommentSyncCircleBean commentSyncCircleBean = syncCircleBeanList.get(0);
            if (null == commentSyncCircleBean) {
                return;
            }
            if (TextUtils.isEmpty(commentSyncCircleBean.getCircleName())) {
                return;
            }
            final CommentSyncCircleBean syncCircle = commentSyncCircleBean;
            if ("3".equals(syncStatus)) {
                //状态为3时不展示
                return;
            }
            // Status "1" shows the circle name as already synced. Tapping it opens the profile
            // page for the circle's target id and type with the circle flag set, and then reports
            // the click with the project, comment and circle ids.
            if ("1".equals(syncStatus)) {
                commentEntranceView.setAlreadySyncCircleContent(syncCircle.getCircleName());
                TextView alreadyView = commentEntranceView.getAlreadySyncCircleView();
                if (null != alreadyView) {
                    alreadyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", syncCircle.getCircleTargetId());
                            bundle.putString("usertype", syncCircle.getCircleTargetType());
                            bundle.putBoolean("circle", true);
                            DMNav.from(mActivity).withExtras(bundle).toUri(NavUri.page("userprofile"));
                            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                                    .getProjectDetailMyCommentCircleClickBuilder(true,
                                            String.valueOf(mProjectId), commentId, syncCircle.getCircleId()));
                        }
                    });
                }

            }
            // Status "2" shows the fixed prefix joined to the circle name, for example circle "A"
            // gives the prefix followed by "A". Tapping it starts requestSyncCircle.
            if ("2".equals(syncStatus)) {
                //展示分享到圈子的入口
                commentEntranceView.setSyncCircleContent(String.format("%1$s%2$s",
                        "分享到", syncCircle.getCircleName()));
                LinearLayout syncCircleLayout = commentEntranceView.getSyncCircleLayout();
                if (null != syncCircleLayout) {
                    syncCircleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestSyncCircle(commentId, syncCircle.getCircleId(), syncCircle.getCircleName());
                        }
                    });
                }
            }

        }
    }

    /**
     * 设置评论的内容
     *
     * @param commentTextDoBeanList
     */
    private void setCommentContentInfo(List<CommentTextDoBean> commentTextDoBeanList) {
        // Only the first non-null text entry is shown, and its value is parsed as HTML. A missing
        // entry or an empty value clears the content with "".
        CommentTextDoBean commentTextDoBean = getFirstCommentTextDoBean(commentTextDoBeanList);
        if (null != commentTextDoBean) {
            String commentContent = commentTextDoBean.getValue();
            if (!TextUtils.isEmpty(commentContent)) {
                commentEntranceView.setCommentContent(Html.fromHtml(commentContent));
            } else {
                commentEntranceView.setCommentContent("");
            }
        } else {
            commentEntranceView.setCommentContent("");
        }
    }

    /**
     * Skips null entries and returns the first one that is not null. For example, [null, a, b]
     * gives a. A null list, an empty list or an all-null list gives null.
     */
    private CommentTextDoBean getFirstCommentTextDoBean(List<CommentTextDoBean> textDOList) {
        CommentTextDoBean res = null;
        if (null == textDOList || textDOList.isEmpty()) {
            return res;
        }
        final int SIZE = textDOList.size();
        for (int i = 0; i < SIZE; i++) {
            CommentTextDoBean commentTextDoBean = textDOList.get(i);
            if (null != commentTextDoBean) {
                res = commentTextDoBean;
                break;
            }
        }
        return res;
    }

    /**
     * The login check comes before the flag is set. When the user is not logged in, a login prompt
     * appears and isFinish stays false, so the user can tap again after logging in.
     */
    private void requestSyncCircle(final String commentId, final String circleId, final String circleName) {
        //检查登录
        if (!LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().notifyLogin(mActivity);
            return;
        }
        if (isFinish) {
            return;
        }
        // The flag is set before the request is built, so taps that arrive while it is in flight
        // return at the check above.
        isFinish = true;
        CommentSyncCircleRequest request = new CommentSyncCircleRequest();
        request.targetId = commentId;
        // The target type is always "1" for this request. The comment id is sent as the target.
        request.targetType = "1";
        request.circleId = circleId;
        // The bean bound at send time is captured here. The holder may be rebound to another
        // comment before the response arrives.
        final CommentsItemBean requestedBean = mUserCommentItemBean;
        DMMtopRequestListener<CommentSyncCircleReponse> requestListener = new DMMtopRequestListener<CommentSyncCircleReponse>(CommentSyncCircleReponse.class) {
            @Override
            public void onSuccess(CommentSyncCircleReponse object) {
                isFinish = false;
                mActivity.stopProgressDialog();
                // Marks the captured bean as synced ("1"), so a later bind shows the
                // already-synced line. The view is updated only if this holder still shows that
                // same bean.
                if (null != requestedBean) {
                    requestedBean.setSyncStatus("1");
                    if (requestedBean == mUserCommentItemBean) {
                        commentEntranceView.setAlreadySyncCircleContent(circleName);
                    }
                }
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance()
                        .getProjectDetailMyCommentCircleClickBuilder(true,
                                String.valueOf(mProjectId), commentId, circleId));
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // On failure the flag and the dialog are cleared so the user can retry. The bean
                // and the views are left unchanged.
                isFinish = false;
                mActivity.stopProgressDialog();
            }
        };
        request.request(requestListener);
        // Both callbacks close this dialog.
        mActivity.startProgressDialog();
    }
}
