package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * The envelope of mtop.damai.wireless.comment.module.get; its data is the comment module.
 */
public class ProjectDetailCommentResultBean implements Serializable {
    private ProjectDetailCommentBean data;

    public ProjectDetailCommentBean getData() {
        return data;
    }
}
