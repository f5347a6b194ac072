/*
 * Callback contract taking a result string and box id, returning a String.
 */
package com.ralberel.Impl;

public interface ITikcetInit {

	public String getTicketResult(String result, String boxId);
}
