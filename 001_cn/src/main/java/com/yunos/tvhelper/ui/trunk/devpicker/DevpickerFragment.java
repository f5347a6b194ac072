/*
 * Device-picker page that lists devices found on the network and keeps discovery running while its
 * view exists. On view creation it sets up the titlebar, registers the search view, and attaches a
 * three-module adapter to the list and starts it. Depending on two remote-config flags, it also
 * schedules repeating search and online-check tasks on the main handler. Those tasks hand the
 * network work to DiscoveryMgr's single-thread executor, so it runs off the main thread and one
 * job at a time. onDestroyView undoes these steps, and onResume triggers another device search.
 */
package com.yunos.tvhelper.ui.trunk.devpicker;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.support.api.UtPublic;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.PageFragment;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_back;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_text;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_title;
import com.yunos.tvhelper.ui.trunk.activities.DevpickerActivity;
import com.yunos.tvhelper.ui.trunk.devpicker.discovery.DiscoveryMgr;
import com.yunos.tvhelper.ui.trunk.devpicker.view.DevpickerSearchView;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;

import java.util.Arrays;

import tb.DevpickerAdapter;
import tb.DevpickerModule;
import tb.DevpickerBottomModule;
import tb.DevpickerMiddleModule;
import tb.DevpickerTopModule;

public class DevpickerFragment extends PageFragment {
    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // titlebar
        titlebar().setElemAt(new TitleElem_title(), UiAppDef.TitlebarRoomId.CENTER)
                .setElemAt(new TitleElem_back(), UiAppDef.TitlebarRoomId.LEFT_1)
                .setElemAt(new TitleElem_text(), UiAppDef.TitlebarRoomId.RIGHT_2);

        titlebar().center(TitleElem_title.class).setTitle(getString(R.string.devpicker_title));
        titlebar().center(TitleElem_title.class).setbUseDefault(true);

        titlebar().r2(TitleElem_text.class).setText(getString(R.string.devpicker_feedback));
        titlebar().r2(TitleElem_text.class).setClickListener(this.mHelperClickListener);

        titlebar().requestMargin(UiAppDef.TitlebarRoomId.RIGHT_2);

        // elem init

        this.mDevPickerSearchView = (DevpickerSearchView) (view().findViewById(R.id.devpicker_search));
        // Registration here is paired with unregisterListener in onDestroyView, so each view
        // creation needs exactly one matching unregister.
        this.mDevPickerSearchView.registerListenter();

        RecyclerView v = (RecyclerView) view().findViewById(R.id.devpicker_list);

        v.setLayoutManager(new LinearLayoutManager(activity()));
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        // Disabling nested scrolling keeps it out of nested scroll handling with a scrolling
        // parent.
        v.setHasFixedSize(true);
        v.setNestedScrollingEnabled(false);

        v.setAdapter(this.mAdapter);
        // The adapter is started only after it is attached and is stopped in onDestroyView, which
        // ties its running period to the view.
        this.mAdapter.start();

        // timer task init
        if (SupportApi.api().orange().multiscreen().timer_search) {
            LegoApp.handler().postDelayed(mSearchRunnable, 1000);
        }

        if (SupportApi.api().orange().multiscreen().check_online_device) {
            LegoApp.handler().postDelayed(mCheckOnlineDevRunnable, 5000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.mDevPickerSearchView.unregisterListener();
        this.mAdapter.stop();
        // Both runnables re-post themselves, so removing them here is what ends the polling loops;
        // without it they would keep firing after the view is gone.
        LegoApp.handler().removeCallbacks(mCheckOnlineDevRunnable);
        LegoApp.handler().removeCallbacks(mSearchRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers a search, in addition to any periodic SSDP searches.
        DlnaApiProvider.api().devs().search();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreatePageContentView(LayoutInflater inflater, ViewGroup container) {
        super.onCreatePageContentView(inflater, container);

        inflater.inflate(R.layout.fragment_devpicker, container);
    }

    /**
     * Built with the fragment and three modules in top, middle, bottom order. It is created once
     * per fragment instance, so the same adapter is restarted if the view is recreated.
     */
    private DevpickerAdapter<DevpickerFragment> mAdapter = new DevpickerAdapter<>(this,
            Arrays.<DevpickerModule>asList(new DevpickerTopModule(), new DevpickerMiddleModule(), new DevpickerBottomModule()));

    private DevpickerSearchView mDevPickerSearchView;

    private View.OnClickListener mHelperClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The help notification goes to the host activity's tag object before the FAQ opens,
            // so the host is expected to be a DevpickerActivity.
            activity(DevpickerActivity.class).tag().onHelpClicked();
            UiApi.api().openProjFaq(activity());
        }
    };


    private Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            // searchSSDP runs on the shared single-thread executor, so it never overlaps a
            // checkDeviceOnline job queued by mCheckOnlineDevRunnable.
            DiscoveryMgr.getInstance().getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    DlnaApiProvider.api().devs().searchSSDP();
                }
            });

            // Re-posts every 5 s (1000 * 5 ms) after each submit, whether or not the previous
            // search has finished; queued searches wait their turn on the executor.
            LegoApp.handler().postDelayed(mSearchRunnable, 1000 * 5);
        }
    };

    private Runnable mCheckOnlineDevRunnable = new Runnable() {
        @Override
        public void run() {

            DiscoveryMgr.getInstance().getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    DlnaApiProvider.api().devs().checkDeviceOnline();
                }
            });

            // Repeats every 15 s. With the 5 s first delay, checks run about 5 s, 20 s and 35 s
            // after view creation.
            LegoApp.handler().postDelayed(mCheckOnlineDevRunnable, 1000 * 15);

        }
    };

    @Override
    protected UtPublic.UtPage getUtPage()
    {
        return UtPublic.UtPage.PROJ_DEVPICKER;
    }
}
