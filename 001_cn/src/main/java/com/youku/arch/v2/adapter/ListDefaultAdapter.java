/*
 * Shows items in a flat list: the row count is the data size, and each row's view type comes from
 * its item's getType.
 */
package com.youku.arch.v2.adapter;

import android.content.Context;

import com.youku.arch.v2.IItem;

public class ListDefaultAdapter<T extends IItem> extends VDefaultAdapter<T> {

    private static final String TAG = "ListDefaultAdapter";

    @Override
    public int getItemCount() {
        // Null data gives zero rows, so the adapter can be attached before any data is set.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Null data or a position past the end gives view type 0 instead of throwing.
        if (mData != null && mData.size() > position)
            return mData.get(position).getType();
        return 0;
    }

    public ListDefaultAdapter(Context mContext) {
        super(mContext);
    }

}
