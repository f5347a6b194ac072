package cn.ixtanix.mine.userprofile.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Query of mtop.damai.wireless.follow.feed.project.query for a profile's feed tabs: feedType 1 is
 * the dynamic tab, 3 the circle tab. startRow is the paging cursor from the last reply's nextRow.
 */
public class FeedsRequest {
    public static final int FEED_TYPE_DONGTAI = 1;
    public static final int FEED_TYPE_QUANZI = 3;
    public static final int BIZ_TYPE_ALL = 0;
    public static final int BIZ_TYPE_OFFICAL = 1;

    public int feedType = FEED_TYPE_DONGTAI;
    public String startRow;
    public int targetType;
    public long targetId;
    public String sourceId;
    public String bid;
    /** Whether the reply should also rebuild the header part of the list. */
    public boolean refreshHeader = true;

    /** The request parameters; the cursor is sent only when there is one. */
    public Map<String, String> toParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("feedType", String.valueOf(feedType));
        map.put("targetType", String.valueOf(targetType));
        map.put("targetId", String.valueOf(targetId));
        if (sourceId != null) {
            map.put("sourceId", sourceId);
        }
        if (bid != null) {
            map.put("bid", bid);
        }
        if (startRow != null && startRow.length() > 0) {
            map.put("startRow", startRow);
        }
        return map;
    }
}
