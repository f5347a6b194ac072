package cn.ixtanix.ticklet.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.ixtanix.ralberel.zxing.DecodeQRImage;
import cn.ixtanix.ticklet.bean.TicketTable;

/**
 * Draws a ticket's QR code from its voucher code; a ticket without one keeps the view empty.
 */
public class ImageLoader {

    public static void displayZxing(Context context, TicketTable ticket, ImageView imageView) {
        if (ticket == null || StringUtils.isEmpty(ticket.getVoucherCode())) {
            imageView.setImageDrawable(null);
            return;
        }
        new DecodeQRImage().createQRImage(ticket.getVoucherCode(), imageView);
    }
}
