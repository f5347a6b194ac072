/*
 * Builds a centered, short-duration toast from a custom layout with a partly see-through
 * background, and shows it through a posted task.
 */
package cn.ixtanix.baseview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;

public class CustomToast extends Toast{
	private TextView tv_msg;
	public CustomToast(Context context, String msg) {
		super(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.view_custom_toast, null);
		LinearLayout lay_content = (LinearLayout)layout.findViewById(R.id.lay_content);
		// Alpha runs from 0 to 255, so 210 is about 82 percent opaque.
		lay_content.getBackground().setAlpha(210);
		tv_msg = (TextView)layout.findViewById(R.id.tv_message);
		tv_msg.setText(msg);
		setGravity(Gravity.CENTER, 0, 0);
		setDuration(LENGTH_SHORT);
		setView(layout);
	}
	
	public void showToast(){
		// new Handler() binds to the calling thread's Looper, so showToast has to run on a thread
		// that has one.
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				show();
			}
		});
	}

	
}
