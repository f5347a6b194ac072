package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;

/**
 * 项目详情 - 购票须知
 */
public class NoticeMatter implements Serializable {

    /** 一条须知：标题与内容 */
    public static class TicketNote implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
