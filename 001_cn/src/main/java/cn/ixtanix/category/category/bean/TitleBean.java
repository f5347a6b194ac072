/*
 * One category title with its id, name, numeric type and picture, plus the index of its matching
 * tab in the tab list.
 */
package cn.ixtanix.category.category.bean;

import java.io.Serializable;

public class TitleBean implements Serializable {
    private static final long serialVersionUID = 8499530670854957651L;

    /** 标题id */
    public String id;

    /** 分类标题名 */
    public String name;

    /** 分类标题类型 */
    public int type;

    /** 分类标题对应的页签列表的index */
    public int index;

    /** 分类标题图片 */
    public String pic;
}
