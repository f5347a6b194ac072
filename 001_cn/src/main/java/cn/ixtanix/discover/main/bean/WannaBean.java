/*
 * Serializable holder pairing a list of project items and a list of note cards, each with a total
 * kept as a string.
 */
package cn.ixtanix.discover.main.bean;

import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.tetris.discover.bean.NoteBean;

import java.io.Serializable;
import java.util.List;

public class WannaBean implements Serializable {
    public String totalItem;
    public List<ProjectItemBean> items;
    public String totalCard;
    public List<NoteBean> cards;
    //是否还有下一页
    public boolean hasNext;
}
