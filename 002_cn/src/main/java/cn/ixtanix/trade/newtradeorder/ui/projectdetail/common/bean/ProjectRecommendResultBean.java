/*
 * Response bean for the recommendation request: its data field holds a nested bean whose single
 * list carries the recommended project items, and ProjectBaseModelImpl unwraps that nested bean
 * through getData.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean;

import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * @Description:  心动演出推荐实体
 */
public class ProjectRecommendResultBean extends BaseOutDo {

    private ProjectRecommendDataBean data;

    public static class ProjectRecommendDataBean {
        private List<ProjectItemBean> projectInfo;

        public List<ProjectItemBean> getProjectInfo() {
            return projectInfo;
        }

        public void setProjectInfo(List<ProjectItemBean> projectInfo) {
            this.projectInfo = projectInfo;
        }
    }

    /**
     * Overrides BaseOutDo's getData with this bean's own nested type, so callers get the item-list
     * holder without a cast.
     */
    @Override
    public ProjectRecommendDataBean getData() {
        return data;
    }

    public void setData(ProjectRecommendDataBean data) {
        this.data = data;
    }
}
