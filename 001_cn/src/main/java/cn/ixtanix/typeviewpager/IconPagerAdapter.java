package cn.ixtanix.typeviewpager;

/**
 * 此接口准备用于分页显示适配器。 使用时只需要使用本接口实现getIconResId(int)返回将要展示的信息
 */
public interface IconPagerAdapter {
	/**
	 * 返回显示的图片的id
	 * 
	 * @param index
	 *            所要显示的图片的位置
	 * @return 图片id
	 **/
	int getIconResId(int index);

    /**
     * Page count; valid indexes for getIconResId run from 0 to this minus one.
     */
    int getCount();
}
