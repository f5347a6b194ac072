package cn.ixtanix.mine.userprofile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One feed entry; exactly one of the lists is normally filled, by the kind of entry.
 */
public class FeedMergeDataDO implements Serializable {
    public List<CommentFeedData> dynamicData;
    public List<CommentFeedData> commentData;
    public List<CommentFeedData> followData;
    public List<CommentFeedData> articleData;
}
