package cn.ixtanix.ticklet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of performance cards; pagingKey asks for the next page, hasMore is "1" while more
 * follow.
 */
public class QueryPerformListResultEntryData implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<PerformTable> performCardInfoList;
    public String pagingKey;
    public String hasMore;

    public List<PerformTable> getPerformCardInfoList() {
        return performCardInfoList;
    }

    public String getPagingKey() {
        return pagingKey;
    }

    public String getHasMore() {
        return hasMore;
    }
}
