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
}
