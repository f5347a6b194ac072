package cn.ixtanix.mine.brand.bean;

import java.io.Serializable;

public class BrandVideoDO implements Serializable {
    public String title;
    public String picUrl;
    public String vid;
}
