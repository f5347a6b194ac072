/*
 * Serializable wrapper around the reviewList of ProjectDetailReviewList entries.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailReview implements Serializable {
	public List<ProjectDetailReviewList> reviewList;
}
