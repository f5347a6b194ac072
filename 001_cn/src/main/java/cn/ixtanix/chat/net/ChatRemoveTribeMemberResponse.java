/*
 * Response to removing a tribe member, carrying only a success flag.
 */
package cn.ixtanix.chat.net;

//移除圈成员
public class ChatRemoveTribeMemberResponse {
    public boolean success;
}
