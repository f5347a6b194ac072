/*
 * Shows the common-problem strings as tappable tags in a flow layout, plus a more-problems link,
 * and forwards both kinds of tap to OnCommonProblemsListener. handleView builds the tags only on
 * the first bind of this holder, and later binds leave the existing tags in place. Each tag keeps
 * its list index and text for the click callback.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners.OnCommonProblemsListener;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import java.util.List;

/**
 * 项目详情 - 常见问题
 */
public class ProjectCommonProblemViewHolder extends RecyclerView.ViewHolder {
    /** 上下文 */
    private Context mContext;
    private OnCommonProblemsListener mCommonProblemListener;

    /** 常见问题标签容器 */
    private FlowLayout mFlowLayout;
    /** 更多问题 */
    private TextView mTvMoreProblems;
    /**
     * Cached list from the data holder; once it is non-empty, it is used instead of reading the
     * holder again.
     */
    private List<String> mProblemList;
    /**
     * Set on the first handleView call, so the tags are built only once per holder.
     */
    private boolean hasShot;

    public ProjectCommonProblemViewHolder(Context context, OnCommonProblemsListener commonProblemListener,
        ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_common_problems_layout, parent, false));
        mContext = context;
        mCommonProblemListener = commonProblemListener;

        mFlowLayout = (FlowLayout) itemView.findViewById(R.id.project_common_problems_fl);
        mTvMoreProblems = (TextView) itemView.findViewById(R.id.project_item_more_text_tv);
        mTvMoreProblems.setText("更多问题");
        mTvMoreProblems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommonProblemListener != null) {
                    // Passes the constant 4 and the link's top offset within its parent. The
                    // listener may be null, and then taps do nothing.
                    mCommonProblemListener.onMoreClick(4, mTvMoreProblems.getTop());
                }
            }
        });
    }

    /**
     * 绑定数据进行相关渲染
     * @param dataHolder
     */
    public void handleView(ProjectDataHolder dataHolder) {
        if (!hasShot) {
            hasShot = true;
            // Clears any existing tags before adding, so the flow layout never holds the list
            // twice.
            mFlowLayout.removeAllViews();
            if (mProblemList == null || mProblemList.isEmpty()) {
                mProblemList = dataHolder.getCommonProblems();
                addProblemItems();
            } else {
                addProblemItems();
            }
        }
    }

    /**
     * 添加问题条目
     */
    private void addProblemItems() {
        // A null or empty list leaves the flow layout empty.
        if (mProblemList != null && !mProblemList.isEmpty()) {
            final int size = mProblemList.size();
            for (int i = 0; i < size; ++i) {
                mFlowLayout.addView(getItemView(i, mProblemList.get(i)));
            }
        }
    }

    private View getItemView(final int position, final String content) {
        // Inflated against mFlowLayout without attaching, so the view gets that layout's params;
        // addProblemItems attaches it afterwards.
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_detail_common_problem_item, mFlowLayout, false);
        TextView tvProblemContent = (TextView) view.findViewById(R.id.problem_name_tv);
        tvProblemContent.setText(content);
        tvProblemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommonProblemListener != null) {
                    // position is the item's index in mProblemList, captured when the tag was
                    // built.
                    mCommonProblemListener.onProblemItemClick(position, content);
                }
            }
        });
        return view;
    }
}
