/*
 * Callback with two request methods: one takes a time and a date range, the other three flags.
 */
package cn.ixtanix.category.category.ui.listener;

public interface CategoryRequestListener {
    void calendarRequest(String selectTime, String mContinuousStartDate, String mContinuousEndDate);

    void doubleRequest(boolean isSave, boolean isFirstRequest, boolean mIsFirstRectory);
}
