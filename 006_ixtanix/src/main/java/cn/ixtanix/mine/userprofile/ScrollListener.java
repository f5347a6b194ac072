/*
 * Builds a RecyclerView scroll listener that moves a pinned overlay (fakeParent) and restyles a
 * navigation bar, based on the positions and integer tags of the list's child views. During a
 * scroll, onScrolled shifts fakeParent vertically, shows or hides the fake cell tab and user info
 * views, and passes a computed alpha to setAlpha. setAlpha switches the bar between a transparent
 * look with white text and a white look with black text, with 0.3 as the threshold. When scrolling
 * goes idle, onScrollStateChanged may snap fakeParent back to zero or reset the bar to its
 * transparent look. Pixel heights are read in the constructor into static fields, and setCuser
 * limits which views the listener may reveal.
 */
package cn.ixtanix.mine.userprofile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.ixtanix.mine.R;
import cn.ixtanix.uikit.irecycler.RefreshHeaderLayout;

public class ScrollListener {

    Context context;
    View navbar;

    RecyclerView recyclerview;
    /**
     * The overlay moved through translationY; 0 is its rest position and negative values lift it
     * up.
     */
    View fakeParent;
    View fakeCellTab;
    /**
     * Shown and hidden with slide animations in showAnim, and hidden outright when USER_INFO_H is
     * 0.
     */
    View userinfo;
    boolean cuser;
    boolean self;

    /**
     * With cuser true, the scroll code never makes the fake tab visible and showAnim does nothing;
     * self alone only disables showAnim.
     */
    public void setCuser(boolean cuser, boolean self) {
        this.cuser = cuser;
        this.self = self;
    }

    public ScrollListener(Context context, RecyclerView recyclerview, View navbar, View fakeParent, View fakeCellTab, View userinfo) {
        this.context = context;
        this.navbar = navbar;
        this.recyclerview = recyclerview;
        this.fakeParent = fakeParent;
        this.fakeCellTab = fakeCellTab;
        this.userinfo = userinfo;

        if (cuser) {
            userinfo.setVisibility(View.GONE);
            fakeCellTab.setVisibility(View.GONE);
        }

        // Dimension resources are read in pixels; because these fields are static, every instance
        // shares the values from the most recently constructed one.
        CELL_HEADER_H = context.getResources().getDimensionPixelOffset(R.dimen.CELL_HEADER_H);
        NAVBAR_H = context.getResources().getDimensionPixelOffset(R.dimen.NAVBAR_H);
        USER_INFO_H = context.getResources().getDimensionPixelOffset(R.dimen.USER_INFO_H);
        // A 375 dp block minus the bar and info heights. For example, at density 2 with NAVBAR_H
        // 96 and USER_INFO_H 100, the result is 750 - 96 - 100 = 554 pixels.
        USER_HEADER_H = dip2px(375) - NAVBAR_H - USER_INFO_H;

    }

    public static int CELL_HEADER_H;
    public static int NAVBAR_H;
    public static int USER_INFO_H;


    public static int USER_HEADER_H;


