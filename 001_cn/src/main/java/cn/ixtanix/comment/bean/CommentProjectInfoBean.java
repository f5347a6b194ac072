package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * The show a comment list belongs to.
 */
public class CommentProjectInfoBean implements Serializable {
    private String projectId;
    private String projectName;
    private String projectPoster;
    private String subTitle;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectPoster() {
        return projectPoster;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectPoster(String projectPoster) {
        this.projectPoster = projectPoster;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
