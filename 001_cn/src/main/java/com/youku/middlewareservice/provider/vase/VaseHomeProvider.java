/*
 * Declares one call, with no arguments and no result, that VaseHomeProviderProxy forwards to.
 */
package com.youku.middlewareservice.provider.vase;

public interface VaseHomeProvider {

    void getHomeResCacheInstance();
}
