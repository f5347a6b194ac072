/*
 * Reads a JSON parameter from the launching intent's data URI, shows a web page with a pill-shaped
 * button styled from that parameter, and opens a device picker when the button is tapped. The
 * picker's result starts either a detail screen or a live-room URI, depending on the projection
 * mode, and then finishes the activity. Parsing runs first in onViewCreated, and if it fails the
 * activity closes before any view or listener is set up. The web content is loaded only from the
 * connectivity callback. Analytics events carrying the parameter's properties are sent on the
 * click and on the picker's result.
 */
package com.yunos.tvhelper.ui.trunk.booster;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.Asserts;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ColorUtils;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.JsonUtils;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtils;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.support.api.UtPublic;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.PageFragment;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_back;
import com.yunos.tvhelper.ui.app.view.WebviewContainer;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.Properties;

public class ProjBoosterFragment extends PageFragment {

    private WebviewContainer mWebviewContainer;
    private TextView mBtnView;

    private UiApiDef.ProjBoosterParam mParam;

    private String tag() {
        return LogUtils.tagOf(this);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Parsing must come before any use of mParam; if the data URI is missing or the "param"
        // value does not parse, the activity is finished and nothing below runs.
        if (!parseScheme()) {
            activity().finish();
            return;
        }

        titlebar().setElemAt(new TitleElem_back(), UiAppDef.TitlebarRoomId.LEFT_1);

        mWebviewContainer = (WebviewContainer) view.findViewById(R.id.proj_booster_webview);

        mBtnView = (TextView) view.findViewById(R.id.proj_booster_btn);
        mBtnView.setOnClickListener(mClickListener);
        mBtnView.setText(mParam.btnText);
        // If the foreground colour is missing or unparseable, the text falls back to opaque black
        // (0xff000000).
        mBtnView.setTextColor(ColorUtils.parseColor(mParam.btnColorFg, 0xff000000));
        // The background is built in the layout listener because its corner radius depends on the
        // button's measured height.
        mBtnView.addOnLayoutChangeListener(mBtnOnLayoutChangeListener);

        // The page URL is loaded only from mConnListener, when the reported connectivity type is
        // not NONE.
        ConnectivityMgr.getInstance().addListener(mConnListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // the views and listener are only set up when the scheme was parsed
        if (mBtnView != null) {
            mBtnView.removeOnLayoutChangeListener(mBtnOnLayoutChangeListener);
            ConnectivityMgr.getInstance().removeListener(mConnListener);
        }
    }

    @Override
    protected void onCreatePageContentView(final LayoutInflater inflater, final ViewGroup parent) {
        super.onCreatePageContentView(inflater, parent);

        inflater.inflate(R.layout.fragment_proj_booster, parent);
    }

    @Override
    protected UtPublic.UtPage getUtPage() {
        return UtPublic.UtPage.PROJ_BOOSTER;
    }

    /**
     * Returns true only when the intent has a data URI and its "param" query value parses into a
     * ProjBoosterParam; mParam is left null otherwise.
     */
    private boolean parseScheme() {
        final Uri uri = activity().getIntent().getData();
        if (null == uri) {
            return false;
        }

        mParam = JsonUtils.parse(uri.getQueryParameter("param"), UiApiDef.ProjBoosterParam.class);
        if (null == mParam) {
            LogUtils.warn(tag(), "invalid proj booster param");
            return false;
        }

        return true;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // Clicks that arrive when stat() reports no view are ignored.
            if (!stat().haveView()) {
                return;
            }

            if (R.id.proj_booster_btn == v.getId()) {
                final UiApiDef.DevpickerOpt opt = new UiApiDef.DevpickerOpt();
                // Asks the picker to reuse the last device when it is available.
                opt.mUseLastDevIfAvailable = true;
                UiApi.getInstance().openDevpicker(activity(), opt, mDevpickerListener);

                // The click event carries the parameter's properties, as both selection events
                // below do.
                final Properties props = mParam.toUtProp(new Properties());
                SupportApi.getInstance().ut().commitEvt("tp_projbooster_clk", props);
            }
        }
    };

    private View.OnLayoutChangeListener mBtnOnLayoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
            Asserts.checkTrue(v == mBtnView);

            // A new drawable is built on every layout pass. A radius of half the height gives
            // fully rounded ends; for example, a height of 96 px gives a radius of 48.0f. A
            // missing background colour falls back to opaque red (0xffff0000).
            final GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ColorUtils.parseColor(mParam.btnColorBg, 0xffff0000));
            drawable.setCornerRadius(mBtnView.getHeight() / 2.0f);

            mBtnView.setBackground(drawable);
        }
    };

    private UiApiDef.IDevpickerListener mDevpickerListener = new UiApiDef.IDevpickerListener() {

        @Override
        public void onDevsSelected(@Nullable final Client dev, final UiApiDef.DevpickerSource emSource) {
            // The picker result can arrive after the fragment has detached, and without an
            // activity nothing can be started or finished.
            if (!stat().isActivityAttached()) {
                LogUtils.error(tag(), "no activity attached");
                return;
            }

            // NORMAL_2 opens a detail activity by class name with the video id and no ads; the
            // device UUID is added only when a device was picked.
            if (DlnaPublic.DlnaProjMode.NORMAL_2 == mParam.projMode) {
                final Bundle bundle = new Bundle();
                bundle.putString("video_id", mParam.vid);
                bundle.putBoolean("isNoAdv", true);

                if (null != dev) {
                    bundle.putString("to_proj_dev", dev.getDeviceUuid());
                }

                activity().startActivity(new Intent().setClassName(getContext(), "com.youku.ui.activity.DetailActivity").putExtras(bundle));

            } else if (DlnaPublic.DlnaProjMode.LIVE_WEEX == mParam.projMode) {

                // LIVE_WEEX builds a custom-scheme URI with authority "ilproom". For vid "abc"
                // with no device, its query is id=abc; when a device was picked, ilptype=autoTV
                // and to_proj_dev=<uuid> are appended.
                final Uri.Builder builder = new Uri.Builder().scheme("youku").authority("ilproom").appendQueryParameter("id", mParam.vid);

                if (null != dev) {
                    builder.appendQueryParameter("ilptype", "autoTV");
                    builder.appendQueryParameter("to_proj_dev", dev.getDeviceUuid());
                }

                activity().startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
            }

            // The activity finishes for every projMode, so for a mode other than these two it
            // closes without starting anything.
            activity().finish();

            Properties props = mParam.toUtProp(new Properties());

            // The event name records whether a device was chosen; only the device branch merges
            // the device's properties through toUtProp with "dev_info".
            if (null != dev) {
                props = dev.toUtProp(props, "dev_info");
                SupportApi.getInstance().ut().commitEvt("tp_projbooster_dev_selected", props);

            } else {
                SupportApi.getInstance().ut().commitEvt("tp_projbooster_no_dev_selected", props);
            }
        }
    };

    private ConnectivityMgr.IConnectivityListener mConnListener = new ConnectivityMgr.IConnectivityListener() {

        @Override
        public void onConnectivityChanged(final ConnectivityMgr.ConnectivityType emType) {
            // Every change to a connected type reloads the URL, so the page reloads after each
            // reconnect.
            if (emType != ConnectivityMgr.ConnectivityType.NONE) {
                mWebviewContainer.loadUrl(mParam.url);
            }
        }
    };
}
