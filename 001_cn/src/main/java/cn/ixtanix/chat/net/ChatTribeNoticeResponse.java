/*
 * Tribe notice response whose three fields start as empty strings rather than null.
 */
package cn.ixtanix.chat.net;

public class ChatTribeNoticeResponse {
    public String tribeAvatar = "";
    public String notice = "";
    public String noticeUrl = "";
}
