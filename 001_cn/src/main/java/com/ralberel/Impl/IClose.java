/*
 * Callback contract taking a user id and returning a String result.
 */
package com.ralberel.Impl;

public interface IClose {

	public String closeTicketApp(String userId);
}
