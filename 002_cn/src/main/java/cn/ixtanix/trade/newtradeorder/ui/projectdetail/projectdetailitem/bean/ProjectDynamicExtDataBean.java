/*
 * Holds a project's dynamic extension data: a list of artist entries, one ipCard bean and the
 * boolean subFlag.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.util.List;

public class ProjectDynamicExtDataBean {

    private List<ProjectDynamicArtistBean> artists;
    private ProjectDynamicIpCardBean ipCard;
    /**
     * This is a primitive, so it reads false when never set, while artists and ipCard read null.
     */
    private boolean subFlag;

    public List<ProjectDynamicArtistBean> getArtists() {
        return artists;
    }

    public void setArtists(List<ProjectDynamicArtistBean> artists) {
        this.artists = artists;
    }

    public ProjectDynamicIpCardBean getIpCard() {
        return ipCard;
    }

    public void setIpCard(ProjectDynamicIpCardBean ipCard) {
        this.ipCard = ipCard;
    }

    public boolean isSubFlag() {
        return subFlag;
    }

    public void setSubFlag(boolean subFlag) {
        this.subFlag = subFlag;
    }
}
