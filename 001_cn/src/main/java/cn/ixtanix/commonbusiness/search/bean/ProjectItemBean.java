package cn.ixtanix.commonbusiness.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One project as the search, category, collection, brand and star lists show it: id, name,
 * poster, time and venue, price and the marks of the row.
 */
public class ProjectItemBean implements Serializable {
    public String id;
    public String name;
    public String verticalPic;
    public String showTime;
    public String venueName;
    public String venueCity;
    public String cityName;
    public String categoryName;
    public String formattedPriceStr;
    public String promotionPrice;
    /** Non-empty when the project shows a status instead of a price. */
    public String displayStatus;
    /** The words of the name to highlight (search). */
    public List<String> highlightWord;
    public boolean isAtmospheric;
    public String atmosphericPic;
    /** 1 for a new item (followed as type 7 instead of 6). */
    public int isNewItem;
    public String alg;
}
