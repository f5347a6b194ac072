package cn.ixtanix.ralberel.model;

import java.io.Serializable;

/**
 * A user found for a transfer. data_type 1 is a header row (des_info only), 2 a user row.
 */
public class UserSearchModel implements Serializable {
    String user_id;
    String merchant_id;
    String user_name;
    String user_mobile;
    String user_pic;
    String des_info;
    int data_type;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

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

    public String getDes_info() {
        return des_info;
    }

    public void setDes_info(String des_info) {
        this.des_info = des_info;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }
}
