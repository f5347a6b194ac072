/*
 * Holds the category type list under a data field, without Parcelable support.
 */
package cn.ixtanix.category.bean;

import java.util.List;

public class CategoryTypeResultBean {
    public List<CategoryTypeBean> data;
}
