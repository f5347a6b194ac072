/*
 * Maps any non-negative position onto a fixed cycle of six avatar drawables.
 */
package cn.ixtanix.homepage.ui.widgets.dynamicinfo;

import cn.ixtanix.homepage.R;

public class DynamicInfoUtil {

    static int []resIds={
            R.drawable.homepage_avatar01,
            R.drawable.homepage_avatar02,
            R.drawable.homepage_avatar03,
            R.drawable.homepage_avatar04,
            R.drawable.homepage_avatar05,
            R.drawable.homepage_avatar06,
    };
    /**
     * 按位置循环取头像资源
     * @param postion
     * @return
     */
    public static int getResId(int postion) {

        // Subtracts the array length until the index fits, which is the same as position % 6. For
        // example, 8 gives 2, which is avatar03. A negative position throws
        // ArrayIndexOutOfBoundsException.
        return postion < resIds.length ? resIds[postion] : getResId(postion-resIds.length);
    }




}
