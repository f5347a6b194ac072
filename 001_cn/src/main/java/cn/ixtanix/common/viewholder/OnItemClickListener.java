package cn.ixtanix.common.viewholder;

/**
 * 点击事件回调
 *
 * @param <T> 数据类型
 */
public interface OnItemClickListener<T> {

    /**
     * Called with the clicked item's data and its position.
     */
    void onItemClick(T data, int pos);

}
