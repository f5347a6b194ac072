package com.uc.webview.export;

import android.content.Context;

/** Stand-in for the UC browser engine's web view (com.uc.webview), which is not here: the system WebView does its work. */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
