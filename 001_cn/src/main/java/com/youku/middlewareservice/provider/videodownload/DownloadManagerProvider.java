/*
 * Declares the download-manager contract. It covers settings such as 3G use, notifications and the
 * storage path, lookups that return DownloadInfo records or lists, counts of downloading and
 * downloaded items, and task control. It also has playback-side hooks for recovery, state reports
 * and fixes. The interface holds no state. Its constants are fixed codes shared with callers.
 */
package com.youku.middlewareservice.provider.videodownload;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadInfoOuter;
import com.youku.service.download.IDownload;

import java.util.ArrayList;
import java.util.HashMap;

public interface DownloadManagerProvider {
    /**
     * These three codes are Strings, unlike the int fixer codes below, so compare them with equals
     * rather than ==.
     */
    String RecoveryStat_TYPE_DOWNLOAD = "1";

    String RecoveryStat_TYPE_PREPLAY = "2";

    String RecoveryStat_TYPE_PLAYING = "3";

    /**
     * The three fixer codes are consecutive ints starting at 1, so 0 is none of them.
     */
    int DownloadPlayFixer_DRMFIX = 1;

    int DownloadPlayFixer_M3U8LISTFIX = 2;

    int DownloadPlayFixer_SUBTITLEFIX = 3;

    int getDownloadFormat();

    int getDownloadLanguage();

    int getVipModeWorkerCount();

    void setCanUse3GDownload(final boolean param0);

    void setDownloadNotify(final boolean param0);

    boolean canDownloadNotify();

    boolean isDownloadFinished(final String param0);

    boolean canUse3GDownload();

    DownloadInfo getDownloadInfo(final String param0, final int param1);

    DownloadInfo getDownloadInfo(final String param0);

    DownloadInfo getNextDownloadInfo(final String param0);

    void setP2p_switch(final int param0, final boolean param1, final boolean param2);

    void setApi(final String param0);

    DownloadInfo getDownloadedInfo(final String param0);

    void setLog(final String param0);

    void setCookie(final String param0);

    void setTimeStamp(final long param0);

    DownloadInfoOuter getDownloadInfoOuter(final String param0);

    /**
     * The return type is HashMap, not Map, so callers may use HashMap-only API. Narrowing it would
     * break them. The size method below gives the count without taking the map.
     */
    HashMap<String, DownloadInfo> getDownloadingData();

    int getDownloadingDataSize();

    ArrayList<DownloadInfo> getDownloadInfoListById(final String param0);

    boolean hasDownloadManager();

    IDownload getDownloadManager();

    boolean hasLivingTask();

    boolean existsDownloadInfo(final String param0);

    String getCacheDRMKey(@NonNull final Context param0, @NonNull final String param1);

    void startPlayListRecoveryTask(final DownloadInfo param0, final Bundle param1);

    void playStateReport(@NonNull final String param0, @NonNull final String param1, @NonNull final HashMap<String, String> param2);

    boolean playfix(final DownloadInfoOuter param0, final int param1);

    ArrayList<DownloadInfo> getDownloadedList();

    int getDownloadedListSize();

    String PCDNCheckCompletion(@NonNull final String param0, @NonNull final int param1);

    void pauseAllTask();

    String getCurrentDownloadSDCardPath();

    void setCurrentDownloadSDCardPath(final String param0);

    /**
     * The parameter type is Object, so any value compiles here. The compiler does not check the
     * listener type.
     */
    void setOnChangeListener(final Object param0);

    /**
     * Three String parameters sit next to each other, so swapped arguments still compile. Keep the
     * order at each call site matched to the implementation.
     */
    void goLocalPlayerWithInfo(final DownloadInfo param0, final Bundle param1, final Context param2, final String param3, final String param4, final String param5, final int param6);
}
