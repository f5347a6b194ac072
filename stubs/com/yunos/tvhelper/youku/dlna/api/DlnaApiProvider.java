package com.yunos.tvhelper.youku.dlna.api;

import com.youku.multiscreen.Client;
import com.yunos.lego.LegoApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the DLNA casting SDK's entry (its devices), whose native multiscreen engine and TV
 * devices are not here: a search starts, runs its six seconds and ends with no device found; no
 * cloud cast device is ever reached; a projection request reaches no TV and ends at once. Called
 * members only.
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

    public static DlnaApiProvider get() {
        return INSTANCE;
    }

    public static DlnaApiProvider inst() {
        return INSTANCE;
    }

    private final NoProj mProj = new NoProj();

    public DlnaPublic.IDlnaProj proj() {
        return mProj;
    }

    private final NoDevs mDevs = new NoDevs();

    private final NoTracking mTracking = new NoTracking();

    public DlnaPublic.IDlnaTracking tracking() {
        return mTracking;
    }

    /** Reading what a TV plays reaches no TV: each start fails. */
    private static class NoTracking implements DlnaPublic.IDlnaTracking {
        @Override
        public boolean start(final Client dev, final DlnaPublic.IDlnaTrackingListener listener) {
            LegoApp.handler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onTrackingFailed(dev);
                }
            });
            return true;
        }

        @Override
        public void stop() {
        }
    }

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

    private static class NoProj implements DlnaPublic.IDlnaProj {
        private final List<DlnaPublic.IDlnaProjListener> mListeners = new ArrayList<>();
        private DlnaPublic.DlnaProjReq mReq;
        private DlnaPublic.DlnaProjReq mPreReq;
        private DlnaPublic.DlnaProjStat mStat = DlnaPublic.DlnaProjStat.IDLE;

        @Override
        public void registerListener(DlnaPublic.IDlnaProjListener listener) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        @Override
        public void unregisterListenerIf(DlnaPublic.IDlnaProjListener listener) {
            mListeners.remove(listener);
        }

        @Override
        public boolean isPlayerStatReady() {
            return false;
        }

        @Override
        public DlnaPublic.DlnaProjStat stat() {
            return mStat;
        }

        @Override
        public DlnaPublic.DlnaPlayerStat getPlayerStat() {
            return DlnaPublic.DlnaPlayerStat.NONE;
        }

        @Override
        public boolean isPlayerProgReady() {
            return false;
        }

        @Override
        public String getPlayerUri() {
            return "";
        }

        @Override
        public String getPlayerMetadata() {
            return "";
        }

        @Override
        public int getPlayerProgress() {
            return 0;
        }

        @Override
        public int getPlayerVolume() {
            return 0;
        }

        @Override
        public long getPlayerDuration() {
            return 0;
        }

        @Override
        public boolean isPlayerAttrAvail(DlnaPublic.DlnaPlayerAttr attr) {
            return false;
        }

        /** The request is tried and, with no TV to answer, ends as the player terminated. */
        @Override
        public void start(DlnaPublic.DlnaProjReq req) {
            mPreReq = mReq;
            mReq = req;
            mStat = DlnaPublic.DlnaProjStat.STARTING;
            for (DlnaPublic.IDlnaProjListener listener : new ArrayList<>(mListeners)) {
                listener.onProjReqStart();
            }
            LegoApp.handler().post(new Runnable() {
                @Override
                public void run() {
                    exit(DlnaPublic.DlnaProjExitReason.PLAYER_TERMINATE);
                }
            });
        }

        private void exit(DlnaPublic.DlnaProjExitReason reason) {
            if (mStat == DlnaPublic.DlnaProjStat.IDLE) {
                return;
            }
            mStat = DlnaPublic.DlnaProjStat.IDLE;
            for (DlnaPublic.IDlnaProjListener listener : new ArrayList<>(mListeners)) {
                listener.onProjExit(reason);
            }
        }

        @Override
        public void stop() {
            exit(DlnaPublic.DlnaProjExitReason.STOP_REQ);
        }

        @Override
        public DlnaPublic.DlnaProjReq req() {
            if (mReq == null) {
                throw new IllegalStateException("no projection request yet");
            }
            return mReq;
        }

        @Override
        public DlnaPublic.DlnaProjReq preReq() {
            return mPreReq;
        }

        @Override
        public void play() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void seek(int offset) {
        }

        @Override
        public void setVolume(int volume) {
        }

        @Override
        public void setDanmakuOn(boolean bOn) {
        }

        @Override
        public void detach() {
            exit(DlnaPublic.DlnaProjExitReason.DETACH_REQ);
        }

        @Override
        public boolean needShowPayment() {
            return false;
        }

        @Override
        public void setNeedShowPayment(boolean bNeed) {
        }

        @Override
        public void setPlaySpeed(int playSpeed) {
        }

        @Override
        public int getPlayerPlaySpeed() {
            return 100;
        }

        @Override
        public void addUtPropIf(Properties props) {
        }
    }
}
