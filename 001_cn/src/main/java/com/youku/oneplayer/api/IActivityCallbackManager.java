package com.youku.oneplayer.api;

public interface IActivityCallbackManager {
    void addActivityLifeCycleListener(ActivityLifeCycleListener activityCallback);

    void addWindowFocusChangeListener(WindowFocusChangeListener windowFocusChangeListener);

    void addConfigurationChangeListener(ConfigurationChangeListener configurationChangeListener);
}
