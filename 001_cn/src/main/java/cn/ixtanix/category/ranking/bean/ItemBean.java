package cn.ixtanix.category.ranking.bean;

import java.io.Serializable;

/**
 * One project of a ranking list (search.rankinglist.get): its id, place and what its row shows.
 */
public class ItemBean implements Serializable {
    public String id;
    public int index;
    public int order;
    public String name;
    public String verticalPic;
    public String showTime;
    public String venueName;
    public String priceLow;
}
