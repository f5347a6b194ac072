/*
 * Declares a public class that has no declared members.
 */
package cn.ixtanix.comment.net;

public class CommentSyncCircleReponse {
}
