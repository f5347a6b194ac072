// Stands in for the Taobao CDN image-url strategy (not served): the quality levels.
package com.taobao.tao.util;

public class TaobaoImageUrlStrategy {
    public enum ImageQuality {
        q90, q75, q60, q50, q30, non
    }
}
