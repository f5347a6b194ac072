/*
 * Holds one collected item as a type code with repertoire and project data.
 */
package cn.ixtanix.mine.bean;

import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.commonbusiness.search.bean.RepertoireBean;

public class CollectBean {
    //收藏类型
    public int type;
    public RepertoireBean repertoire;
    //演出收藏数据
    public ProjectItemBean project;
}
