/*
 * Hosts the player's rendering surface inside a black frame and creates the player that draws into
 * it. initialize builds the player, picks a SurfaceView or TextureView by the configured view
 * type, wires the player to that view, and adds the view at full size to this frame. A layout
 * listener on the view then reports each new size to the player.
 */
package com.youku.player2.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.playerservice.IPlayerView;
import com.youku.playerservice.Player;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.PlayerImpl;
import com.youku.playerservice.view.MoveableTextureView;

public class PlayerView extends FrameLayout implements IPlayerView {
    public PlayerView(@NonNull Context context) {
        super(context);
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int
        defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until initialize runs, and getVideoView returns it as it is.
     */
    private View mVideoView;
    /**
     * The last size sent to changeVideoSize; both start at 0, so the first layout with a nonzero
     * size is always reported.
     */
    private int mLastWidth;
    private int mLastHeight;
    private int mPlayerViewType;

    @Override public Player initialize(PlayerConfig playerConfig, Context context) {
        final Player player = new PlayerImpl(context, playerConfig);

        mPlayerViewType = playerConfig.getPlayerViewType();
        // Type 0 and any unknown type use a SurfaceView fed through a surface callback, while
        // types 1 and 2 use texture views fed through a texture listener.
        switch (mPlayerViewType) {
            case 0:
                SurfaceView surfaceView = new SurfaceView(getContext());
                player.addSurfaceCallback(surfaceView);
                mVideoView = surfaceView;
                break;

            case 1:
                TextureView textureView = new TextureView(getContext());
                player.setSurfaceTextureListener(textureView);
                mVideoView = textureView;
                break;

            case 2:
                MoveableTextureView moveableTextureView = new MoveableTextureView(getContext());
                player.setSurfaceTextureListener(moveableTextureView);
                mVideoView = moveableTextureView;
                break;

            default:
                SurfaceView defaultView = new SurfaceView(getContext());
                player.addSurfaceCallback(defaultView);
                mVideoView = defaultView;
        }

        // The video view fills this frame in both directions.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setBackgroundColor(Color.BLACK);

        //增加一个LayoutChange监听，当view的大小发生改变的时候，调用视频接口动态改变视频的布局
        mVideoView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Size comes from the new bounds, so left 0 and right 1080 give a width of 1080.
                int newWidth = right - left;
                int newHeight = bottom - top;

                // Repeated layouts at an unchanged size skip the call, so the player is resized
                // only when the width or height actually differs.
                if (mLastWidth != newWidth || mLastHeight != newHeight) {
                    player.changeVideoSize(newWidth, newHeight);
                    mLastWidth = newWidth;
                    mLastHeight = newHeight;
                }
            }
        });

        initPlayerSdkConfig(playerConfig, context);

        return player;
    }

    private void initPlayerSdkConfig(PlayerConfig playerConfig, Context context) {
    }

    public View getVideoView() {
        return mVideoView;
    }
}
