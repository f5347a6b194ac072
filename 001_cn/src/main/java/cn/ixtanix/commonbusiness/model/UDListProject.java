/*
 * List entry for a project with every scalar field kept as a string, including id, status, price
 * and isxuanzuo, plus a list of promotion tags.
 */
package cn.ixtanix.commonbusiness.model;

import java.util.List;

public class UDListProject {
    public String name;
    public String city_name;
    public String show_time;
    public String venue_name;
    public String status;

    public String id;
    public String tag;
    public String isxuanzuo;
    public String price;
    public String venue_id;
    public String trace_id;
    public String showTag;
    public List<String> promotionTags;
}
