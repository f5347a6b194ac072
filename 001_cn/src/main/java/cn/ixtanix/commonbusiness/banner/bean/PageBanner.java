package cn.ixtanix.commonbusiness.banner.bean;

/**
 * A banner of a page: its picture and the link it opens.
 */
public class PageBanner {
    public String picUrl;
    public String schema;
}
