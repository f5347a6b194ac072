package cn.ixtanix.app.buglySDK.base;

/**
 * Bugly Base Imp Interface Manager
 */
public interface IBuglyBaseManager {

    /**
     * Sets up the module; BuglySDKManager.init calls it on every sub-manager.
     */
    void init();

    /**
     * Releases the module; called by BuglySDKManager.destroy.
     */
    void destroy();
}
