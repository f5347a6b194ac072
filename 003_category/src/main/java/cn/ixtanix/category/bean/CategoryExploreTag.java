/*
 * Explore tag: label, titles, button text, colours kept as strings, schema, pictures, and an index
 * defaulting to 0.
 */
package cn.ixtanix.category.bean;

import java.util.List;

public class CategoryExploreTag {
    public int index = 0;
    public String label;
    public String title;
    public String title_color;
    public String sub_title;
    public String sub_title_color;
    public String button_front;
    public String button_front_color;
    public String schema;
    public List<String> pic;
}
