/*
 * Holds one comment on an activity: its id, the commenter's picture and name, the text and the
 * time.
 */
package cn.ixtanix.event.model;

public class ActivityComment {
    /**
     * Id
     */
    public long commentId;
    /**
     * 评论人头像
     **/
    public String userPic;
    /**
     * 评论人姓名
     */
    public String userName;
    /**
     * 评论内容
     */
    public String context;
    /**
     * 评论时间
     */
    public String time;

}
