/*
 * Plain holder of two string fields, schema and exist.
 */
package cn.ixtanix.search.bean;

public class SearchEggs {
    public String schema;
    public String exist;
}