    /**
     * Each call returns a new listener with its own animing flag, but all of them share this
     * object's views and fields.
     */
    public RecyclerView.OnScrollListener invoke() {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("onScrollStateChanged", " onScrolled dx: " + dx + " , dy : " + dy);

                // This is the second attached child, not the second adapter item; its tag must be
                // an integer string, or parseInt throws NumberFormatException.
                View stickyView = recyclerView.getChildAt(1);

                if (stickyView == null || stickyView.getTag() == null) {
                    return;
                }

                Log.d("stickyView", "stickyView top" + stickyView.getTop() + " , stickyView.getTag() : " + stickyView.getTag());

                // A child tagged 3 or higher whose top is still below the bar leaves everything
                // unchanged.
                if (Integer.parseInt(stickyView.getTag().toString()) >= 3 && stickyView.getTop() > navbar.getMeasuredHeight()) {
                    return;
                }

                // Scrolling back up (dy negative) moves fakeParent down by |dy> toward zero. For
                // example, -40 with dy -15 gives -25, while -10 with dy -15 gives 5, which is
                // clamped to 0.
                if (dy < 0) {

                    Log.d("setTranslationY", "fakeParent getTranslationY" + fakeParent.getTranslationY() + " , dy : " + dy);
                    // Already at or below its rest position, so the whole callback stops here.
                    if (fakeParent.getTranslationY() >= 0) {
                        return;
                    }

                    int y = (int) (fakeParent.getTranslationY() - dy);
                    if (y > 0) {
                        y = 0;
                    }

                    setTranslationY(y, "ss");
                }

                int tag = Integer.parseInt(stickyView.getTag().toString());

                // A downward scroll with the second child tagged above 5 parks fakeParent exactly
                // NAVBAR_H up and skips the alpha logic.
                if (dy > 0 && tag > 5) {
                    setTranslationY(-NAVBAR_H, "zz:");
                    return;
                }


                // Probes horizontally centred, one pixel below the bar plus the info strip.
                View transInfoView = recyclerView.findChildViewUnder(navbar.getMeasuredWidth() / 2, navbar.getMeasuredHeight() + USER_INFO_H + 1);


                // Here the tag is cast rather than parsed, so it must be stored as an Integer.
                if (transInfoView != null && transInfoView.getTag() != null && (int) transInfoView.getTag() == 3) {
                    return;
                }

                // distance is how far the sticky child's top sits below the bottom of the bar plus
                // the info strip. Alpha goes from 0 at distance USER_HEADER_H to 1 at distance 0;
                // with USER_HEADER_H 554 and distance 277, alpha is 0.5, and a negative distance
                // gives alpha above 1.
                float distance = stickyView.getTop() - (navbar.getTop() + navbar.getMeasuredHeight() + USER_INFO_H);
                Log.d("alpha", " stickyView.getTop() : " + stickyView.getTop());
                float alpha = 1 - distance / USER_HEADER_H;

                // With no info height, alpha is passed on unclamped and the info view is hidden
                // directly instead of being animated.
                if (USER_INFO_H == 0) {
                    if ("1".equals("" + stickyView.getTag())) {
                        Log.d("alpha", " return : ");
                        return;
                    } else if (alpha >= 1.0) {
                        if (!cuser) {
                            fakeCellTab.setVisibility(View.VISIBLE);
                        }
                        userinfo.setVisibility(View.GONE);
                    } else {
                        fakeCellTab.setVisibility(View.GONE);
                    }
                    setAlpha(alpha);
                } else {

                    // Alpha is clamped to 0..1; the fake tab shows at full value, hides while
                    // fading, and is left unchanged below zero.
                    if (alpha >= 1) {

                        alpha = 1;
                        if (!cuser) {
                            fakeCellTab.setVisibility(View.VISIBLE);
                        }
                    } else if (alpha < 0) {
                        alpha = 0;
                    } else {
                        fakeCellTab.setVisibility(View.GONE);
                    }
                    setAlpha(alpha);

                    showAnim(dy, distance);
                }

                // A tag-2 child under the probe point drags fakeParent so it follows that child's
                // top. For example, top 300 with bar 96 and info 100 gives 104 when scrolling
                // down; scrolling up subtracts a further NAVBAR_H.
                if (transInfoView != null && transInfoView.getTag() != null) {

                    if (dy > 0) {

                        int transViewStatus = (int) transInfoView.getTag();
                        int dealtY = transInfoView.getTop() - navbar.getMeasuredHeight() - USER_INFO_H;
                        if (transViewStatus == 2 && transInfoView.getTop() > 0) {
                            setTranslationY(dealtY, "a1");
                        }
                    } else {

                        int transViewStatus = (int) transInfoView.getTag();
                        int dealtY = transInfoView.getTop() - navbar.getMeasuredHeight() - USER_INFO_H - NAVBAR_H;
                        if (transViewStatus == 2 && transInfoView.getTop() > 0) {
                            setTranslationY(dealtY, "a2");

                        }
                    }
                }
            }

            // Slides the info view in from below once scrolling down reaches the header (distance
            // at or under 0). It slides the view out by twice its height when scrolling back
            // above, and the view is only set GONE when the slide-out ends.
            private void showAnim(int dy, float distance) {

                if (cuser || self) return;

                if (dy > 0 && distance <= 0 && userinfo.getVisibility() == View.GONE) {
                    userinfo.setVisibility(View.VISIBLE);
                    TranslateAnimation animation = new TranslateAnimation(0, 0, USER_INFO_H, 0);
                    animation.setDuration(200);
                    userinfo.startAnimation(animation);
                } else if (dy < 0 && distance >= 0 && userinfo.getVisibility() == View.VISIBLE) {
                    // Prevents a second slide-out from restarting while one is still running.
                    if (animing) {
                        return;
                    }
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, USER_INFO_H * 2);
                    animation.setDuration(200);
                    userinfo.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animing = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            userinfo.setVisibility(View.GONE);
                            animing = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }

            // True from the start to the end of a slide-out animation.
            boolean animing;

