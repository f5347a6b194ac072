/*
 * Advert entry: picture strings, titles, title colour and schema.
 */
package cn.ixtanix.category.bean;

import java.util.List;

public class CategoryAdvert {
    public List<String> pic;
    public String title;
    public String title_color;
    public String sub_title;
    public String schema;
}
