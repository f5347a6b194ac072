/*
 * Serializable flat record of a single review entry, mostly int counters and flags beside a few
 * text fields, with no logic.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import java.io.Serializable;

public class ProjectDetailReviewList implements Serializable {
    public String Content;
    public int DigNum;
    public int Hit;
    public long Id;
    public int IsCheck;
    public int IsLong;
    public int IsParent;
    public int IsRelevancy;
    public int IsSyn;
    public int IsTop;
    public int Mark;
    public int MarkNum;
    public String NickName;
    public int PId;
    public int PMark;
    public int PTypeId;
    /**
     * Price and PublishTime are strings, so any parsing falls to callers.
     */
    public String Price;
    public String PublishTime;
    public int RespondNum;
    public int SeeNum;
    public int StepNum;
    public String Title;
    /**
     * The paging totals sit on each entry rather than on a wrapper object.
     */
    public int TotalCount;
    public int TotalPageCount;
    public long UserId;
    public int Type;
    public int TypeId;
}
