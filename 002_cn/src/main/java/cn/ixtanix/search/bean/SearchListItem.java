package cn.ixtanix.search.bean;

import java.util.List;

/**
 * One project row from search/search.json; field names must match the response keys.
 */
public class SearchListItem {

    /**
     * project_id : 35186
     * open_sum : 0
     * list_Type : 0
     * promotion_tags : []
     * is_tobeaboutto : false
     */

    public long     project_id;
    public int      open_sum;
    public int      list_type;
    public boolean  is_tobeaboutto;
    public boolean  is_only_xuanzuo; //是否只能选座  true：是 false：否
    public int      is_xuanzuo;

    public String   Seating;
    public List<String> promotion_tags;


    /**
     * business : 1
     * name : 第十届遇见话剧节戏剧366
     * is_sell_out : false
     * show_time : 2016.03.15-2016.03.17
     * site_status : 0
     * buy_sum : 0
     */

    public long     business;
    public boolean  is_sell_out;
    public String   show_time;

    public int      site_status;
    public String   project_img;
    public int      buy_sum;

    /**
     * ven_id : 51587
     * ven_name : 国家大剧院
     * is_general_agent : 1
     * promotion_tags : ["7日孵化"]
     * category_id : 6
     */

    public int      ven_id;
    public String   ven_name;
    public int      is_general_agent;

    public int      category_id;

    public String   d;

    /**
     * city_id : 59
     * city_name : 北京市
     * venue : 国家大剧院
     */

    public int      city_id;
    public String   city_name;

    public String   venue;

    /**
     * Summary : null
     */

    public String   Summary;


    public boolean  supported_deduction_integral;


    public String   show_tag; //活动标签

    /**
     * height_word : ["国家大剧院","WLNB"]
     * name :
     */

    public int      privilege_type;  //用户资格类型
    /**
     * Each entry is compiled as a regex when highlighting the title and sub_head.
     */
    public List<String> height_word;
    public String   name;

    /**
     * Equal to the to-be-determined or unknown-price text, this is shown as the unknown-price
     * badge, not as a price.
     */
    public String   price_str;
    public String   price_name;
    public String   sub_head;


}
