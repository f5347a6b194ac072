package cn.ixtanix.ralberel.model;

/**
 * Reply to transfer/to_transfer: the user a ticket is about to be sent to.
 */
public class RecordModel extends BaseModel {
    DataEntry data;

    public DataEntry getData() {
        return data;
    }

    public void setData(DataEntry data) {
        this.data = data;
    }

    public static class DataEntry {
        String user_name;
        String user_mobile;
        String user_pic;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public void setUser_pic(String user_pic) {
            this.user_pic = user_pic;
        }
    }
}
