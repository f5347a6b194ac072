/*
 * A dialog that shows a spinning progress image with optional message text, replacing the stock
 * progress layout. The message is stored in a field and applied whenever the text view exists, so
 * it can be set before or after show(). show() inflates the layout, wires up the views and starts
 * the spin, and dismiss() stops it.
 */
package com.taobao.qui.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;

public class CoProgressDialog extends ProgressDialog {

    /**
     * Holds the last message so a call made before show(), when no view exists yet, still takes
     * effect once show() looks up the text view.
     */
    private CharSequence message;

    private ImageView progressView;
    private TextView messageView;

    public CoProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            // A null or empty message hides the text view entirely rather than leaving a blank
            // line.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE
                    : View.VISIBLE);
            messageView.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();

        // The layout is set only after super.show(), and each call to show() inflates it again, so
        // views must be looked up after this line.
        setContentView(R.layout.qui_progress_dialog);

        setCanceledOnTouchOutside(false);

        messageView = (TextView) findViewById(R.id.text_view);
        // Re-applies the stored message to the freshly found text view.
        setMessage(message);

        progressView = (ImageView) findViewById(R.id.progress_bar);

        // Spin the progress image endlessly around its center
        Animation anim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        // Linear interpolation with infinite repeats gives a constant speed of one full turn every
        // 1000 ms.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);
        anim.setDuration(1000);
        progressView.startAnimation(anim);
    }

    @Override
    public void dismiss() {
        // progressView is still null if dismiss() runs before show().
        if (progressView != null) {
            progressView.clearAnimation();
        }
        super.dismiss();
    }
}
