/*
 * Response model that nests a user list one level down: read it through getData().getUser_list(),
 * and remember that data and user_list each stay null until they are set.
 */
package cn.ixtanix.ralberel.model;

import java.util.List;

public class UserInfoModel extends BaseModel {
    public DataEntry data;

    public DataEntry getData() {
        return data;
    }

    public void setData(DataEntry data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a UserInfoModel instance; user_list is
     * package-private.
     */
    public static class DataEntry {
        List<UserSearchModel> user_list;

        public List<UserSearchModel> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserSearchModel> user_list) {
            this.user_list = user_list;
        }
    }
}
