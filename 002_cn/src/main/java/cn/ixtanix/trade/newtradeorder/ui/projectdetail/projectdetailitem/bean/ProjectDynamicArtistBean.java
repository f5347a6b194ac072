package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

/**
 * One artist of a show's line-up, as the show's dynamic data gives it: who, their picture, tag and
 * introduction, and whether the user follows them.
 */
public class ProjectDynamicArtistBean {

    private long artistId;
    private String artistName;
    private String picUrl;
    private String tag;
    private String archives;
    private boolean subFlag;

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getArchives() {
        return archives;
    }

    public void setArchives(String archives) {
        this.archives = archives;
    }

    public boolean isSubFlag() {
        return subFlag;
    }

    public void setSubFlag(boolean subFlag) {
        this.subFlag = subFlag;
    }
}
