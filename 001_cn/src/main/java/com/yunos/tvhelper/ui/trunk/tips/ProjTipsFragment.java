/*
 * Shows a titled page with a back button and a list of preference rows for projection tips. Clicks
 * on the help and CIBN rows log a click event and open their guides, and a debug row opens the
 * debug screen. onCreatePageContentView inflates the layout before onViewCreated wires the rows to
 * the one shared click listener. The debug row is wired only when debug config is enabled;
 * otherwise it is hidden.
 */
package com.yunos.tvhelper.ui.trunk.tips;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.support.api.UtPublic;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.PageFragment;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_back;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_title;
import com.yunos.tvhelper.ui.trunk.UiTrunkDef;
import com.yunos.tvhelper.ui.trunk.activities.DebugActivity;
import com.yunos.tvhelper.ui.trunk.view.pref.PrefItemView;

import tb.DebugConfig;

public class ProjTipsFragment extends PageFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title goes in the center slot and the back button in the first left slot. The title
        // element is looked up by class on the next step, so it must be placed first.
        titlebar().setElemAt(new TitleElem_title(), UiAppDef.TitlebarRoomId.CENTER)
                .setElemAt(new TitleElem_back(), UiAppDef.TitlebarRoomId.LEFT_1);
        titlebar().center(TitleElem_title.class).setTitle(getString(R.string.proj_tips_title));
        ((PrefItemView)view().findViewById(R.id.proj_tips_help)).setPrefItemClickListener(mPrefClickListener);
        ((PrefItemView)view().findViewById(R.id.proj_tips_cibn)).setPrefItemClickListener(mPrefClickListener);
        // The debug row gets a listener only in debug mode, so a hidden row never has one.
        // PrefItemView rejects a second setPrefItemClickListener call, so each row is wired
        // exactly once here.
        final PrefItemView debugItem = (PrefItemView) view().findViewById(R.id.proj_tips_debug);
        if (DebugConfig.getInstance().isDebugEnabled()) {
            debugItem.setPrefItemClickListener(mPrefClickListener);
        } else{
            debugItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onCreatePageContentView(LayoutInflater inflater, ViewGroup container) {
        super.onCreatePageContentView(inflater, container);
        // The layout is inflated straight into the container, so ids such as proj_tips_help are
        // found later through view().
        inflater.inflate(R.layout.fragment_proj_tips, container);
    }

    @Override
    protected UtPublic.UtPage getUtPage() {
        return UtPublic.UtPage.PROJ_TIPS;
    }

    /**
     * One listener is shared by all three rows, and the clicked row is told apart by its view id.
     */
    private UiTrunkDef.IPrefItemClickListener mPrefClickListener = new UiTrunkDef.IPrefItemClickListener() {

        @Override
        public void onPrefItemClicked(PrefItemView view) {

            // Drops clicks once the fragment no longer holds its view.
            if (!stat().haveView()) {
                return;
            }

            if (R.id.proj_tips_help == view.getId()) {
                SupportApi.instance().ut().ctrlClicked("proj_tips_help", null);
                UiApi.instance().openProjHelp(activity());
            } else if (R.id.proj_tips_cibn == view.getId()) {
                SupportApi.instance().ut().ctrlClicked("proj_tips_cibn", null);
                UiApi.instance().openCibnInstallGuide(activity());
            } else if (R.id.proj_tips_debug == view.getId()) {
                DebugActivity.open(activity());
            } else {
                // Reached only if this listener is attached to a row other than the three handled
                // above.
                AssertEx.check(false);
            }
        }

    };

    private String tag() {
        return LogEx.tag(this);
    }

}
