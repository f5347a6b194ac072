package cn.ixtanix.comment.bean;

import cn.ixtanix.common.net.mtop.MtopBaseResultBean;

/**
 * The mtop envelope of the comment list call; its data is the page of comments.
 */
public class CommentsDataBean extends MtopBaseResultBean {
    private CommentsResultBean data;

    public CommentsResultBean getData() {
        return data;
    }

    public void setData(CommentsResultBean data) {
        this.data = data;
    }
}
