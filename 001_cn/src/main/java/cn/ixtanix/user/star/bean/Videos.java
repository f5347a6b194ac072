package cn.ixtanix.user.star.bean;

import java.io.Serializable;

/** A video (or, with no vid, a picture) of a tour. */
public class Videos implements Serializable {
    public String vid;
    public String picUrl;
    public String title;
    public int index;
}
