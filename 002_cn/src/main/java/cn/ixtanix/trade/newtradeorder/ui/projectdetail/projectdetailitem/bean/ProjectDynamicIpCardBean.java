package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目详情 - IP 卡片（剧目概要）：标题、类目、说明与背景图
 */
public class ProjectDynamicIpCardBean implements Serializable {
    private String ipId;
    private String title;
    private String categoryName;
    private String note;
    private String bgPic;
    private Moments moments;

    public String getIpId() {
        return ipId;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getNote() {
        return note;
    }

    public String getBgPic() {
        return bgPic;
    }

    public Moments getMoments() {
        return moments;
    }

    /** 演出精彩瞬间：剧照 */
    public static class Moments implements Serializable {
        private ArrayList<PicInfo> picVOList;

        public ArrayList<PicInfo> getPicVOList() {
            return picVOList;
        }
    }
}
