/*
 * A title-bar button that starts a DLNA device search when clicked and hides itself while a search
 * runs. On view creation it sets its icon and click handler and runs the search-stop handler once
 * to set its starting visibility. It then registers for device events. onDestroyView unregisters,
 * so events reach this element only while its view exists.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.connex.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogTagUtil;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class TitleElem_devSearch extends TitleElem_imgbtn {

    private String tag() {
        return LogTagUtil.tagOf(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setImg(R.mipmap.ic_dev_search);
        view().setOnClickListener(mClickListener);
        // Called directly so that visibility matches connectivity before any search event arrives.
        mDevsListener.onSimulatedDevSearchStop();
        DlnaApiProvider.api().devs().registerListener(mDevsListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DlnaApiProvider.api().devs().unregisterListenerIf(mDevsListener);
    }

    /**
     * Adds a callback that runs after each click's search request. Null is rejected, and a later
     * call replaces the earlier listener.
     */
    public void setOnDevSearchClickListener(UiAppDef.IOnDevSearchClicked listener) {
        AssertUtil.check(null != listener);
        mDevSearchClickListener = listener;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (stat().haveView()) {
                DlnaApiProvider.api().devs().search();

                if (null != mDevSearchClickListener) {
                    mDevSearchClickListener.onDevSearchClicked();
                }
            }
        }
    };

    /**
     * Only search start and the simulated stop change anything here. The button is hidden when a
     * search starts. When it stops, the button shows again only if ConnectivityMgr reports a
     * connection.
     */
    private DlnaPublic.IDlnaDevsListenerEx mDevsListener = new DlnaPublic.IDlnaDevsListenerEx() {

        @Override
        public void onDevsChanged() {
        }

        @Override
        public void onDevAdded(Client dev) {
        }

        @Override
        public void onDevRemoved(Client dev) {
        }

        @Override
        public void onDevSearchStart() {
            view().setVisibility(View.GONE);
        }

        @Override
        public void onSimulatedDevSearchStop() {
            view().setVisibility(ConnectivityMgr.getInst().isConnected() ? View.VISIBLE : View.GONE);
        }
    };

    private UiAppDef.IOnDevSearchClicked mDevSearchClickListener;

}
