// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebSettings (outside code, not served): passes
// each setting to the system android.webkit.WebSettings. Called members only.
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    public enum RenderPriority { NORMAL, HIGH, LOW }

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum ZoomDensity { FAR, MEDIUM, CLOSE }

    private final android.webkit.WebSettings system;

    WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public void setCacheMode(int mode) {
        system.setCacheMode(mode);
    }

    public void setDomStorageEnabled(boolean flag) {
        system.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        system.setDatabaseEnabled(flag);
    }

    public void setRenderPriority(RenderPriority priority) {
        // The system web view no longer takes a render priority.
    }

    public void setJavaScriptEnabled(boolean flag) {
        system.setJavaScriptEnabled(flag);
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        system.setAllowFileAccessFromFileURLs(flag);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        system.setAllowUniversalAccessFromFileURLs(flag);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        system.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setLoadWithOverviewMode(boolean flag) {
        system.setLoadWithOverviewMode(flag);
    }

    public void setDefaultTextEncodingName(String encoding) {
        system.setDefaultTextEncodingName(encoding);
    }

    public void setNeedInitialFocus(boolean flag) {
        system.setNeedInitialFocus(flag);
    }

    public void setDefaultFontSize(int size) {
        system.setDefaultFontSize(size);
    }

    public void setUseWideViewPort(boolean flag) {
        system.setUseWideViewPort(flag);
    }

    public void setSupportZoom(boolean flag) {
        system.setSupportZoom(flag);
    }

    public void setBuiltInZoomControls(boolean flag) {
        system.setBuiltInZoomControls(flag);
    }

    public void setGeolocationEnabled(boolean flag) {
        system.setGeolocationEnabled(flag);
    }

    public void setAppCacheEnabled(boolean flag) {
        // The system web view no longer has an application cache.
    }

    public void setBlockNetworkImage(boolean flag) {
        system.setBlockNetworkImage(flag);
    }

    public void setDefaultZoom(ZoomDensity zoom) {
        // The system web view no longer takes a default zoom density.
    }

    public void setSupportMultipleWindows(boolean flag) {
        system.setSupportMultipleWindows(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        system.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setAllowContentAccess(boolean flag) {
        system.setAllowContentAccess(flag);
    }
}
