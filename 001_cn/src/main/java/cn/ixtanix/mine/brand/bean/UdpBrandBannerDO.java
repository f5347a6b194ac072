package cn.ixtanix.mine.brand.bean;

import java.io.Serializable;

/** A brand banner: its picture and the page it opens. */
public class UdpBrandBannerDO implements Serializable {
    public String cover;
    public String url;
}
