/*
 * Fills a FlowLayout with one tappable text item per common question from the data holder and
 * passes taps to the problem listener with the item's index and text. The items are built only on
 * this holder's first bind; hasShot is never cleared, so later binds leave them as they are.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.util.LogUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectCommonProblemListener;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import java.util.List;

/**
 * 常见问题
 **/
public class ProjectDetailCommonProblemViewHolder extends RecyclerView.ViewHolder {

    private final static String TAG = ProjectDetailCommonProblemViewHolder.class.getSimpleName();

    private Context mContext;
    private FlowLayout mFlowLayout;
    private List<String> mProblemList;

    private boolean hasShot;

    private OnProjectCommonProblemListener commonProblemListener;

    public ProjectDetailCommonProblemViewHolder(Context context, OnProjectCommonProblemListener onProjectCommonProblemListener, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.project_detail_common_problems_layout, viewGroup, false));
        mContext = context;
        commonProblemListener = onProjectCommonProblemListener;
        mFlowLayout = itemView.findViewById(R.id.fl_common_problems);
    }

    public void handleView(DetailDataHolder dataHolder) {
        if (!hasShot) {
            LogUtil.d("ProjectDetail", TAG + ", handlerView()");
            hasShot = true;
            mFlowLayout.removeAllViews();

            // The question list is read from the data holder only when none is cached; a cached
            // non-empty list is reused.
            if (mProblemList == null || mProblemList.isEmpty()) {
                mProblemList = dataHolder.getCommonProblems();
                addProblemItems();
            } else {
                addProblemItems();
            }
        }
    }

    /**
     * add problems view
     */
    private void addProblemItems() {
        if (mProblemList != null && !mProblemList.isEmpty()) {
            int size = mProblemList.size();
            for (int i = 0; i < size; i++) {
                mFlowLayout.addView(getItemView(i, mProblemList.get(i)));
            }
        }
    }

    /**
     * get item view
     *
     * @return view
     */
    private View getItemView(final int position, final String content) {
        // Inflated against the flow layout for its layout params but not attached here;
        // addProblemItems adds it.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.project_detail_common_problem_item, mFlowLayout, false);
        TextView tvProblemContent = itemView.findViewById(R.id.problem_name_tv);
        tvProblemContent.setText(content);
        // The click goes on the text view, not the item root; each item captures its own index and
        // text.
        tvProblemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonProblemListener != null) {
                    commonProblemListener.onProblemItemClick(position, content);
                }
            }
        });

        return itemView;
    }
}
