/*
 * Adds a single string field, extend_params, with its getter and setter, to whatever BaseModel
 * provides.
 */
package com.ralberel.model;

import com.ralberel.base.BaseModel;

public class CertificateModel extends BaseModel {

	private String extend_params;

	public String getExtend_params() {
		return extend_params;
	}

	public void setExtend_params(String extend_params) {
		this.extend_params = extend_params;
	}

}
