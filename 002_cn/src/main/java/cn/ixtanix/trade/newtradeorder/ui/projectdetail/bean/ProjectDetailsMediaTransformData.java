package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * 项目详情 - 媒体浏览的一项：海报或视频（type 1 视频，2 海报）
 */
public class ProjectDetailsMediaTransformData implements Serializable {
    private int type;
    private String posterUrl;
    private long videoDuration;
    private boolean isChecked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
