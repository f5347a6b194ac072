/*
 * Holds one row of a comment list. The row type is fixed when the object is built, and the comment
 * data, title, index, flags, list position and project details are set afterwards through setters.
 */
package cn.ixtanix.comment.holder;

import cn.ixtanix.comment.bean.CommentsItemBean;

public class CommentListItemDataHolder {
    /**
     * Has no setter, so only the int constructor can set the type. The no-argument constructor
     * leaves it at 0.
     */
    private int type;
    /**
     * 评论Item的数据
     */
    private CommentsItemBean commentsItemBean;
    /**
     * 自定义标题
     */
    private String moduleTitle;
    /**
     * 标题序号
     */
    private int titleIndex;
    /**
     * 精彩评论： true ； 最新评论：false
     */
    private boolean isChoicenessComment;
    /**
     * 转发当前评论，是否可分享： true ：可分享  false：不可分享
     */
    private boolean isShareEnable = true;
    /**
     * 评论View，在列表中的位置
     */
    private int position;
    /**
     * 评论来源：活动相关
     */
    private String projectName;
    /**
     * Together with projectName, these describe the project a comment comes from. projectId stays
     * 0 and projectImage stays null until they are set.
     */
    private String projectImage;
    private long projectId;

    /**
     * Leaves type at 0, sharing enabled and the choiceness flag false.
     */
    public CommentListItemDataHolder() {
    }

    public CommentListItemDataHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public CommentsItemBean getCommentsItemBean() {
        return commentsItemBean;
    }

    public void setCommentsItemBean(CommentsItemBean commentsItemBean) {
        this.commentsItemBean = commentsItemBean;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }


    public int getTitleIndex() {
        return titleIndex;
    }

    public void setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
    }

    public boolean isChoicenessComment() {
        return isChoicenessComment;
    }

    /**
     * Returns true unless setShareEnable(false) has been called, because the field starts as true.
     */
    public boolean isShareEnable() {
        return isShareEnable;
    }

    public void setShareEnable(boolean shareEnable) {
        isShareEnable = shareEnable;
    }

    /**
     * Sets the flag read by isChoicenessComment. True marks a featured comment and false a latest
     * comment.
     */
    public void setChoicenessComment(boolean choicenessComment) {
        isChoicenessComment = choicenessComment;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The caller must keep this value in line with the row's real adapter position. The class does
     * not update it by itself.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectImage() {
        return projectImage;
    }

    public void setProjectImage(String projectImage) {
        this.projectImage = projectImage;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }
}
