/*
 * Asks whether the app is currently running in elder mode.
 */
package com.youku.middlewareservice.provider.youku.mode;

public interface ElderModeProvider {

    /**
     * 是否是长辈模式
     */
    boolean isElderMode();
}
