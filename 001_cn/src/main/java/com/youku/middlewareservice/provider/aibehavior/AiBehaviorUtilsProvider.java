/*
 * Contract for page-level tracking helpers, reached through AiBehaviorUtilsProviderProxy.
 */
package com.youku.middlewareservice.provider.aibehavior;

public interface AiBehaviorUtilsProvider {
    void disableCollecting(String pageName);

    void setPageConfig(String pageName, int config);

    String getPageName(Object object);
}
