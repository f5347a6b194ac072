/*
 * Callback contract that receives a NipLoginModel and returns nothing.
 */
package com.ralberel.Impl;

import com.ralberel.model.NipLoginModel;

public interface ILogin {
	public void getLoginResult(NipLoginModel login);
}
