package cn.ixtanix.player.controller.home;

import android.content.Context;

import cn.ixtanix.player.base.DMBaseVideoController;

/**
 * The controls of a home page video; the bottom padding keeps them above what covers the player.
 */
public class DMVideoPlayerHomeController extends DMBaseVideoController {
    public DMVideoPlayerHomeController(Context context) {
        super(context);
    }

    public void setBottomPadding(int bottomPadding) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomPadding);
    }
}
