/*
 * Extends the RecyclerView adapter with a required hook that refreshes it from an old list and a
 * new list.
 */
package com.youku.arch.v2.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class ExtraDefaultAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    abstract public void notifyLocalDataSetChanged(List data, List newData);

}
