/*
 * Wraps a list of TitleBean entries in one serializable object.
 */
package cn.ixtanix.category.category.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryTitleListBean implements Serializable {
    /** 标题列表 */
    public List<TitleBean> data;
}
