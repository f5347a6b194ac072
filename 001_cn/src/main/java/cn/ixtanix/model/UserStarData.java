/*
 * Serializable list of the maitian boards a user follows; each UserMaiTian has the board name, id,
 * logo URL and follower count.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

//用户关注的麦田
public class UserStarData implements Serializable {
    public List<UserMaiTian> list;

    public static class UserMaiTian implements Serializable{
        public String maitianName;//麦田名字
        public long maitianId;//麦田Id
        public String maitianLogoUrl;//麦田Logo
        public int maitianUserCount;//麦田关注用户数

    }

}
