// Stands in for the Taobao CDN url decider (not served): the CDN's resize suffixes don't exist on the
// local image source, so the url is used as it is.
package com.taobao.tao.util;

import com.taobao.tao.image.ImageStrategyConfig;

public class ImageStrategyDecider {
    public static String decideUrl(String url, int width, int height, ImageStrategyConfig config) {
        return url;
    }
}
