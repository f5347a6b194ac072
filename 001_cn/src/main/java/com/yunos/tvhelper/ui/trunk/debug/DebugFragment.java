/*
 * Hosts the debug page. It puts a title in the center slot of the title bar and a back button in
 * the left slot. It inflates fragment_debug as the page content and reports DEBUG as its UtPage.
 */
package com.yunos.tvhelper.ui.trunk.debug;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.yunos.tvhelper.support.api.UtPublic;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.PageFragment;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_back;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_title;

public class DebugFragment extends PageFragment {
    private String tag() {
        return LogUtil.tag(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titlebar().setElemAt(
                new TitleElem_title(),
                UiAppDef.TitlebarRoomId.CENTER).setElemAt(
                new TitleElem_back(),
                UiAppDef.TitlebarRoomId.LEFT_1);

        // Fetches the title element placed in the center slot just above, so it must come after
        // setElemAt.
        TitleElem_title title = titlebar().center(TitleElem_title.class);
        title.setTitle(getString(R.string.debug_title));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onCreatePageContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        super.onCreatePageContentView(inflater, viewGroup);

        // Inflates straight into viewGroup after the base class has prepared the content
        // container.
        inflater.inflate(R.layout.fragment_debug, viewGroup);
    }

    @Override
    protected UtPublic.UtPage getUtPage() {
        return UtPublic.UtPage.DEBUG;
    }
}
