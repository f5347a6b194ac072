package cn.ixtanix.model;

import java.io.Serializable;

/**
 * A subscription (star, venue or type, by orderType) the user has, as kept in the local cache:
 * which user, what id, which city.
 */
public class StarCache implements Serializable {
    private String usercode;
    private long id;
    private String name;
    private long orderType;
    private long cityId;

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOrderType() {
        return orderType;
    }

    public void setOrderType(long orderType) {
        this.orderType = orderType;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
}
