/*
 * A list of ProjectReview entries along with the total count reported.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class ProjectReviewList implements Serializable{

	public int total;
	public List<ProjectReview> list;

}
