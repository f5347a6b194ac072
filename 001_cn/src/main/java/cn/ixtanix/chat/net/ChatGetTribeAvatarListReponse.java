/*
 * Response holding tribe avatar images as a map from string keys to string values.
 */
package cn.ixtanix.chat.net;

import java.util.Map;

//圈子头像列表
public class ChatGetTribeAvatarListReponse {
    public Map<String,String> imgs;
}
