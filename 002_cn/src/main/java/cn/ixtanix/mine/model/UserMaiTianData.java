/*
 * Wraps one UserInfo; the nested static class holds a member's id, head image, nickname, two favor
 * counts, topic count and an isMySelf flag.
 */
package cn.ixtanix.mine.model;

import java.io.Serializable;

public class UserMaiTianData implements Serializable {
    public UserInfo userInfo;

    public static class UserInfo implements Serializable {

        public long memberId;
        public String memberHeadImg;
        public String memberNickname;
        public int memberFavorCount;
        public int memberFavorotherCount;
        public int topicCount;
        public boolean isMySelf;
    }
}
