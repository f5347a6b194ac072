/*
 * Measures page load phases and forwards them to a SeatDataMonitor built for one of three monitor
 * points. Callers mark a start time with a begionRecorde method, then pass the finish time to the
 * matching commit method. That method subtracts the two and reports the difference. The UI and
 * network commits report at most once per instance, guarded by the two flags set true in the
 * constructor. The parse commits report on every call.
 */
package cn.ixtanix.trade.seat.monitor;

import android.view.View;

public class SeatMonitorHelper {

    private long mPageStartUiRenderTime;
    private long mPageStartNetWorkTime;
    private long mInitTime;

    /**
     * Values sent as the "type" dimension, one for each measured phase.
     */
    private final String mTypeNetRequest = "net_request";
    private final String mTypeUiRender = "ui_render";
    private final String mTypeSeatDataParse = "seat_static_data_parse";
    private final String mTypeSVGDataParse = "svg_data_parse";

    private SeatDataMonitor mAppMonitor;

    /**
     * True until the first UI commit runs. Either UI overload clears it, even when the duration is
     * later dropped by the threshold.
     */
    private boolean mIsUiInit;
    private boolean mIsNetDataInit;

    public static final int MONITOR_TYPE_REGION_PAGE = 1601;
    public static final int MONITOR_TYPE_SEAT_PAGE = 1602;
    public static final int MONITOR_TYPE_SEAT_DATA_PARSE = 1603;

    public static final String PROJECT_TYPE_MAITIX = "maitix";
    public static final String PROJECT_TYPE_MAITIX_BBC = "maitix_bbc";
    public static final String PROJECT_TYPE_ZW = "zw_bbc";

    /**
     * Maps the point code to a monitor name. Any code other than 1601, 1602 or 1603 leaves the
     * name as an empty string.
     */
    public SeatMonitorHelper(int monitorPoint) {
        String monitorPonit = "";
        if (monitorPoint == MONITOR_TYPE_REGION_PAGE) {
            monitorPonit = "region_activity_render_time";
        } else if (monitorPoint == MONITOR_TYPE_SEAT_PAGE) {
            monitorPonit = "seat_page_render_time";
        } else if (monitorPoint == MONITOR_TYPE_SEAT_DATA_PARSE){
            monitorPonit = "seat_data_parse";
        }
        mAppMonitor = new SeatDataMonitor(monitorPonit);
        mIsUiInit = true;
        mIsNetDataInit = true;
    }

    public void begionRecordeTime() {
        mInitTime = System.currentTimeMillis();
    }

    public void begionRecordeNetWorkTime() {
        mPageStartNetWorkTime = System.currentTimeMillis();
    }

    public void begionRecordeUiRenderTime() {
        mPageStartUiRenderTime = System.currentTimeMillis();
    }

    /**
     * Example: the start is marked at 10000 and the finish passed is 11500, so the cost is 1500
     * and it is reported. A finish at 12500 gives 2500, which is over 2000 and is not reported. No
     * later call can report either, since the flag is already cleared.
     */
    public void commitUiRenderTime(long uiFinishRenderTime) {
        if (mIsUiInit) {
            mIsUiInit = false;
            long costTime = uiFinishRenderTime - mPageStartUiRenderTime;
            if (costTime <= 2000) {
                mAppMonitor.commitPageRenderTime(mTypeUiRender, costTime);
            }
        }
    }

    public void commitNetTime(long netFinishRequestTime) {
        if (mIsNetDataInit) {
            mIsNetDataInit = false;
            long costTime = netFinishRequestTime - mPageStartNetWorkTime;
            // The network threshold is 30000 ms, wider than the 2000 ms UI threshold.
            if (costTime <= 30000) {
                mAppMonitor.commitPageRenderTime(mTypeNetRequest, costTime);
            }
        }
    }

    public void commitUiRenderTime(final String projectType, long uiFinishRenderTime, View view) {
        if (mIsUiInit) {
            mIsUiInit = false;
            final long costTime = uiFinishRenderTime - mPageStartUiRenderTime;
            if (costTime <= 2000) {
                // Posting to the view defers the commit to the view's message queue. The flag is
                // cleared right away, so a second call cannot queue another report.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        mAppMonitor.commitPageRenderTime(mTypeUiRender, projectType, costTime);
                    }
                });
            }
        }
    }

    public void commitNetTime(final String projectType, long netFinishRequestTime, View view) {
        if (mIsNetDataInit) {
            mIsNetDataInit = false;
            final long costTime = netFinishRequestTime - mPageStartNetWorkTime;
            if (costTime <= 30000) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        mAppMonitor.commitPageRenderTime(mTypeNetRequest, projectType, costTime);
                    }
                });
            }
        }
    }

    /**
     * Measured from mInitTime, so begionRecordeTime must have run first. No flag guards this
     * method, so every call commits a record.
     */
    public void commitSeatDataParseTime(long currentTime, long dataSize) {
        long costTime = currentTime - mInitTime;
        mAppMonitor.commitDataParseTime(mTypeSeatDataParse, costTime, dataSize);
    }

    public void commitSVGDataParseTime(long currentTime, long dataSize) {
        long costTime = currentTime - mInitTime;
        mAppMonitor.commitDataParseTime(mTypeSVGDataParse, costTime, dataSize);
    }

}
