package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The static data of a show's detail component: its purchase notes and its tips.
 */
public class ProjectStaticDataBean implements Serializable {
    private List<ProjectStaticTicketNoteBean> ticketNotes;
    private List<ProjectStaticTipBean> tips;
    private ProjectStaticItemBaseBean itemBase;
    private NoticeMatter noticeMatter;
    private ProjectStaticExtendInfoBean itemExtendInfo;

    public NoticeMatter getNoticeMatter() {
        return noticeMatter;
    }

    public ProjectStaticExtendInfoBean getItemExtendInfo() {
        return itemExtendInfo;
    }

    public List<ProjectStaticTicketNoteBean> getTicketNotes() {
        return ticketNotes;
    }

    public List<ProjectStaticTipBean> getTips() {
        return tips;
    }

    public ProjectStaticItemBaseBean getItemBase() {
        return itemBase;
    }

    public void setItemBase(ProjectStaticItemBaseBean itemBase) {
        this.itemBase = itemBase;
    }
}
