/*
 * Callback contract that receives a cinema id and name, returning nothing.
 */
package com.ralberel.Impl;

public interface ISelect {

	public void getSelectResult(String cinemaId, String cinemaName);
}
