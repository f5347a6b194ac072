// Stand-in for Taobao's Vessel page container (com.taobao.vessel, a weex/web container, not served):
// the fragment that would show a weex page. No weex page can be had here, so each load ends in
// onLoadError and the caller falls back to its own handling.
package com.taobao.vessel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.vessel.callback.OnLoadListener;
import com.taobao.vessel.callback.VesselViewCallback;
import com.taobao.vessel.model.VesselError;

public class VesselViewFragment extends Fragment {

    private VesselView vesselView;
    private OnLoadListener onLoadListener;
    private String url;

    public void setVesselCallback(VesselViewCallback callback) {
    }

    public void loadUrl(String url) {
        this.url = url;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public VesselView getVesselView() {
        return vesselView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vesselView = new VesselView(inflater.getContext());
        return vesselView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (onLoadListener != null && url != null) {
            onLoadListener.onLoadStart();
            onLoadListener.onLoadError(new VesselError());
        }
    }
}
