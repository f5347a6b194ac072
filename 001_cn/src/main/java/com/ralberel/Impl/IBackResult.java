/*
 * Callback contract that turns a NipLoginModel into a String result.
 */
package com.ralberel.Impl;

import com.ralberel.model.NipLoginModel;

public interface IBackResult {

	public String backResult(NipLoginModel model);
}
