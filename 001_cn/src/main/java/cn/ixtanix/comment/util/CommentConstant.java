/*
 * Holds the string keys for comment publish, delete and praise events and for evaluation praise,
 * plus the share page address used for repertoire shares.
 */
package cn.ixtanix.comment.util;

public class CommentConstant {

    public static final String COMMENT_PUBLISH_NOTIFY = "comment_publish_success";

    public static final String COMMENT_DELETE_NOTIFY = "comment_delete_success";

    public static final String COMMENT_PRAISE = "comment_praise";

    public static final String EVALUATE_PRAISE = "evaluate_praise";

    public static final String SHARE_REPERTOIRE_URL = "https://share.example/wow/special/act/downloadapp";
}
