package cn.ixtanix.ticklet.utils;

import cn.ixtanix.ticklet.bean.SeatInfo;

/**
 * Text helpers of the ticket wallet.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Two digits at least: 1 gives "01", 12 gives "12".
     */
    public static String intChangeTwo(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * "stand floor area row排seat座", leaving out the parts the seat doesn't have; a seat without
     * row and number shows its description.
     */
    public static String getSeatStr(SeatInfo seatInfo) {
        if (seatInfo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        append(sb, seatInfo.standName, "");
        append(sb, seatInfo.floorName, "");
        append(sb, seatInfo.areaName, "");
        if (!isEmpty(seatInfo.rowNo) || !isEmpty(seatInfo.seatNo)) {
            if (!isEmpty(seatInfo.rowNo)) {
                sb.append(sb.length() > 0 ? " " : "").append(seatInfo.rowNo).append("排");
            }
            if (!isEmpty(seatInfo.seatNo)) {
                sb.append(seatInfo.seatNo).append("座");
            }
        } else {
            append(sb, seatInfo.seatDesc, "");
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part, String suffix) {
        if (!isEmpty(part)) {
            sb.append(sb.length() > 0 ? " " : "").append(part).append(suffix);
        }
    }
}
