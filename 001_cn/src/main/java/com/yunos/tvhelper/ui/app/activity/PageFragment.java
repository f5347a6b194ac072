/*
 * Wraps every page in a shared page layout, lets subclasses fill its inner content area, and
 * reports page enter and leave to the UT tracker. onCreateView is final, so subclasses add content
 * only through onCreatePageContentView, which receives the container found inside the inflated
 * page layout. onResume and onPause pair enterPage with leavePage, and both are skipped when
 * getUtPage returns null. A titlebar, when present, is a child fragment in the page titlebar slot.
 */
package com.yunos.tvhelper.ui.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tvhelper.support.api.UtPublic;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment;

public abstract class PageFragment extends BaseFragment {
    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned root to container
        // itself.
        final View view = inflater.inflate(R.layout.page_layout, container, false);
        // The default hook adds nothing, so the content area stays empty unless a subclass
        // overrides it.
        this.onCreatePageContentView(inflater, (ViewGroup) view.findViewById(R.id.page_content));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != getUtPage()) {
            SupportApi.api().ut().enterPage(this, getUtPage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != getUtPage()) {
            SupportApi.api().ut().leavePage(this);
        }
    }

    @Override
    public void onSaveStateToActivity(@NonNull Bundle outState) {
        super.onSaveStateToActivity(outState);
    }

    protected void onCreatePageContentView(LayoutInflater inflater, ViewGroup container) {
    }

    /**
     * Returning null opts the page out of enter and leave reporting.
     */
    protected abstract UtPublic.UtPage getUtPage();

    /**
     * Check this before titlebar() to avoid its assertion on pages without one.
     */
    public boolean haveTitlebar() {
        return null != this.getChildFragmentManager().findFragmentById(R.id.page_titlebar);
    }

    @NonNull
    public TitlebarFragment titlebar() {
        final TitlebarFragment frag = (TitlebarFragment) this.getChildFragmentManager().findFragmentById(R.id.page_titlebar);
        // Fails through AssertEx when the titlebar slot is empty, and the message names the
        // concrete subclass.
        AssertEx.check(this.getClass().getSimpleName() + " didn't have titlebar", null != frag);
        return frag;
    }
}
