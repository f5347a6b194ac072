/*
 * Frame layout whose content is the home_tabview_default layout. Every constructor chains to the
 * three-argument one, which inflates that layout into the view once, right after the frame itself
 * is built.
 */
package cn.ixtanix.commonbusiness.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.ixtanix.R;

import com.android.alibaba.ip.runtime.IpChange;

public class HomeDefaultTabView extends FrameLayout {
    public static transient IpChange $ipChange;

    public HomeDefaultTabView(@NonNull Context context) {
        this(context, null);
    }

    public HomeDefaultTabView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HomeDefaultTabView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views directly as children; when
     * $ipChange is set, the call goes there instead and nothing is inflated.
     */
    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            LayoutInflater.from(context).inflate(R.layout.home_tabview_default, this);
        }
    }
}
