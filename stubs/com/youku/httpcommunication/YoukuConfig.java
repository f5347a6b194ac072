/* Stand-in for the video platform's HTTP communication SDK settings (com.youku.httpcommunication): the app context and version the SDK is set up with. */
package com.youku.httpcommunication;

import android.content.Context;

public class YoukuConfig {
    public static Context context;
    public static String versionName;
}
