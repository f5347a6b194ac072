// Stands in for the Taobao CDN image strategy config (not served): what the url decider is told.
package com.taobao.tao.image;

import com.taobao.tao.util.TaobaoImageUrlStrategy;

public class ImageStrategyConfig {

    public enum SizeLimitType {
        WIDTH_LIMIT, HEIGHT_LIMIT, ALL_LIMIT
    }

    public final String name;
    public final boolean webP;
    public final TaobaoImageUrlStrategy.ImageQuality quality;
    public final SizeLimitType sizeLimitType;

    private ImageStrategyConfig(Builder b) {
        name = b.name;
        webP = b.webP;
        quality = b.quality;
        sizeLimitType = b.sizeLimitType;
    }

    public static Builder newBuilderWithName(String name) {
        return new Builder(name);
    }

    public static class Builder {
        private final String name;
        private boolean webP;
        private TaobaoImageUrlStrategy.ImageQuality quality;
        private SizeLimitType sizeLimitType;

        Builder(String name) {
            this.name = name;
        }

        public Builder enableWebP(boolean enable) {
            webP = enable;
            return this;
        }

        public Builder setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality q) {
            quality = q;
            return this;
        }

        public Builder setSizeLimitType(SizeLimitType type) {
            sizeLimitType = type;
            return this;
        }

        public ImageStrategyConfig build() {
            return new ImageStrategyConfig(this);
        }
    }
}
