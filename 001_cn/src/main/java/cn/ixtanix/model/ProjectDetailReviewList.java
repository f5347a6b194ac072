/*
 * Serializable single review record, despite the List in its name. It holds title, content,
 * publish time, many int counters and flags, long UserId and Id, NickName and a Price string.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class  ProjectDetailReviewList implements Serializable {

	public String Title;

	public String PublishTime;

	public int MarkNum;

	public int IsParent;

	public int IsRelevancy;

	public int IsSyn;

	public int IsCheck;

	public String Content;

	/**
	 * The page and total counts sit on each record rather than on ProjectDetailReview, so paging
	 * code reads them from an entry.
	 */
	public int TotalPageCount;   // 总页数

	public int SeeNum;

	public int PId;

	public int PTypeId;

	public int Mark;

	public int TotalCount;   //总条数

	public int RespondNum;   //回复次数

    public int IsTop;
    
    public String Price;
    
    public int StepNum;
    public int DigNum;

	public long UserId;
	public int TypeId;
	public int Hit;
	public long Id;

	public int IsLong;
	public int Type;

	public String NickName;
	public int PMark;

}
