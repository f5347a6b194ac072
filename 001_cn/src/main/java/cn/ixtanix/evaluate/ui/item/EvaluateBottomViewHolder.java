package cn.ixtanix.evaluate.ui.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.ixtanix.R;

/**
 * The footer row after the last page of evaluations: it has no data to bind.
 */
public class EvaluateBottomViewHolder extends RecyclerView.ViewHolder {

    public EvaluateBottomViewHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.evaluate_bottom_layout, null));
    }
}
