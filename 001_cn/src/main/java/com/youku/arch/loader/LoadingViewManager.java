package com.youku.arch.loader;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the page's loading views which state a load is in (first page loading, next page
 * loading, loaded, all loaded, failed).
 */
public class LoadingViewManager {

    public interface OnLoadingStateChangeListener {
        void onLoadingStateChanged(int state, String message);
    }

    public static final int LOADING = 1;
    public static final int NEXT_PAGE_LOADING = 2;
    public static final int SUCCESS = 3;
    public static final int ALL_LOADED = 4;
    public static final int FAILURE = 5;

    private final List<OnLoadingStateChangeListener> mListeners = new ArrayList<>();

    public void addOnLoadingStateChangeListener(OnLoadingStateChangeListener listener) {
        mListeners.add(listener);
    }

    private void notify(int state, String message) {
        for (OnLoadingStateChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onLoadingStateChanged(state, message);
        }
    }

    public void onLoading() {
        notify(LOADING, null);
    }

    public void onNextPageLoading() {
        notify(NEXT_PAGE_LOADING, null);
    }

    public void onLoadNextSuccess() {
        notify(SUCCESS, null);
    }

    public void onAllPageLoaded() {
        notify(ALL_LOADED, null);
    }

    public void onLoadNextFailure(String message) {
        notify(FAILURE, message);
    }
}
