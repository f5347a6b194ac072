/*
 * Serializable carrier of nine private strings: project, performance, price, seat and resale form
 * ids, a mobile number, a proxy user id, a sign value and a code. Each field has a direct getter
 * and setter with no checks, so any field may be null or empty. The fixed serialVersionUID of 1
 * keeps older serialized instances readable as long as field changes stay compatible.
 */
package cn.ixtanix.ralberel.model;

import java.io.Serializable;

public class ResleTicket implements Serializable {
	private static final long serialVersionUID = 1L;
	private String project_id;
	private String perform_id;
	private String price_id;
	private String seat_id;
	private String resale_form_id;
	private String damai_mobile;
	private String proxy_user_id;
	private String sign;
	private String damai_code;
	
	
	
	public String getDamai_code() {
		return damai_code;
	}

	public void setDamai_code(String damai_code) {
		this.damai_code = damai_code;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public String getPerform_id() {
		return perform_id;
	}

	public void setPerform_id(String perform_id) {
		this.perform_id = perform_id;
	}

	public String getPrice_id() {
		return price_id;
	}

	public void setPrice_id(String price_id) {
		this.price_id = price_id;
	}

	public String getSeat_id() {
		return seat_id;
	}

	public void setSeat_id(String seat_id) {
		this.seat_id = seat_id;
	}

	public String getResale_form_id() {
		return resale_form_id;
	}

	public void setResale_form_id(String resale_form_id) {
		this.resale_form_id = resale_form_id;
	}

	public String getDamai_mobile() {
		return damai_mobile;
	}

	public void setDamai_mobile(String damai_mobile) {
		this.damai_mobile = damai_mobile;
	}

	public String getProxy_user_id() {
		return proxy_user_id;
	}

	public void setProxy_user_id(String proxy_user_id) {
		this.proxy_user_id = proxy_user_id;
	}

}
