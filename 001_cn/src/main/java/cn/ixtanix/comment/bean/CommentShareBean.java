package cn.ixtanix.comment.bean;

import java.io.Serializable;

/**
 * What the comment share page shows: the comment, its author, the show it is on and the link.
 */
public class CommentShareBean implements Serializable {
    private String projectId;
    private String projectName;
    private String projectPoster;
    private String projectSubTitle;
    private String commentContent;
    private String commentCreateTime;
    private String userName;
    private String userHeader;
    private String shareUrl;
    private boolean isProject;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectPoster() {
        return projectPoster;
    }

    public void setProjectPoster(String projectPoster) {
        this.projectPoster = projectPoster;
    }

    public String getProjectSubTitle() {
        return projectSubTitle;
    }

    public void setProjectSubTitle(String projectSubTitle) {
        this.projectSubTitle = projectSubTitle;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentCreateTime() {
        return commentCreateTime;
    }

    public void setCommentCreateTime(String commentCreateTime) {
        this.commentCreateTime = commentCreateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isProject() {
        return isProject;
    }

    public void setIsProject(boolean isProject) {
        this.isProject = isProject;
    }
}
