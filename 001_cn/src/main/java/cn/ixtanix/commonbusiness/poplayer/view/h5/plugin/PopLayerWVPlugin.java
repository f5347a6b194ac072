package cn.ixtanix.commonbusiness.poplayer.view.h5.plugin;

import cn.ixtanix.commonbusiness.poplayer.view.h5.PopLayerWebView;

/**
 * The object a popup page reaches as WVPopLayer: bound to the popup it shows in.
 */
public class PopLayerWVPlugin {
    private final PopLayerWebView popLayerWebView;

    public PopLayerWVPlugin(PopLayerWebView popLayerWebView) {
        this.popLayerWebView = popLayerWebView;
    }
}
