/*
 * Shows a small-screen playback bar with a seek bar, elapsed and total time labels, a play/pause
 * button and a full-screen button, all inflated lazily from its layout. Callers push playback
 * times in milliseconds through the setters, and the seek bar stores them as whole seconds. User
 * clicks and drags go back to the presenter, with seek positions converted back to milliseconds.
 * The setters do nothing until the layout is inflated, and setPresenter must run before any click
 * or seek event, since the listeners call the presenter directly.
 */
package com.youku.player2.plugin.playerbottom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixtanix.R;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.view.LazyInflatedView;

public class SmallPlayerBottomView extends LazyInflatedView implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private SeekBar mSeekBar;
    private TextView mPositionTime;
    private TextView mTotalTime;
    private PlayerSmallControlPlugin mPresenter;
    /**
     * True between the start and stop of a touch drag, so playback updates from setCurrentProgress
     * do not move the thumb under the user's finger.
     */
    private boolean mIsDraging;
    private ImageView mPlayerBtn;
    private View mGoFllScreen;

    public SmallPlayerBottomView(Context context, ILMLayerManager<ViewGroup> rootView,
                                 String key) {
        super(context, rootView, key, R.layout.small_player_bottom_view);
    }

    public void setPresenter(PlayerSmallControlPlugin presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onInflate(View layoutView) {
        mSeekBar = (SeekBar) layoutView.findViewById(R.id.venvy_seekbar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mPositionTime = (TextView) layoutView.findViewById(R.id.venvy_position_text);
        mTotalTime = (TextView) layoutView.findViewById(R.id.venvy_total_time);
        mPlayerBtn = (ImageView) layoutView.findViewById(R.id.player_btn);
        mGoFllScreen = layoutView.findViewById(R.id.venvy_screen);
        mPlayerBtn.setOnClickListener(this);
        mGoFllScreen.setOnClickListener(this);
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (isInflated()) {
            // Takes a percentage and scales it to the seconds-based max, multiplying first so
            // integer division keeps precision; with a max of 300, an input of 50 gives 150.
            mSeekBar.setSecondaryProgress(secondaryProgress
                    * mSeekBar.getMax() / 100);
        }
    }

    public void setCurrentProgress(int currentProgress) {
        if (isInflated()) {
            if (!mIsDraging) {
                // Milliseconds drop to whole seconds here, so 65400 ms puts the thumb at 65.
                mSeekBar.setProgress(currentProgress / 1000);
                mPositionTime.setText(getFormatTime(currentProgress));
            }
        }

    }

    public void setMaxProgress(int maxProgress) {
        if (isInflated()) {
            mSeekBar.setMax(maxProgress / 1000);
            mTotalTime.setText(getFormatTime(maxProgress));
        }
    }

    /**
     * Formats as MM:SS with zero-padded minutes that are never wrapped into hours; 125000 ms gives
     * 02:05 and 3725000 ms gives 62:05.
     */
    public static String getFormatTime(long millseconds) {
        long totalSeconds = millseconds / 1000;
        StringBuffer sb = new StringBuffer();
        long min = totalSeconds / 60;
        long sec = totalSeconds - min * 60;
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min).append(":");
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

    @Override
    public void onClick(View view) {
        if (view == mPlayerBtn) {
            mPresenter.onPlayBtnClick();
        } else if (view == mGoFllScreen) {
            mPresenter.onFullScreenClick();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves are reported; the setProgress calls made by setCurrentProgress arrive
        // with fromUser false and are ignored.
        if (fromUser) {
            mPositionTime.setText(getFormatTime(progress * 1000));
            mPresenter.onSeekChanged(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDraging = true;
        mPresenter.onSeekStart(seekBar.getProgress() * 1000);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDraging = false;
        mPresenter.onSeekStop(seekBar.getProgress() * 1000);
    }

    public void onPlayerPause() {
        if (isInflated()) {
            mPlayerBtn.setBackgroundResource(R.drawable.play_control_start);
        }
    }

    public void onPlayerStart() {
        if (isInflated()) {
            mPlayerBtn.setBackgroundResource(R.drawable.play_control_pause);
        }
    }

}
