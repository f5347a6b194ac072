package cn.ixtanix.mine.brand.bean;

import java.io.Serializable;
import java.util.List;

/** A project of the brand with what its audience said about it. */
public class BrandCommentProjectDO implements Serializable {
    public String id;
    public String itemName;
    public String showTime;
    public String venue;
    public String icon;
    public List<String> comments;
}
