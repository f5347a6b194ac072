/*
 * Groups a project's media into two lists, picture strings and ProjectDetailsVideo entries. It is
 * a plain holder with no parcelling, and either list stays null until it is set.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.util.List;

public class ProjectDetailsMedia {
    private List<String> pics;
    private List<ProjectDetailsVideo> videos;

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<ProjectDetailsVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<ProjectDetailsVideo> videos) {
        this.videos = videos;
    }

    /**
     * Prints both lists through their own toString, so each video shows its cover, url and
     * duration.
     */
    @Override
    public String toString() {
        return "ProjectDetailsMedia{" +
                "pics=" + pics +
                ", videos=" + videos +
                '}';
    }
}
