/*
 * Static helpers for the project-detail video player. One turns a length in seconds into a clock
 * string; the other reports whether a player view has reached its end.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

public class ProjectDetailsMediaPlayerHelper {
    private static final String TAG = "ProjectDetailsMediaPlay";

    /**
     * 格式化时间显示
     *
     * @param duration 秒
     */
    public static String formatVideoDuration(long duration) {
        String formatMin;
        String formatSec;
        String formatHour;
        // Each unit is zero-padded to two digits. For 3725 seconds: seconds 3725 % 60 = 5 gives
        // "05", minutes 3725 / 60 = 62 and 62 % 60 = 2 gives "02", hours 62 / 60 = 1 gives "01".
        long tempSec = duration % 60;
        if (tempSec < 10) {
            formatSec = "0" + tempSec;
        } else {
            formatSec = tempSec + "";
        }
        long min = duration / 60;
        long tempMin = min % 60;
        if (tempMin < 10) {
            formatMin = "0" + tempMin;
        } else {
            formatMin = tempMin + "";
        }
        // Hours are not wrapped, so 100 or more hours prints three or more digits. Zero hours
        // leaves formatHour empty, and that selects the shorter pattern below.
        long tempHour = min / 60;
        if (tempHour == 0) {
            formatHour = "";
        } else if (tempHour > 0 && tempHour < 10) {
            formatHour = "0" + tempHour;
        } else {
            formatHour = tempHour + "";
        }

        Log.d(TAG, "onBindViewHolder() formatSec = [" + formatSec + "], formatMin = [" + formatMin + "], formatHour = [" + formatHour + "]");
        String formatExpression;
        // With no hour part, 125 seconds gives "02:05". With hours, 3725 seconds gives "01:02:05".
        if (TextUtils.isEmpty(formatHour)) {
            formatExpression = "%s:%s";
        } else {
            formatExpression = "%s:%s:%s";
        }
        String formatTime;
        if (TextUtils.isEmpty(formatHour))
            formatTime = String.format(formatExpression, formatMin, formatSec);
        else {
            formatTime = String.format(formatExpression, formatHour, formatMin, formatSec);
        }

        Log.d(TAG, "onBindViewHolder() formatExpression = [" + formatTime + "]");
        return formatTime;
    }

    /**
     * A null view counts as finished. So does any view whose duration is not greater than its
     * current position, including a duration of 0.
     */
    public static boolean isFinish(TaoLiveVideoView playView) {
        return playView == null || playView.getDuration() <= playView.getCurrentPosition();

    }
}
