/*
 * Describes a project's identity-document rules as Gson reads them from JSON: the supported
 * credential type codes, their named entries, a description text and several flags. It implements
 * Serializable, so the whole object can be stored or passed on as one value. Fields with
 * @SerializedName take their JSON key from the annotation. credentials_name_list and realType have
 * no annotation, so they are matched by their own field names.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import cn.ixtanix.trade.newtradeorder.bean.OrderIdTypes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 门票需要这里获取身份信息类型
 */
public class ProjectDetailsCredentialInfo implements Serializable{
	
	@SerializedName("b2b2c_flag")
	private boolean b2b2c;
	
	@SerializedName("credentials_desription")
	private String description;
	
	@SerializedName("credentials_list")
	private List<Integer> supportTypeList;
	
	private List<OrderIdTypes> credentials_name_list;
	
	@SerializedName("general_agent_flag")
	private boolean generalAgent;
	@SerializedName("credentials_policy_available_flag")
	private boolean supportCredential;
	/**
	 * Has no annotation, so Gson looks for a JSON key named realType; if that key is missing the
	 * value stays 0.
	 */
	private int realType;

	public boolean isB2b2c() {
		return b2b2c;
	}

	public void setB2b2c(boolean b2b2c) {
		this.b2b2c = b2b2c;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<Integer> getSupportTypeList() {
		return supportTypeList;
	}

	public void setSupportTypeList(List<Integer> supportTypeList) {
		this.supportTypeList = supportTypeList;
	}


	public List<OrderIdTypes> getCredentials_name_list() {
		return credentials_name_list;
	}

	public void setCredentials_name_list(List<OrderIdTypes> credentials_name_list) {
		this.credentials_name_list = credentials_name_list;
	}

	//是否提供证件功能
	public boolean isSupportCredential() {
		return supportCredential;
	}

	public void setSupportCredential(boolean supportCredential) {
		this.supportCredential = supportCredential;
	}

	//是否是指定售票代理
	public boolean isGeneralAgent() {
		return generalAgent;
	}

	public void setGeneralAgent(boolean generalAgent) {
		this.generalAgent = generalAgent;
	}

	public int getRealType() {
		return realType;
	}

	public void setRealType(int realType) {
		this.realType = realType;
	}

	/**
	 * Prints only b2b2c, description, supportTypeList, supportCredential and generalAgent;
	 * credentials_name_list and realType do not appear in the output.
	 */
	@Override
	public String toString() {
		return "ProjectDetailsCredential{" +
				"b2b2c=" + b2b2c +
				", description='" + description + '\'' +
				", supportTypeList=" + supportTypeList +
				", supportCredential=" + supportCredential +
				", generalAgent=" + generalAgent +
				'}';
	}
}
