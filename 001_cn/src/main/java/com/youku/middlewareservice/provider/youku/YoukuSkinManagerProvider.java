/*
 * Declares a provider returning a skin path and JSON text for a path.
 */
package com.youku.middlewareservice.provider.youku;

public interface YoukuSkinManagerProvider {

    String getSkinPath();

    String getJson(java.lang.String pPath);

}
