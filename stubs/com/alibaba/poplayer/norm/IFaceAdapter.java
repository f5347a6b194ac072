// Stand-in for the PopLayer popup SDK (outside code, not served): what the app hands the popup
// engine for navigation, view types and the time.
package com.alibaba.poplayer.norm;

import android.content.Context;

import com.alibaba.poplayer.PopLayer;

public interface IFaceAdapter {
    void registerNavPreprocessor(Context context, PopLayer popLayer);

    void registerTrackViewTypes(Context context, PopLayer popLayer);

    void navToUrl(Context context, String url);

    long getCurrentTimeStamp(Context context);
}
