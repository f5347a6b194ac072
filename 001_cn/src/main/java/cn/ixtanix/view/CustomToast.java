/*
 * Builds a toast from a custom layout with a semi-transparent background, centered on screen for
 * the short duration. The message is fixed at construction, and showToast defers the actual show
 * to the calling thread's message queue.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;

/** 
 * Filename:     cn.ixtanix.view.CustomToast.java
 * Description:  自定义的吐司
 */
public class CustomToast extends Toast {

    private TextView tv_msg;

    /**
     * 
     * Function:对自定义的吐司样式进行初始化
     * @param context
     *            上下文
     * @param msg
     *            信息
     */
    public CustomToast(Context context, String msg) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_custom_toast, null);
        LinearLayout lay_content = (LinearLayout) v
                .findViewById(R.id.lay_content);
        // Alpha runs from 0 to 255, so 210 leaves the content box about 82% opaque.
        lay_content.getBackground().setAlpha(210);
        tv_msg = (TextView) v.findViewById(R.id.tv_message);
        tv_msg.setText(msg);
        this.setGravity(Gravity.CENTER, 0, 0);
        this.setDuration(Toast.LENGTH_SHORT);
        this.setView(v);
    }

    /**
     * 
     * Function:通过当前线程的Handler投递显示吐司
     */
    public void showToast() {
        // The no-argument Handler binds to the calling thread's Looper, so showToast must be
        // called from a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                CustomToast.this.show();
            }
        });
    }

}
