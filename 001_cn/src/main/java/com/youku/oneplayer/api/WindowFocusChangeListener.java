package com.youku.oneplayer.api;

public interface WindowFocusChangeListener {
    void onWindowFocusChanged(boolean hasFocus);
}
