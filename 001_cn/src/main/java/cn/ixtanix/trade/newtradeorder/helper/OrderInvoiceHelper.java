/*
 * Two mutable invoice type codes, 1 and 2, plus a callback receiving a chosen code.
 */
package cn.ixtanix.trade.newtradeorder.helper;

public class OrderInvoiceHelper {
    public static int firstInvoiceType = 1;
    public static int secondInvoiceType = 2;

    public interface OnSelectInvoiceTypeListener {
        void onSelectInVoice(int i);
    }
}
