/*
 * Callback contract taking a manager id and returning a String result.
 */
package com.ralberel.Impl;

public interface ILogout {

	public String getLogoutResult(String managerId);

}
