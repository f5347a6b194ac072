/*
 * Response to creating a tribe: the new tribe id and a success flag.
 */
package cn.ixtanix.chat.net;

//创建圈子
public class ChatCreateTribeResponse {
    public String tribeId;
    public boolean success;
}
