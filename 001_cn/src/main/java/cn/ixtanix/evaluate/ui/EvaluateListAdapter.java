package cn.ixtanix.evaluate.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.evaluate.ui.item.EvaluateBottomViewHolder;
import cn.ixtanix.evaluate.ui.item.EvaluateItemDataBinder;
import cn.ixtanix.evaluate.ui.item.VEvaluateItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import tb.EvaluateItemBean;

/**
 * The evaluation list's rows: type 0 an evaluation, 1 the title with the total, 2 the bottom row.
 */
public class EvaluateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EvaluateItemBean> mDatas = new ArrayList<>();

    private DamaiBaseActivity mContext;
    private EvaluateItemDataBinder mDataBinder;

    public EvaluateListAdapter(DamaiBaseActivity context, String projectId) {
        mContext = context;
        mDataBinder = new EvaluateItemDataBinder(mContext, projectId);
    }

    public void setData(List<EvaluateItemBean> datas) {
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }

    public void addData(List<EvaluateItemBean> datas) {
        this.mDatas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void setUTReportListener(EvaluateItemDataBinder.EvaluateItemUTReportListener listener) {
        mDataBinder.setEvaluateItemUTDataConfiger(listener);
    }

    /**
     * Puts the praised evaluation in place of the row of the same comment id and redraws that row.
     */
    public void updatePraise(CommentsItemBean bean) {
        for (int i = 0; i < mDatas.size(); i++) {
            CommentsItemBean row = mDatas.get(i).getCommentsItemBean();
            if (row != null && bean != null && TextUtils.equals(row.getCommentId(), bean.getCommentId())) {
                mDatas.get(i).setCommentsItem(bean);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VEvaluateListAdapter.COMMENT_TYPE_COMMENT_TITLE:
                return new TitleViewHolder(parent);
            case VEvaluateListAdapter.COMMENT_TYPE_COMMENT_BOTTOM:
                return new EvaluateBottomViewHolder(mContext);
            default:
                return new VEvaluateItemViewHolder(mContext);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EvaluateItemBean d = mDatas.get(position);
        if (d.getType() == VEvaluateListAdapter.COMMENT_TYPE_COMMENT_ITEM) {
            mDataBinder.handleItemData((VEvaluateItemViewHolder) holder, d, position);
        } else if (d.getType() == VEvaluateListAdapter.COMMENT_TYPE_COMMENT_TITLE) {
            ((TitleViewHolder) holder).title.setText(d.getTitle() + "(" + d.getTotal() + ")");
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        TitleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluate_list_title_layout, parent, false));
            title = (TextView) itemView.findViewById(R.id.comment_list_title_content);
        }
    }
}
