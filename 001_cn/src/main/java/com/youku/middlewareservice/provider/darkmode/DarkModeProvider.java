package com.youku.middlewareservice.provider.darkmode;

/**
 * Follows the system's dark mode when the configuration changes.
 */
public interface DarkModeProvider {

    void onConfigureChanged();
}
