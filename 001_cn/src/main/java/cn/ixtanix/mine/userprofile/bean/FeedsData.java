package cn.ixtanix.mine.userprofile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of a feed page (FeedsResponse): the merged feed items, the projects a business account
 * shows, the circle of the account and the cursor of the next page (null or empty at the end).
 */
public class FeedsData implements Serializable {
    public List<FeedMergeDataDO> feedMergeDataList;
    public List<FeedProjectDO> projects;
    public String nextRow;
    public String circleId;
    public String circleName;
}
