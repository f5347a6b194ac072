/*
 * Maps each position and item to a view type and layout, and declares the type count.
 */
package cn.ixtanix.uikit.irecycler.universaladapter.abslistview;

public interface MultiItemTypeSupport<T> {

    int getItemViewType(int position, T t);

    int getLayoutId(int position, T t);

    int getViewTypeCount();
}