            // Skips writes equal to the current value and ignores any y above the bar's measured
            // height upward, so fakeParent is never lifted past that; the tag only labels the log
            // line.
            private void setTranslationY(int y, String tag) {

                Log.d("setTranslationY", "y  : " + y + ", tag : " + tag);
                if (fakeParent.getTranslationY() == y) {
                    return;
                }

                if (y < -navbar.getMeasuredHeight()) {
                    Log.d("Tag", "tag:  + 到顶了  ");
                } else {
                    Log.d("setTranslationY", "y : " + y);
                    fakeParent.setTranslationY(y);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Log.d("onScrollStateChanged", "state : " + newState + "y : " + fakeParent.getTop());


                // Probes one pixel below the info strip plus cell header heights; the child found
                // there supplies the tag checked on idle.
                View transInfoView = recyclerView.findChildViewUnder(navbar.getMeasuredWidth() / 2, USER_INFO_H + 1 + CELL_HEADER_H);
                if (transInfoView == null || transInfoView.getTag() == null) {
                    return;
                }
                int tag = Integer.parseInt(transInfoView.getTag().toString());

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {


                    Log.d("onScrollStateChanged", "============recyclerView onScrollStateChanged: " + recyclerView.getChildAt(0) + " aabb : " + recyclerView.getTranslationY() + " ,sy : " + recyclerView.getScrollY() + " , scay : " + recyclerView.getScaleY());
                    // On idle, if the probed child is tagged 1 and the first child's top is not
                    // above the list top, fakeParent snaps fully back to rest.
                    if (recyclerView.getChildAt(0).getTag() != null && tag == 1) {
                        Log.d("onScrollStateChanged", "============recyclerView getTop: " + recyclerView.getChildAt(0).getTop());
                        if (recyclerView.getChildAt(0).getTop() >= 0) {
                            Log.d("onScrollStateChanged", "setTranslationY a : 0");
                            fakeParent.setTranslationY(0);
                        }
                    }

                    //空布局处理
                    if (recyclerView.getChildAt(0) instanceof RefreshHeaderLayout) {
                        // Alpha 0 takes the 0.3-or-below branch: transparent background, white
                        // text and hidden title.
                        setAlpha(0);
                    }
                }
            }
        };
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 10 dp at density
     * 2.75 is 27.5 + 0.5, giving 28.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Hides both views that the scroll code may reveal; it leaves fakeParent's translation and the
     * bar colours unchanged.
     */
    public void reset() {
        fakeCellTab.setVisibility(View.GONE);
        userinfo.setVisibility(View.GONE);
    }

    /**
     * Alpha is not applied as opacity; it only picks one of two fixed looks. The title is looked
     * up without a null check, so the bar must contain mine_base_header_title.
     */
    public void setAlpha(final float alpha) {
        Log.d("alpha", " alpha : " + alpha);


        if (alpha <= 0.3) {

            if (navbar.findViewById(R.id.bottom_layout_bg) != null) {
                navbar.findViewById(R.id.bottom_layout_bg).setBackgroundResource(R.color.transparent);
            }
            setNavTextColor(R.color.white);


            navbar.findViewById(R.id.mine_base_header_title).setVisibility(View.GONE);
        } else {

            if (navbar.findViewById(R.id.bottom_layout_bg) != null) {
                navbar.findViewById(R.id.bottom_layout_bg).setBackgroundResource(R.color.white);
            }
            setNavTextColor(R.color.black);

            navbar.findViewById(R.id.mine_base_header_title).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each view is looked up and null-checked on its own, so missing ones are skipped, but every
     * one found is cast to TextView.
     */
    private void setNavTextColor(int color) {
        if (navbar.findViewById(R.id.base_left_icon) != null) {
            ((TextView) navbar.findViewById(R.id.base_left_icon)).setTextColor(context.getResources().getColor(color));
        }
        if (navbar.findViewById(R.id.mine_base_header_title) != null) {
            ((TextView) navbar.findViewById(R.id.mine_base_header_title)).setTextColor(context.getResources().getColor(color));
        }
        if (navbar.findViewById(R.id.user_navibar_rightbtn1) != null) {
            ((TextView) navbar.findViewById(R.id.user_navibar_rightbtn1)).setTextColor(context.getResources().getColor(color));
        }
        if (navbar.findViewById(R.id.user_navibar_rightbtn2) != null) {
            ((TextView) navbar.findViewById(R.id.user_navibar_rightbtn2)).setTextColor(context.getResources().getColor(color));
        }
    }
}
