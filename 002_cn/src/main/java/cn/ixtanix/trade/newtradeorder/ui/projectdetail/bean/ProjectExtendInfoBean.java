/*
 * Holds extra project-detail data: a poster corner icon and tip, an agent flag, a question count
 * and question list, coupons, promotions, a sub-project flag, a venue tip and the artist list. The
 * outer class is neither Serializable nor Parcelable. Only its nested PromotionsBean is
 * Serializable, and the artist elements, ProjectDetailsArtistInfo, are Parcelable. Every list
 * stays null until it is set.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectExtendInfoBean {
	private String posterCornerIcon;
	private String posterCornerTip;
	private boolean generalAgentFlag;
	/**
	 * projQACount, askQuestions and promotions are public and also have accessors, so code can
	 * change them without going through the setters.
	 */
	public int projQACount;
	public List<ProjectDetailsFAQ> askQuestions;
	private List<ProjectCouponBean> coupons;
	public  List<PromotionsBean> promotions;

	/**
	 * Kept as an int rather than a boolean; nothing here gives meaning to particular values.
	 */
	private int subProjectFlag;
	private String venueTip;

	private List<ProjectDetailsArtistInfo> arts;

	public String getPosterCornerIcon() {
		return posterCornerIcon;
	}

	public void setPosterCornerIcon(String posterCornerIcon) {
		this.posterCornerIcon = posterCornerIcon;
	}

	public String getPosterCornerTip() {
		return posterCornerTip;
	}

	public void setPosterCornerTip(String posterCornerTip) {
		this.posterCornerTip = posterCornerTip;
	}

	public boolean isGeneralAgentFlag() {
		return generalAgentFlag;
	}

	public void setGeneralAgentFlag(boolean generalAgentFlag) {
		this.generalAgentFlag = generalAgentFlag;
	}

	public int getProjQACount() {
		return projQACount;
	}

	public void setProjQACount(int projQACount) {
		this.projQACount = projQACount;
	}

	public List<ProjectDetailsFAQ> getAskQuestions() {
		return askQuestions;
	}

	public void setAskQuestions(List<ProjectDetailsFAQ> askQuestions) {
		this.askQuestions = askQuestions;
	}

	public List<ProjectCouponBean> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<ProjectCouponBean> coupons) {
		this.coupons = coupons;
	}

	public List<PromotionsBean> getPromotions() {
		return promotions;
	}

	public void setPromotions(List<PromotionsBean> promotions) {
		this.promotions = promotions;
	}

	public int getSubProjectFlag() {
		return subProjectFlag;
	}

	public void setSubProjectFlag(int subProjectFlag) {
		this.subProjectFlag = subProjectFlag;
	}

	public String getVenueTip() {
		return venueTip;
	}

	public void setVenueTip(String venueTip) {
		this.venueTip = venueTip;
	}

	public List<ProjectDetailsArtistInfo> getArts() {
		return arts;
	}

	public void setArts(List<ProjectDetailsArtistInfo> arts) {
		this.arts = arts;
	}

	/**
	 * Serializable, so a single promotion can be stored or passed on by itself. All fields are
	 * public without accessors and default to null, 0 or false.
	 */
	public static class PromotionsBean implements Serializable {
		public String policyDesc;
		public int policyId;
		public String policyName;

		public String tag;

		public int productTypeId;
		public boolean memberFlag;
	}
}
