/*
 * Serializable project list result: a total, a discount text, and separate project lists for
 * current and nearby cities.
 */
package cn.ixtanix.category.bean;

import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;

import java.io.Serializable;
import java.util.List;

public class CategoryProjectBean implements Serializable {
    public int total;
    public String discountInfo;
    public List<ProjectItemBean>currentCity;
    public List<ProjectItemBean>nearByCity;
}
