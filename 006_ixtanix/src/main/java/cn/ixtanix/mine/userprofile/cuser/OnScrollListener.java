/*
 * Fades a profile header from clear to white as a RecyclerView scrolls, and switches the title bar
 * and status bar to match. onScrollStateChanged records whether a scroll is in progress.
 * onScrolled adds each vertical delta to a running total and maps it to an alpha over the first
 * 350 dp. setAlphaComponent builds the header color and, as a side effect, recolors the title bar.
 * Until setTitleBar is called, only the background changes.
 */
package cn.ixtanix.mine.userprofile.cuser;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.cuser.view.CProfileTitleBar;

public class OnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * True in every state except idle, and deltas reported while idle are not added to the running
     * total.
     */
    private boolean mIsScrolled;
    CProfileTitleBar titleBar;

    public OnScrollListener(View header, Activity act) {
        this.ll_header = header;
        this.activity = act;
        // The fade distance is 350 dp, converted by DensityUtil for this activity.
        headerHeight = DensityUtil.dip2px(this.activity, 350);
    }

    public void setTitleBar(CProfileTitleBar bar) {
        titleBar = bar;
    }
    Activity activity;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        mIsScrolled = newState != RecyclerView.SCROLL_STATE_IDLE;
    }

    //recyclerView垂直滑动的距离
    float dyIncrement = 0;
    //改变透明度定位的高度，不一定是整个View的高度
    float headerHeight = 0;
    View ll_header ;
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //如果用户正在滑动  改变透明度
        if (mIsScrolled) {
            dyIncrement = dyIncrement + dy;
            if (dyIncrement >= headerHeight) {
                //完全不透明
                ll_header.setBackgroundColor(setAlphaComponent(255, this.activity.getResources().getColor(R.color.white)));
            } else if (dyIncrement > 0  && dyIncrement < headerHeight) {
                // This is the fraction of the fade reached. For example, 525 px into a 1050 px
                // header gives 0.5 and an alpha of 127.5, which setAlphaComponent truncates to
                // 127.
                float percentage = dyIncrement / headerHeight;
                ll_header.setBackgroundColor(setAlphaComponent(255 * percentage, this.activity.getResources().getColor(R.color.white)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From halfway onward the status bar is made translucent and dark. It is only
                    // set back to transparent once the total drops to zero or below.
                    if (percentage >= 0.5) {
                        StatusBarCompat.translucentStatusBar(activity, true, R.color.black);
                        StatusBarCompat.setStatusBarDarkMode(true, activity);
                    }
                }
            } else if (dyIncrement <= 0) {
                //全透明
                ll_header.setBackgroundColor(setAlphaComponent(0, this.activity.getResources().getColor(R.color.white)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarCompat.setStatusbarTransparent(activity);
                }
            }else {
                ll_header.setBackgroundColor(setAlphaComponent(0, this.activity.getResources().getColor(R.color.white)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarCompat.setStatusbarTransparent(activity);
                }
            }
        }
    }


    /**
     * Keeps only the red, green and blue bits of color, so the color's own alpha is dropped, and
     * pairs them with alpha cast to int. When a title bar is set, an alpha of exactly 0 hides the
     * name and turns the back and edit text white. Any other alpha, even 1, shows the name with
     * black text.
     */
    public int setAlphaComponent(float alpha, int color) {
        final int r = (0x00ff0000 & color) >> 16;
        final int g = (0x0000ff00 & color) >> 8;
        final int b = (0x000000ff & color);
        int ret = Color.argb((int) alpha, r, g, b);
        if (null != titleBar && null != titleBar.name){
            if (alpha == 0f) {
                titleBar.name.setVisibility(View.GONE);
                titleBar.back.setTextColor(activity.getResources().getColor(R.color.white));
                titleBar.edit.setTextColor(activity.getResources().getColor(R.color.white));
            } else  {
                titleBar.name.setVisibility(View.VISIBLE);
                titleBar.back.setTextColor(activity.getResources().getColor(R.color.black));
                titleBar.edit.setTextColor(activity.getResources().getColor(R.color.black));
            }
        }
        return ret;
    }





}
