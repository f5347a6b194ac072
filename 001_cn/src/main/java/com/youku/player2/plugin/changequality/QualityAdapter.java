/*
 * Lists QualityItem titles in a RecyclerView and reports which row was tapped. Each bound row
 * stores its adapter position as its view tag, and the adapter itself is the click listener for
 * every row, reading that tag back and passing it to the registered
 * OnRecyclerViewItemClickListener. A null list means no rows.
 */
package com.youku.player2.plugin.changequality;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;

import java.util.List;

import tb.QualityItem;

/**
 * 全屏清晰度列表
 *
 */
public class QualityAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * 列表项点击回调
     *
     * @param view     被点击的条目 View
     * @param position view在adapter中的位置
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context = null;
    private List<QualityItem> qualities = null;
    private OnRecyclerViewItemClickListener itemClickListener = null;
    private LayoutInflater inflater;

    public QualityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Only the reference is replaced; the RecyclerView shows the new list after one of the
     * adapter's notify methods is called.
     */
    public void setQualities(List<QualityItem> qualities) {
        this.qualities = qualities;
    }

    public QualityItem getQuality(int position) {
        // Returns null before a list is set; otherwise List.get throws for a position outside the
        // list.
        return qualities != null ? qualities.get(position) : null;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public QualityViewHolder createQualityViewHolder(ViewGroup parent, int viewType) {
        QualityViewHolder holder = new QualityViewHolder(inflater.inflate(R.layout.full_func_language_quality_item, parent, false));
        // One shared listener serves all rows; each row is told apart by the tag set in
        // bindQuality.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View l) {
        if (this.itemClickListener != null) {
            // The tag is the Integer stored during binding, so this reports the position as of the
            // last bind.
            this.itemClickListener.onItemClick(l, (Integer) l.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position) {
        bindQuality((QualityViewHolder) viewHolder, position);
    }

    public void bindQuality(QualityViewHolder viewHolder, int position) {
        // With no list getItemCount is 0, so this guard only matters for direct calls.
        if (qualities != null) {
            QualityItem quality = qualities.get(position);
            viewHolder.titleView.setText(quality.getTitle());
            // Stored for onClick, which only receives the View.
            viewHolder.itemView.setTag(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed through, but every row uses the same layout.
        return this.createQualityViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return qualities != null ? qualities.size() : 0;
    }

    class QualityViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView = null;

        public QualityViewHolder(View iv) {
            super(iv);
            // Looked up once per holder so that binding does not search the row again.
            titleView = (TextView) iv.findViewById(R.id.title);
        }
    }
}
