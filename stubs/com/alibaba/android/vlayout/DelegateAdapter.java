// Stand-in for vlayout's DelegateAdapter (vlayout is not served by Maven Central): shows its
// sub-adapters one after another in one RecyclerView, each row's view type tagged with the index
// of the sub-adapter it came from.
package com.alibaba.android.vlayout;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SPAN = 1 << 16;

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final List<Adapter> mAdapters = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
    }

    public void setAdapters(List<Adapter> adapters) {
        for (Adapter a : mAdapters) {
            a.unregisterAdapterDataObserver(mObserver);
        }
        mAdapters.clear();
        if (adapters != null) {
            for (Adapter a : adapters) {
                a.registerAdapterDataObserver(mObserver);
                mAdapters.add(a);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter a : mAdapters) {
            count += a.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mAdapters.size(); i++) {
            Adapter a = mAdapters.get(i);
            if (position < a.getItemCount()) {
                return i * TYPE_SPAN + a.getItemViewType(position);
            }
            position -= a.getItemCount();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapters.get(viewType / TYPE_SPAN).onCreateViewHolder(parent, viewType % TYPE_SPAN);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (Adapter a : mAdapters) {
            if (position < a.getItemCount()) {
                a.onBindViewHolder(holder, position);
                return;
            }
            position -= a.getItemCount();
        }
    }
}
