/*
 * Tag with a string highlight flag; isHighLight treats any value but "0", even empty, as true, and
 * needs it non-null.
 */
package cn.ixtanix.category.bean;

public class CategoryTag {
    public String label;
    public String is_highlight;

    public boolean isSelected;

    public boolean isHighLight() {
        return !is_highlight.equals("0");
    }
}
