/*
 * Five public string fields, filled from outside; no logic here.
 */
package cn.ixtanix.commonbusiness.model;

public class Comment {
    public String adstring;
    public String As;
    public String qdstring;
    public String qn;
    public String qs;
}
