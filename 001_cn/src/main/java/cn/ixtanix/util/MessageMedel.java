/*
 * Plain holder bundling a Context, a Handler and an arbitrary payload object.
 */
package cn.ixtanix.util;

import android.content.Context;
import android.os.Handler;

public class MessageMedel {
	public Context context;
	public Handler handler;
	public Object o;
}
