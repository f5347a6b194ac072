/*
 * Holds three request API name strings, one each for listing, publishing and deleting comments.
 */
package cn.ixtanix.comment.api;

public class CommentApi {
    public static final String COMMENT_LIST = "mtop.damai.wireless.comment.list.get";
    public static final String COMMENT_PUBLISH = "mtop.damai.wireless.comment.publish";
    public static final String COMMENT_DELETE = "mtop.damai.wireless.comment.delete";
}
