package cn.ixtanix.ralberel.model;

/**
 * Reply to receiving a friend's transfer: the voucher it became.
 */
public class ReceiverFriendModel extends BaseModel {
    DataEntry data;

    public DataEntry getData() {
        return data;
    }

    public void setData(DataEntry data) {
        this.data = data;
    }

    public static class DataEntry {
        String voucher_id;

        public String getVoucher_id() {
            return voucher_id;
        }

        public void setVoucher_id(String voucher_id) {
            this.voucher_id = voucher_id;
        }
    }
}
