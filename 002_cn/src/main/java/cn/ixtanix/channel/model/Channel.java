/*
 * Describes a channel response: flag and code fields, an error string, and a list of sub-channels,
 * each with a name, a numeric id, an activity title and lists of activities, banners and panes.
 * The nested types are non-static inner classes, so each instance holds a reference to an
 * enclosing Channel.
 */
package cn.ixtanix.channel.model;

import cn.ixtanix.commonbusiness.model.AdviseNewPane;

import java.io.Serializable;
import java.util.List;

/**
 * 获取频道解析
 */
public class Channel implements Serializable {

    public boolean os;

    public int usercode;

    public int us;

    public List<SubChannel> data;

    public String error;

    public class SubChannel implements Serializable {

        public List<ActivityItem> activityList;

        public String activityTitle;

        public String name;

        public long pkid;

        public List<BannerItem> bannerList;

        public List<AdviseNewPane> paneList;

    }

    public class BannerItem implements Serializable {
        public int type;
        public String context;
        public String image;
        public String name;
    }

    public class ActivityItem implements Serializable {
        public long projectId;
        public String title;
        public String priceStr;
        public String picUrl;
        public int source;
        public String venueName;
        public String playTimeStr;

    }
}
