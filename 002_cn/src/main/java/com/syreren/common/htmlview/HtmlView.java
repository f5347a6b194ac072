package com.syreren.common.htmlview;

import android.text.Html;
import android.widget.TextView;

/**
 * Shows a piece of HTML in a TextView: {@code HtmlView.parseHtml(html).into(textView)}.
 */
public class HtmlView {
    private final String mHtml;

    private HtmlView(String html) {
        mHtml = html;
    }

    public static HtmlView parseHtml(String html) {
        return new HtmlView(html);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(mHtml == null ? "" : mHtml, Html.FROM_HTML_MODE_LEGACY));
    }
}
