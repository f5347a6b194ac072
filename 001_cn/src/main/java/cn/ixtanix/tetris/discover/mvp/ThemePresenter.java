/*
 * Drives a theme card: init copies the model's tracking info and bean, shows the bean in the view
 * and logs an exposure event, and itemClick logs a click event and opens the theme page for the
 * bean's id. The tracking info saved in init is reused by itemClick, so init has to run first for
 * click tracking to see it. Both events reuse NotePresenter's validity check and parameter
 * filling, and are only logged when that check passes.
 */
package cn.ixtanix.tetris.discover.mvp;

import android.os.Bundle;

import cn.ixtanix.tetris.core.BasePresenter;
import cn.ixtanix.tetris.core.BaseSection;
import cn.ixtanix.tetris.core.TrackInfo;
import cn.ixtanix.tetris.core.a;
import cn.ixtanix.tetris.core.ut.TrackType;
import cn.ixtanix.tetris.discover.bean.ThemeBean;
import cn.ixtanix.uikit.nav.INavUri;
import cn.ixtanix.uikit.nav.NavProxy;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class ThemePresenter extends BasePresenter<ThemeModel, ThemeView, BaseSection> implements ThemeContract.Presenter<ThemeModel, ThemeView, BaseSection> {
    public static transient IpChange $ipChange;
    /**
     * Set only in init; itemClick reads it for click tracking.
     */
    private TrackInfo mTrackInfo;

    public ThemePresenter(ThemeView iView, String bizName, a parent) {
        super(iView, bizName, parent);
    }

    @Override // cn.ixtanix.tetris.core.IPresenter
    public void init(ThemeModel themeModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Lcn/ixtanix/tetris/discover/mvp/ThemeModel;)V", new Object[]{this, themeModel});
            return;
        }
        this.mTrackInfo = themeModel.getTrackInfo();
        ThemeBean bean = themeModel.getBean();
        ThemeView view = getView();
        view.setData(bean, bean.pos);
        if (NotePresenter.isTrackInfoValid(this.mTrackInfo)) {
            HashMap hashMap = new HashMap<>();
            NotePresenter.fillMap(this.mTrackInfo, hashMap, bean.getCardType(), bean.id);
            // The event name is built from the bean's own pos, so a bean with pos 3 is logged as
            // "card_3".
            userTrack(TrackType.expose, view.getRootView(), this.mTrackInfo.trackB, this.mTrackInfo.trackC, "card_" + bean.pos, hashMap, true);
        }
    }

    @Override // cn.ixtanix.tetris.core.BasePresenter
    public void onMessage(int what, Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Messages are ignored; beyond the forwarding above nothing happens.
            ipChange.ipc$dispatch("onMessage.(ILjava/lang/Object;)V", new Object[]{this, Integer.valueOf(what), data});
        }
    }

    @Override // cn.ixtanix.tetris.discover.mvp.ThemeContract.Presenter
    public void itemClick(ThemeContract.View view, ThemeBean bean, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("itemClick.(Lcn/ixtanix/tetris/discover/mvp/ThemeContract$View;Lcn/ixtanix/tetris/discover/bean/ThemeBean;I)V", new Object[]{this, view, bean, Integer.valueOf(pos)});
            return;
        }
        a context = getContext();
        // A missing bean or context means neither tracking nor navigation happens.
        if (bean != null && context != null) {
            if (NotePresenter.isTrackInfoValid(this.mTrackInfo)) {
                HashMap hashMap = new HashMap<>();
                NotePresenter.fillMap(this.mTrackInfo, hashMap, bean.getCardType(), bean.id);
                // Unlike init, the position here comes from the caller's pos argument, so the
                // click event name follows whatever position the view reports.
                userTrack(TrackType.click, view.getRootView(), this.mTrackInfo.trackB, this.mTrackInfo.trackC, "card_" + pos, hashMap, true);
            }
            Bundle bundle = new Bundle();
            bundle.putString("themeId", bean.id);
            NavProxy.from(context.getActivity()).withExtras(bundle).toUri(INavUri.page("discover_theme_activity"));
        }
    }
}
