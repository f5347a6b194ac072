package cn.ixtanix.user.star.bean;

import java.io.Serializable;

/** A banner of a tour: its picture and the page it opens. */
public class Banner implements Serializable {
    public String pic;
    public String url;
}
