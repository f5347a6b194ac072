/*
 * Adapts Activity lifecycle points to the DaMaiUserTrack singleton, naming each page from
 * TrackParams when the Activity implements it, and otherwise from the Activity's string form.
 * Entering also passes the launching intent's extras. Both entering and leaving are skipped when
 * the resolved name is empty.
 */
package cn.ixtanix.common.user.usertrack.track;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.ixtanix.common.user.usertrack.DaMaiUserTrack;

public class ActivityPageTracker implements PageTracker {

    private static final String TAG = ActivityPageTracker.class.getSimpleName();

    private String getTrackPageName(Activity activity) {
        String pageName = "";
        if (activity instanceof TrackParams) {
            TrackParams trackPageNameGet = (TrackParams) activity;
            pageName = trackPageNameGet.getPageName();
        } else {
            // String concatenation gives the Activity's toString() text.
            pageName += activity;
        }
        return pageName;
    }

    @Override
    public void trackPageEnter(Activity activity) {
        String trackPageName = getTrackPageName(activity);
        if (!TextUtils.isEmpty(trackPageName)) {
            Bundle arguments = null;
            // Any failure while reading the extras is logged, and tracking continues with null
            // arguments.
            try {
                arguments = activity.getIntent().getExtras();
            } catch (Throwable e) {
                Log.w(TAG, e);
            }
            DaMaiUserTrack.getInstance().trackPageEnter(activity, trackPageName, arguments);
        }
    }

    @Override
    public void trackPageLeave(Activity activity) {
        String trackPageName = getTrackPageName(activity);
        if (!TextUtils.isEmpty(trackPageName)) {
            DaMaiUserTrack.getInstance().trackPageLeave(activity, trackPageName);
        }
    }
}
