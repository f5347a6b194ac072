// Stand-in for the Bugly SDK's BuglyStrategy (com.tencent.bugly): the app's settings for the
// crash report and upgrade services, kept as given.
package com.tencent.bugly;

public class BuglyStrategy {
    private boolean uploadProcess = true;
    private String appChannel;
    private String appVersion;
    private String appPackageName;

    public BuglyStrategy setUploadProcess(boolean uploadProcess) {
        this.uploadProcess = uploadProcess;
        return this;
    }

    public BuglyStrategy setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public BuglyStrategy setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public BuglyStrategy setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
        return this;
    }
}
