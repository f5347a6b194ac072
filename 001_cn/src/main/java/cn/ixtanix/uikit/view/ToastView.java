/*
 * Shows a centered toast whose view is a single image, built from the application context so that
 * no Activity is needed. The size is optional and given in dp, and a non-positive image resource
 * hides the image.
 */
package cn.ixtanix.uikit.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.util.DensityUtil;

public class ToastView {

    public static Toast showToastWithImage(int imageResource, int height, int width) {
        Toast toast = new Toast(Globals.getApplication().getApplicationContext());
        View view = LayoutInflater.from(Globals.getApplication().getApplicationContext()).inflate(R.layout.toast_custom_img, null);
        ImageView iv = (ImageView) view.findViewById(R.id.toast_custom_iv);
        // Both dimensions must be positive to override the layout's size. Each is converted from
        // dp to pixels; for example, 40 dp on a 2.0 density screen becomes 80 px.
        if (height > 0 && width > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.height = DensityUtil.dip2px(Globals.getApplication()
                    .getApplicationContext(), height);
            layoutParams.width = DensityUtil.dip2px(Globals.getApplication()
                    .getApplicationContext(), width);
            iv.setLayoutParams(layoutParams);
        }
        if (imageResource > 0) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(imageResource);
        } else {
            iv.setVisibility(View.GONE);
        }
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The toast is already showing; it is returned so that the caller can cancel it early.
        return toast;
    }
}
