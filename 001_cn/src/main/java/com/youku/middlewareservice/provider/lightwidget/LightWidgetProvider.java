package com.youku.middlewareservice.provider.lightwidget;

/**
 * Releases the images the light widgets preloaded on a thread.
 */
public interface LightWidgetProvider {

    void releasePreloadImage(long threadId);
}
