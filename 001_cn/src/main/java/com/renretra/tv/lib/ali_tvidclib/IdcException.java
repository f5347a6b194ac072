/*
 * Checked exception that logs its message as an error, tagged from this instance, as soon as it is
 * constructed.
 */
package com.renretra.tv.lib.ali_tvidclib;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class IdcException extends Exception {
	private static final long serialVersionUID = 7174226747601427359L;

	// tag for log
	private String tag() {
		return LogEx.tag(this);
	}
	
	public IdcException(String msg) {
		super(msg);
		
		LogEx.e(tag(), "IdcException, msg: " + msg);		
	}
}
