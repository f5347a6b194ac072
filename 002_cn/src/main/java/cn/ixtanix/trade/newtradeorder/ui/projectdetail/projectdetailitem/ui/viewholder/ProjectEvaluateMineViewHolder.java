/*
 * Shows the user's own evaluation of a project: a display time, a star rating and the raw score,
 * taken from the data holder's CommentsItemBean. Rendering depends on two flags, this holder's
 * hasShot and the data holder's moduleDataBind, so repeated binds of an item that is already drawn
 * skip redrawing. A tap on the row forwards the comment id and its URL to OnEvaluateMineListener.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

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
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnEvaluateMineListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.uikit.view.DMRatingBar;

import java.util.List;

/**
 * 项目详情 - 我的评价
 */
public class ProjectEvaluateMineViewHolder extends RecyclerView.ViewHolder {
    /** 上下文 */
    private Context mContext;
    /** 监听器 */
    private OnEvaluateMineListener mOnEvaluateMineListener;

    private TextView tvEvaluateTime;
    private DMRatingBar dmRatingBar;
    private TextView tvScore;
    private CommentsItemBean mUserCommentItemBean;

    /**
     * True once this holder has drawn; reset when a data holder arrives that has not been bound
     * before.
     */
    private boolean hasShot;

    public ProjectEvaluateMineViewHolder(Context context, OnEvaluateMineListener onEvaluateMineListener, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_my_evaluate_layout, parent, false));
        mContext = context;
        mOnEvaluateMineListener = onEvaluateMineListener;
        initView();
    }

    private void initView() {
        tvEvaluateTime = (TextView) itemView.findViewById(R.id.project_item_my_evaluate_time_tv);
        dmRatingBar = (DMRatingBar) itemView.findViewById(R.id.project_item_my_evaluate_rating_level);
        tvScore = (TextView) itemView.findViewById(R.id.project_item_my_evaluate_score_tv);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a listener, a bound comment and a non-empty URL; otherwise the tap does
                // nothing.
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
     * 绑定数据进行相关渲染
     * @param dataHolder
     */
    public void handleView(ProjectDataHolder dataHolder) {
        if (dataHolder != null) {
            final boolean isModuleDataBind = dataHolder.isModuleDataBind();
            // The first bind of a given data holder flags it and forces a redraw. After that, the
            // holder redraws only if hasShot is still false.
            if (!isModuleDataBind) {
                dataHolder.setModuleDataBind(true);
                hasShot = false;
            }
            if (!hasShot) {
                hasShot = true;
                mUserCommentItemBean = dataHolder.getUserCommentItemBean();
                // A null comment leaves the time, stars and score from before.
                if (mUserCommentItemBean != null) {
                    String gmtDisplay = mUserCommentItemBean.getGmtDisplay();
                    if (!TextUtils.isEmpty(gmtDisplay)) {
                        tvEvaluateTime.setText(gmtDisplay);
                    } else {
                        tvEvaluateTime.setText("");
                    }

                    List<CommentGradeBean> commentGradeList = mUserCommentItemBean.getGradeDOList();
                    // Stars and score are cleared first, so a missing or empty grade list shows
                    // none.
                    dmRatingBar.setStarMark(0f);
                    tvScore.setText("");
                    if (commentGradeList != null && !commentGradeList.isEmpty()) {
                        CommentGradeBean commentGradeBean = commentGradeList.get(0);
                        if (commentGradeBean != null) {
                            // Only the first grade counts. Its string value is parsed and halved
                            // to get the star count; for example, "8" gives 4.0 stars while the
                            // text shows "8".
                            final int value = StringUtil.str2Int(commentGradeBean.value);
                            dmRatingBar.setStarMark(value / 2.0f);
                            tvScore.setText(commentGradeBean.value);
                        }
                    }
                }
            }
        }
    }
}
