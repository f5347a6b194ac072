/*
 * Serializable page of reviews, where total is its own int and not derived from the list size.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import java.io.Serializable;
import java.util.List;

public class ProjectReviewList implements Serializable {
    public int total;
    public List<ProjectReview> list;
}
