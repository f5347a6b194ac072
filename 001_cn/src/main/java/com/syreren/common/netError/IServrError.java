/*
 * Declares a callback that receives a server-side business error and its arguments.
 */
package com.syreren.common.netError;

/**
 * 
 *服务器端业务错误
 */

public interface IServrError {

	public void onServerError(String error,String args);
}
