package cn.ixtanix.user.star.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The tour's notices, one line each, in the self-scrolling notice list. */
public class XunYanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private List<String> data = new ArrayList<>();

    public XunYanAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<String> notices) {
        data = notices == null ? new ArrayList<String>() : notices;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(activity);
        text.setSingleLine(true);
        text.setTextColor(0xFF666666);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
