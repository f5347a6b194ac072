package cn.ixtanix.trade.xflush;

import android.text.TextUtils;

/**
 * Builds the argument text of the trade (seat and region) error reports: "trade:jsonData={...}"
 * with each non-empty part as name:value, comma separated.
 */
public class TradeXFlushHelper {

    /**
     * A seat data request that failed, with where it was called from and its session.
     */
    public static String seatFailArg(String apiName, String retCode, String retMsg, String source, String performId) {
        return failArg(new String[]{"apiName", "retCode", "retMsg", "source", "performId"},
                new String[]{apiName, retCode, retMsg, source, performId});
    }

    /**
     * A region map image that failed to load, with its session and show.
     */
    public static String regionImgFailArg(String apiName, String retCode, String retMsg, String performId, String projectId) {
        return failArg(new String[]{"apiName", "retCode", "retMsg", "performId", "projectId"},
                new String[]{apiName, retCode, retMsg, performId, projectId});
    }

    private static String failArg(String[] names, String[] values) {
        StringBuilder builder = new StringBuilder("trade:jsonData={");
        String comma = "";
        for (int i = 0; i < names.length; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                builder.append(comma).append(names[i]).append(":").append(values[i]);
                comma = ",";
            }
        }
        return builder.append("}").toString();
    }
}
