/*
 * Response to renaming a tribe member, carrying only a success flag.
 */
package cn.ixtanix.chat.net;

//修改圈成员昵称
public class ChatTribeUserRenameResponse {
    public boolean success;
}
