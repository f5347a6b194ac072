/*
 * Binds a ThemeBean to a theme card's root view through a holder and turns the holder's click
 * callbacks into presenter itemClick calls. setData hands the bean and position to the holder, and
 * onItemClick forwards the holder's values to the attached ThemeContract presenter.
 */
package cn.ixtanix.tetris.discover.mvp;

import android.view.View;

import cn.ixtanix.common.viewholder.OnItemClickListener;
import cn.ixtanix.common.viewholder.c;
import cn.ixtanix.tetris.core.AbsView;
import cn.ixtanix.tetris.discover.bean.ThemeBean;

import com.android.alibaba.ip.runtime.IpChange;

public class ThemeView extends AbsView<ThemeContract.Presenter> implements OnItemClickListener<ThemeBean>, ThemeContract.View<ThemeContract.Presenter> {
    public static transient IpChange $ipChange;
    private final c mHolder;

    public ThemeView(View rootView) {
        super(rootView);
        // Passing this as the listener routes the holder's clicks back to onItemClick.
        this.mHolder = new c(rootView, this);
    }

    @Override // cn.ixtanix.common.viewholder.OnItemClickListener
    public void onItemClick(ThemeBean data, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onItemClick.(Lcn/ixtanix/tetris/discover/bean/ThemeBean;I)V", new Object[]{this, data, Integer.valueOf(pos)});
            return;
        }
        ThemeContract.Presenter presenter = (ThemeContract.Presenter) getPresenter();
        c holder = this.mHolder;
        // The callback's own data and pos are not used; the presenter gets the holder's values,
        // and the call is skipped while the first is null or no presenter is attached.
        if (holder.a != null && presenter != null) {
            presenter.itemClick(this, holder.a, this.mHolder.b);
        }
    }

    @Override
    public void setData(ThemeBean bean, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcn/ixtanix/tetris/discover/bean/ThemeBean;I)V", new Object[]{this, bean, Integer.valueOf(pos)});
        } else {
            this.mHolder.a(bean, pos);
        }
    }
}
