package cn.ixtanix.mine.brand.bean;

import java.io.Serializable;

public class BrandImageDO implements Serializable {
    public String name;
    public String picUrl;
}
