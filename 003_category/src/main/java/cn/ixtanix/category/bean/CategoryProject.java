/*
 * Public fields for one project entry in CategoryList, mixing boolean flags with int-coded ones
 * such as is_xuanzuo.
 */
package cn.ixtanix.category.bean;

import java.util.List;

public class CategoryProject {
    /**
     * project_id and business are long, while city, venue and category ids are int.
     */
    public long project_id;
    public String project_img;
    public String name;
    public String price_str;
    public String venue;
    public String city_name;
    public String show_time;
    public boolean is_sell_out;
    public boolean is_tobeaboutto;
    public int is_xuanzuo;
    public boolean is_only_xuanzuo;
    public String sub_head;

    public int city_id;
    public String d;
    public List<String> promotion_tags;
    public String Seating;
    public String Summary;
    public String price_name;
    public int site_status;
    public int category_id;

    public int ven_id;
    public String ven_name;
    public boolean supported_deduction_integral;
    public String show_tag;

    public int privilege_type;
    public int is_general_agent;

    public long business;
    public int buy_sum;


    public int open_sum;

}
