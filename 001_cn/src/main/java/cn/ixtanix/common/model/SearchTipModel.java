package cn.ixtanix.common.model;

import java.io.Serializable;

/**
 * Serializable so a whole tip can be carried in an Intent or Bundle extra.
 */
public class SearchTipModel implements Serializable {

    public boolean isDingYue;
    public long id;
    public int type;                //1代表歌手，2代表场地，3代表分类，4代表热门
    public String VenueId;         // 场地id  两个都空是分类
    public String VenueName;       // 场地名称   两个都空是分类
    public String ArtistID;        // 艺人id  两个都空是分类
    public String ArtistName;      // 艺人名称   两个都空是分类

}
