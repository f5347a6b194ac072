/*
 * Shows a loading dialog with a spinning image, centred on screen, with no dimmed background and
 * not cancelled by touches outside it. All setup happens in the constructor; setScreenBrightness
 * clears the dim amount on the dialog's window.
 */
package cn.ixtanix.login.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.ixtanix.trade.R;

public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        this(context, 0);
    }

    public ProgressDialog(Context context, int theme) {
        // The theme argument is ignored, so every instance uses R.style.tw_myDialogTheme whichever
        // constructor is called.
        super(context, R.style.tw_myDialogTheme);
        // A newly built dialog is never showing, so setup runs whenever a non-null context is
        // given.
        if (null != context && !isShowing()) {
            setContentView(R.layout.new_loading);

            ImageView imageView = (ImageView) this.findViewById(R.id.img_png);
            imageView.setImageResource(R.drawable.loading);
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading);
            LinearInterpolator lin = new LinearInterpolator();
            // A linear interpolator keeps the animation's rate constant instead of easing in and
            // out.
            operatingAnim.setInterpolator(lin);
            imageView.startAnimation(operatingAnim);

            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            setCanceledOnTouchOutside(false);
            setScreenBrightness();
        }
    }

    /**
     * 当window焦点改变的时候会调用，此处不做处理
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * 取消背景变暗
     */
    public void setScreenBrightness() {
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        //若 > 1 则按1.0计算，取值 0.0-1.0
        mParams.dimAmount = 0;
        mWindow.setAttributes(mParams);
    }

}
