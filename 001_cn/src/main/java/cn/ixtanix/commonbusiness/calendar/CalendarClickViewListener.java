/*
 * Click handler that hides the activity's calendar click view and stores false for the
 * first-calendar preference.
 */
package cn.ixtanix.commonbusiness.calendar;

import android.view.View;

import cn.ixtanix.common.app.DamaiShareperfence;

class CalendarClickViewListener implements View.OnClickListener {
        TypeCalendarActivity activity;

        @Override
        public void onClick(View v) {
            activity.mCalendar_clickview.setVisibility(View.GONE);
            DamaiShareperfence.setFirstCalendar(false);
        }
    }
