/*
 * Stand-in for the update SDK's IUpdateCallback (outside code, update runtime).
 */
package com.alibaba.android.update;

import android.content.Context;

public interface IUpdateCallback {
    void execute(Context context, Object response);

    void onPreExecute(Context context);

    void onPostExecute(Context context, Object response);
}
