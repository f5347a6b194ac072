package cn.ixtanix.ralberel.model;

import java.io.Serializable;

/**
 * What the app hands the wallet on entry: the user and token, and optionType "1" (an order's
 * tickets, orderId) or "2" (the list, at tab optionTypePosition).
 */
public class NipLoginModel implements Serializable {
    String userId;
    String token;
    String optionType;
    int optionTypePosition;
    String orderId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public int getOptionTypePosition() {
        return optionTypePosition;
    }

    public void setOptionTypePosition(int optionTypePosition) {
        this.optionTypePosition = optionTypePosition;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
