package cn.ixtanix.comment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One comment (评价 / 讨论) in a comment list: its id, type, target and display time.
 */
public class CommentsItemBean implements Serializable {
    private String commentId;
    private String commentType;
    private String targetId;
    private String gmtDisplay;
    private String cityName;
    private CommentUserDoBean userDO;
    private List<CommentTextDoBean> textDOList;
    private String isOwner;
    private String hasAppend;
    private String replyTotal;
    private boolean brilliant;
    private List<CommentsItemBean> appendComments;
    private List<CommentSyncCircleBean> syncCircle;
    private String syncStatus;
    private int itemIndex;
    private List<CommentGradeBean> gradeDOList;
    private String url;
    private CommentPraiseInfoBean praiseInfo;

    public CommentPraiseInfoBean getPraiseInfo() {
        return praiseInfo;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getGmtDisplay() {
        return gmtDisplay;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setGmtDisplay(String gmtDisplay) {
        this.gmtDisplay = gmtDisplay;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public CommentUserDoBean getUserDO() {
        return userDO;
    }

    public void setUserDO(CommentUserDoBean userDO) {
        this.userDO = userDO;
    }

    public List<CommentTextDoBean> getTextDOList() {
        return textDOList;
    }

    public void setTextDOList(List<CommentTextDoBean> textDOList) {
        this.textDOList = textDOList;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public String getHasAppend() {
        return hasAppend;
    }

    public void setHasAppend(String hasAppend) {
        this.hasAppend = hasAppend;
    }

    public String getReplyTotal() {
        return replyTotal;
    }

    public void setReplyTotal(String replyTotal) {
        this.replyTotal = replyTotal;
    }

    public boolean isBrilliant() {
        return brilliant;
    }

    public void setBrilliant(boolean brilliant) {
        this.brilliant = brilliant;
    }

    public List<CommentsItemBean> getAppendComments() {
        return appendComments;
    }

    public void setAppendComments(List<CommentsItemBean> appendComments) {
        this.appendComments = appendComments;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public List<CommentSyncCircleBean> getSyncCircle() {
        return syncCircle;
    }

    public void setSyncCircle(List<CommentSyncCircleBean> syncCircle) {
        this.syncCircle = syncCircle;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public List<CommentGradeBean> getGradeDOList() {
        return gradeDOList;
    }

    public String getUrl() {
        return url;
    }
}
