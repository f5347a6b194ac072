/*
 * Declares a callback that receives an HTTP error as two strings.
 */
package com.syreren.common.netError;

/**
 * http错误
 */
public interface IHttpError {

	public void onHttpError(String ret,String v);
}
