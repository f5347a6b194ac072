package cn.ixtanix.homepage.bean;

import java.util.List;

/**
 * One page of the guess-you-like flow: its cards, whether it is the last page, and the offset to
 * ask the next page with.
 */
public class HomePageWaterFlowRecommend {
    public List<WaterFlowRecommendItem> content;
    /** "1" on the last page, whose footer then shows lastPage's words. */
    public String isLast;
    public String lastPage;
    public String mainTitle;
    public String offset;

    /**
     * One card. cardType "1" is a card only a signed-out user gets (dropped after login); other
     * types are shows.
     */
    public static class WaterFlowRecommendItem {
        public String cardType;
        public String projectId;
        public String projectName;
        public String projectPic;
        public String showTime;
        public String venueName;
        public String priceLow;
        public String schema;
        public String scm;
    }
}
