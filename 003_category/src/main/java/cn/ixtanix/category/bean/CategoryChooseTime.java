/*
 * Time choice: start, end and display text, all strings.
 */
package cn.ixtanix.category.bean;

public class CategoryChooseTime {
    public String starttime;
    public String endTime;
    public String text;
}
