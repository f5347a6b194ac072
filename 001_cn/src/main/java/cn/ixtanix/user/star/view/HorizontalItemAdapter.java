package cn.ixtanix.user.star.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A row of the tour's items: each item view carries its item (with its index) as tag and takes the given click listener. */
public abstract class HorizontalItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final View.OnClickListener listener;
    private List<T> data = new ArrayList<>();

    protected HorizontalItemAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<T> items) {
        data = items == null ? new ArrayList<T>() : items;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                setIndex(data.get(i), i);
            }
        }
        notifyDataSetChanged();
    }

    protected abstract void setIndex(T item, int index);

    protected abstract View createItemView();

    protected abstract void bind(View view, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(createItemView()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = data.get(position);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(listener);
        bind(holder.itemView, item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
