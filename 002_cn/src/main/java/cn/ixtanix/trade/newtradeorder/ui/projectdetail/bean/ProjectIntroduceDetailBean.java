package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.util.List;

/**
 * 项目介绍详情: the sections of a show's introduction, each a title and an HTML description.
 */
public class ProjectIntroduceDetailBean {
    private List<ProjectIntroduceBean> data;

    public List<ProjectIntroduceBean> getData() {
        return data;
    }

    public void setData(List<ProjectIntroduceBean> data) {
        this.data = data;
    }

    public static class ProjectIntroduceBean {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
