package com.yunos.tvhelper.youku.dlna.api.branding;

/**
 * What a TV brand needs done before a projection starts; the branding api hands it out.
 */
public class DlnaBranding_preBiz {
}
