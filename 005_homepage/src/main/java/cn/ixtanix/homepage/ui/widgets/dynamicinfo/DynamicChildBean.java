/*
 * Carries one message entry's text and the drawable id used for its icon.
 */
package cn.ixtanix.homepage.ui.widgets.dynamicinfo;

public class DynamicChildBean{

    public DynamicChildBean(){

    }

    /**
     * 文字
     */
    public String msg;

    /**
     * 图片
     */
    public int redId;
}
