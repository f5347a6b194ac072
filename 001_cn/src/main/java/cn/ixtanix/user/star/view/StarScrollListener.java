/*
 * Holds the state behind a RecyclerView scroll listener built by invoke(). Once the first visible
 * item is past index 5, the listener shows a "top" view, reports a tracking event and shows a
 * follow prompt once, which the Handler hides after 6 seconds. On each scroll it also turns the
 * header's on-screen y position into an alpha for a ScrollAlphaListener. totalDy and showed are
 * fields, so every listener that invoke() returns shares them. destory() removes the pending hide
 * message and should be called when the host goes away.
 */
package cn.ixtanix.user.star.view;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.common.app.AppInfo;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.repertoite.view.AttentionView;

import java.util.Map;

public class StarScrollListener  {

    /**
     * Running sum of the negated dy values. A scroll of dy = 30 moves it from 0 to -30.
     */
    public int totalDy = 0;
    View header;
    int navbarH;
    public ScrollAlphaListener scrollAlphaListener;

    public LinearLayoutManager mLinearLayoutManager;
    public View top;
    public View callFollow;
    public Handler handler;
    /**
     * Set once the follow prompt has been shown, so it appears at most once per instance.
     */
    public boolean showed;

    public StarScrollListener(View header, int navbarH, ScrollAlphaListener scrollAlphaListener, LinearLayoutManager mLinearLayoutManager, View top,
            View callFollow) {
        this.header = header;
        this.navbarH = navbarH;
        this.scrollAlphaListener = scrollAlphaListener;
        this.mLinearLayoutManager = mLinearLayoutManager;
        this.top = top;
        this.callFollow = callFollow;
        // The close button inside the prompt only hides it and does not reset showed.
        if (callFollow != null && callFollow.findViewById(R.id.user_call_follow_close) != null) {
            callFollow.findViewById(R.id.user_call_follow_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StarScrollListener.this.callFollow.setVisibility(View.GONE);
                }
            });
        }
        showed = false;
        // The no-argument Handler binds to the Looper of the constructing thread, so the
        // constructor must run on a thread that has one. Any message it receives hides the prompt.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (StarScrollListener.this.callFollow != null)
                    StarScrollListener.this.callFollow.setVisibility(View.GONE);
            }
        };
    }

    /**
     * page, module and map go to the tracking call. The map is changed in place: "usercode" is put
     * into it on each report.
     */
    public RecyclerView.OnScrollListener invoke(final String page, final String module, final Map map) {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLinearLayoutManager != null) {
                    // A first visible position of 6 or more counts as past the threshold. The
                    // report is sent on every onScrolled call while past it, not only once.
                    if (mLinearLayoutManager.findFirstVisibleItemPosition() > 5) {
                        top.setVisibility(View.VISIBLE);
                        if (map != null) {
                            map.put("usercode", AppInfo.getUserCode());
                        }
                        UserTrackManager.getInstance().trackViewClick(StarScrollListener.this.top, "follow", module, page, map);
                        final AttentionView view = callFollow == null ? null
                                : (AttentionView) callFollow.findViewById(R.id.attent_view_star_pop);
                        // Shown only when not shown before and not already followed. The hide
                        // message is scheduled 6000 ms later.
                        if (!showed && view != null && !view.followed()) {
                            callFollow.setVisibility(View.VISIBLE);
                            showed = true;
                            handler.sendEmptyMessageDelayed(0, 6000);
                            // State 1 or 2 shows a toast and hides the prompt, then clears the
                            // listener so this runs only once.
                            view.setStateListener(new AttentionView.StateListener() {
                                @Override
                                public void onStateChanged(int state) {
                                    if (state == 1 || state == 2) {
                                        ToastUtil.getInstance().showToast(callFollow.getContext(), "关注成功");
                                        callFollow.setVisibility(View.GONE);
                                        view.setStateListener(null);
                                    }
                                }
                            });
                        }
                    } else {
                        // Back within the first six items, both the top view and the prompt are
                        // hidden.
                        top.setVisibility(View.GONE);
                        if (callFollow != null)
                            callFollow.setVisibility(View.GONE);
                    }
                }

                if (scrollAlphaListener != null) {
                    totalDy -= dy;
                    int[] location = new int[2];
                    header.getLocationOnScreen(location);
                    // Alpha is the header's distance from the screen top divided by navbarH. For
                    // example, y = -60 with navbarH = 120 gives 0.5.
                    float alpha = (float) Math.abs(location[1]) * 1.0f / navbarH;
                    // Once the total scroll reaches navbarH and alpha is 0, no value is sent and
                    // the header only gets logged.
                    if (Math.abs(totalDy) >= navbarH && alpha == 0) {
                        if (header.getAlpha() != 1) {
                            Log.d("getScrollState", "========11 top : " + location[1] + ", alpha:" + alpha
                                    + " totalDy :" + totalDy);
                        }
                    } else if (totalDy < 0 && alpha == 0 && scrollAlphaListener != null) {
                        // A negative totalDy with alpha 0 sends a fully opaque value of 1.
                        scrollAlphaListener.onAlphaChanged(1);
                    } else {
                        // A header below the screen top (y > 0) is forced to alpha 0.
                        if (location[1] > 0) {
                            Log.d("getScrollState", "========33 top : " + location[1] + ", alpha:" + 0.0f
                                    + " totalDy :" + totalDy);
                            alpha = 0;
                        }
                        Log.d("getScrollState", "top : " + location[1] + ", alpha:" + alpha + " totalDy :" + totalDy);
                        if (scrollAlphaListener != null) {
                            // Values under 0.2 snap to 0. For example, y = -20 with navbarH = 120
                            // gives about 0.167, so 0 is sent.
                            if (alpha < 0.2) {
                                scrollAlphaListener.onAlphaChanged(0);
                            } else {
                                scrollAlphaListener.onAlphaChanged(alpha);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Only message 0 is removed, which is the delayed hide that onScrolled schedules.
     */
    public void destory() {
        handler.removeMessages(0);
    }
}
