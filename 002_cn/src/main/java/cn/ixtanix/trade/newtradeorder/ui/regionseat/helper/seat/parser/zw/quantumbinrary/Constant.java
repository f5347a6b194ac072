/*
 * Shared status codes for the binary decoder, error -1, OK 0.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary;

public class Constant {
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_OK = 0;
}
