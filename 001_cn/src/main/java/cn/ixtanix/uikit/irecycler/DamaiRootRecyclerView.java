package cn.ixtanix.uikit.irecycler;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页、项目详情等页面的根列表: 带下拉刷新、头部/底部容器和加载更多的 IRecyclerView.
 */
public class DamaiRootRecyclerView extends IRecyclerView {

    public DamaiRootRecyclerView(Context context) {
        super(context);
    }

    public DamaiRootRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DamaiRootRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
