/*
 * Binds a NoteBean to a note card's root view through a holder and reports taps on the card to the
 * presenter. setData passes the bean and position to the holder; when the holder calls back
 * onItemClick, the view forwards the tap to the presenter's itemClick.
 */
package cn.ixtanix.tetris.discover.mvp;

import android.view.View;

import cn.ixtanix.common.viewholder.OnItemClickListener;
import cn.ixtanix.common.viewholder.b;
import cn.ixtanix.tetris.core.AbsView;
import cn.ixtanix.tetris.discover.bean.NoteBean;

import com.android.alibaba.ip.runtime.IpChange;

public class NoteView extends AbsView<NoteContract.Presenter> implements OnItemClickListener<NoteBean>, NoteContract.View<NoteContract.Presenter> {
    public static transient IpChange $ipChange;
    private final b mHolder;

    public NoteView(View rootView) {
        super(rootView);
        // The view passes itself as the holder's click listener, so the holder's callbacks come
        // back to onItemClick.
        this.mHolder = new b(rootView, this);
    }

    @Override // cn.ixtanix.common.viewholder.OnItemClickListener
    public void onItemClick(NoteBean data, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onItemClick.(Lcn/ixtanix/tetris/discover/bean/NoteBean;I)V", new Object[]{this, data, Integer.valueOf(pos)});
            return;
        }
        b holder = this.mHolder;
        // The presenter is given values read from the holder, not this callback's arguments, and
        // nothing happens while the first of them is null or no presenter is attached.
        if (holder.a != null && getPresenter() != null) {
            getPresenter().itemClick(this, this.mHolder.a, this.mHolder.b);
        }
    }

    @Override
    public void setData(NoteBean bean, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcn/ixtanix/tetris/discover/bean/NoteBean;I)V", new Object[]{this, bean, Integer.valueOf(pos)});
        } else {
            this.mHolder.a(bean, pos);
        }
    }
}
