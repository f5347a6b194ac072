package cn.ixtanix.common.askpermission;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bar under the anchor with the permission prompt and a "去开启" button. Cancelable: a touch
 * outside closes it.
 */
public class PermissionPop extends PopupWindow {

    public PermissionPop(Activity activity, CharSequence message, boolean cancelable, final View.OnClickListener onConfirm) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText(message);
        layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView confirm = new TextView(activity);
        confirm.setTextColor(Color.parseColor("#FF2D79"));
        confirm.setText("去开启");
        confirm.setPadding(padding, 0, 0, 0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onConfirm != null) {
                    onConfirm.onClick(v);
                }
            }
        });
        layout.addView(confirm);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(cancelable);
        setFocusable(cancelable);
    }
}
