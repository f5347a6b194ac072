/*
 * Serializable member profile; the nested UserInfo holds avatar, nickname, member id, an isMySelf
 * flag, and counts of topics and favourites.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class UserMaiTianData implements Serializable {
    public UserInfo userInfo;


    public static class UserInfo implements Serializable {
        public String memberHeadImg;
        public String memberNickname;
        public long memberId;
        public boolean isMySelf;
        public int topicCount;
        public int memberFavorCount;
        public int memberFavorotherCount;



    }
}
