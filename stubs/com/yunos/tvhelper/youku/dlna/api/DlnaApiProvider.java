package com.yunos.tvhelper.youku.dlna.api;

import com.youku.multiscreen.Client;
import com.yunos.lego.LegoApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the DLNA casting SDK's entry (its devices), whose native multiscreen engine and TV
 * devices are not here: a search starts, runs its six seconds and ends with no device found; no
 * cloud cast device is ever reached. Called members only.
 */
public class DlnaApiProvider {
    private static final DlnaApiProvider INSTANCE = new DlnaApiProvider();

    public static DlnaApiProvider api() {
        return INSTANCE;
    }

    public static DlnaApiProvider getInstance() {
        return INSTANCE;
    }

    public static DlnaApiProvider instance() {
        return INSTANCE;
    }

    private final NoDevs mDevs = new NoDevs();

    public DlnaPublic.IDlnaDevs devs() {
        return mDevs;
    }

    private static class NoDevs implements DlnaPublic.IDlnaDevs {
        private final List<DlnaPublic.IDlnaDevsListener> mListeners = new ArrayList<>();
        private boolean mSearching;
        private final Runnable mSearchStop = new Runnable() {
            @Override
            public void run() {
                mSearching = false;
                for (DlnaPublic.IDlnaDevsListener listener : new ArrayList<>(mListeners)) {
                    if (listener instanceof DlnaPublic.IDlnaDevsListenerEx) {
                        ((DlnaPublic.IDlnaDevsListenerEx) listener).onSimulatedDevSearchStop();
                    }
                    listener.onDevsChanged();
                }
            }
        };

        @Override
        public void registerListener(DlnaPublic.IDlnaDevsListener listener) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        @Override
        public void unregisterListenerIf(DlnaPublic.IDlnaDevsListener listener) {
            mListeners.remove(listener);
        }

        @Override
        public void searchDevDesUrl(DlnaPublic.DlnaDiscoverSource from, List<String> desUrls) {
        }

        @Override
        public Client getDevByUuidIf(String uuid) {
            return null;
        }

        @Override
        public List<Client> devs() {
            return Collections.emptyList();
        }

        @Override
        public void checkDeviceOnline() {
        }

        @Override
        public boolean isInSimulatedSearching() {
            return mSearching;
        }

        @Override
        public boolean searchCloudCastDev(String targetUri) {
            return false;
        }

        @Override
        public boolean isCloudCastRunning() {
            return false;
        }

        @Override
        public Client getCloudCastDev() {
            return null;
        }

        @Override
        public Client tryGetCloudCastDev() {
            return null;
        }

        @Override
        public boolean isCloudCastDevAlived() {
            return false;
        }

        @Override
        public void prepareCloudCastDev() {
        }

        @Override
        public void resetCloudCastDev() {
        }

        @Override
        public void searchSSDP() {
        }

        /** A search already running is not restarted. */
        @Override
        public void search() {
            if (mSearching) {
                return;
            }
            mSearching = true;
            for (DlnaPublic.IDlnaDevsListener listener : new ArrayList<>(mListeners)) {
                if (listener instanceof DlnaPublic.IDlnaDevsListenerEx) {
                    ((DlnaPublic.IDlnaDevsListenerEx) listener).onDevSearchStart();
                }
            }
            LegoApp.handler().postDelayed(mSearchStop, 6 * 1000);
        }
    }
}
