/*
 * Plain holder of a movie item's pic string, name and long id.
 */
package cn.ixtanix.model;

public class MovieItme {
    public String pic;
    public String name;
    public long id;
}
