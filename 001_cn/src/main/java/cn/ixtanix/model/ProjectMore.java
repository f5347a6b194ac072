/*
 * Holds the extra detail for one show: ticket and favourite counts, whether the current customer
 * saved it, a category id, venue, artists, pictures, two kinds of review lists, promotions,
 * summary, description and Q&A comments.
 */
package cn.ixtanix.model;

import java.util.List;

/**
 * 演出更多实体类
 * 
 * 
 */
public class ProjectMore{

	public int openSum;//开票数量
	public int collectionSum;//项目被收藏数量
	public boolean IsSub;//是否被当前客户收藏
	public int CategoryID;//项目种类小分类id
	public AdviseNewPane projPane;// 主要信息
	public ProjectVenue Venue;//演出场馆
	public List<ProjectArtist> ArtistList;//演出参演艺人
	public List<JuZhao> projPics;
	public List<ReviewProjectList> ReviewList;
	public List<ProjectReview> projReview;
	public List<ProjPromotions> projPromotions;//演出活动列表
	public String ProjSummary;
	public String ProjDesc;
	public List<Comment> ProjectQA;
}
