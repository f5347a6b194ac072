/*
 * Paged tribe member list: the page index, a count held as a String, and User entries with
 * profile, role and follow fields.
 */
package cn.ixtanix.chat.net;

import java.util.List;

//成员列表
public class ChatTribeUserListResponse {
    public int pageIndex;
    public String count;
    public List<User> list;

    public static class User {
        public String nickName;
        public int sex;
        public String img;
        public String UserCode;
        public int targetType;
        public int master;
        public int follow;
        public String desc;
        public String vtag;
        public boolean owner; // 表示圈子的拥有者。true是圈主，false不是
    }
}
