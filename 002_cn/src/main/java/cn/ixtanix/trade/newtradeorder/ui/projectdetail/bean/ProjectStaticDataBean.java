/*
 * A plain model of a project's static data with public fields only: flags, ids, names and notices,
 * and a nested detail block holding artist entries, an ad, a summary and the venue. It has no
 * methods and no parcel support, so callers fill and read the fields directly.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.util.List;

public class ProjectStaticDataBean {
    public boolean answerFlag;
    public boolean b2b2cFlag;
    public int categoryID;
    public String childrenAdmissionNotice;
    public int cityId;
    public String cityName;
    public List<Integer> credentials;
    public String credentialsDesription;
    public boolean credentialsPolicyAvailableFlag;
    public boolean generalAgentFlag;
    public int parentCategoryID;
    public String projectDescribe;
    public ProjectDetailBean projectDetail;
    public long projectId;
    public String projectName;
    public String quotaNotice;
    public String resrvBtnLabel;
    public String seatimg;
    public String showTag;
    public String showTime;
    public boolean supportedDeductionIntegralFlag;

    public static class ProjectDetailBean {
        public List<ArtistListBean> artistList;
        /**
         * Kept as a String, so any numeric use must parse it first.
         */
        public String criticalCount;
        public ProjectAdBean projectAD;
        public String projectSummary;
        public VenueBean venue;

        public static class ProjectAdBean {
            public String context;
            public String imageUrl;
            public String title;
            public int type;
        }

        public static class ArtistListBean {
            public long artistId;
            public String name;
            public String pic;
            public int projectSum;
        }

        public static class VenueBean {
            public String address;
            /**
             * lat and lng are doubles stored as given, and nothing here checks their range.
             */
            public double lat;
            public double lng;
            public String name;
            public String pic;
            public long venueId;
        }
    }
}
