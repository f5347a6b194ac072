package com.yunos.tvhelper.youku.remotechannel.api;

import com.yunos.lego.LegoApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the remote channel module (its api provider), whose channels to a TV (the device's
 * connection engine) are not here: no channel opens, so opening an app on the TV ends at once and
 * an install task ends with its connection failed. Called members only.
 */
public class a implements IRchannelApi {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    private final RopenPublic.IRopen mOpen = new RopenPublic.IRopen() {
        @Override
        public void start(RopenPublic.RopenTask task) {
            task.closeObj();
        }

        @Override
        public boolean hasTask() {
            return false;
        }

        @Override
        public void stopIf() {
        }

        @Override
        public RopenPublic.RopenTask task() {
            throw new IllegalStateException("no ropen task");
        }
    };

    private final RinstallerPublic.IRinstaller mInstaller = new RinstallerPublic.IRinstaller() {
        private final List<RinstallerPublic.IRinstallerListener> mListeners = new ArrayList<>();

        @Override
        public void registerListener(RinstallerPublic.IRinstallerListener listener) {
            if (!mListeners.contains(listener)) mListeners.add(listener);
        }

        @Override
        public void unregisterListenerIf(RinstallerPublic.IRinstallerListener listener) {
            mListeners.remove(listener);
        }

        @Override
        public RinstallerPublic.RinstallTask task() {
            throw new IllegalStateException("no rinstall task");
        }

        @Override
        public boolean hasTask() {
            return false;
        }

        @Override
        public void stopIf() {
        }

        @Override
        public void start(final RinstallerPublic.RinstallTask task) {
            for (RinstallerPublic.IRinstallerListener l : new ArrayList<>(mListeners)) l.onRinstallerTaskStart(task);
            LegoApp.handler().post(new Runnable() {
                @Override
                public void run() {
                    for (RinstallerPublic.IRinstallerListener l : new ArrayList<>(mListeners)) {
                        l.onRinstallerTaskComplete(task, RinstallerPublic.RinstallerErrCode.FAILED_CONNECT_FAILED);
                    }
                    task.closeObj();
                }
            });
        }
    };

    private final RchannelPublic.IRchannelFactory mFactory = new RchannelPublic.IRchannelFactory() {
        @Override
        public RchannelPublic.IRchannel createRchannel(RchannelPublic.RchannelType ty) {
            return null;
        }

        @Override
        public void freeRchannelIf(RchannelPublic.IRchannel rchannel) {
        }
    };

    @Override
    public RopenPublic.IRopen open() {
        return mOpen;
    }

    @Override
    public RinstallerPublic.IRinstaller installer() {
        return mInstaller;
    }

    @Override
    public RchannelPublic.IRchannelFactory factory() {
        return mFactory;
    }
}
