package com.youku.playerservice.history;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last play position of each video and stream, in the app's preferences.
 */
public class HistoryManager {
    private static HistoryManager sInstance;
    private final SharedPreferences prefs;

    private HistoryManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("player_history", Context.MODE_PRIVATE);
    }

    public static synchronized HistoryManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HistoryManager(context);
        }
        return sInstance;
    }

    public void save(HistoryInfo info) {
        if (info != null && info.vid != null) {
            prefs.edit().putInt(info.vid, info.startPosition).putString(info.vid + "_url", info.url).apply();
        }
    }
}
