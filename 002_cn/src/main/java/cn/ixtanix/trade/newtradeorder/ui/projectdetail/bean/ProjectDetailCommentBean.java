package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import cn.ixtanix.comment.bean.CommentsItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * The comment (evaluate / discussion) module of a project, the data of
 * mtop.damai.wireless.comment.module.get.
 */
public class ProjectDetailCommentBean implements Serializable {
    private List<CommentsItemBean> hotComments;
    private String hotTotal;
    private String total;
    private List<CommentsItemBean> comments;
    private ProjectDetailCommentConfigureBean config;
    private List<CommentsItemBean> moduleComments;
    private List<CommentsItemBean> userComments;

    public List<CommentsItemBean> getHotComments() {
        return hotComments;
    }

    public String getHotTotal() {
        return hotTotal;
    }

    public String getTotal() {
        return total;
    }

    public List<CommentsItemBean> getComments() {
        return comments;
    }

    public ProjectDetailCommentConfigureBean getConfig() {
        return config;
    }

    /** The comments the module shows. */
    public List<CommentsItemBean> getModuleComments() {
        return moduleComments;
    }

    /** The signed-in user's own comments on the project. */
    public List<CommentsItemBean> getUserComments() {
        return userComments;
    }
}
