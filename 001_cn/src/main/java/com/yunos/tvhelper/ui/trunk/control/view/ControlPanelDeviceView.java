/*
 * Header bar view that inflates its layout into itself, forwards taps on the back, quit and device
 * buttons to a ControlListener, and shows the current projection device's name. The name is set
 * once when inflation finishes: from the projection's pre-request when the projection is idle, or
 * from its current request otherwise. It is refreshed each time a projection request starts while
 * the listener is registered. Callers pair registerDlnaListener with unregisterDlnaListener, and
 * each DLNA call here is skipped unless DlnaSupport.isSupported() returns true.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;

import com.yunos.tvhelper.ui.trunk.control.data.DlnaControlPublic;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import tb.DlnaSupport;

public class ControlPanelDeviceView extends FrameLayout {
    private ImageView mBtnBack;
    private ImageView mBtnQuit;
    private View mBtnDev;
    private TextView mDevName;
    private boolean mFinishInflated = false;
    /**
     * Null until setControlListener is called; taps are dropped while it is null.
     */
    DlnaControlPublic.ControlListener mControlListener;

    public ControlPanelDeviceView(Context context) {
        super(context);
        construct();
    }

    public ControlPanelDeviceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        construct();
    }

    public ControlPanelDeviceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        construct();
    }

    private void construct() {
        // Passing this view as the parent attaches the inflated children directly to this
        // FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.dlna_control_header_layout, this);
    }

    public void registerDlnaListener() {
        if (DlnaSupport.isSupported()) {
            // Unregisters before registering, so calling this twice does not depend on
            // registerListener ignoring duplicates.
            DlnaApiProvider.getInstance().proj().unregisterListenerIf(mDlnaProjListener);
            DlnaApiProvider.getInstance().proj().registerListener(mDlnaProjListener);
        }
    }

    public void unregisterDlnaListener() {
        if (DlnaSupport.isSupported()) {
            DlnaApiProvider.getInstance().proj().unregisterListenerIf(mDlnaProjListener);
        }
    }

    DlnaPublic.IDlnaProjListener mDlnaProjListener = new DlnaPublic.IDlnaProjListener() {
        @Override
        public void onProjReqStart() {
            // Only the start of a request refreshes the device name; the other callbacks do
            // nothing.
            updateDevInfo();
        }

        @Override
        public void onProjReqResult(int resultCode) {
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr dlnaPlayerAttr) {
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason dlnaProjSuccReason, DlnaPublic.DlnaProjSuccMode dlnaProjSuccMode) {
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason dlnaProjExitReason) {

        }
    };

    private void updateDevInfo() {
        // While the projection is idle there is no current request to read, so the shown name
        // stays unchanged.
        if (DlnaApiProvider.getInstance().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
            DlnaPublic.DlnaProjReq req = DlnaApiProvider.getInstance().proj().req();
            // The name is updated only when both the request and its device are present.
            if (req != null && req.mDev != null)
                mDevName.setText(req.mDev.getName());
        }
    }

    public void setControlListener(DlnaControlPublic.ControlListener controlListener) {
        this.mControlListener = controlListener;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mControlListener != null) {
                // The tapped view is matched by id; a tap on any other id is ignored.
                int id = v.getId();
                if (id == R.id.ll_dev) {
                    mControlListener.onChangeDevice();

                } else if (id == R.id.iv_back) {
                    mControlListener.onBack();

                } else if (id == R.id.iv_quit) {
                    mControlListener.onExit();

                }
            }
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks up the child views and binds the click listener before initData, which writes into
        // mDevName.
        if (!mFinishInflated) {
            mBtnBack = (ImageView) findViewById(R.id.iv_back);
            mBtnBack.setOnClickListener(mOnClickListener);
            mBtnQuit = (ImageView) findViewById(R.id.iv_quit);
            mBtnQuit.setOnClickListener(mOnClickListener);

            mBtnDev = findViewById(R.id.ll_dev);
            mBtnDev.setOnClickListener(mOnClickListener);

            mDevName = (TextView) findViewById(R.id.dev_name);
            initData();
        }
    }

    private void initData() {
        if (DlnaSupport.isSupported()) {
            DlnaPublic.DlnaProjReq req = null;

            // When the projection is idle, the name comes from preReq(); otherwise it comes from
            // the active req().
            if (DlnaApiProvider.getInstance().proj().stat() == DlnaPublic.DlnaProjStat.IDLE) {
                req = DlnaApiProvider.getInstance().proj().preReq();
            } else {
                req = DlnaApiProvider.getInstance().proj().req();
            }


            if (req != null)
                mDevName.setText(req.mDev.getName());
        }
    }
}
