package cn.ixtanix.comment.bean;

import cn.ixtanix.common.net.mtop.MtopBaseResultBean;

/**
 * The mtop envelope of the comment publish call; its data is the posted comment.
 */
public class CommentPublishDataBean extends MtopBaseResultBean {
    private CommentPublishResultBean data;

    public CommentPublishResultBean getData() {
        return data;
    }

    public void setData(CommentPublishResultBean data) {
        this.data = data;
    }
}
