package cn.ixtanix.trade.oldtradeorder.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailWebDescActivity;

/**
 * The clickable words of the order confirm screens' insurance line: type 1 opens the insurance's
 * description, type 2 its terms, in the web description screen.
 */
public class ClickUtils {

    public static final int TYPE_INSURANCE_INFO = 1;
    public static final int TYPE_INSURANCE_AGREEMENT = 2;

    public static ClickableSpan newClickSpanInstance(final Activity activity, final int type, final int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, ProjectDetailWebDescActivity.class);
                if (type == TYPE_INSURANCE_INFO) {
                    intent.putExtra("url", "https://mobile.ticket-site.example/help/help_insurance_info.html");
                    intent.putExtra("title", "保险说明");
                } else {
                    intent.putExtra("url", "https://mobile.ticket-site.example/help/help_insurance_agreement.html");
                    intent.putExtra("title", "保险条款");
                }
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
    }
}
