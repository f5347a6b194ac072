/*
 * Feeds a RecyclerView from a list of CommentListItemDataHolder rows, where each row's getType
 * value picks one of three kinds: comment item, section title or bottom row. Comment rows are
 * bound by one shared EvaluateItemDataBinder, which also holds the click-report listener. Title
 * rows get their text here, and bottom rows are created but never bound. setData swaps the list
 * and addData appends to it, each followed by a full refresh.
 */
package cn.ixtanix.evaluate.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.comment.holder.CommentListItemDataHolder;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.evaluate.ui.item.EvaluateBottomViewHolder;
import cn.ixtanix.evaluate.ui.item.EvaluateItemDataBinder;
import cn.ixtanix.evaluate.ui.item.VEvaluateItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面描述：评论Adapter
 */

public class VEvaluateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * These values must match what CommentListItemDataHolder.getType returns, since both view
     * creation and binding switch on them.
     */
    public static final int COMMENT_TYPE_COMMENT_ITEM = 0;
    public static final int COMMENT_TYPE_COMMENT_TITLE = 1;
    public static final int COMMENT_TYPE_COMMENT_BOTTOM = 2;
    /**
     * Starts empty, so getItemCount returns 0 before any data is set.
     */
    private List<CommentListItemDataHolder> mDatas = new ArrayList<>();

    private DamaiBaseActivity mContext;
    private EvaluateItemDataBinder mDataBinder;


    public VEvaluateListAdapter(DamaiBaseActivity context,String tag){
        mContext = context;
        // A single binder serves every comment row; the tag is handed straight to it.
        mDataBinder = new EvaluateItemDataBinder(mContext,tag);
    }

    public void setData(List<CommentListItemDataHolder> datas){
        // Keeps the caller's list itself rather than a copy, so later addData calls append to that
        // same list.
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }

    public void addData(List<CommentListItemDataHolder> datas){
        this.mDatas.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * Forwards to the binder, which holds the listener it uses when comment rows are bound.
     */
    public void setEvalutateItemClickUTData(EvaluateItemDataBinder.EvaluateItemUTReportListener utDataConfiger) {
        mDataBinder.setEvaluateItemUTDataConfiger(utDataConfiger);
    }


    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHoder;

        switch (viewType) {
            case COMMENT_TYPE_COMMENT_ITEM:
                viewHoder = new VEvaluateItemViewHolder(mContext);
                break;
            case COMMENT_TYPE_COMMENT_TITLE:
                viewHoder = new EvaluateTitleViewHolder();
                break;
            case COMMENT_TYPE_COMMENT_BOTTOM:
                viewHoder = new EvaluateBottomViewHolder(mContext);
                break;
            // Any other type gets a comment-row holder, but onBindViewHolder binds only the three
            // known types.
            default:
                viewHoder = new VEvaluateItemViewHolder(mContext);
                break;
        }


        return viewHoder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentListItemDataHolder d = mDatas.get(position);
        // Null entries are skipped and the holder is left as it was.
        if(d == null) {
            return;
        }

        switch (d.getType()) {
            case COMMENT_TYPE_COMMENT_ITEM:
                // The cast holds because getItemViewType reported the same type when this holder
                // was created.
                mDataBinder.handleItemData((VEvaluateItemViewHolder)holder, d, position);
                break;
            case COMMENT_TYPE_COMMENT_TITLE:
                handleCommentListTitle((EvaluateTitleViewHolder)holder, d);
                break;
            case COMMENT_TYPE_COMMENT_BOTTOM:
                break;

        }

    }

    /**
     * 处理评论列表模块标题
     * */
    private void handleCommentListTitle(EvaluateTitleViewHolder holder, CommentListItemDataHolder dataHolder) {

        String moduleTitle = dataHolder.getModuleTitle();
        holder.moduleTitle.setText(moduleTitle);

    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * ViewHolder 评论列表标题类型
     */
    class EvaluateTitleViewHolder extends RecyclerView.ViewHolder {

        TextView moduleTitle;//评论模块标题


        public EvaluateTitleViewHolder() {
            // Inflating with a null parent drops the XML layout params of the layout root.
            // Full-width, wrap-height params are therefore set explicitly below.
            super(LayoutInflater.from(mContext).inflate(R.layout.evaluate_list_title_layout, null));

            moduleTitle = (TextView) itemView.findViewById(R.id.comment_list_title_content);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);

        }
    }


}
