package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;

/**
 * 项目详情 - 剧照图片
 */
public class PicInfo implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
