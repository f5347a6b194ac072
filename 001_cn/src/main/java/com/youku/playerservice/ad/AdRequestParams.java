package com.youku.playerservice.ad;

/**
 * The parameters an ad request was sent with.
 */
public class AdRequestParams {
}
