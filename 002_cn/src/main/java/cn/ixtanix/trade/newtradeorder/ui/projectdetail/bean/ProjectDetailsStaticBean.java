/*
 * Top-level container that Gson fills from one JSON object, mapping each annotated key onto a
 * typed sub-object or list. Fields are only reached through plain getters and setters, and any key
 * absent from the JSON leaves its field null. Callers should therefore null-check each part before
 * use. The class itself is neither Serializable nor Parcelable, although some of its parts, such
 * as the credential and extend-info objects, are.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectDetailsStaticBean {
    
	@SerializedName("project_basic_info")
	private ProjectDetailsBasicInfo basicInfo;
	
	@SerializedName("ticket_notes")
	private List<ProjectDetailsPurchaseNote> purchaseNotes;
	
	/**
	 * Deserialized into ProjectDetailsCredentialInfo, which carries the supported credential types
	 * and related flags.
	 */
	@SerializedName("credentials")
	private ProjectDetailsCredentialInfo credentialsInfo;
	
	@SerializedName("venue")
	private ProjectDetailsVenue venueInfo;
	
	@SerializedName("features")
	private List<ProjectDetailsTicketTag> tags;
	
	@SerializedName("refund")
	private RefundNotice refundNotice;
	
	/**
	 * ProjectDetailsExtendInfo is Parcelable, so this part can be passed on alone even though the
	 * container cannot.
	 */
	@SerializedName("extend_info")
	private ProjectDetailsExtendInfo extendInfo;
	
	@SerializedName("project_summary")
	private ProjectDetailSummary projectSummary;

	public ProjectDetailsCredentialInfo getCredentialsInfo() {
		return credentialsInfo;
	}

	public void setCredentialsInfo(ProjectDetailsCredentialInfo credentialsInfo) {
		this.credentialsInfo = credentialsInfo;
	}

	public List<ProjectDetailsTicketTag> getTags() {
		return tags;
	}

	public void setTags(List<ProjectDetailsTicketTag> tags) {
		this.tags = tags;
	}
	
	public ProjectDetailsBasicInfo getBasicInfo() {
		return basicInfo;
	}

	public void setBasicInfo(ProjectDetailsBasicInfo basicInfo) {
		this.basicInfo = basicInfo;
	}

	public List<ProjectDetailsPurchaseNote> getPurchaseNotes() {
		return purchaseNotes;
	}

	public void setPurchaseNotes(List<ProjectDetailsPurchaseNote> purchaseNotes) {
		this.purchaseNotes = purchaseNotes;
	}

	public ProjectDetailsVenue getVenueInfo() {
		return venueInfo;
	}

	public void setVenueInfo(ProjectDetailsVenue venueInfo) {
		this.venueInfo = venueInfo;
	}

	public RefundNotice getRefundNotice() {
		return refundNotice;
	}

	public void setRefundNotice(RefundNotice refundNotice) {
		this.refundNotice = refundNotice;
	}

	public ProjectDetailsExtendInfo getExtendInfo() {
		return extendInfo;
	}

	public void setExtendInfo(ProjectDetailsExtendInfo extendInfo) {
		this.extendInfo = extendInfo;
	}

	public ProjectDetailSummary getProjectSummary() {
		return projectSummary;
	}

	public void setProjectSummary(ProjectDetailSummary projectSummary) {
		this.projectSummary = projectSummary;
	}

}
