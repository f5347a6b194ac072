/*
 * Click and long-click callbacks get the parent, the clicked view, the item and its position. Only
 * the long-click callback returns a boolean.
 */
package cn.ixtanix.uikit.irecycler.universaladapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
