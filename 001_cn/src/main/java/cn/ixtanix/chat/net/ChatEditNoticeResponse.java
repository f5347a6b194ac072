/*
 * Response to editing a tribe notice, carrying only a success flag.
 */
package cn.ixtanix.chat.net;

//修改公告
public class ChatEditNoticeResponse {
    public boolean success;
}
