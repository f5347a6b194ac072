package cn.ixtanix.user.star.club.item.product;

import cn.ixtanix.user.star.club.bean.ModuleBean;

import java.io.Serializable;
import java.util.List;

/**
 * Product module of a club page: the goods shown in its grid.
 */
public class ItemModuleBean extends ModuleBean {

    public List<GoodBean> goods;

    /**
     * One product; goodUrl opens it.
     */
    public static class GoodBean implements Serializable {
        public long goodId;
        public String goodName;
        public String pic;
        public String price;
        public String desc;
        public String goodUrl;
    }
}
