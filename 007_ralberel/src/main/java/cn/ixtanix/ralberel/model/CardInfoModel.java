/*
 * Holds one identity card record as seven strings: a default flag, a hash, a type, and both masked
 * and unmasked forms of the holder's name and number. Fields are private, with plain getters and
 * setters and no validation. The class is Serializable without a fixed serialVersionUID. copyInfo
 * overwrites this instance's state from another record, so an existing object takes on the other's
 * values without being replaced.
 */
package cn.ixtanix.ralberel.model;

import java.io.Serializable;

public class CardInfoModel  implements Serializable {
	private String defaultStatus;
	private String identityHash;
	private String identityType;
	private String maskedIdentityName;
	private String maskedIdentityNo;
	private String identityName;//姓名
	private String identityNo;//卡号


	public String getDefaultStatus() {
		return defaultStatus;
	}

	public void setDefaultStatus(String defaultStatus) {
		this.defaultStatus = defaultStatus;
	}

	public String getIdentityHash() {
        return identityHash;
    }

    public void setIdentityHash(String identityHash) {
        this.identityHash = identityHash;
    }

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}

	public String getMaskedIdentityName() {
		return maskedIdentityName;
	}

	public void setMaskedIdentityName(String maskedIdentityName) {
		this.maskedIdentityName = maskedIdentityName;
	}

	public String getMaskedIdentityNo() {
		return maskedIdentityNo;
	}

	public void setMaskedIdentityNo(String maskedIdentityNo) {
		this.maskedIdentityNo = maskedIdentityNo;
	}

	public String getIdentityName() {
		return identityName;
	}

	public void setIdentityName(String identityName) {
		this.identityName = identityName;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	/**
	 * Copies all seven fields from the argument and replaces every value here, even with null. The
	 * argument must be non-null, or the first getter call throws NullPointerException. Strings are
	 * immutable, so sharing the references keeps the two objects independent.
	 */
	public void copyInfo(CardInfoModel cardInfoModel) {
		this.defaultStatus=cardInfoModel.getDefaultStatus();
		this.identityHash=cardInfoModel.getIdentityHash();
		this.identityType=cardInfoModel.getIdentityType();
		this.maskedIdentityName=cardInfoModel.getMaskedIdentityName();
		this.maskedIdentityNo=cardInfoModel.getMaskedIdentityNo();
		this.identityName=cardInfoModel.getIdentityName();
		this.identityNo=cardInfoModel.getIdentityNo();
	}
}
