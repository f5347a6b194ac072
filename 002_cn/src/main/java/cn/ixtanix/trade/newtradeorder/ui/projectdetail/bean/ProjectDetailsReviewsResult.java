package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.util.List;

/**
 * One page of a show's reviews.
 */
public class ProjectDetailsReviewsResult {

    private List<ProjectDetailsReview> list;

    public List<ProjectDetailsReview> getList() {
        return list;
    }

    public void setList(List<ProjectDetailsReview> list) {
        this.list = list;
    }
}
