/*
 * Logging callbacks with a debug and an error level, each taking a tag and message.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.base;

public abstract class BaseLog {
    public abstract void d(String tag, String message);

    public abstract void e(String tag, String message);
}
