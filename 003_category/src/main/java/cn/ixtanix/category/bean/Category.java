/*
 * Plain holder pairing a category name with its int id.
 */
package cn.ixtanix.category.bean;

public class Category {
    public String CategoryName;

    public int CategoryID;
}
