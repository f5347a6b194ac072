/*
 * Picks a view type per item, then a layout from that type alone.
 */
package cn.ixtanix.uikit.irecycler.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {

    int getItemViewType(int position, T t);

    int getLayoutId(int itemType);
}
