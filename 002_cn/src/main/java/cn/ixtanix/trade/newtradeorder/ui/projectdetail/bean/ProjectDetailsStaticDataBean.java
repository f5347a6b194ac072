package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * The envelope of mtop.damai.wireless.project.detail: its data holds the static detail as a JSON
 * text in "result", which ProjectDetailPresenter parses into a ProjectDetailsStaticBean.
 */
public class ProjectDetailsStaticDataBean implements Serializable {
    private ProjectDetailsStaticResultBean data;

    public ProjectDetailsStaticResultBean getData() {
        return data;
    }

    public void setData(ProjectDetailsStaticResultBean data) {
        this.data = data;
    }

    public static class ProjectDetailsStaticResultBean implements Serializable {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
