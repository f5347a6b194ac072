/*
 * Response to a tribe application: an exists flag and the tribe id.
 */
package cn.ixtanix.chat.net;

//申请圈小二
public class ChatTribeApplyResponse {
    public boolean exists;
    public String tribeId;
}
