package com.youku.middlewareservice.provider.detail;

/**
 * Callers reach this through OneHopProviderProxy, which loads an implementation by reflection.
 */
public interface OneHopProvider {
    // update HopCallback to Middleware
    void updateOneHopCallback(String source);
}
