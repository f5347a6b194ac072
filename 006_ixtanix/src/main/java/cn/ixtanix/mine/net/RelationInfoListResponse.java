package cn.ixtanix.mine.net;

import cn.ixtanix.mine.relationship.bean.RelationItemData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a following or followers list, and whether another page follows.
 */
public class RelationInfoListResponse implements Serializable {
    private List<RelationItemData> dataList;
    private boolean hasNext;

    public List<RelationItemData> getDataList() {
        return dataList;
    }

    public void setDataList(List<RelationItemData> dataList) {
        this.dataList = dataList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
