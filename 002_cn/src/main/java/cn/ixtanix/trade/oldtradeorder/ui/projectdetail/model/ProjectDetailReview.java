/*
 * Serializable wrapper around one list of review entries, null until assigned.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailReview implements Serializable {
    public List<ProjectDetailReviewList> reviewList;

}
