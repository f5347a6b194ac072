/*
 * Plain record of a banner's name, project id and type, picture and URL.
 */
package cn.ixtanix.commonbusiness.model;

public class IndexBanner {
    public String Name;
    public long ProjectID;
    public int ProjType;
    public String Pic;
    public String Url;
}
