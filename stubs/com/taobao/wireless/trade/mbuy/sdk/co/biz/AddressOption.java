// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

/** One address of the address component's options. */
public class AddressOption {

    private final JSONObject data;

    public AddressOption(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public String getId() {
        return data.getString("deliveryAddressId");
    }

    public boolean isEnableStation() {
        return data.getBooleanValue("enableStation");
    }

    public String getCountryName() {
        return data.getString("countryName");
    }

    public String getProvinceName() {
        return data.getString("provinceName");
    }

    public String getCityName() {
        return data.getString("cityName");
    }

    public String getAreaName() {
        return data.getString("areaName");
    }

    public String getTownName() {
        return data.getString("townName");
    }

    public String getAddressDetail() {
        return data.getString("addressDetail");
    }
}
