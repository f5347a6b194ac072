/*
 * Response with one user's profile: avatar, description, follow state, gender, nickname and tags.
 */
package cn.ixtanix.chat.net;

public class ChatPersonalInfoResponse {
    public String avatar;
    public String desc;
    public int follow;
    public int gender;
    public String nickName;
    public String targetType;
    public String vtag;
}
