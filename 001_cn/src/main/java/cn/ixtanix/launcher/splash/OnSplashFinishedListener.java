package cn.ixtanix.launcher.splash;

/**
 * Defines a callback to indicate the splash page has finished.
 */
public interface OnSplashFinishedListener {

    /**
     * Invoked when the splash page has finished.
     */
    public void onSplashFinished();
}
