/*
 * Serializable record pairing a StarBean with a ProjectItemBean, tagged by an int type that
 * defaults to 0, plus position and index values.
 */
package cn.ixtanix.category.category.bean;

import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.commonbusiness.search.bean.StarBean;

import java.io.Serializable;

public class StarItem implements Serializable{
    private static final long serialVersionUID = 7161508618746284983L;
    public int type = 0;
    public StarBean starBean;
    public ProjectItemBean projectItemBean;
    public int position;
    public int index;
}
