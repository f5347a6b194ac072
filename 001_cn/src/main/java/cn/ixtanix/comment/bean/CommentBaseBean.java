package cn.ixtanix.comment.bean;

import cn.ixtanix.common.net.mtop.MtopBaseResultBean;

/**
 * The mtop envelope (api, v, ret) of a comment call that carries no data, e.g. a delete.
 */
public class CommentBaseBean extends MtopBaseResultBean {
}
