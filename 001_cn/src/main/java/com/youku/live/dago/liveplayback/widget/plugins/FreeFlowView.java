/*
 * Builds and drives the overlay shown by FreeFlowPlugin: it inflates the layout and routes button
 * clicks back to the plugin. It switches between prompt mode (continue, plus an optional free-flow
 * button) and offline mode (refresh only). showError, showFreeFlow and hide post their work to a
 * main-looper Handler. They may therefore be called from any thread, and updates apply in posting
 * order, so a later hide overrides an earlier show. A layout listener centres the content in
 * landscape and places it 30% down in portrait.
 */
package com.youku.live.dago.liveplayback.widget.plugins;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;

public class FreeFlowView implements View.OnClickListener, View.OnLayoutChangeListener {

    private FreeFlowPlugin mPlugin;
    private View mHolderView;
    private Context mContext;
    private TextView mTextView;
    private Button mRefresh;
    private Button mBtnContinue;
    private Button mBtnFreeFlow;
    private View mContent;
    private ImageView mBtnFinish;
    private Handler mHandler;

    public FreeFlowView(Context context, FreeFlowPlugin plugin) {
        mContext = context;
        mPlugin = plugin;
        // Inflated with no parent; the plugin uses this view as its holder view and also posts its
        // network debounce runnable on it.
        mHolderView = LayoutInflater.from(mContext).inflate(R.layout.player_freeflow_plugin, null);
        mHolderView.addOnLayoutChangeListener(this);
        mContent = mHolderView.findViewById(R.id.content);
        mRefresh = (Button) mHolderView.findViewById(R.id.btn);
        mBtnFreeFlow = (Button) mHolderView.findViewById(R.id.btn2);
        mBtnContinue = (Button) mHolderView.findViewById(R.id.btn1);
        mRefresh.setText("刷新");
        mBtnFreeFlow.setText("我要免流");
        mBtnContinue.setText("继续播放");
        mBtnFreeFlow.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mBtnFinish.setVisibility(View.GONE);
        mBtnFinish.setOnClickListener(this);
        mTextView = (TextView) mHolderView.findViewById(R.id.tv);
        // The overlay starts hidden until showError or showFreeFlow runs.
        mHolderView.setVisibility(View.GONE);
        mHandler = new Handler(Looper.getMainLooper());
    }

    public View getHolderView() {
        return mHolderView;
    }

    public void showError(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHolderView.setVisibility(View.VISIBLE);
                mTextView.setText(text);
                // Offline mode hides continue and free-flow and leaves refresh as the only action.
                showErrorView();
            }
        });

    }

    public void showFreeFlow(final String text, final boolean supportFreeFlow) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHolderView.setVisibility(View.VISIBLE);
                mTextView.setText(text);
                showFreeFlowView();
                // Runs after showFreeFlowView, so it overrides that method's VISIBLE; the
                // free-flow button shows only when supportFreeFlow is true.
                mBtnFreeFlow.setVisibility(supportFreeFlow ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showFreeFlowView() {
        mBtnFreeFlow.setVisibility(View.VISIBLE);
        mBtnContinue.setVisibility(View.VISIBLE);
        mRefresh.setVisibility(View.GONE);
    }

    private void showErrorView() {
        mBtnFreeFlow.setVisibility(View.GONE);
        mBtnContinue.setVisibility(View.GONE);
        mRefresh.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHolderView.setVisibility(View.GONE);
                // Text is cleared along with hiding, so the next show sets it again.
                mTextView.setText("");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Buttons are matched by identity; a click on any other view, including mBtnFinish,
        // matches no branch and does nothing.
        if (v == mBtnContinue) {
            mPlugin.onContinue();
        } else if (v == mRefresh) {
            mPlugin.onRefresh();
        } else if (v == mBtnFreeFlow) {
            mPlugin.onFreeFlow();
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Acts only when the bounds actually changed; with zero width or height nothing is
        // updated.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            int width = v.getWidth();
            int height = v.getHeight();
            if (width == 0 || height == 0) {
                return;
            }
            // A width greater than height is treated as landscape; a square view takes the
            // portrait branch.
            if (width > height) {
                // 横向
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                mContent.setLayoutParams(layoutParams);
            } else {
                // 竖向
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                // For example, a portrait view 1000 px tall gets a top margin of 300 px.
                layoutParams.topMargin = (int) (height * 0.3f);
                mContent.setLayoutParams(layoutParams);
            }
            // The finish button is shown only in landscape while the plugin reports full screen;
            // in every other case it is hidden.
            if (width > height && mPlugin.isFullScreen()) {
                mBtnFinish.setVisibility(View.VISIBLE);
            } else {
                mBtnFinish.setVisibility(View.GONE);
            }
        }
    }
}
