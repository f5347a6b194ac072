package com.youku.middlewareservice.provider.youku.feed;

/**
 * Plain int results. YoukuFeedProviderProxy turns any failure into 0.
 */
public interface YoukuFeedProvider {
    int getSmallVideoWeakNetworkQualityForUPS();

    int getShortVideoPreloadUPSClarity();
}
