package cn.ixtanix.comment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments (data, total) with its main comment and the show, repertoire and session they are on.
 */
public class CommentsResultBean implements Serializable {
    private int total;
    private List<CommentsItemBean> data;
    private CommentsItemBean mainComment;
    private CommentProjectInfoBean projectInfo;
    private CommentRepertoireInfoBean repertoireInfo;
    private CommentPerformInfoBean performInfo;

    public int getTotal() {
        return total;
    }

    public List<CommentsItemBean> getData() {
        return data;
    }

    public CommentsItemBean getMainComment() {
        return mainComment;
    }

    public CommentProjectInfoBean getProjectInfo() {
        return projectInfo;
    }

    public CommentRepertoireInfoBean getRepertoireInfo() {
        return repertoireInfo;
    }

    public CommentPerformInfoBean getPerformInfo() {
        return performInfo;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<CommentsItemBean> data) {
        this.data = data;
    }

    public void setMainComment(CommentsItemBean mainComment) {
        this.mainComment = mainComment;
    }

    public void setProjectInfo(CommentProjectInfoBean projectInfo) {
        this.projectInfo = projectInfo;
    }

    public void setRepertoireInfo(CommentRepertoireInfoBean repertoireInfo) {
        this.repertoireInfo = repertoireInfo;
    }

    public void setPerformInfo(CommentPerformInfoBean performInfo) {
        this.performInfo = performInfo;
    }
}
