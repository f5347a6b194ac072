/*
 * A list of UserMaiTian entries; UserStarListAdapter reads the id, name, logo URL and user count
 * from each.
 */
package cn.ixtanix.mine.model;

import java.io.Serializable;
import java.util.List;

public class UserStarData implements Serializable{
    public List<UserMaiTian> list;
    public static class UserMaiTian implements Serializable{
        public long maitianId;
        public String maitianName;
        public String maitianLogoUrl;
        public int maitianUserCount;
    }
}
