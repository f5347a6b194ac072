/*
 * Contract for reporting that an Activity's page was entered or left.
 */
package cn.ixtanix.common.user.usertrack.track;

import android.app.Activity;

public interface PageTracker {

    void trackPageEnter(Activity activity);

    void trackPageLeave(Activity activity);
}
