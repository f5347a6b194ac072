/*
 * Pairs a region name with its dialing prefix, and supplies a fixed list of four such pairs.
 * getPrefixModelData builds a new ArrayList on each call, so callers can add, remove or reorder
 * entries without affecting later calls.
 */
package cn.ixtanix.login.model;

import java.util.ArrayList;
import java.util.List;

public class PrefixModel {
    public String city;
    public String prefix;

    public PrefixModel(String city, String prefix) {
        this.city = city;
        this.prefix = prefix;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    /**
     * 获取地区列表
     */
    public static List<PrefixModel> getPrefixModelData(){

        List<PrefixModel> prefixModelList = new ArrayList<>();

        // Insertion order is list order, so the +86 entry is always at index 0.
        prefixModelList.add(new PrefixModel("中国大陆","+86"));
        prefixModelList.add(new PrefixModel("香港","+852"));
        prefixModelList.add(new PrefixModel("澳门","+853"));
        prefixModelList.add(new PrefixModel("台湾","+886"));

        return  prefixModelList;
    }
}
