/*
 * Holds one category name string and has no behaviour.
 */
package cn.ixtanix.commonbusiness.model;

public class Categorys {
    public String CategoryName;
}
