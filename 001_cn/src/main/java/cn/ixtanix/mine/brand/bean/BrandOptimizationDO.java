package cn.ixtanix.mine.brand.bean;

import cn.ixtanix.uikit.view.DMPosterView;

import java.io.Serializable;

/** One of the brand's three best projects. */
public class BrandOptimizationDO implements Serializable {
    public String id;
    public String itemName;
    public String lable;
    public String verticalPic;

    public void updatePosterView(DMPosterView poster) {
        if (poster != null) {
            poster.setImageUrl(verticalPic);
        }
    }
}
