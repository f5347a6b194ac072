package com.yunos.tvhelper.support.api;

/**
 * A native library the app downloads when first needed: start waits until it is installed and
 * loads, then tells the listener once.
 */
public class RemoteSoPublic {
    public interface IOnRemoteSoInstalledListener {
        void onRemoteSoInstalled(String soName);
    }

    public interface IRemoteSo {
        void start(String soName, IOnRemoteSoInstalledListener listener);
        void stop();
        boolean isSoReady();
    }
}
