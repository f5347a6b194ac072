package cn.ixtanix.mine.brand.bean;

import java.io.Serializable;
import java.util.List;

/** An album of the brand: its cover image and video, its counts and all its items in detail. */
public class BrandWonderfulDO implements Serializable {
    public String name;
    public int imageCount;
    public int videoCount;
    public List<BrandImageDO> image;
    public BrandVideoDO video;
    public Detail detail;

    public static class Detail implements Serializable {
        public List<BrandImageDO> image;
        public List<BrandVideoDO> video;
    }
}
