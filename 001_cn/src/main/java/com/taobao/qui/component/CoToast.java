/*
 * Shows a long-duration toast with custom centered layout from any thread. Calls made off the main
 * thread are posted to a main-looper handler, and calls on it build the toast at once.
 */
package com.taobao.qui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;

public class CoToast {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread, which building and
     * showing the toast needs.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showLong(final Context context, final String text) {
        show(context, Toast.LENGTH_LONG, text);
    }

    private static void show(final Context context, final int duration, final String text){
        // A null context or null or empty text shows nothing.
        if (context == null || text == null || text.length() == 0) {
            return;
        }

        if(isMainThread()){
            makeText(context, duration, text);
        }else{
            // The context and text are captured by the runnable and used later on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    makeText(context, duration, text);
                }
            });
        }
    }

    private static void makeText(Context context, int duration, String text) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.qui_toast, null);
        // Centered with zero offsets, overriding the default toast position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(mView);
        TextView mTextView = (TextView) mView.findViewById(R.id.txt_toast);
        mTextView.setText(text);
        toast.show();
    }

    private static boolean isMainThread(){
        // A thread with no looper gets null here and counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
