/*
 * Response model extending BaseModel. Its package-private data field holds a list of
 * CardInfoModel.
 */
package cn.ixtanix.ralberel.model;

import java.util.List;

public class CardListModel extends BaseModel {
    List<CardInfoModel> data;

    public List<CardInfoModel> getData() {
        return data;
    }

    public void setData(List<CardInfoModel> data) {
        this.data = data;
    }
}
