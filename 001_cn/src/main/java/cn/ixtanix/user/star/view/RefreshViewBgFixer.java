/*
 * Keeps a pull-to-refresh header, its activity, a recycler view, an adapter and a background view
 * together, and ties the header's pull events to a perform view's animation. Once invoke installs
 * the listener, moving the header stops the animation and finishing the refresh starts it again.
 */
package cn.ixtanix.user.star.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.uikit.irecycler.DamaiRootRecyclerView;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;
import cn.ixtanix.user.star.StarIndexAdapter;

public class RefreshViewBgFixer {
    /**
     * Read each time the listener fires, so it can be set before or after invoke; while it is
     * null, header events do nothing.
     */
    private StarPerformView performView;

    public void setPerformView(StarPerformView performView) {
        this.performView = performView;
    }

    public Activity activity;

    private PullToRefreshHeaderView headerView;

    public RefreshViewBgFixer(PullToRefreshHeaderView headerView, Activity activity,
            DamaiRootRecyclerView recyclerView, StarIndexAdapter starAdapter) {
        this.headerView = headerView;
        this.activity = activity;
        // The activity must not be null here, since the background view is looked up through it.
        refreshBg = activity.findViewById(R.id.starindex_layout_bg);
        this.recyclerView = recyclerView;
        this.starAdapter = starAdapter;
    }

    public View refreshBg;

    public DamaiRootRecyclerView recyclerView;

    public StarIndexAdapter starAdapter;

    public void invoke() {
        // Nothing reacts to the header until this runs.
        headerView.setPullToRefreshListener(
                new PullToRefreshHeaderView.PullToRefreshListener() {
                    @Override
                    public void onMove(boolean top, boolean bottom, int refreshOffset,
                            boolean pullToRefresh) {
                        // Pause the perform view animation while the header is being pulled
                        if (performView != null) {
                            Log.d("onMove", "========animStop ");
                            // Called on every move event, whatever the four arguments say.
                            performView.animStop();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Resume the animation once the refresh is done
                        if (performView != null) {
                            Log.d("onMove", "========animStar ");
                            // Restarts the animation stopped during the pull.
                            performView.animStar();
                        }
                    }
                });
    }
}
