/*
 * An interface for device tier, score and level queries, used through
 * YoukuDeviceInfoProviderProxy.
 */
package com.youku.middlewareservice.provider.youku;

public interface YoukuDeviceInfoProvider {
    boolean checkIfRunningInLowTierDevice();

    int getDeviceScore();

    int getDeviceLevel();
}
