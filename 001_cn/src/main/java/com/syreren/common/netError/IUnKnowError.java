/*
 * Declares a single callback that reports an otherwise uncaught error as two strings.
 */
package com.syreren.common.netError;

/**
 * 未捕获的
 */
public interface IUnKnowError {

	public void onUnKnowError(String ret,String v);
}
