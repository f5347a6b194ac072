/*
 * Binds the current user's own evaluation into one list row: handleView copies the comment's
 * display time and first grade into the row, and a click on the row hands the comment's id and
 * link to the listener. Drawing is gated by two flags, the data holder's bind flag and this view
 * holder's hasShot, so a row is redrawn only when an unbound holder arrives or this view holder
 * has not drawn yet. The click handler reads the comment stored by handleView, so a click before
 * any bind does nothing.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.comment.bean.CommentGradeBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnEvaluateMineListener;
import cn.ixtanix.uikit.view.DMRatingBar;

import java.util.List;

public class ProjectDetailEvaluateMineViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    /**
     * True once this view holder has drawn a comment; set back to false whenever a data holder
     * that is not yet marked bound is passed in.
     */
    private boolean hasShot;

    private TextView tvEvaluateTime;

    private DMRatingBar dmRatingBar;

    private OnEvaluateMineListener mOnEvaluateMineListener;

    private CommentsItemBean mUserCommentItemBean;

    public ProjectDetailEvaluateMineViewHolder(Context context, OnEvaluateMineListener onEvaluateMineListener,
            ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_detail_my_evaluate_layout, parent, false));
        mContext = context;
        mOnEvaluateMineListener = onEvaluateMineListener;
        initView();
    }

    private void initView() {
        tvEvaluateTime = itemView.findViewById(R.id.my_evaluate_time_tv);
        dmRatingBar = itemView.findViewById(R.id.my_evaluate_rating_level);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click is dropped when there is no listener, no stored comment, or an empty
                // link; the id itself is passed on even if null.
                if (mOnEvaluateMineListener != null && mUserCommentItemBean != null) {
                    String evaluateId = mUserCommentItemBean.getCommentId();
                    String url = mUserCommentItemBean.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        mOnEvaluateMineListener.onClick(view, evaluateId, url);
                    }
                }
            }
        });
    }

    /**
     * A holder not yet marked bound is marked and forces a redraw; a holder already marked bound
     * redraws only if hasShot is still false, so a reused view holder that has drawn skips it.
     */
    public void handleView(DetailDataHolder dataHolder) {
        if (dataHolder != null) {
            boolean isModuleDataBind = dataHolder.isModuleDataBind();
            if (!isModuleDataBind) {
                dataHolder.setModuleDataBind(true);
                hasShot = false;
            }

            if (!hasShot) {
                hasShot = true;
                mUserCommentItemBean = dataHolder.getUserCommentItemBean();
                if (mUserCommentItemBean != null) {
                    String gmtDisplay = mUserCommentItemBean.getGmtDisplay();
                    if (!TextUtils.isEmpty(gmtDisplay)) {
                        tvEvaluateTime.setText(gmtDisplay);
                    } else {
                        tvEvaluateTime.setText("");
                    }

                    List<CommentGradeBean> commentGradeList = mUserCommentItemBean.getGradeDOList();
                    // Clears the stars so that a rating from an earlier bind does not remain.
                    dmRatingBar.setStarMark(0F);
                    if (commentGradeList != null && !commentGradeList.isEmpty()) {
                        // Only the first grade in the list drives the stars; any later entries are
                        // ignored.
                        CommentGradeBean commentGradeBean = commentGradeList.get(0);
                        if (commentGradeBean != null) {
                            // For example a grade value of "7" becomes 7, then 3.5 stars; dividing
                            // by 2.0F keeps the half star that integer division would drop.
                            int value = StringUtil.str2Int(commentGradeBean.value);
                            // grade value is on a ten-point scale, the rating bar shows five stars
                            dmRatingBar.setStarMark(value / 2.0F);
                        }
                    }
                }
            }
        }
    }
}
