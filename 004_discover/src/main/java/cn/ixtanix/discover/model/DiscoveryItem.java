package cn.ixtanix.discover.model;

import java.io.Serializable;
import java.util.List;

/**
 * 发现实体
 */
public class DiscoveryItem implements Serializable {

    /**
     * How context is read depends on contextType, as its own comment lists.
     */
    public static class ScrollItem implements Serializable {
        public int contextType;            //列表排序
        public String context;             //对应话题ID、h5地址、团队地址、活动海报
        public String pic;
    }

    public static class SeckillItem implements Serializable{
        public String pic;                 // 图片地址
        public String title;               //标题
        public String context;             //标题描述
        public String priceStr;            //原价格
        public String startTime;           //开始时间
        public int contextType;            //1:项目id, 2:团队id, 3:海报h5, 4.专栏id 5.话题
        public int isFinish;               //秒杀开始标识 0：未开始标识，1：已开始标识
        public long projectId;             //项目ID
        /**
         * Same countdown offset as VerticalItem.reduce.
         */
        public long reduce;                //减少 几分钟/几秒 倒计时的时间
    }

    /**
     * Groups the vertical items of one column module under a title.
     */
    public static class SpecialColPack implements Serializable{
        public String title = "";
        public List<VerticalItem> verticalItems;
        public int contentType;
    }


    public static class VerticalItem implements Serializable {
        public String listViewPic;         // 图片地址
        public String title;               //标题
        public String summary;             //摘要
        public String url;                 //h5
        public long specialColId;          //专栏ID
        public int type;                   //3:海报h5, 4.专栏id 5.话题
        public int templateType;           //1:长页面，2:模版1 3:专栏h5; 种类 1 纯文本 2图文 3未来演出 4 直接跳海报h5
        public String readingNum;          //友记数量
        public String favourCount;//点赞量
        /**
         * Starts as not praised until set otherwise.
         */
        public boolean isFavour=false;     //默认未点赞
        public long reduce;                //减少 几分钟/几秒 倒计时的时间

    }

    public String title;
    public String subTitle;
    public List<ScrollItem> scrollItems;//轮播列表

    public List<SeckillItem> seckillItems;//秒杀

    public SpecialColPack specialColPack;//专栏

    /**
     * Tells which module this item is. The title fields and the lists sit side by side on every
     * item.
     */
    public int type;            //1:轮播模块, 2:秒杀模块
    public int isShowTitle;       // 1：显示标题， 0显示脚标题
}
